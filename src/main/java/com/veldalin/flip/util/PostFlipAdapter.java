/*
 * Feeds DetailPostPage objects to a FlipViewController. When no view is handed back, it builds a
 * PostFlipItem for the page; otherwise it rebinds the given view with the page, the controller and
 * the position. The page list is kept by reference, so the count follows the caller's list.
 */
package com.veldalin.flip.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldalin.flip.FlipViewController;

import java.util.ArrayList;

/**
 * Gives the reader one PostFlipItem a page; a recycled item is rebound through refreshView.
 */
public class PostFlipAdapter extends BaseAdapter {
	private Context mContext;
	private FlipViewController mController;
	private ArrayList<DetailPostPage> mPages;

	public PostFlipAdapter(Context context, FlipViewController controller,
			ArrayList<DetailPostPage> pages) {
		mContext = context;
		mController = controller;
		mPages = pages;
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Object getItem(int position) {
		return mPages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			return new PostFlipItem(mContext, mPages.get(position), mController, position);
		}
		((PostFlipItem) convertView).refreshView(mPages.get(position), mController, position);
		return convertView;
	}
}
