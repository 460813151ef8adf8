/*
 * Exercises the main menu activity. Its buttons open the talk list for audio or video, a share
 * chooser, the store page and an email chooser. Any key sends the user to the home screen. JUnit
 * builds a new instance for each test, so the controller and menu fields give every test a freshly
 * set-up menu; one test also checks Message's back button.
 */
package com.sellerex.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.jalvitro.audiovideobayan.AppTest;
import com.jalvitro.audiovideobayan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppTest {

	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity menu = controller.get();

	/**
	 * The resource the view's background drawable was made from, which tells highlighted and plain
	 * buttons apart.
	 */
	static int background(ImageView image) {
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	/** The intent that a chooser the menu started offers. */
	Intent chosen() {
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void audioAndVideoOpenTheTalkListHighlightedUntilResume() {
		// Each tap must start the talk list with its "type" and leave its button highlighted.
		ImageView audio = tap(menu, R.id.audio);
		assertEquals("Mp3", started(menu, MainListActivity.class).getStringExtra("type"));
		ImageView video = tap(menu, R.id.video);
		assertEquals("Video", started(menu, MainListActivity.class).getStringExtra("type"));
		assertEquals(R.drawable.image_bg, background(audio));
		assertEquals(R.drawable.image_bg, background(video));
		// Pausing then resuming the menu must reset both buttons to the plain background.
		controller.pause().resume();
		assertEquals(R.drawable.image_bg_empty, background(audio));
		assertEquals(R.drawable.image_bg_empty, background(video));
	}

	@Test
	public void shareOffersTheStoreLink() {
		tap(menu, R.id.mainshare);
		Intent share = chosen();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Tariq Jameel Bayan", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the app's web store link.
		assertEquals("http://play.google.com/store/apps/details?id=com.jalvitro.audiovideobayan",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStorePage() {
		tap(menu, R.id.mainrate);
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the store's own scheme directly, with no chooser.
		assertEquals("market://details?id=com.jalvitro.audiovideobayan", rate.getDataString());
	}

	@Test
	public void emailWritesToTheAdmin() {
		tap(menu, R.id.mainemailadmin);
		Intent email = chosen();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("admin@developer.example", email.getData().getSchemeSpecificPart());
		assertEquals("Tariq Jameel Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void anyKeyGoesHome() {
		// Volume up stands for any key: it must be consumed (true) and start the home screen.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void messageBackOpensTheTalkList() {
		Message message = Robolectric.setupActivity(Message.class);
		// Message's back button returns to the talk list, not to the menu.
		tap(message, R.id.back);
		started(message, MainListActivity.class);
	}
}
