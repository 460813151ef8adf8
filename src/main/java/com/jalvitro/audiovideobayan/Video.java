/*
 * Plays the "url" extra in a VideoView with standard media controls and starts playback once the
 * player reports it is prepared.
 */
package com.jalvitro.audiovideobayan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Video extends Activity {

	private VideoView mVideoView;
    private InterstitialAd interstitial;
    private String url = "";

	public void onCreate(Bundle bun) {
		super.onCreate(bun);
		setContentView(R.layout.video);


		mVideoView = (VideoView) findViewById(R.id.surface_view);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        // ListActivity passes the url value from songsList, which is a file path for local entries
        // and the row's url text for remote ones.
        url = getIntent().getExtras().getString("url");
		mVideoView.setVideoPath(url);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();
		// Playback starts in onPrepared so the source is loaded before start is called.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				mVideoView.start();
			}
		});
        
	}
}
