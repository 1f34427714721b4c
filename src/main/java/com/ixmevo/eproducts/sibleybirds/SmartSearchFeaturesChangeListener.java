/*
 * Rewrites the multi-select preference summary from the new value and the features summary string
 * whenever the selection changes, accepting every change.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.preference.Preference;

import com.ixmevo.eproducts.sibleybirds.ui.MultiSelectListPreference;

class SmartSearchFeaturesChangeListener implements Preference.OnPreferenceChangeListener
{
    final SmartSearchSettings settings;
    private final MultiSelectListPreference preference;
    
    SmartSearchFeaturesChangeListener(SmartSearchSettings settings, MultiSelectListPreference preference)
    {
        this.settings = settings;
        this.preference = preference;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The summary is built from the raw new value before the preference stores it; returning
        // true lets the change persist afterwards.
        this.preference.setSummary(this.preference.formatSummary(newValue.toString(), this.settings.getResources().getString(R.string.smart_search_preference_features_summary)));
        return true;
    }
}
