/*
 * ListView that draws a pinned section header, with a title and a count, over its top rows. The
 * header is inflated but never added as a child, so this view measures, lays out and draws it
 * itself. The view registers itself as its own scroll listener. On each scroll it looks up the
 * section of the first visible row through the adapter, which must implement SectionAdapter,
 * updates the header, and forwards the event to any listener the caller set.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.ui.list.SectionEntry;

import java.util.ArrayList;

public class PinnedListView extends ListView implements AbsListView.OnScrollListener {
	
	private Context context;

	/**
	 * Holds the section list from the adapter; it is fetched again whenever its size differs from
	 * the adapter's section count.
	 */
	private ArrayList sections;
    /**
     * Holds the caller's scroll listener, which receives events forwarded by this view.
     */
    private AbsListView.OnScrollListener scrollListener;
    private int sectionHeight;
    private int sectionWidth;
    private SectionAdapter sectionAdapter;
    private TextView titleView;
    private TextView countView;
    private LayoutInflater inflater;
    private RelativeLayout sectionView;
	
	public PinnedListView(Context context) {
		super(context);
        setup(context);
	}
	
	public PinnedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
	}

	public PinnedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
	}

	void inflateSectionView() {
        // The header is inflated with this view as parent to get layout params, but it is not
        // attached, so it never appears in the child list.
        sectionView = (RelativeLayout)inflater.inflate(LayoutIds.list_section, this, false);
        titleView = (TextView)sectionView.findViewById(ViewIds.text);
        countView = (TextView)sectionView.findViewById(ViewIds.count);
    }
	
	void updateSection(String title, int count, boolean visible)
	{
		if (sectionView != null)
		{
			titleView.setText(title);
			countView.setText(String.valueOf(count));
			sectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows, so it sits on top of them.
        super.dispatchDraw(canvas);
        if (sectionView != null)
        {
            drawChild(canvas, sectionView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        if (sectionView != null) {
        	// Pins the header at the top-left corner at its measured size.
        	sectionView.layout(0, 0, sectionWidth, sectionHeight);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (sectionView != null) {
        	
        	// Measures the header with the list's own specs, giving the width and height that
        	// onLayout uses.
        	measureChild(sectionView, widthMeasureSpec, heightMeasureSpec);
            sectionWidth = sectionView.getMeasuredWidth();
            sectionHeight = sectionView.getMeasuredHeight();
        }
    }

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (sectionAdapter != null) {
			
			// Fetches the list again when nothing is cached or the section count has changed.
			if (sections == null || sections.size() != sectionAdapter.getSectionCount())
			{
				sections = sectionAdapter.getSectionList();
			}
			// Without sections, the caller's listener is not called either.
			if (sections == null || sections.size() == 0)
				return;
			
			// The adapter's section index for the first visible row must be a valid index into
			// this list.
			SectionEntry section = (SectionEntry)sections.get(sectionAdapter.getSectionForPosition(firstVisibleItem));
			
			if (section != null) {
				// Hides the header when the section's position is the row just after the first
				// visible one, e.g. first visible 4 and position 5; otherwise it shows that
				// section's name and count.
				if (firstVisibleItem + 1 == section.getPosition())
				{
					updateSection(null, 0, false);
				}
				else {
					updateSection(section.getName(), section.getCount(), true);
				}
			} else {
				updateSection(null, 0, false);
			}
	        
	        if (scrollListener != null)
	        {
	        	scrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
	        }
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
        if (scrollListener != null)
        {
        	scrollListener.onScrollStateChanged(this, scrollState);
        }
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that is not a SectionAdapter throws ClassCastException here; a null adapter
		// leaves onScroll doing nothing.
		sectionAdapter = (SectionAdapter)adapter;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		
        // Keeps the caller's listener and registers this view in its place, so header updates
        // continue.
        scrollListener = l;
        super.setOnScrollListener(this);
	}

	/**
	 * Shared by all three constructors, so the header exists before any scroll or layout.
	 */
	void setup(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		inflateSectionView();
		super.setOnScrollListener(this);
	}
}
