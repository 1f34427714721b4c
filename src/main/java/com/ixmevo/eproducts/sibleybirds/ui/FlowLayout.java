/*
 * Arranges child views left to right in wrapping rows. onMeasure runs the same wrap rule as
 * onLayout to find the size it needs, and onLayout then places each child at the size onMeasure
 * gave it. Both passes skip GONE children. Both wrap only when the row already holds a child, so a
 * child wider than the row sits alone on its own row and is not shrunk.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right in rows, starting a new row where the next child would pass
 * the right edge.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an UNSPECIFIED width there is no edge to wrap at, so every child goes on one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		// The room for children is the spec size minus horizontal padding; x and widest are
		// measured inside that padding.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test keeps the first child of a row in place even when it alone is wider
			// than width, so no row is ever left empty. Example: with width 100 and children 60
			// and 50 wide, 60 + 50 > 100, so the second child starts a new row at y = 60's row
			// height.
			if (bounded && x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			widest = Math.max(widest, x);
		}
		// The height is the rows above plus the last row's height. resolveSize takes an EXACTLY
		// size as given and caps an AT_MOST one at its limit.
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right edge inside the padding, in this view's own coordinates.
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Same wrap rule as onMeasure, but with paddingLeft as the row start, so the rows
			// placed match the height measured.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
