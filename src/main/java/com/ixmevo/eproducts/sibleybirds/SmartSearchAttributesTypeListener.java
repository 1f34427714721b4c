/*
 * Updates the type list preference's summary to reflect the picked value, and accepts every change
 * by returning true.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.preference.ListPreference;
import android.preference.Preference;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class SmartSearchAttributesTypeListener implements Preference.OnPreferenceChangeListener
{
    final SmartSearchSettings settings;
    private final ListPreference preference;
    
    SmartSearchAttributesTypeListener(SmartSearchSettings settings, ListPreference preference)
    {
        this.settings = settings;
        this.preference = preference;
    }
    
    @Override
    public boolean onPreferenceChange(Preference pref, Object value)
    {
        // Works on the preference held in the field, and value must not be null since toString is
        // called on it.
        DialogUtils.updateListPreferenceSummary(this.preference, value.toString(), R.string.smart_search_preference_attributes_type_summary);
        return true;
    }
}
