/*
 * Checks two single screens. Network's back button must start the menu. Video must load its "url"
 * extra and start only once the VideoView reports it is prepared.
 */
package com.jalvitro.audiovideobayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.sellerex.list.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class ScreensTest extends AppTest {

	@Test
	public void networkBackOpensTheMenu() {
		Network network = Robolectric.setupActivity(Network.class);
		// tap presses the view while clicking, as the screen's handler checks the pressed view.
		tap(network, R.id.back);
		started(network, MainActivity.class);
	}

	@Test
	public void videoPlaysItsUrlOncePrepared() {
		Video video = Robolectric.buildActivity(Video.class,
				new Intent().putExtra("url", "https://media.example/surah/mulk.mp4")).setup().get();
		ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.surface_view));
		assertEquals("https://media.example/surah/mulk.mp4", view.getVideoPath());
		// Setup alone must not start playback.
		assertNotEquals(ShadowVideoView.START, view.getCurrentVideoState());
		// Firing the prepared listener by hand stands for the media becoming ready, which must
		// start the video.
		view.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
	}
}
