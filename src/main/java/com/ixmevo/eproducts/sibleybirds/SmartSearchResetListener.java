/*
 * Resets the smart search settings when the dialog button is pressed. It deletes the five stored
 * keys, then sets each on-screen preference back to its cleared value and default summary. The two
 * steps are separate because removing keys from SharedPreferences does not update the summaries
 * already shown.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.ixmevo.eproducts.sibleybirds.ui.MultiSelectListPreference;

class SmartSearchResetListener implements DialogInterface.OnClickListener
{
    final SmartSearchSettings settings;
    
    SmartSearchResetListener(SmartSearchSettings settings)
    {
        this.settings = settings;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // Update the application preferences to their default values
        SharedPreferences.Editor editor = this.settings.prefs.edit();
        // Removing rather than writing defaults makes later reads fall back to whatever default
        // each reader supplies.
        editor.remove("SmartSearchOccurrenceCommonBirds");
        editor.remove("SmartSearchOccurrenceExcludeSaltWater");
        editor.remove("SmartSearchFeatures");
        editor.remove("SmartSearchAttributesType");
        editor.remove("SmartSearchAttributesSize");
        // commit applies the removals synchronously before the screen values are touched.
        editor.commit();
        // Also update any display values
        CheckBoxPreference commonPreference = (CheckBoxPreference)this.settings.findPreference("SmartSearchOccurrenceCommonBirds");
        // Each findPreference result is cast to a type that must match the preference declared
        // under that key.
        commonPreference.setSummary(R.string.smart_search_preference_occurrence_common_summary_off);
        commonPreference.setChecked(false);
        CheckBoxPreference saltPreference = (CheckBoxPreference)this.settings.findPreference("SmartSearchOccurrenceExcludeSaltWater");
        saltPreference.setSummary(R.string.smart_search_preference_occurrence_saltwater_summary_off);
        saltPreference.setChecked(false);
        MultiSelectListPreference featurePreference = (MultiSelectListPreference)this.settings.findPreference("SmartSearchFeatures");
        // An empty string stands for no features selected, while the two list preferences use null
        // for no choice.
        featurePreference.setValue("");
        featurePreference.setSummary(R.string.smart_search_preference_features_summary);
        ListPreference typePreference = (ListPreference)this.settings.findPreference("SmartSearchAttributesType");
        typePreference.setValue(null);
        typePreference.setSummary(R.string.smart_search_preference_attributes_type_summary);
        ListPreference sizePreference = (ListPreference)this.settings.findPreference("SmartSearchAttributesSize");
        sizePreference.setValue(null);
        sizePreference.setSummary(R.string.smart_search_preference_attributes_size_summary);
    }
}
