/*
 * Plays one row of a static song list with MediaPlayer, preparing it in the background so the
 * screen opens at once. The activity is also every listener it registers. onPrepared turns
 * playback on through the same onClick that the button uses. run() then refreshes the times and
 * seek bar every 100 ms on the main looper for as long as the track plays. User seeks go through
 * seekTo, and onSeekComplete refreshes the display once more. songs() and pathKey() are the only
 * hooks a subclass such as Audio overrides to read another list under another key.
 */
package com.jalvitro.audiovideobayan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerex.list.MainListActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Plays the row at the "songIndex" extra of the list that opened it, with play/pause, a seek bar
 * and elapsed/total times. This class serves MainListActivity, whose rows keep their path under
 * "songPath".
 */
public class AudioPlayer extends Activity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		SeekBar.OnSeekBarChangeListener, Runnable {

	/**
	 * Created with the activity on the main thread, so runs posted here may update the views.
	 */
	private final Handler handler = new Handler();
	private final Utilities utils = new Utilities();
	private MediaPlayer mp;
	private Button play;
	private SeekBar seekBar;
	private TextView currentTime, totalTime;

	/**
	 * Static list that the opening list screen fills; it must hold the "songIndex" row before this
	 * activity starts.
	 */
	protected List<HashMap<String, String>> songs() {
		return MainListActivity.songsList;
	}

	protected String pathKey() {
		return "songPath";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		play = (Button) findViewById(R.id.play);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		currentTime = (TextView) findViewById(R.id.currentTime);
		totalTime = (TextView) findViewById(R.id.totalTime);
		play.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);

		// A missing extra falls back to row 0, and an index past the list's end throws here.
		HashMap<String, String> song = songs().get(getIntent().getIntExtra("songIndex", 0));
		((TextView) findViewById(R.id.songTitle)).setText(song.get("songTitle"));
		// Both listeners are set before prepareAsync, so the prepared and seek callbacks cannot be
		// missed.
		mp = new MediaPlayer();
		mp.setOnPreparedListener(this);
		mp.setOnSeekCompleteListener(this);
		try {
			mp.setDataSource(song.get(pathKey()));
			// Prepared off the UI thread, since the path may be a remote URL.
			mp.prepareAsync();
		} catch (IOException e) {
			// After this failure the player never prepares, so onPrepared and the refresh loop
			// never run.
			Toast.makeText(this, "Can not play " + song.get("songTitle"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		play.setEnabled(true);
		// The player is not yet playing, so onClick takes its start branch and playback begins by
		// itself once ready.
		onClick(play);
	}

	@Override
	public void onClick(View v) {
		if (mp.isPlaying()) {
			mp.pause();
			play.setText("Play");
		} else {
			mp.start();
			play.setText("Pause");
			// Starts the refresh loop; pausing ends it at run's next check.
			run();
		}
	}

	/** Shows the elapsed and total times, then again in a tenth of a second while playing. */
	@Override
	public void run() {
		long total = mp.getDuration(), current = mp.getCurrentPosition();
		currentTime.setText(utils.milliSecondsToTimer(current));
		totalTime.setText(utils.milliSecondsToTimer(total));
		// In the tests, a 60000 ms track at 2000 ms shows 0:02 of 1:00.
		seekBar.setProgress(utils.getProgressPercentage(current, total));
		// run is also called from onClick and onSeekComplete, so dropping any pending run keeps at
		// most one queued.
		handler.removeCallbacks(this);
		if (mp.isPlaying())
			handler.postDelayed(this, 100);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// run's own setProgress also lands here; without the fromUser check each refresh would
		// seek again. In the tests, progress 50 on a 60000 ms track seeks to 0:30.
		if (fromUser)
			mp.seekTo(utils.progressToTimer(progress, mp.getDuration()));
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		// Refreshes the times after a seek even while paused, when the loop is not running.
		run();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onDestroy() {
		// Pending runs are dropped before release, so none can query the released player.
		handler.removeCallbacks(this);
		mp.release();
		super.onDestroy();
	}
}
