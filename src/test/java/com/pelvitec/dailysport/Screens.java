/*
 * Shared steps for the Robolectric tests: open the app and tap a grid cell, build League's intent
 * by hand, start League, and wait. Main-thread work runs only when idle() drains the main looper.
 * Feed answers come from other threads, so waitFor polls a condition while draining the looper and
 * fails after ten seconds.
 */
package com.pelvitec.dailysport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does, against the feed stand-in (stubs/feed/server.py). */
final class Screens {

	/** Launches MainActivity, taps the grid cell and returns the intent that the tap started. */
	static Intent tapLeague(int cell) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		idle();
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// performItemClick needs the child view, so the grid must first be laid out by the idle()
		// call above.
		grid.performItemClick(grid.getChildAt(cell), cell, grid.getItemIdAtPosition(cell));
		return shadowOf(main).getNextStartedActivity();
	}

	/** League's intent as Android hands it over, for the feed keys the grid has no cell for. */
	static Intent leagueIntent(String url) {
		return new Intent(RuntimeEnvironment.getApplication(), League.class)
				.putExtra("Category", "League").putExtra("URL", url);
	}

	static League open(Intent intent) {
		return Robolectric.buildActivity(League.class, intent).setup().get();
	}

	/** Opens the league and waits until its first answer from the feed is shown. */
	static ListView loaded(League league) {
		final ListView list = (ListView) league.findViewById(R.id.pull_to_refrsh_listView);
		// League sets its adapter only once its first answer is shown, so a non-null adapter marks
		// the load.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Each pass runs pending main-thread work, then sleeps 20 ms so that background threads
		// can post their results.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The condition is checked once more, so one met just at the deadline still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
