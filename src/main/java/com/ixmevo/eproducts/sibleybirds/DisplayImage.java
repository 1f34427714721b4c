package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;

public class DisplayImage extends ThemeActivity {
}
