/*
 * Lists the posts of one category, with pull-to-refresh and a "Load More" footer. The posts come
 * as JSON from a URL that GlobalSearch builds from the "URL" extra. onCreate wires the views and
 * starts the first download. DownloadJSONAsync parses posts into postsList off the UI thread, then
 * onPostExecute calls showAllContent to rebuild the adapter and footer. The fields postsList,
 * count_total, itemPerpage and jsonURL are shared across these steps, and firstLoading decides
 * whether a progress dialog is shown. Tapping a row sends the adapter's post maps and the position
 * to DetailPost.
 */
package com.pelvitec.dailysport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.pelvitec.layout.CustomTextView;
import com.pelvitec.library.ConnectionDetector;
import com.pelvitec.library.JSONClient;
import com.pelvitec.util.GlobalSearch;
import com.pelvitec.util.LazyAdapter;
import com.pelvitec.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zenreren.font.widgets.MMTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class League extends Activity {
	private PullToRefreshListView listView;
	/**
	 * Category key from the intent. The value "recent" skips reading post_count, which leaves
	 * count_total at 0 and so keeps the footer hidden.
	 */
	private String url = "recent";
	private String jsonURL = "";
	/**
	 * Number of posts requested. Each download asks for the first itemPerpage posts, so Load More
	 * grows this number instead of fetching a next page.
	 */
	private int itemPerpage = 10;
	/**
	 * Total posts in the category as reported by the server; it stays 0 for "recent".
	 */
	private int count_total = 0;
	ArrayList<HashMap<String, String>> postsList;
	LazyAdapter postListAdapter;
	JSONArray globalJson;
	ConnectionDetector conn;
	TextView loadMore;
	Context mContext;
	/**
	 * True until the first pull-to-refresh. While it is true, downloads show and then dismiss a
	 * blocking progress dialog.
	 */
	public boolean firstLoading = true;

	public static final String TAG_EXPERT = "expert";
	public static final String TAG_ATTACHMENTS = "attachments";
	public static final String TAG_POSTS = "posts";
	public static final String TAG_COUNT_TOTAL = "posts";
	public static final String TAG_ID = "id";
	public static final String TAG_TITLE = "title";
	public static final String TAG_DATE = "date";
	public static final String TAG_URL = "url";
	public static final String TAG_NAME = "name";
	public static final String TAG_CATEGORIES = "categories";
	public static final String TAG_CONTENT = "content";
	public static final String TAG_THUMBNAIL_SMALL = "thumbnail";
	public static final String TAG_THUMBNAIL_LARGE = "large";
	public static final String TAG_AUTHOR = "author";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laegue);
		conn = new ConnectionDetector(getApplicationContext());
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refrsh_listView);
		mContext = getApplicationContext();

		// On API levels above 9, lifts every StrictMode thread-policy restriction for the UI
		// thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		Intent league = getIntent();

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		CustomTextView txtCategory = (CustomTextView) findViewById(R.id.txtCategory);
		Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/ZenreRen.ttf");
	    txtCategory.setTypeface(myFont);
		txtCategory.setText(MMTokenizer.factory(league.getExtras().getString("Category")));
		url = league.getExtras().getString("URL");
		GlobalSearch searchUtil = new GlobalSearch();
		jsonURL = searchUtil.getJsonURL(url);
		// The first request asks for 10 posts, for example the GlobalSearch URL followed by
		// "&count=10".
		jsonURL = jsonURL.concat("&count=" + itemPerpage);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The flag is cleared before the download starts, so refreshes run without the
				// progress dialog.
				firstLoading = false;
				CallDownloadJSON();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent detailIntent = new Intent(getApplicationContext(), 
						DetailPost.class);
				Log.d("JSON List", "Size"+postsList.size());
				Log.d("Position", "Pos"+position);
				// The adapter's data list goes out as the "JSON" extra, and DetailPost casts it
				// back to a list of string maps.
				detailIntent.putExtra("JSON",postListAdapter.data);
				detailIntent.putExtra("Position", position);
				startActivity(detailIntent);
			}
		});
		// firstLoading is still true on a fresh onCreate, so the first download starts here.
		if (firstLoading) {
			CallDownloadJSON();
		}
		
	}

	public void CallDownloadJSON() {
		// Without a connection no task starts, and a dialog offering Wi-Fi settings is shown
		// instead.
		if (conn.isConnectingToInternet()) {
			Log.d("Download JSON",jsonURL);
			new DownloadJSONAsync().execute(jsonURL);
		} else {
			showAlertDialog(this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
	}

	public class DownloadJSONAsync extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// progressDialog is created only on this path, and onPostExecute dismisses it only
			// under the same flag.
			if (firstLoading) {
				progressDialog = new ProgressDialog(League.this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Loading...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			}

		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {

			// Creating JSON Parser instance
			JSONClient jParser = new JSONClient();

			// getting json string from url
			JSONObject json = jParser.connect(params[0]);

			if (json != null) {
				// Each non-null response replaces the previous list, so Load More shows a full
				// re-download rather than appended rows. A null response leaves the old list in
				// place.
				postsList = new ArrayList<HashMap<String, String>>();

				try {
					// If subcategory page, store the post_count from the json
					// result in count_total
					if (!"recent".equals(url)) {
						// Category pages carry a "category" object whose post_count drives the
						// Load More footer. If that key is missing, an exception is thrown and
						// parsing stops.
						JSONObject category = json.getJSONObject("category");
						count_total = category.getInt("post_count");
					}

					globalJson = json.getJSONArray(TAG_POSTS);

					if (globalJson.length() > 0) {

						for (int i = 0; i < globalJson.length(); i++) {
							JSONObject c = globalJson.getJSONObject(i);

							HashMap<String, String> map = new HashMap<String, String>();

							// The non-greedy pattern strips each tag-like span separately:
							// "<b>Hi</b> there" becomes "Hi there".
							String title = c.getString(TAG_TITLE)
									.replaceAll("\\<.*?\\>", "");
							map.put(TAG_TITLE, title);

							String content = c.getString(TAG_CONTENT)
									.replaceAll("\\<.*?\\>", "");
							map.put(TAG_CONTENT, content);

							String date = c.getString(TAG_DATE).replaceAll(
									"\\<.*?\\>", "");
							map.put(TAG_DATE, date);

							String postURL = c.getString(TAG_URL).replaceAll(
									"\\<.*?\\>", "");					
							map.put(TAG_URL, postURL);
							
							JSONArray cate = c.getJSONArray(TAG_CATEGORIES);

							// Only the first category's title is kept. An empty array stores an
							// empty string, so the map still gets the key.
							if (cate.length() > 0) {
								JSONObject obj_cat = cate.getJSONObject(0);
								String cat_name = obj_cat.getString("title")
										.replaceAll("\\<.*?\\>", "");
								map.put(TAG_CATEGORIES, cat_name);
							} else {
								map.put(TAG_CATEGORIES, "");
							}

							JSONObject author = c.getJSONObject(TAG_AUTHOR);
							String author_name = author.getString(TAG_NAME)
									.replaceAll("\\<.*?\\>", "");
							map.put(TAG_AUTHOR, author_name);

							JSONArray attachArr = c
									.getJSONArray(TAG_ATTACHMENTS);

							// Thumbnail URLs come from the first attachment's images object. Posts
							// with no attachments get empty strings for both sizes.
							if (attachArr.length() > 0) {
				
								JSONObject obj = attachArr.getJSONObject(0);
								JSONObject images = obj.getJSONObject("images");
								JSONObject thumbnail_small = images.getJSONObject(TAG_THUMBNAIL_SMALL);
								JSONObject thumbnail_large = images.getJSONObject(TAG_THUMBNAIL_LARGE);
								String imageUrlSmall = thumbnail_small.get("url").toString();
								String imageUrlLarge = thumbnail_large.get("url").toString();
								map.put(TAG_THUMBNAIL_SMALL, imageUrlSmall);
								map.put(TAG_THUMBNAIL_LARGE, imageUrlLarge);
							} else {
								map.put(TAG_THUMBNAIL_SMALL, "");
								map.put(TAG_THUMBNAIL_LARGE, "");
							}
							// add into final arraylist
							postsList.add(map);
						}
					}

				} catch (JSONException e) {
					// A missing field stops the loop, but maps already added stay in postsList.
					// The same no-connection dialog is then shown on the UI thread.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							showAlertDialog(League.this, "No Internet Connection",
									"You don't have internet connection.", false);
						}
					});
				}
			}

			// onPostExecute ignores this result and reads the postsList field instead.
			return null;
		}

		protected void onPostExecute(
				ArrayList<HashMap<String, String>> globalJson) {

			// Runs on the UI thread after parsing and rebuilds the adapter from whatever postsList
			// now holds.
			showAllContent();
			if (firstLoading) {
				// Close Progress Dialog
				progressDialog.dismiss();
			}
			// Notify screen to hide "Pull to refresh"
			listView.onRefreshComplete();

		}
	}

	public void showAllContent() {

		// A null or empty list hides the whole list view instead of setting an adapter.
		if (postsList != null && !postsList.isEmpty()) {
			postListAdapter = new LazyAdapter(this, postsList);
			listView.setAdapter(postListAdapter);
			
			// Add footer if more items remain than are currently loaded
			if (count_total - itemPerpage > 0) {
				// The footer view is created and added only once; later calls just attach
				// listeners again.
				if (loadMore == null) {
					loadMore = new TextView(this);
					loadMore.setText("Load More");
					loadMore.setTextSize(16);
					loadMore.setHeight(80);
					loadMore.setTypeface(null, Typeface.BOLD);
					loadMore.setGravity(Gravity.CENTER);
					listView.addFooterView(loadMore);
				}

				loadMore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						loadMore.setBackgroundColor(getResources().getColor(
								R.color.lightblue));
					}
				});

				loadMore.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("ResourceAsColor")
					public void onClick(View v) {
						if (count_total > 0) {
							// The request grows by 10 while more than 10 posts remain, otherwise
							// up to the total. With 25 posts, 10 becomes 20, then 20 + (25 - 20) =
							// 25.
							if (count_total - itemPerpage > 10) {
								itemPerpage = itemPerpage + 10;
							} else {
								itemPerpage = itemPerpage+ (count_total - itemPerpage);
							}
						}
						GlobalSearch searchUtil = new GlobalSearch();
						// The URL is rebuilt from the start, so it carries only one count
						// parameter.
						jsonURL = searchUtil.getJsonURL(url);
						jsonURL = jsonURL.concat("&count=" + itemPerpage);

						// firstLoading is not changed here, so the progress dialog appears only if
						// no refresh has happened yet.
						new DownloadJSONAsync().execute(jsonURL);
					}
				});
			}
		} else {
			listView.setVisibility(View.INVISIBLE);
		}
	}

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// status picks the icon, success when true and fail when false; the calls in this class
		// pass false.
		alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK opens the Wi-Fi settings and then closes this screen.
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
				finish();
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}
}
