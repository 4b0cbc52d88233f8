/*
 * Shows the DashboardAdapter's league grid and, when a cell is tapped, starts League with two
 * extras read at the tapped position from DashboardAdapter's static arrays: "Category" from
 * mLeague and "URL" from json.
 */
package com.pelvitec.dailysport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelvitec.adapter.DashboardAdapter;

/**
 * The launcher: a grid of the leagues; a tap opens that league's post list.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new DashboardAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent league = new Intent(MainActivity.this, League.class);
				// Both arrays are indexed by grid position, so they must follow the adapter's cell
				// order; for example, cell 3 sends "la-liga" as its URL.
				league.putExtra("Category", DashboardAdapter.mLeague[position]);
				league.putExtra("URL", DashboardAdapter.json[position]);
				startActivity(league);
			}
		});
	}
}
