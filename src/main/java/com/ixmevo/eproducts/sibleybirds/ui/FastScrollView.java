package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class FastScrollView extends FrameLayout {

	ListView list;
	float touchY;
	int thumbHeight;
	int thumbY;
	boolean scrollPending;
	private int state;

	public FastScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

	int getState() { return state; }
	void setState(int state) { this.state = state; }
	void redraw() { invalidate(); }
	void prepareScroll() {}
	void scrollToPosition(float position) {}
	public void setListChanged(boolean changed) {}
}
