/*
 * Stand-in for the outside page-flip library's FlipViewController, which cannot be had here. It
 * has no OpenGL flip animation: it shows the adapter's view for the selected page as its only
 * child, and a vertical swipe moves to the next page (up) or the previous one (down).
 */
package com.veldalin.flip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FlipViewController extends AdapterView<Adapter> {
	private Adapter adapter;
	private View page;
	private int selected;
	private float downY;

	public FlipViewController(Context context) {
		super(context);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return page;
	}

	// Shows the page at once, reusing the shown one as the convertView; out of bounds, nothing.
	@Override
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		selected = position;
		View next = adapter.getView(position, page, this);
		if (next != page) {
			removeAllViewsInLayout();
			addViewInLayout(next, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT), true);
			page = next;
		}
		requestLayout();
		invalidate();
	}

	// Redraws the page if it is shown, without rebinding it.
	public void refreshPage(int pageIndex) {
		if (page != null && pageIndex == selected) {
			page.invalidate();
		}
	}

	/**
	 * This is empty here, unlike the library's FlipViewController, whose onResume and onPause
	 * resume and pause its OpenGL surface view; here both lifecycle calls do nothing.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (page != null) {
			page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (page != null) {
			page.layout(0, 0, right - left, bottom - top);
		}
	}

	// The page gets every touch, but a vertical swipe ends as a flip instead of a click.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		float swiped = event.getY() - downY;
		if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(swiped) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
			event.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(event);
			setSelection(swiped < 0 ? selected + 1 : selected - 1);
			return true;
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
