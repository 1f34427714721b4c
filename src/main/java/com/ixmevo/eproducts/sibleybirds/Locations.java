package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import java.util.ArrayList;

/**
 * Location chooser for a list entry: a new location typed in, or one already in My List. The
 * choice goes back as "Location"; "Selected" brings the current one.
 */
public class Locations extends ThemeActivity implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(StringResourceIds.act_locations_title);
		setContentView(LayoutIds.locations);

		ArrayList<String> locations = new ArrayList<String>();
		Cursor c = BirdDataManager.getDatabase(this).getDatabase().rawQuery("SELECT DISTINCT Location FROM MyList ORDER BY Location", null);
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			locations.add(c.getString(0));
		}
		c.close();
		ListView list = (ListView) findViewById(ViewIds.LocationsListView);
		list.setAdapter(new ArrayAdapter<String>(this, LayoutIds.list_item, ViewIds.text, locations));
		list.setOnItemClickListener(this);

		if (getIntent().getExtras() != null) {
			((EditText) findViewById(ViewIds.LocationsNewEditText)).setText(getIntent().getExtras().getString("Selected"));
		}
	}

	private void returnLocation(String location) {
		Intent data = new Intent();
		data.putExtra("Location", location);
		setResult(RESULT_OK, data);
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		returnLocation((String) parent.getItemAtPosition(position));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(ActionIds.save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Routed by title text, as AddListEntry does. An empty field returns nothing.
		String typed = ((EditText) findViewById(ViewIds.LocationsNewEditText)).getText().toString();
		if (item.getTitle().equals(getString(StringResourceIds.menu_save_title)) && !typed.equals("")) {
			returnLocation(typed);
		} else if (item.getTitle().equals(getString(StringResourceIds.menu_cancel_title)) || item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
