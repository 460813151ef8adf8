// Stand-in for the ad service's banner view (an ad service is not rebuilt here): it takes a layout
// slot that stays empty, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing, unlike the real view, which requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
