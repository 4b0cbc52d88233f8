/*
 * Checks the launcher grid after one looper pass and the intent that a cell tap builds, then opens
 * League with that intent to see the league's name shown through MMTokenizer.factory.
 */
package com.pelvitec.dailysport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvitec.adapter.DashboardAdapter;

import net.zenreren.font.widgets.MMTokenizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTheNineLeagues() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Screens.idle();
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// getChildCount counts only laid-out cells, so all nine must fit on the test screen.
		assertEquals(9, grid.getChildCount());
	}

	@Test
	public void tappingALeagueOpensItsListTitledInMyanmar() {
		Intent intent = Screens.tapLeague(3);
		assertEquals(League.class.getName(), intent.getComponent().getClassName());
		assertEquals(DashboardAdapter.mLeague[3], intent.getStringExtra("Category"));
		// Cell 3's feed key, taken from DashboardAdapter.json.
		assertEquals("la-liga", intent.getStringExtra("URL"));

		League league = Screens.open(intent);
		TextView title = (TextView) league.findViewById(R.id.txtCategory);
		assertEquals(MMTokenizer.factory(DashboardAdapter.mLeague[3]), title.getText().toString());
	}
}
