/*
 * Keeps a four-value state in mState, which both the header's click listener and
 * dispatchTouchEvent change only through setState, which also swaps the header label and shows
 * either the arrow image or the progress bar. A downward drag from the top moves the state between
 * pull and release. Lifting the finger either refreshes or resets the state, and refresh() calls
 * the listener once. While the state is REFRESHING, touch tracking and header taps are ignored
 * until the owner calls onRefreshComplete.
 */
package com.pelvitec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitec.dailysport.R;

/**
 * A ListView whose first row is a refresh header: tapping it, or pulling the list down past it
 * and releasing, calls the OnRefreshListener; onRefreshComplete() puts it back to rest.
 */
public class PullToRefreshListView extends ListView {
	/**
	 * Only setState's label and visibility choices depend on these; the values just need to be
	 * distinct.
	 */
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mOnRefreshListener;
	private View mHeader;
	private TextView mHeaderText;
	private ImageView mHeaderImage;
	private ProgressBar mHeaderProgress;
	private int mState;
	/**
	 * Y of the last ACTION_DOWN; each MOVE measures the pull from here.
	 */
	private float mDownY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mHeaderImage = (ImageView) mHeader.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.pull_to_refresh_progress);
		mHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prevents a second onRefresh while one is still running.
				if (mState != REFRESHING) {
					refresh();
				}
			}
		});
		// Not selectable, so a tap on it is no item click, yet it still counts as position 0.
		addHeaderView(mHeader, null, false);
		// Sets the label and visibility before the header is first drawn.
		setState(TAP_TO_REFRESH);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * The owner must call this once its reload ends; until then mState stays REFRESHING and pulls
	 * and header taps do nothing.
	 */
	public void onRefreshComplete() {
		setState(TAP_TO_REFRESH);
	}

	private void refresh() {
		setState(REFRESHING);
		// With no listener, the header shows the refreshing label until onRefreshComplete is
		// called.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	private void setState(int state) {
		mState = state;
		// The tap label is the default and serves TAP_TO_REFRESH.
		int label = R.string.pull_to_refresh_tap_label;
		if (state == PULL_TO_REFRESH) {
			label = R.string.pull_to_refresh_pull_label;
		} else if (state == RELEASE_TO_REFRESH) {
			label = R.string.pull_to_refresh_release_label;
		} else if (state == REFRESHING) {
			label = R.string.pull_to_refresh_refreshing_label;
		}
		mHeaderText.setText(label);
		mHeaderImage.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	// Watches every touch, also those that start on the header, while the list scrolls as usual.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mState != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float pulled = event.getY() - mDownY;
				// A pull counts only while the header row is the first visible one and the finger
				// has moved down. Example with a header 60 px tall: down at y 20, a move to 25 is
				// a pull of 5 and gives PULL_TO_REFRESH; a move to 400 is a pull of 380 and gives
				// RELEASE_TO_REFRESH.
				if (getFirstVisiblePosition() == 0 && pulled > 0) {
					setState(pulled > mHeader.getHeight() ? RELEASE_TO_REFRESH
							: PULL_TO_REFRESH);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Only a release past the header height refreshes; any other lift, including a
				// plain tap on a row, resets the label to the tap state.
				if (mState == RELEASE_TO_REFRESH) {
					refresh();
				} else {
					setState(TAP_TO_REFRESH);
				}
				break;
			}
		}
		// The event is never consumed here, so the result is whatever ListView returns.
		return super.dispatchTouchEvent(event);
	}
}
