package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlowLayout extends LinearLayout {

	public FlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
