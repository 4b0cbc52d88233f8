/*
 * Backs a post list whose rows are maps of post fields keyed by League's TAG constants. getView
 * fills a row with the title converted by MMTokenizer.factory in the ZenreRen asset font and an
 * age from Helper.timeDifference, then starts one ThumbnailLoader per new thumbnail url. The only
 * link between getView and a loader is the ImageView's tag: getView writes the url it wants there,
 * and the loader paints its bitmap only if the tag still holds that url when the download ends.
 */
package com.pelvitec.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.dailysport.League;
import com.pelvitec.dailysport.R;
import com.pelvitec.layout.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import net.zenreren.font.widgets.MMTokenizer;

/**
 * One list_row a post: its title, how long ago it was posted, and its thumbnail, which is loaded
 * off the UI thread.
 */
public class LazyAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	public final ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private Typeface font;
	private Helper helper = new Helper();

	public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		inflater = LayoutInflater.from(activity);
		// Loaded once per adapter instead of once per row.
		font = Typeface.createFromAsset(activity.getAssets(), "fonts/ZenreRen.ttf");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Inflated only when there is no row to reuse; a reused row still carries the previous
			// post's text and tag, which the lines below overwrite.
			row = inflater.inflate(R.layout.list_row, parent, false);
		}
		HashMap<String, String> post = data.get(position);

		CustomTextView title = (CustomTextView) row.findViewById(R.id.postTitle);
		title.setTypeface(font);
		title.setText(MMTokenizer.factory(post.get(League.TAG_TITLE)));
		TextView duration = (TextView) row.findViewById(R.id.postDuration);
		// timeDifference gives null for a date it cannot parse, and setText then shows an empty
		// age.
		duration.setText(helper.timeDifference(post.get(League.TAG_DATE)));

		// The tag holds the url the view shows or awaits, so a recycled row for the same post is
		// not loaded again; a post without a thumbnail loads nothing.
		ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
		// The key must be present: a post without attachments carries an empty string, which
		// becomes the tag so no download starts.
		String url = post.get(League.TAG_THUMBNAIL_SMALL);
		if (!url.equals(thumbnail.getTag())) {
			thumbnail.setTag(url);
			// Cleared first, so a reused row does not show the previous post's picture while the
			// new one downloads.
			thumbnail.setImageDrawable(null);
			if (url.length() > 0) {
				new ThumbnailLoader(thumbnail, url).execute();
			}
		}
		return row;
	}

	/**
	 * Static and holding the view only weakly, so a pending download keeps neither the row nor its
	 * activity alive.
	 */
	private static class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {
		private WeakReference<ImageView> imageRef;
		private String url;

		ThumbnailLoader(ImageView image, String url) {
			imageRef = new WeakReference<ImageView>(image);
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try (InputStream in = new URL(url).openStream()) {
				// decodeStream gives null for data that is not an image, which leaves the view
				// empty.
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.e("LazyAdapter", "Failed to load thumbnail " + url, e);
				// A failed download also yields null; there is no retry, and the row stays blank
				// until it is bound to another url.
				return null;
			}
		}

		// A row that has moved on to another post keeps its new image.
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread; this is null if the view has been collected.
			ImageView image = imageRef.get();
			if (image != null && url.equals(image.getTag())) {
				image.setImageBitmap(bitmap);
			}
		}
	}
}
