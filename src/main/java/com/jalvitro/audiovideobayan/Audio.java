package com.jalvitro.audiovideobayan;

import java.util.HashMap;
import java.util.List;

/**
 * The audio player for ListActivity, whose rows keep their path under "url".
 */
public class Audio extends AudioPlayer {

	@Override
	protected List<HashMap<String, String>> songs() {
		// The shared list that opened this player, which songIndex indexes.
		return ListActivity.songsList;
	}

	@Override
	protected String pathKey() {
		return "url";
	}
}
