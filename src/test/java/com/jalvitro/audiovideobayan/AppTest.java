package com.jalvitro.audiovideobayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.Parse;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric, which starts App, and so Parse, anew for every test. Tests of
 * the lists need the backend of server/start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Parse refuses a second initialize in one JVM, so each test's App needs a fresh start. */
	@After
	public void resetParse() throws Exception {
		// Looked up by name at run time, so a Parse without ParsePlugins.reset fails every test
		// here.
		java.lang.reflect.Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
		reset.setAccessible(true);
		reset.invoke(null);
	}

	/** Starts Parse again, pointed at a loopback port where nothing listens. */
	public void parseUnreachable() throws Exception {
		// App has already initialized Parse for this test, so it is reset before it is initialized
		// again.
		resetParse();
		Context app = RuntimeEnvironment.getApplication();
		// Loopback port 9, where nothing listens, so every query fails with a refused connection.
		Parse.initialize(new Parse.Configuration.Builder(app)
				.applicationId(app.getString(R.string.parse_app_id))
				.server("http://127.0.0.1:9/parse/").build());
	}

	/**
	 * Runs the main looper until the condition holds: background work posts its results there,
	 * some of it after a delay on Robolectric's clock.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 600 rounds of 100 ms, about a minute on both the wall clock and Robolectric's
		// clock, before the assertion fails.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			// The real sleep gives background threads time. idleFor then runs what they posted.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for a list screen's load and returns its list. */
	public static ListView loadedList(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The row that the list shows at a position. */
	public static View row(ListView list, int position) {
		// getChildAt counts only the rows laid out in the window, so a position past them gives
		// null.
		return list.getChildAt(position);
	}

	public static String title(ListView list, int position) {
		return text(row(list, position), R.id.title);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a view as a finger does: the app's click handlers ask which view is pressed. */
	public static <T extends View> T tap(Activity screen, int id) {
		T view = screen.findViewById(id);
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
		return view;
	}

	/** Asserts that a screen started the named activity, and returns the intent that it used. */
	public static Intent started(Activity screen, Class<?> activity) {
		// The intent is taken off Robolectric's queue. With none left this is null, and the next
		// line throws.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Opens the audio player that the intent names on a path that holds a minute of sound, and
	 * checks that it plays it, two seconds in.
	 */
	@SuppressWarnings("unchecked")
	public static AudioPlayer play(Intent intent, String path, String title) throws Exception {
		// Robolectric's player plays only registered sources. This one is 60000 ms long and is
		// prepared with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioPlayer player = Robolectric.buildActivity((Class<AudioPlayer>)
				Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		// With no preparation delay, 2500 ms of looper time puts playback between two and three
		// seconds, shown as 0:02.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		View screen = player.getWindow().getDecorView();
		assertEquals(title, text(screen, R.id.songTitle));
		assertEquals("Pause", text(screen, R.id.play));
		assertEquals("0:02", text(screen, R.id.currentTime));
		assertEquals("1:00", text(screen, R.id.totalTime));
		return player;
	}
}
