package com.ixmevo.eproducts.sibleybirds;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.view.View;

import com.ixmevo.eproducts.sibleybirds.data.BirdSize;
import com.ixmevo.eproducts.sibleybirds.data.NamePair;
import com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper;
import com.ixmevo.eproducts.sibleybirds.ui.MultiSelectListPreference;
import com.ixmevo.eproducts.sibleybirds.ui.ThemePreferenceActivity;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;
import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

import java.util.TreeMap;

/**
 * The smart search settings. Search reads the five keys in its "smart" mode.
 */
public class SmartSearchSettings extends ThemePreferenceActivity {

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.smart_search_settings);
		addPreferencesFromResource(XmlResourceIds.smart_search_preferences);
		prefs = PreferenceHelper.getPreferences(this);

		MultiSelectListPreference features = (MultiSelectListPreference) findPreference("SmartSearchFeatures");
		features.setSummary(features.formatSummary(prefs.getString("SmartSearchFeatures", ""), getString(R.string.smart_search_preference_features_summary)));
		features.setOnPreferenceChangeListener(new SmartSearchFeaturesChangeListener(this, features));

		// Types by name, sizes by their lower bound
		TreeMap<String, String> types = new TreeMap<String, String>();
		for (Object type : BirdDataManager.getTypes(this).values())
			types.put(((NamePair) type).value, ((NamePair) type).key);
		ListPreference typePreference = (ListPreference) findPreference("SmartSearchAttributesType");
		typePreference.setEntries(types.keySet().toArray(new CharSequence[0]));
		typePreference.setEntryValues(types.values().toArray(new CharSequence[0]));
		DialogUtils.updateListPreferenceSummary(typePreference, prefs.getString("SmartSearchAttributesType", ""), R.string.smart_search_preference_attributes_type_summary);
		typePreference.setOnPreferenceChangeListener(new SmartSearchAttributesTypeListener(this, typePreference));

		TreeMap<Float, BirdSize> sizes = new TreeMap<Float, BirdSize>();
		for (Object size : BirdDataManager.getSizes(this).values())
			sizes.put(((BirdSize) size).lowerSize, (BirdSize) size);
		CharSequence[] names = new CharSequence[sizes.size()];
		CharSequence[] ids = new CharSequence[sizes.size()];
		int i = 0;
		for (BirdSize size : sizes.values()) {
			names[i] = size.name;
			ids[i++] = String.valueOf(size.id);
		}
		ListPreference sizePreference = (ListPreference) findPreference("SmartSearchAttributesSize");
		sizePreference.setEntries(names);
		sizePreference.setEntryValues(ids);
		DialogUtils.updateListPreferenceSummary(sizePreference, prefs.getString("SmartSearchAttributesSize", ""), R.string.smart_search_preference_attributes_size_summary);
		sizePreference.setOnPreferenceChangeListener(new SmartSearchAttributesSizeListener(this, sizePreference));
	}

	/** The reset button: asks, then SmartSearchResetListener clears the settings. */
	public void reset(View view) {
		new AlertDialog.Builder(this)
			.setTitle(R.string.smart_search_preference_clear_title)
			.setMessage(R.string.smart_search_preference_clear_message)
			.setPositiveButton(R.string.smart_search_preference_clear_positive, new SmartSearchResetListener(this))
			.setNegativeButton(R.string.smart_search_preference_clear_negative, null)
			.show();
	}

	/** The search button: Search lists the birds that match the settings. */
	public void search(View view) {
		Intent intent = new Intent(this, Search.class);
		intent.putExtra("SearchType", "smart");
		startActivity(intent);
	}
}
