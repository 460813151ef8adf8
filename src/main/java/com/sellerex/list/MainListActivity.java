/*
 * Lists audio or video entries fetched from a Parse table and opens the matching player when a row
 * is tapped. onCreate reads the requested type from the launching intent, loads a banner ad and
 * sometimes an interstitial, then runs RemoteDataTask. Its onPreExecute shows a blocking progress
 * dialog, doInBackground queries entries of that type off the main thread, and onPostExecute fills
 * both the adapter's item list and the static songsList. Player screens read songsList by row
 * index, so each load clears and rebuilds it to keep positions aligned with the rows.
 */
package com.sellerex.list;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.jalvitro.audiovideobayan.AudioPlayer;
import com.jalvitro.audiovideobayan.CustomAdapter;
import com.jalvitro.audiovideobayan.R;
import com.jalvitro.audiovideobayan.SingleItem;
import com.jalvitro.audiovideobayan.Video;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainListActivity extends Activity
{
	private static final String LOG_TAG = "Interstitial";

	private InterstitialAd interstitial;

	/**
	 * Table and column names used by the query and when reading each fetched object.
	 */
	public static String table = "TariqJameel";
	public static String name = "name";
	public static String url = "url";
	/**
	 * One map per row, keyed songTitle and songPath, kept in the same order as the list rows.
	 */
	public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

	// Declare Variables
	ListView listView;

	List<SingleItem> singleItems;

	// Parse
	private Dialog progressDialog;
	private List<ParseObject> episodes;
	String type = "";

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main_listview);

		final AdView adView = (AdView) this.findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		// Show an interstitial on roughly one in three visits
		if (new Random().nextInt(3) == 1)
		{
			this.interstitial = new InterstitialAd(this);
			this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			this.interstitial.loadAd(adRequest);

			// Set Ad Listener to use the callbacks below
			this.interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					// The ad is shown as soon as it finishes loading, on top of this screen.
					if (MainListActivity.this.interstitial.isLoaded())
					{
						MainListActivity.this.interstitial.show();

					}
				}

				@Override
				public void onAdFailedToLoad(final int errorCode)
				{

				}

			});
		}

		// With no extras the getString call throws and type stays empty; with no type key it
		// becomes null. Both cases fall back to Mp3 in doInBackground.
		final Bundle extras = this.getIntent().getExtras();
		try
		{
			this.type = extras.getString("type");
		} catch (final Exception e)
		{

		}
		((TextView) this.findViewById(R.id.empty)).setVisibility(View.INVISIBLE);
		// Execute RemoteDataTask AsyncTask
		new RemoteDataTask().execute();
	}

	public void displayInterstitial()
	{

		if (this.interstitial.isLoaded())
		{
			this.interstitial.show();
		}
	}

	// RemoteDataTask AsyncTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> implements AdapterView.OnItemClickListener
	{

		@Override
		protected Void doInBackground(final Void... params)
		{

			final ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					MainListActivity.table);
			// The server is tried first and cached results are used if that fails; results come
			// oldest first, at most 1800 of them.
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
			query.setLimit(1800);
			query.orderByAscending("createdAt");
			if (MainListActivity.this.type == ""
					|| MainListActivity.this.type == null)
			{
				MainListActivity.this.type = "Mp3";
			}
			query.whereEqualTo("type", MainListActivity.this.type);

			try
			{
				// On a ParseException episodes keeps its earlier value, null on a first load,
				// which makes onPostExecute show the connection toast.
				MainListActivity.this.episodes = query.find();
			} catch (final ParseException e)
			{
			}
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			MainListActivity.this.progressDialog = ProgressDialog.show(
					MainListActivity.this, "", "Loading List", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(final Void... values)
		{

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final Void result)
		{

			// Both lists are rebuilt here on the main thread, so a failed load leaves an empty
			// list.
			MainListActivity.this.singleItems = new ArrayList<SingleItem>();
			MainListActivity.songsList.clear();
			if (MainListActivity.this.episodes != null)
			{
				for (final ParseObject episode : MainListActivity.this.episodes)
				{
					final SingleItem item = new SingleItem(R.drawable.ic_launcher, (String) episode
							.get(MainListActivity.name));
					MainListActivity.this.singleItems.add(item);

					final HashMap<String, String> song = new HashMap<String, String>();
					song.put("songTitle", (String) episode.get(MainListActivity.name));
					// An entry without a url value gets an empty path.
					final Object path = episode.get(MainListActivity.url);
					song.put("songPath", path == null ? "" : path.toString().trim());

					MainListActivity.songsList.add(song);
				}
			} else
			{
				Toast.makeText(MainListActivity.this.getApplicationContext(),
						"Could Not Load The Data, Check Your Internet",
						Toast.LENGTH_LONG).show();
			}
			try
			{
				// dismiss can throw if the activity's window is gone by the time loading ends; the
				// failure is only printed.
				MainListActivity.this.progressDialog.dismiss();
			} catch (final Exception e)
			{
				e.printStackTrace();
			}
			MainListActivity.this.listView = (ListView) MainListActivity.this
					.findViewById(R.id.list);

			// Pass results to the CustomAdapter class
			final CustomAdapter adapter = new CustomAdapter(
					MainListActivity.this.getApplicationContext(), R.layout.row,
					MainListActivity.this.singleItems);
			// Binds the Adapter to the ListView
			MainListActivity.this.listView.setAdapter(adapter);
			MainListActivity.this.listView.setOnItemClickListener(this);

		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id)
		{
			// A type containing Mp3 opens AudioPlayer with only the row index, so the player reads
			// songsList itself. A type containing Video passes that row's songPath as url. Any
			// other type opens nothing.
			if (MainListActivity.this.type != ""
					&& !MainListActivity.this.type.contains("Mp3"))
			{
				if (MainListActivity.this.type.contains("Video"))
				{
					final Intent in = new Intent(MainListActivity.this
							.getApplicationContext(), Video.class);
					in.putExtra("url", MainListActivity.songsList.get(position)
							.get("songPath"));
					MainListActivity.this.startActivity(in);
				}
			} else
			{
				final Intent in = new Intent(MainListActivity.this
						.getApplicationContext(), AudioPlayer.class);
				in.putExtra("songIndex", position);
				MainListActivity.this.startActivity(in);
			}
			Log.e("type", MainListActivity.this.type + "");

		}

	}

	/**
	 * Back opens a new MainActivity without calling finish, so this instance is not closed.
	 */
	@Override
	public void onBackPressed()
	{
		final Intent i = new Intent(this.getApplicationContext(),
				MainActivity.class);
		this.startActivity(i);
	}

}
