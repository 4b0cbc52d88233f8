/*
 * Robolectric tests of DetailPost that all start the same way: openThirdPost goes through the grid
 * and the premier-league list to the third post, then builds DetailPost from the intent that
 * League started. The tests then check the fields shown, flipping by vertical swipe, the full-text
 * dialog, the link intent and both back buttons. Titles and page numbers come from the test feed's
 * posts.
 */
package com.pelvitec.dailysport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opens the reader as a user does: the premier-league cell, then a tap on its third post. */
@RunWith(RobolectricTestRunner.class)
public class DetailPostTest {
	/**
	 * Kept so that backButtonsLeaveTheReaderAndTheList can press League's own back button after
	 * leaving the reader.
	 */
	private League league;

	private DetailPost openThirdPost() {
		league = Screens.open(Screens.tapLeague(2));
		ListView list = Screens.loaded(league);
		// Lets the list lay out its rows so that getChildAt(3) is not null.
		Screens.idle();
		// Child 3 is the third post, because child 0 is the refresh header; the feed is newest
		// first, so this is post 9 of 11.
		list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
		Intent reader = shadowOf(league).getNextStartedActivity();
		DetailPost detail = Robolectric.buildActivity(DetailPost.class, reader).setup().get();
		Screens.idle();
		return detail;
	}

	private static void swipe(DetailPost detail, float fromY, float toY) {
		// Touches go to the root, so they pass through the flip controller's dispatchTouchEvent as
		// a finger's would.
		View pages = detail.findViewById(R.id.post_title).getRootView();
		long t = SystemClock.uptimeMillis();
		// Only DOWN and UP are sent, with no MOVE between them; a 300 px gap is far past the
		// paging slop, so the controller turns it into a flip instead of a click. Moving up, from
		// 400 to 100, goes to the next page.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static String text(DetailPost detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedPostOpensTheReaderAtItWithItsImage() {
		final DetailPost detail = openThirdPost();
		assertEquals("Match day 9: late goal", text(detail, R.id.post_title));
		assertEquals("Report 9: the full story.", text(detail, R.id.post_body));
		assertEquals("http://www.newsfeed.example/post/9", text(detail, R.id.post_url));
		assertEquals("Desk 1", text(detail, R.id.author_name));
		// The exact age depends on the clock, so only the suffix is checked.
		assertTrue(text(detail, R.id.duration).endsWith("ago..."));
		// The total is 10 though the feed holds 11, matching the one page the list had loaded.
		assertEquals("Page 3 of 10", text(detail, R.id.txtPaginate));

		// The image loads in the background; waitFor drains the looper until the progress bar
		// hides, for up to ten seconds.
		Screens.waitFor(() -> detail.findViewById(
				R.id.gallery_flip_item_background_progressbar).getVisibility() == View.GONE);
		View image = detail.findViewById(R.id.gallery_flip_item_background_imageview);
		assertEquals(View.VISIBLE, image.getVisibility());
	}

	@Test
	public void swipingFlipsToTheNextAndPreviousPost() {
		DetailPost detail = openThirdPost();
		swipe(detail, 400, 100);
		assertEquals("Page 4 of 10", text(detail, R.id.txtPaginate));
		// The next page is the next older post.
		assertEquals("Match day 8: late goal", text(detail, R.id.post_title));

		// A downward swipe goes back one page.
		swipe(detail, 100, 400);
		assertEquals("Page 3 of 10", text(detail, R.id.txtPaginate));
	}

	@Test
	public void tappingTheBodyShowsTheFullTextUntilBack() {
		DetailPost detail = openThirdPost();
		detail.findViewById(R.id.post_body).performClick();
		// The latest dialog is the one this click opened, not League's earlier progress dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Match day 9: late goal",
				((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("Report 9: the full story.",
				((TextView) dialog.findViewById(R.id.body)).getText().toString());
		dialog.findViewById(R.id.btnBack).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tappingTheLinkOpensThePostInTheBrowser() {
		DetailPost detail = openThirdPost();
		detail.findViewById(R.id.post_url).performClick();
		Intent browse = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.newsfeed.example/post/9", browse.getDataString());
	}

	@Test
	public void backButtonsLeaveTheReaderAndTheList() {
		DetailPost detail = openThirdPost();
		swipe(detail, 400, 100);
		detail.findViewById(R.id.btnBack).performClick();
		// isFinishing turns true once finish() is called.
		assertTrue(detail.isFinishing());
		// League stays beneath the reader, so its own back button still finishes it.
		league.findViewById(R.id.btnBack).performClick();
		assertTrue(league.isFinishing());
	}
}
