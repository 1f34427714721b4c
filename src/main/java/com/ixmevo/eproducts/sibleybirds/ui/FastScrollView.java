package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Wraps a list and draws a thumb at its right edge while the list scrolls. Dragging the thumb
 * moves the list, section by section where its adapter has sections. Left alone, the thumb fades.
 * States: 0 hidden, 1 shown, 2 dragged, 4 fading (FadeRunnable).
 */
public class FastScrollView extends FrameLayout implements AbsListView.OnScrollListener,
		ViewGroup.OnHierarchyChangeListener {

	ListView list;
	float touchY;
	int thumbHeight;
	int thumbY;
	boolean scrollPending;
	private int state;
	private int thumbWidth;
	private boolean listChanged = true;
	private Object[] sections;
	private final Paint paint = new Paint();
	private final FadeRunnable fade = new FadeRunnable(this);
	private final ScrollUpdater updater = new ScrollUpdater(this);

	public FastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		thumbWidth = (int) (20 * density);
		thumbHeight = (int) (48 * density);
		paint.setColor(0xFF546E7A);
		setOnHierarchyChangeListener(this);
	}

	int getState() { return state; }

	void setState(int state) {
		this.state = state;
		redraw();
	}

	void redraw() { invalidate(); }

	/**
	 * Reads the adapter's sections again once the list has changed.
	 */
	void prepareScroll() {
		if (listChanged) {
			ListAdapter adapter = list.getAdapter();
			sections = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
			listChanged = false;
		}
	}

	/**
	 * Shows the list at this fraction (0 to 1) of its length: at the start of that section where
	 * there are sections, else at that row.
	 */
	void scrollToPosition(float position) {
		int count = list.getCount();
		if (count == 0) {
			return;
		}
		if (sections != null && sections.length > 0) {
			int section = Math.min((int) (position * sections.length), sections.length - 1);
			list.setSelectionFromTop(((SectionIndexer) list.getAdapter()).getPositionForSection(section), 0);
		} else {
			list.setSelectionFromTop(Math.min((int) (position * count), count - 1), 0);
		}
	}

	public void setListChanged(boolean changed) {
		listChanged = changed;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (child instanceof ListView) {
			list = (ListView) child;
			list.setOnScrollListener(this);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount <= visibleItemCount) {
			if (state != 0) {
				setState(0);
			}
			return;
		}
		if (state == 2) {
			redraw();
			return;
		}
		thumbY = Math.min((getHeight() - thumbHeight) * firstVisibleItem / (totalItemCount - visibleItemCount),
				getHeight() - thumbHeight);
		removeCallbacks(fade);
		setState(1);
		postDelayed(fade, 1500);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private boolean onThumb(MotionEvent event) {
		return list != null && (state == 1 || state == 4) && event.getX() >= getWidth() - thumbWidth
				&& event.getY() >= thumbY && event.getY() <= thumbY + thumbHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return (event.getAction() == MotionEvent.ACTION_DOWN && onThumb(event)) || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!onThumb(event)) {
					return false;
				}
				removeCallbacks(fade);
				setState(2);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (state != 2) {
					return false;
				}
				touchY = event.getY();
				// one pending update at a time; it reads the latest touch point
				if (!scrollPending) {
					scrollPending = true;
					post(updater);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state != 2) {
					return false;
				}
				setState(1);
				postDelayed(fade, 1500);
				return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (state == 0) {
			return;
		}
		paint.setAlpha(fade.computeAlpha());
		canvas.drawRect(getWidth() - thumbWidth, thumbY, getWidth(), thumbY + thumbHeight, paint);
		if (state == 4) {
			post(fade);
		}
	}
}
