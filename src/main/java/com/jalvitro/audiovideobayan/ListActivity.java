/*
 * Lists audio or video entries and opens a player for the one tapped, taking the entries either
 * from a Parse table or from a folder on external storage. onCreate reads the "type" and
 * "Artist_Id" extras. When Artist_Id is 0, RemoteDataTask queries the table in the background and
 * rebuilds songsList and singleItems in onPostExecute. Otherwise the folder's files are listed at
 * once. A tap stores songIndex and shows a loaded interstitial first, and the ad's close listener
 * then does the same launch that onItemClick does directly when no ad is ready.
 */
package com.jalvitro.audiovideobayan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.sellerex.list.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Parse class name and column names used by the query and by the row mapping in onPostExecute.
	 */
	public static String table = "Collection", name = "name", url = "url";
	String type = "", image = "";
	int Artist_Id = 0;
	ListView listView;
	String artist_name = "";
	private Dialog progressDialog;
	private List<ParseObject> artists;
	Boolean files_found = true;
	// Define a new Interstitial Ad
	private InterstitialAd interstitial;
	/**
	 * Static list read by index when a row is tapped. A row's position matches its index here
	 * because both lists are cleared and appended in the same loop.
	 */
	public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	List<SingleItem> singleItems;
	private static final String LOG_TAG = "Interstitial";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_listview);

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		Bundle b = getIntent().getExtras();
		// If the extras are missing or Artist_Id is not a number, the exception leaves type at ""
		// and Artist_Id at 0, which selects the remote list and the audio player.
		try {
			type = b.getString("type");
			Artist_Id = Integer.parseInt(b.getString("Artist_Id"));
		} catch (Exception e1) {
		}

		// Banner Ad Initialization
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// One request serves both the banner and the interstitial. The emulator is registered as a
		// test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);

		// Interstitial Ad Initialization
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			// The player launch waits until the ad is dismissed and uses the songIndex stored by
			// onItemClick. An empty type counts as audio.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (type.isEmpty() || type.contains("Audio")) {
					Intent i = new Intent(getApplicationContext(), Audio.class);
					i.putExtra("songIndex", songIndex);
					startActivity(i);
				} else if (type.contains("Video")) {
					Intent i = new Intent(getApplicationContext(), Video.class);
					i.putExtra("url", songsList.get(songIndex).get("url"));
					startActivity(i);
				}

			}


		});

		TextView empty = (TextView) findViewById(R.id.empty);
		empty.setVisibility(View.INVISIBLE);

		// A nonzero Artist_Id lists local files instead of querying the table.
		if (Artist_Id == 0)
			new RemoteDataTask().execute();
		else {
			singleItems = new ArrayList<SingleItem>();
			songsList.clear();
			// progressDialog is created only in RemoteDataTask.onPreExecute, so it is null here on
			// a fresh create.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().toString();
			String targetPath = ExternalStorageDirectoryPath + "/TariqJameel";
			Log.d("Files", "Path: " + targetPath);
			File targetDirectory = new File(targetPath);

			// listFiles returns null when the folder is missing or unreadable, which leads to the
			// toast. An existing empty folder gives an empty list with no message.
			File[] files = targetDirectory.listFiles();
			if (files != null) {
				int index = 0;
				for (int i = 0; i < files.length; i++) {
					Log.d("Files", "FileName:" + files[i].getName());
					String title = files[i].getName();
					String path = files[i].getAbsolutePath();
					// Only names containing "--" are listed, titled by the text before the first
					// "--". For example, "Intro--a.mp3" becomes "Intro". index counts only kept
					// files, so the labels stay 1., 2., 3. even when files are skipped.
					if (title.contains("--")) {
						title = title.substring(0, title.indexOf("--"));

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("songTitle", title);
						map.put("url", path);
						songsList.add(map);
						SingleItem item = new SingleItem(R.drawable.ic_launcher,
								(index + 1) + ". " + title, image);
						singleItems.add(item);
						index++;
					}
				}
				CustomAdapter adapter = new CustomAdapter(
						getApplicationContext(), R.layout.row, singleItems);
				listView.setAdapter(adapter);

			} else {
				files_found = false;
				Toast.makeText(
						this,
						"No Downloaded Files, First Download Surah from Surah Player",
						Toast.LENGTH_LONG).show();

			}

		}
	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Back starts MainActivity instead of calling super, so the back key does not finish this
	 * activity.
	 */
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}

	private class RemoteDataTask extends AsyncTask<Void, Void, Void> implements
			AdapterView.OnItemClickListener {
		@Override
		protected Void doInBackground(Void... params) {
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					ListActivity.table);
			// Uses the network first and falls back to cached results. It returns at most 400 rows
			// in ascending SNo order.
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
			query.setLimit(400);
			query.orderByAscending("SNo");
			// Only an exact "Video" selects type 2. Any other value, including "Audio" or "",
			// selects type 1.
			if (type.contentEquals("Video"))
				query.whereEqualTo("type", 2);
			else
				query.whereEqualTo("type", 1);

			try {
				// On failure artists keeps its earlier value, which starts as null and is reported
				// as a connection problem.
				artists = query.find();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ListActivity.this, "",
					"Loading List", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the query and rebuilds both lists from scratch.
			singleItems = new ArrayList<SingleItem>();
			songsList.clear();
			int count = 0;
			if (artists != null) {
				for (ParseObject artist : artists) {
					count++;
					try {
						// image holds the ParseFile URL, or "" when the column is absent or the
						// cast fails.
						if (artist.get("image") != null) {
							ParseFile imageFile = (ParseFile) artist
									.get("image");
							image = imageFile.getUrl();
						} else
							image = "";
					} catch (Exception e) {
						e.printStackTrace();
						image = "";
					}
					SingleItem item = new SingleItem(R.drawable.ic_launcher,
							(String) artist.get(name), image);
					singleItems.add(item);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("songTitle", (String) artist.get(name));
					// A row without a "url" value gets an empty one.
					Object path = artist.get(url);
					map.put("url", path == null ? "" : path.toString().trim());
					map.put("download_url",
							(String) artist.get("download_url"));
					songsList.add(map);
				}

				// A successful query with no rows gets its own message, separate from the
				// connection error.
				if (count == 0)
					Toast.makeText(getApplicationContext(), "No Surah Found",
							Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Can not get data, make sure your internet is connected",
						Toast.LENGTH_LONG).show();
			}
			// Any exception from dismissing the dialog is only logged, so the adapter is still
			// set.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CustomAdapter adapter = new CustomAdapter(getApplicationContext(),
					R.layout.row, singleItems);
			listView.setAdapter(adapter);
		}

		/**
		 * Taps reach the activity's onItemClick, which is the registered listener.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
		}

	}

	/**
	 * Written on each tap and read later by onAdClosed.
	 */
	int songIndex;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		songIndex = index;
		// With a loaded ad, the launch is deferred to onAdClosed. Otherwise the player starts
		// immediately.
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else if (type.isEmpty() || type.contains("Audio")) {
			Intent i = new Intent(getApplicationContext(), Audio.class);
			i.putExtra("songIndex", songIndex);
			startActivity(i);
		} else if (type.contains("Video")) {
			Intent i = new Intent(getApplicationContext(), Video.class);
			i.putExtra("url", songsList.get(songIndex).get("url"));
			startActivity(i);
		}
	}
}
