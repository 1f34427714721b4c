/*
 * Refreshes the size list preference's summary from the newly chosen value and returns true so the
 * change is saved.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.preference.ListPreference;
import android.preference.Preference;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class SmartSearchAttributesSizeListener implements Preference.OnPreferenceChangeListener
{
    final SmartSearchSettings settings;
    private final ListPreference preference;
    
    SmartSearchAttributesSizeListener(SmartSearchSettings settings, ListPreference preference)
    {
        this.settings = settings;
        this.preference = preference;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Uses the stored preference rather than the parameter; newValue must be non-null for
        // toString.
        DialogUtils.updateListPreferenceSummary(this.preference, newValue.toString(), R.string.smart_search_preference_attributes_size_summary);
        return true;
    }
}
