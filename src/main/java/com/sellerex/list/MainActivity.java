/*
 * Shows the home screen of five image buttons plus a banner ad, and turns each tap into an
 * outgoing intent. onCreate registers the activity itself as the listener for every button, so
 * onClick works out which one was hit by asking each view whether it isPressed instead of using
 * the view it is passed. Tapped buttons get a highlight background before their intent starts, and
 * onResume sets all five back to the empty background when the user returns.
 */
package com.sellerex.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvitro.audiovideobayan.R;

public class MainActivity extends Activity implements View.OnClickListener
{

	// Views
	private ImageView Audio;
	private ImageView Video;
	private ImageView Share;
	private ImageView Rate;
	private ImageView Email;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_layout);

		final AdView adView = (AdView) this.findViewById(R.id.adView);
		// The emulator is registered as a test device, so ad requests made from it get test ads.
		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		this.Audio = (ImageView) this.findViewById(R.id.audio);
		this.Video = (ImageView) this.findViewById(R.id.video);
		this.Share = (ImageView) this.findViewById(R.id.mainshare);
		this.Rate = (ImageView) this.findViewById(R.id.mainrate);
		this.Email = (ImageView) this.findViewById(R.id.mainemailadmin);

		this.Audio.setOnClickListener(this);
		this.Video.setOnClickListener(this);
		this.Share.setOnClickListener(this);
		this.Rate.setOnClickListener(this);
		this.Email.setOnClickListener(this);
	}

	/**
	 * Any key, not only back, launches the home screen in a new task and returns true to mark the
	 * key as handled, so default key handling never runs and this activity is not finished.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{

		final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(homeIntent);

		return true;
	}

	@Override
	public void onClick(final View v)
	{

		if (this.Audio.isPressed())
		{
			this.Audio.setBackgroundResource(R.drawable.image_bg);
			final Intent c1 = new Intent(this, MainListActivity.class);
			c1.putExtra("type", "Mp3");
			this.startActivity(c1);
		} else if (this.Video.isPressed())
		{
			this.Video.setBackgroundResource(R.drawable.image_bg);
			final Intent c1 = new Intent(this, MainListActivity.class);
			c1.putExtra("type", "Video");
			this.startActivity(c1);

		}
		else if (this.Share.isPressed())
		{
			// Unlike the other buttons, share sets no highlight; the chooser lets the user pick
			// the sending app, and the shared text is a store web link built from the package
			// name.
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constant.application_name);
			// This flag removes the chosen app's screen from this task if the task is later reset
			// from the launcher.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			shareIntent.putExtra(
					Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id="
							+ Constant.package_name );
			this.startActivity(Intent.createChooser(shareIntent, "Share Appplication"));
		}
		else if (this.Rate.isPressed())
		{
			this.Rate.setBackgroundResource(R.drawable.image_bg);
			this.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + Constant.package_name)));

		}
		else if (this.Email.isPressed())
		{
			this.Email.setBackgroundResource(R.drawable.image_bg);
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", Constant.email, null));
			 emailIntent.putExtra(Intent.EXTRA_SUBJECT, Constant.email_subject);
			this.startActivity(Intent.createChooser(emailIntent,
					"Send email..."));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		this.Audio.setBackgroundResource(R.drawable.image_bg_empty);
		this.Video.setBackgroundResource(R.drawable.image_bg_empty);
		this.Share.setBackgroundResource(R.drawable.image_bg_empty);
		this.Rate.setBackgroundResource(R.drawable.image_bg_empty);
		this.Email.setBackgroundResource(R.drawable.image_bg_empty);
	}

}
