/*
 * Robolectric tests of League against the test feed. They cover the first load and its progress
 * dialog, the refresh header by pull and by tap, Load More, a feed without Load More, a feed with
 * an unexpected answer, no network, and JSONClient on a non-200 answer. Every finished load
 * installs a new adapter, so the tests wait for the adapter reference to change as the sign that a
 * reload ended.
 */
package com.pelvitec.dailysport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.library.JSONClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The premier-league cell (2) holds 11 posts in the feed stand-in, so a page of 10 leaves one more. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static TextView header(ListView list) {
		// The header's label, which setState rewrites on each state change.
		return (TextView) list.findViewById(R.id.pull_to_refresh_text);
	}

	@Test
	public void listLoadsFromTheFeed() {
		League league = Screens.open(Screens.tapLeague(2));
		ListView list = Screens.loaded(league);
		// The dialog League showed for the first load; by the time the adapter is set, it has been
		// dismissed.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		// header, 10 posts, Load More
		assertEquals(12, list.getAdapter().getCount());
		Screens.idle();
		// Child 0 is the header; the feed is newest first, so child 1 is post 11.
		final View row = list.getChildAt(1);
		assertEquals("Match day 11: late goal", text(row, R.id.postTitle));
		assertTrue(text(row, R.id.postDuration).endsWith("ago..."));
		// The thumbnail arrives from LazyAdapter's background task, so the test polls for it.
		Screens.waitFor(() -> ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null);
	}

	@Test
	public void recentListsTheNewestPostsWithoutLoadMore() {
		ListView list = Screens.loaded(Screens.open(Screens.leagueIntent("recent")));
		// 11 is the header plus all 11 posts, shown at once with no footer.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());
		Screens.idle();
		// The newest post has no attachments, so its row loads no thumbnail.
		View row = list.getChildAt(1);
		assertTrue(text(row, R.id.postTitle).endsWith("wins the derby"));
		// The empty url is stored as the tag, which is how LazyAdapter skips the download.
		assertEquals("", row.findViewById(R.id.thumbnail).getTag());
	}

	@Test
	public void pullingOrTappingTheHeaderReloadsWithoutProgressDialog() {
		League league = Screens.open(Screens.tapLeague(2));
		final ListView list = Screens.loaded(league);
		Dialog firstProgress = ShadowDialog.getLatestDialog();
		Screens.idle();

		long t = SystemClock.uptimeMillis();
		// Down at y 20 and a move to 25 is a 5 px pull, below the header height, so the state
		// becomes PULL_TO_REFRESH.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 25, 0));
		assertEquals("Pull to refresh...", header(list).getText().toString());
		// A move to 400 is a 380 px pull, past the header, so the state becomes
		// RELEASE_TO_REFRESH.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		assertEquals("Release to refresh...", header(list).getText().toString());
		final ListAdapter before = list.getAdapter();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		// The UP starts the refresh at once, so the label changes before any answer arrives.
		assertEquals("Loading...", header(list).getText().toString());
		Screens.waitFor(() -> list.getAdapter() != before);
		assertEquals("Tap to refresh...", header(list).getText().toString());
		// No new dialog was created: a refresh reloads without a progress dialog.
		assertSame(firstProgress, ShadowDialog.getLatestDialog());

		final ListAdapter second = list.getAdapter();
		// A tap on the header at rest starts the same reload.
		list.findViewById(R.id.pull_to_refresh_header).performClick();
		assertEquals("Loading...", header(list).getText().toString());
		Screens.waitFor(() -> list.getAdapter() != second);
		assertEquals("Tap to refresh...", header(list).getText().toString());
		// Still the header plus 10 posts plus Load More: a refresh reloads the first page only.
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void loadMoreGrowsTheListToThePostCount() {
		final ListView list = Screens.loaded(Screens.open(Screens.tapLeague(2)));
		final ListAdapter before = list.getAdapter();
		// The last item is the Load More footer, built fresh by getView.
		View loadMore = before.getView(before.getCount() - 1, null, list);
		assertEquals("Load More", ((TextView) loadMore).getText().toString());

		loadMore.performClick();
		Screens.waitFor(() -> list.getAdapter() != before);
		// header, all 11 posts, Load More
		assertEquals(13, list.getAdapter().getCount());
	}

	@Test
	public void noConnectionAlertsAndOkOpensWifiSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so ConnectionDetector reports offline before any load starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		League league = Screens.open(Screens.tapLeague(2));

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
		// The positive button opens Wi-Fi settings and finishes League.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		Intent settings = shadowOf(league).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
		assertTrue(league.isFinishing());
	}

	@Test
	public void unexpectedFeedAnswerAlertsOnTheScreen() {
		final League league = Screens.open(Screens.leagueIntent("featured"));
		// League hides the list when the answer is not a usable feed, so the test waits for that.
		Screens.waitFor(() -> league.findViewById(R.id.pull_to_refrsh_listView)
				.getVisibility() == View.INVISIBLE);
		// The first dialog shown, not the latest, because the alert came after it.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// A bad answer reuses the title of the offline alert.
		assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
	}

	@Test
	public void jsonClientGivesNullOnANon200Answer() {
		// The test feed answers this path with a non-200 status.
		assertNull(new JSONClient().connect("http://www.newsfeed.example/missing"));
	}
}
