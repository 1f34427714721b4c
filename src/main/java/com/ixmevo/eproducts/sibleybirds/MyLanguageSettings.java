package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.ui.ThemePreferenceActivity;

public class MyLanguageSettings extends ThemePreferenceActivity {
}
