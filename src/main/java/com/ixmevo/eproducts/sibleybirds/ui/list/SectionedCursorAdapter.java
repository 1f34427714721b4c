/*
 * Base for cursor adapters that split rows into sections by a group column and serve those
 * sections to a section indexer. buildSections scans the whole cursor into SectionEntry objects
 * whose positions are either row indexes or section indexes, chosen by the positionsBySection
 * flag. getView moves the cursor to the position and asks the subclass to create and bind a view;
 * the first row of each section gets the section-start view and other rows get a plain row view.
 * Subclasses supply the four create and bind hooks and may replace getView entirely.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;

import com.ixmevo.eproducts.sibleybirds.ui.SectionAdapter;

import java.util.ArrayList;

public abstract class SectionedCursorAdapter extends SimpleCursorAdapter implements Filterable, SectionedList,
        SelectableAdapter, SectionAdapter {
    private boolean checkable;
    private final Context context;
    /**
     * Kept in step with the base adapter's cursor by changeCursor; buildSections and getView read
     * it.
     */
    private Cursor cursor;
    private ArrayList sections;
    private int groupColumn;
    private boolean positionsBySection;

    protected abstract View createRowView(Context context, Cursor cursor, ViewGroup parent);

    protected abstract View createSectionRowView(Context context, SectionEntry section, Cursor cursor,
            ViewGroup parent);

    protected abstract void bindRowView(View convertView, Cursor cursor);

    protected abstract void bindSectionRowView(View convertView, SectionEntry section, Cursor cursor);

    /**
     * Always creates a new view, ignoring convertView, and then binds it.
     */
    protected View getRowView(Cursor cursor, View convertView, ViewGroup parent) {
        View v = createRowView(context, cursor, parent);
        bindRowView(v, cursor);
        return v;
    }

    protected View getSectionRowView(SectionEntry section, Cursor cursor, View convertView, ViewGroup parent) {
        View v = createSectionRowView(context, section, cursor, parent);
        bindSectionRowView(v, section, cursor);
        return v;
    }

    public SectionedCursorAdapter(Context context, Cursor cursor, int groupColumn, ViewMapping sectionMapping,
            ViewMapping rowMapping, boolean positionsBySection, boolean checkable) {
        // Layout id 0 is passed because views come from the hooks; flags 0 means no content
        // observer is registered.
        super(context, 0, cursor, rowMapping.fromColumns, rowMapping.toViewIds, 0);

        this.context = context;
        this.cursor = cursor;
        this.groupColumn = groupColumn;
        this.positionsBySection = positionsBySection;
        this.checkable = checkable;

        // Runs during construction, before any subclass constructor sets its own fields, so it may
        // only use fields set above.
        buildSections();
    }

    /**
     * Ignores its argument and rebuilds from the stored cursor, so the caller must store the new
     * cursor first.
     */
    public void refreshSections(Cursor cursor) {
        buildSections();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
    
    @Override
    public ArrayList getSectionList() {
        return sections;
    }

    @Override
    public int getSectionCount() {
        // Zero when no cursor was ever given, since sections is then never created.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        this.cursor = cursor;
    }

    // Starts a new section whenever the group column changes (ignoring case) and records
    // each section's start (row or section index) and row count.
    protected void buildSections() {
        // With a null cursor, any sections built earlier are kept.
        if (cursor != null) {
            sections = new ArrayList();

            String previousGroup = "";
            String currentGroup = "";
            cursor.moveToFirst();

            int lastPosition = 0;
            SectionEntry e = null;
            // Both branches open a section when the group value changes, ignoring case. They
            // differ only in whether the new entry's position is its section number or its first
            // row. Example with groups A, A, B: by section gives A at 0 and B at 1; by row gives A
            // at 0 and B at 2; the counts are 2 and 1 either way.
            if (positionsBySection) {
                int sectionIndex = 0;
                int rowIndex = 0;
                for (int i = 0; i < cursor.getCount(); i++) {
                    currentGroup = cursor.getString(groupColumn);
                    if (!previousGroup.equalsIgnoreCase(currentGroup)) {
                        if (e != null) {
                            // Closes the previous section; its count is the number of rows since
                            // it began.
                            e.setCount(rowIndex - lastPosition);
                            lastPosition = rowIndex;
                        }
                        e = new SectionEntry(currentGroup, sectionIndex++);
                        sections.add(e);
                        previousGroup = currentGroup;
                    }
                    cursor.moveToNext();
                    rowIndex++;
                }
            } else {
                int position = 0;
                for (int i = 0; i < cursor.getCount(); i++) {
                    currentGroup = cursor.getString(groupColumn);
                    if (!previousGroup.equalsIgnoreCase(currentGroup)) {
                        if (e != null) {
                            e.setCount(position - lastPosition);
                            lastPosition = position;
                        }
                        e = new SectionEntry(currentGroup, position);
                        sections.add(e);
                        previousGroup = currentGroup;
                    }
                    cursor.moveToNext();
                    position++;
                }
            }
            if (e != null) {
                // The last section runs to the end of the cursor.
                e.setCount(cursor.getCount() - lastPosition);
            }
        }
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the stored position as it is, so it is a section index when positionsBySection
        // is set.
        return sections != null ? ((SectionEntry) sections.get(sectionIndex)).position : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the section whose range from its start up to the next start holds the position;
        // the last section takes everything from its start on. With zero or one section the result
        // is 0.
        int result = 0;
        if (sections != null && sections.size() > 1) {
            for (int i = 0; i < sections.size(); i++) {
                if ((i + 1) == sections.size()) {
                    result = i;
                    break;
                } else {
                    final SectionEntry nextSectionEntry = (SectionEntry) sections.get(i + 1);

                    if (position >= ((SectionEntry) sections.get(i)).position && position < nextSectionEntry.position) {
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Object[] getSections() {
        // Returns the section entries, whose toString is the group name.
        return sections != null ? sections.toArray() : new Object[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions here are cursor rows; a row equal to its section's start gets the
        // section-start view.
        cursor.moveToPosition(position);

        View view = convertView;
        
        if (sections != null && sections.size() > 0) {
            SectionEntry currentSection = (SectionEntry) sections.get(getSectionForPosition(position));

            if (currentSection == null) {
                view = getRowView(cursor, view, parent);
            } else {
                if (currentSection.position == position) {
                    view = getSectionRowView(currentSection, cursor, view, parent);
                } else {
                    view = getRowView(cursor, view, parent);
                }
            }
        } else {
            view = getRowView(cursor, view, parent);
        }

        return view;
    }
}
