/*
 * Shows a grid of square image cells, one for each drawable in mThumbIds: getCount and getItem
 * read that array, and getView builds or reuses an ImageView for each position. The public static
 * mLeague and json arrays are not read here. Each holds nine entries, the same count as mThumbIds.
 */
package com.pelvitec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvitec.dailysport.R;

@SuppressLint("ResourceAsColor")
public class DashboardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Public and static, so every adapter instance and any caller share one thumbnail order. Its
	 * length alone sets getCount, so adding an entry adds a grid cell.
	 */
	public static Integer[] mThumbIds = { R.drawable.mnl,
			R.drawable.champion_league, R.drawable.premier_league,
			R.drawable.spain_laliga, R.drawable.germany, R.drawable.italy_seria,
			R.drawable.seagame, R.drawable.magazine, R.drawable.other };
	public static String[] mLeague = {
			"\u103b\u1019\u1014\u1039\u1019\u102c\u1031\u1014\u101b\u103d\u1004\u1039\u1014\u101a\u1039\u101c\u102d\u1002\u1039",
			"\u1001\u103a\u1014\u1039\u1015\u102e\u101a\u1036\u101c\u102d\u1002\u1039",
			"\u1021\u1002\u1064\u101c\u1014\u1039 - \u1015\u101b\u102e\u1038\u1019\u102e\u1038\u101a\u102c\u1038\u101c\u102d\u1002\u1039",
			"\u1005\u1015\u102d\u1014\u1039 - \u101c\u102c\u101c\u102e\u1002\u102b",
			"\u1002\u103a\u102c\u1019\u1014\u1039 - \u1018\u103c\u1014\u1039\u1012\u1005\u1039\u101c\u102e\u1002\u102b",
			"\u1021\u102e\u1010\u101c\u102e - \u1005\u102e\u1038\u101b\u102e\u1038\u1031\u1021",
			"\u1006\u102e\u1038\u1002\u102d\u1019\u1039\u1038",
			"\u1031\u1006\u102c\u1004\u1039\u1038\u1015\u102b\u1038\u1019\u103a\u102c\u1038",
			"\u1021\u103b\u1001\u102c\u1038" };
	public static String[] json = { "mnl", "champion-league", "premier-league",
			"la-liga", "uncategorized", "seria-a", "seagame", "articles",
			"other" };

	public DashboardAdapter(Context c) {
		inflater = LayoutInflater.from(c);
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so item ids cannot tell cells apart.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = null;
		// The cell edge comes from the grid dimension resource, converted to whole pixels for the
		// current screen density.
		int dp_size = mContext.getResources().getDimensionPixelSize(
				R.dimen.grid);
		// Only new cells get the square size, centre crop and padding. A recycled convertView
		// already carries them, so only its image is swapped below.
		if (convertView == null) {
			i = new ImageView(mContext);
			i.setLayoutParams(new AbsListView.LayoutParams(dp_size, dp_size));
			i.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// These are raw pixels, so unlike the cell size they do not scale with density.
			i.setPadding(8, 8, 8, 8);
		} else {
			i = (ImageView) convertView;
		}
		i.setImageResource(mThumbIds[position]);
		return i;
	}
}
