package com.ixmevo.eproducts.sibleybirds;

import android.content.Context;
import android.view.GestureDetector;

import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;

import java.util.ArrayList;

public class DisplayComparison extends ThemeActivity {

	ArrayList indexes;
	int index1, index2;
	Context context;
	GestureDetector gestureDetector;

	void showNext() {}
	void showPrevious() {}
}
