/*
 * Drives MainListActivity, whose "type" extra picks MP3 or video entries from the backend. Tests
 * cover the rows and their order, which screen a tap opens (AudioPlayer for MP3, Video for video),
 * the message for an unreachable backend, and the back key.
 */
package com.sellerex.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jalvitro.audiovideobayan.AppTest;
import com.jalvitro.audiovideobayan.AudioPlayer;
import com.jalvitro.audiovideobayan.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainListActivityTest extends AppTest {

	static MainListActivity open(String type) {
		return Robolectric.buildActivity(MainListActivity.class,
				new Intent().putExtra("type", type)).setup().get();
	}

	@Test
	public void mp3RowsOldestFirstAndTapPlaysOne() throws Exception {
		MainListActivity screen = open("Mp3");
		ListView list = loadedList(screen);
		assertEquals(2, list.getCount());
		// The older entry comes first.
		assertEquals("Maut Ki Tayari", title(list, 0));
		assertEquals("Allah Ki Rehmat", title(list, 1));
		// Taps position 1, so the player must receive that row's path and title.
		list.performItemClick(null, 1, 1);
		play(started(screen, AudioPlayer.class), "https://media.example/bayan/rehmat.mp3",
				"Allah Ki Rehmat");
	}

	@Test
	public void videoRowsOpenTheVideoPlayer() throws Exception {
		MainListActivity screen = open("Video");
		ListView list = loadedList(screen);
		// Three entries, including one with no url, which still gets a row.
		assertEquals(3, list.getCount());
		assertEquals("Jannat Ka Safar", title(list, 0));
		// An entry without a url is listed too.
		assertEquals("Sabr Ka Phal", title(list, 2));
		// The second row's url must pass to Video under "url".
		list.performItemClick(null, 1, 1);
		assertEquals("https://media.example/bayan/walidain.mp4",
				started(screen, Video.class).getStringExtra("url"));
	}

	@Test
	public void unreachableBackendSaysSo() throws Exception {
		// The load fails, leaving an empty list and a toast.
		parseUnreachable();
		ListView list = loadedList(open("Mp3"));
		assertEquals(0, list.getCount());
		assertEquals("Could Not Load The Data, Check Your Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensTheMenu() {
		MainListActivity screen = open("Mp3");
		// Back goes to the menu instead of just closing this screen.
		screen.onBackPressed();
		started(screen, MainActivity.class);
	}
}
