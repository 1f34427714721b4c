package com.ixmevo.eproducts.sibleybirds;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixmevo.eproducts.sibleybirds.data.BirdResource;
import com.ixmevo.eproducts.sibleybirds.ui.ImageListAdapter;
import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;
import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;
import com.ixmevo.eproducts.sibleybirds.util.FlipGestureListener;

import java.util.ArrayList;

/**
 * Shows the birds at positions index1 and index2 of the "Indexes" list side by side, one panel
 * (pictures, map or info) at a time. A swipe keeps the first bird and steps the second through
 * the list, passing over the first's position.
 */
public class DisplayComparison extends ThemeActivity {

	ArrayList indexes;
	int index1, index2;
	Context context;
	GestureDetector gestureDetector;
	BirdResource bird1, bird2;
	DisplayComparisonTab panel = DisplayComparisonTab.PICTURES;
	DisplayMetrics metrics;

	private BirdResource loadBird(int position) {
		try {
			return new BirdResource(this, (Integer) indexes.get(position));
		} catch (Exception e) {
			AlertDialog warning = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Error").setMessage(e.getMessage()).setNegativeButton("Close", new DisplayComparisonExitDialogListener(this)).setCancelable(false).create();
			warning.show();
			return null;
		}
	}

	private void showBirds() {
		BirdResource first = loadBird(index1);
		BirdResource second = first == null ? null : loadBird(index2);
		if (second == null) {
			return;
		}
		bird1 = first;
		bird2 = second;
		getSupportActionBar().setTitle(bird1.localName + " / " + bird2.localName);
		getSupportActionBar().setSubtitle("Birds " + (index1 + 1) + " and " + (index2 + 1) + " of " + indexes.size());
		showBird(bird1, ViewIds.display_comparison_picture_list1, ViewIds.display_comparison_map_image1,
				ViewIds.display_comparison_info_textview1, new DisplayComparisonFirstImageClickListener(this));
		showBird(bird2, ViewIds.display_comparison_picture_list2, ViewIds.display_comparison_map_image2,
				ViewIds.display_comparison_info_textview2, new DisplayComparisonSecondImageClickListener(this));
		invalidateOptionsMenu();
	}

	// fills one column with the pictures, map and description of a bird, as Display does
	private void showBird(BirdResource bird, int listId, int mapId, int textId, AdapterView.OnItemClickListener pictureListener) {
		String info = bird.hasDescription ? Display.repairDescription(bird.getDescription().trim()) : "";
		((TextView) findViewById(textId)).setText(Html.fromHtml(info));
		byte[] img = bird.hasImage ? bird.getImageBytes() : null;
		((ImageView) findViewById(mapId)).setImageBitmap(img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length));
		ArrayList<String> assets = new ArrayList<String>();
		for (int i = 0; i < bird.clips.size(); i++) {
			assets.add(bird.clips.get(i).toString());
		}
		ListView pictureList = (ListView) findViewById(listId);
		pictureList.setAdapter(new ImageListAdapter(this, listId, ViewIds.image_item, bird, assets, metrics.widthPixels / 2));
		pictureList.setOnItemClickListener(pictureListener);
	}

	// shows one panel container and hides the other two
	private void showPanel(DisplayComparisonTab tab) {
		panel = tab;
		findViewById(ViewIds.display_comparison_picture).setVisibility(tab == DisplayComparisonTab.PICTURES ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.display_comparison_map).setVisibility(tab == DisplayComparisonTab.MAP ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.display_comparison_info).setVisibility(tab == DisplayComparisonTab.INFO ? View.VISIBLE : View.GONE);
		invalidateOptionsMenu();
	}

	final void showNext() {
		// At the end of the list, next does nothing.
		int next = index2 + 1 == index1 ? index2 + 2 : index2 + 1;
		if (next < indexes.size()) {
			index2 = next;
			showBirds();
		}
	}

	final void showPrevious() {
		int previous = index2 - 1 == index1 ? index2 - 2 : index2 - 1;
		if (previous >= 0) {
			index2 = previous;
			showBirds();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.display_comparison, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (bird1 != null) {
			menu.findItem(ViewIds.menu_audio).setVisible(bird1.tracks.size() + bird2.tracks.size() > 0);
			menu.findItem(ViewIds.menu_map).setVisible(panel != DisplayComparisonTab.MAP && (bird1.hasImage || bird2.hasImage));
		}
		menu.findItem(ViewIds.menu_pictures).setVisible(panel != DisplayComparisonTab.PICTURES);
		menu.findItem(ViewIds.menu_toggle_info).setVisible(panel != DisplayComparisonTab.INFO);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_audio) {
			DialogUtils.showAudioComparisonDialog(this, bird1, bird2, LayoutIds.audio_comparison_dialog, ViewIds.audio_dialog_close_button);
		} else if (item.getItemId() == ViewIds.menu_pictures) {
			showPanel(DisplayComparisonTab.PICTURES);
		} else if (item.getItemId() == ViewIds.menu_map) {
			showPanel(DisplayComparisonTab.MAP);
		} else if (item.getItemId() == ViewIds.menu_toggle_info) {
			showPanel(DisplayComparisonTab.INFO);
		} else if (item.getItemId() == ViewIds.menu_home) {
			// Result 930 asks each screen in the chain to finish back to home, as Display does.
			setResult(930);
			finish();
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(LayoutIds.display_comparison);
		context = this;
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		FlipGestureListener gestures = new FlipGestureListener(this, (ViewFlipper) findViewById(ViewIds.display_viewflipper));
		gestures.setListener(new DisplayComparisonCallbacks(this));
		gestureDetector = new GestureDetector(this, gestures);
		View.OnTouchListener touchListener = new DisplayComparisonTouchListener(this);
		findViewById(ViewIds.display_comparison_picture_list1).setOnTouchListener(touchListener);
		findViewById(ViewIds.display_comparison_picture_list2).setOnTouchListener(touchListener);
		Bundle extras = getIntent().getExtras();
		indexes = extras.getIntegerArrayList("Indexes");
		index1 = extras.getInt("Index1");
		// After rotation, the second position and the panel come from the saved state.
		index2 = savedInstanceState != null ? savedInstanceState.getInt("Index2") : extras.getInt("Index2");
		if (savedInstanceState != null) {
			showPanel(DisplayComparisonTab.valueOf(savedInstanceState.getString("Panel")));
		}
		showBirds();
	}

	@Override
	protected void onPause() {
		// Stops the calls the audio dialog may be playing.
		if (bird1 != null) {
			bird1.stop();
			bird2.stop();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("Index2", index2);
		outState.putString("Panel", panel.name());
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
