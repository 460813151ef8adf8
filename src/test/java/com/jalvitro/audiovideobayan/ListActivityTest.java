/*
 * Drives ListActivity through its two sources, picked by the "Artist_Id" extra. "0" lists rows of
 * the backend class in ListActivity.table; "1" lists sound files in a folder on external storage.
 * Each test opens the screen, waits for the list, checks titles and messages, then taps a row and
 * checks the player or intent that follows. One test swaps the static table name and puts it back.
 */
package com.jalvitro.audiovideobayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.sellerex.list.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class ListActivityTest extends AppTest {

	/**
	 * The "type" extra picks audio or video rows.
	 */
	static ListActivity open(String type, String artistId) {
		return Robolectric.buildActivity(ListActivity.class,
				new Intent().putExtra("type", type).putExtra("Artist_Id", artistId)).setup().get();
	}

	@Test
	public void audioRowsInSNoOrderWithTheirImageAndTapPlaysOne() throws Exception {
		ListActivity screen = open("Audio", "0");
		ListView list = loadedList(screen);
		// Two rows come back, in the order shown: "Surah Yaseen", then "Surah Rahman".
		assertEquals(2, list.getCount());
		assertEquals("Surah Yaseen", title(list, 0));
		assertEquals("Surah Rahman", title(list, 1));
		ImageView image = row(list, 0).findViewById(R.id.icon);
		// server/sample.png, the image of the first row, is one solid colour.
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == 0xFFF9A825);
		ImageView icon = row(list, 1).findViewById(R.id.icon);
		// The second row has no image URL, so the adapter set the launcher icon resource directly.
		assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Taps position 1 (id 1); with no view given, the activity must act on the position alone.
		list.performItemClick(null, 1, 1);
		// The tap must start Audio on that row's url and have it playing.
		play(started(screen, Audio.class), "https://media.example/surah/rahman.mp3", "Surah Rahman");
	}

	@Test
	public void videoRowsOpenTheVideoPlayer() throws Exception {
		ListActivity screen = open("Video", "0");
		ListView list = loadedList(screen);
		assertEquals(2, list.getCount());
		assertEquals("Surah Mulk", title(list, 0));
		// A row without a url is listed too.
		assertEquals("Surah Kahf", title(list, 1));
		list.performItemClick(null, 0, 0);
		assertEquals("https://media.example/surah/mulk.mp4",
				started(screen, Video.class).getStringExtra("url"));
	}

	@Test
	public void noRowsSaysNoSurahFound() throws Exception {
		// A class with no rows, made with the backend's master key (server/start).
		Context app = RuntimeEnvironment.getApplication();
		// POSTs to the REST schemas endpoint with the master key to create a class that has no
		// rows.
		HttpURLConnection schema = (HttpURLConnection) new URL(
				app.getString(R.string.parse_server_url) + "schemas/EmptyCollection").openConnection();
		schema.setRequestMethod("POST");
		schema.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id));
		schema.setRequestProperty("X-Parse-Master-Key", "bayan-master-key");
		// Reading the response code sends the request; its value is not checked.
		schema.getResponseCode();
		// The static table name redirects the screen's query; the finally block restores it so
		// later tests read "Collection" again.
		ListActivity.table = "EmptyCollection";
		try {
			assertEquals(0, loadedList(open("Audio", "0")).getCount());
			assertEquals("No Surah Found", ShadowToast.getTextOfLatestToast());
		} finally {
			ListActivity.table = "Collection";
		}
	}

	@Test
	public void unreachableBackendSaysSo() throws Exception {
		// Parse now points at a port where nothing listens, so the query fails.
		parseUnreachable();
		assertEquals(0, loadedList(open("Audio", "0")).getCount());
		assertEquals("Can not get data, make sure your internet is connected",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadsAreListedAndPlayed() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "TariqJameel");
		folder.mkdirs();
		Map<String, String> files = Map.of("Ya Seen", "Ya Seen--01.mp3", "Rahman", "Rahman--02.mp3");
		for (String name : files.values())
			new File(folder, name).createNewFile();
		// A non-mp3 file; the count of 2 below shows it is left out.
		new File(folder, "notes.txt").createNewFile();
		ListActivity screen = open("Audio", "1");
		// No loadedList wait here: the folder listing is already in the list when setup returns.
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		// The folder's listing order decides which title comes first.
		String first = title(list, 0), second = title(list, 1);
		// Titles read "N. name", where the name is the file name before "--"; substring(3) drops
		// the "N. " prefix.
		assertTrue(first.startsWith("1. ") && second.startsWith("2. "));
		assertEquals(files.keySet(), Set.of(first.substring(3), second.substring(3)));
		list.performItemClick(null, 1, 1);
		// The player must open the second row's own file, with the bare name as its title.
		AudioPlayer player = play(started(screen, Audio.class),
				new File(folder, files.get(second.substring(3))).getPath(), second.substring(3));
		// A click while playing pauses, and the button then reads "Play".
		player.findViewById(R.id.play).performClick();
		assertEquals("Play", text(player.getWindow().getDecorView(), R.id.play));
		player.onProgressChanged(null, 50, true);
		// Idling delivers onSeekComplete, whose run() writes the new time: progress 50 of 60000 ms
		// gives 0:30.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0:30", text(player.getWindow().getDecorView(), R.id.currentTime));
	}

	@Test
	public void noDownloadsFolderSaysSoAndBackOpensTheMenu() {
		// The folder does not exist in this test, so the screen reports no downloads.
		ListActivity screen = open("Audio", "1");
		assertEquals("No Downloaded Files, First Download Surah from Surah Player",
				ShadowToast.getTextOfLatestToast());
		screen.onBackPressed();
		started(screen, MainActivity.class);
	}
}
