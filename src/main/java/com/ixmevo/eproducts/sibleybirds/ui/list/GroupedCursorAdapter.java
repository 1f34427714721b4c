/*
 * Renders each cursor section as one list row: a header view holding a flow layout of fixed-width
 * thumbnail cells, one per item in the section. The constructor and changeCursor walk the cursor
 * into GroupData objects, and getView rebuilds the whole section view from that data on every
 * call. Checkbox state lives in each GroupData's checked list; CheckChangeListener updates it and
 * refresh resets it. Clicks, checks and thumbnail loads go through small helper classes that reach
 * back into this adapter's package-visible fields. The row-based hooks from the base class are
 * stubs, because getCount reports one row per group.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.ui.FlowLayout;
import com.ixmevo.eproducts.sibleybirds.util.RequestQueue;

import java.util.ArrayList;

public class GroupedCursorAdapter extends SectionedCursorAdapter implements SectionIndexer {
    /**
     * One GroupData per run of equal section keys, in cursor order; getCount and getView index
     * into it directly.
     */
    private ArrayList groups;
    private int sectionColumn;
    private int flowLayoutId;
    private int imageViewId;
    private int checkBoxId;
    private int imageResId;
    private int idColumn;
    private RequestQueue imageLoader;
    private ViewMapping headerMapping;
    private ViewMapping itemMapping;
    private int cellSize;
    private LayoutInflater inflater;
    /**
     * Every checkbox seen checked, so refresh can uncheck them; since getView always builds new
     * views, it can still hold boxes from views that were replaced.
     */
    ArrayList checkedButtons = new ArrayList();
    OnItemCheckedListener checkedListener;
    OnItemClickListener clickListener;
    OnDataChangedListener dataChangedListener;

    // Collects consecutive rows with the same section column value into one group.
    private void groupSections(Cursor cursor) {
        // Keys are compared exactly here, while the base class ignores case, so keys differing
        // only in case form separate groups here but one base section.
        groups = new ArrayList();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop runs zero times
        // and groups stays empty.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ArrayList items = new ArrayList();
            ArrayList ids = new ArrayList();
            String key = cursor.getString(sectionColumn);

            // The inner loop consumes rows while the key matches, and the break stops it from
            // reading a column past the last row. Example: keys A, A, B give group A with 2 cells
            // and group B with 1.
            for (String current = key; current.equals(key); current = cursor.getString(sectionColumn)) {
                CellData cell = new CellData(key);
                // Copies each mapped column's text now, so section views are later built from
                // these copies rather than from the cursor.
                for (int i = 0; i < itemMapping.toViewIds.length; i++) {
                    cell.viewIds.add(itemMapping.toViewIds[i]);
                    cell.values.add(cursor.getString(cursor.getColumnIndex(itemMapping.fromColumns[i])));
                }
                items.add(cell);
                // The id column is read by index, while mapped columns are looked up by name.
                ids.add(cursor.getInt(idColumn));
                cursor.moveToNext();
                if (cursor.isAfterLast()) {
                    break;
                }
            }

            groups.add(new GroupData(key, items, ids));
        }
    }

    public GroupedCursorAdapter(Context context, Cursor cursor, int groupColumn, int flowLayoutId, int imageViewId,
            int checkBoxId, int imageResId, ViewMapping headerMapping, ViewMapping itemMapping,
            int imageSize) {
        // The shorter constructor makes the adapter checkable.
        this(context, cursor, groupColumn, flowLayoutId, imageViewId, checkBoxId, imageResId, 
                headerMapping, itemMapping, imageSize, true);
    }
    
    
    public GroupedCursorAdapter(Context context, Cursor cursor, int groupColumn, int flowLayoutId, int imageViewId,
            int checkBoxId, int imageResId, ViewMapping headerMapping, ViewMapping itemMapping,
            int imageSize, boolean checkable) {

        // Passes positionsBySection as true, so base sections are numbered by section index, which
        // matches this adapter's one row per group.
        super(context, cursor, groupColumn, headerMapping, itemMapping, true, checkable);

        // Cells are 15 units narrower than the requested image size. For example, 120 gives cells
        // and thumbnails 105 wide, while images are still requested at 120.
        cellSize = imageSize - 15;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sectionColumn = groupColumn;
        this.flowLayoutId = flowLayoutId;
        this.imageViewId = imageViewId;
        this.checkBoxId = checkBoxId;
        this.imageResId = imageResId;
        this.headerMapping = headerMapping;
        this.itemMapping = itemMapping;
        imageLoader = new RequestQueue(context, imageSize);
        
        // Must run after sectionColumn, itemMapping and idColumn are available, since
        // groupSections reads them.
        groupSections(cursor);
    }

    /**
     * Builds a complete header and cell grid for one group. The checkable and plain branches
     * differ in their layouts, checkbox wiring and click handling.
     */
    private View createSectionView(ViewGroup parent, final int sectionIndex) {
        RelativeLayout headerLayout = null;
        FlowLayout flowLayout = null;
        RelativeLayout itemLayout = null;
        TextView view = null;
        GroupData group = (GroupData) groups.get(sectionIndex);

        if (isCheckable()) {
            headerLayout = (RelativeLayout) inflater.inflate(headerMapping.checkableLayoutResId, parent, false);

            // Every mapped header text view gets the group title, not a column value.
            for (int i = 0; i < headerMapping.toViewIds.length; i++) {
                view = (TextView) headerLayout.findViewById(headerMapping.toViewIds[i]);
                view.setText(group.title);
            }

            // The count view is optional in the layout; when present it shows how many items the
            // group has.
            TextView tv = (TextView) headerLayout.findViewById(ViewIds.count);
            if (tv != null) {
                tv.setText(String.valueOf(group.ids.size()));
            }

            flowLayout = (FlowLayout) headerLayout.findViewById(flowLayoutId);
            for (int j = 0; j < group.ids.size(); j++) {

                itemLayout = (RelativeLayout) inflater.inflate(itemMapping.checkableLayoutResId, flowLayout, false);

                // The cell's tag holds the item id.
                itemLayout.setTag(group.ids.get(j));

                ViewGroup.LayoutParams rl = itemLayout.getLayoutParams();
                rl.width = cellSize;
                itemLayout.setLayoutParams(rl);

                // Each mapped view must be a TextView in the cell layout; each one is narrowed to
                // the cell width.
                for (int i = 0; i < ((CellData) group.items.get(j)).viewIds.size(); i++) {
                    view = (TextView) itemLayout.findViewById((Integer) ((CellData) group.items.get(j)).viewIds.get(i));
                    view.setText((CharSequence) ((CellData) group.items.get(j)).values.get(i));

                    rl = view.getLayoutParams();
                    rl.width = cellSize;
                    view.setLayoutParams(rl);
                }

                CheckBox cb = (CheckBox) itemLayout.findViewById(checkBoxId);

                cb.setTag(group.ids.get(j));
                // The saved state is restored before the listener is attached, so restoring it
                // does not fire CheckChangeListener.
                cb.setChecked((Boolean) group.checked.get(j));
                if (cb.isChecked()) {
                    checkedButtons.add(cb);
                }
                cb.setOnCheckedChangeListener(new CheckChangeListener(this, group, sectionIndex));

                // Tapping anywhere on the cell toggles the box, which then runs its change
                // listener.
                itemLayout.setOnClickListener(new RowClickListener(this, cb));

                ImageView thumb = (ImageView) itemLayout.findViewById(imageViewId);

                rl = thumb.getLayoutParams();
                rl.width = cellSize;
                rl.height = cellSize;
                thumb.setLayoutParams(rl);

                // Shows the placeholder resource until the queued load for this id calls back.
                thumb.setImageResource(imageResId);
                imageLoader.enqueue((Integer) group.ids.get(j), new CheckableImageCallback(this, thumb));

                flowLayout.addView(itemLayout);
            }

        } else {

            headerLayout = (RelativeLayout) inflater.inflate(headerMapping.layoutResId, parent, false);
            for (int i = 0; i < headerMapping.toViewIds.length; i++) {
                view = (TextView) headerLayout.findViewById(headerMapping.toViewIds[i]);
                view.setText(group.title);
            }

            TextView tv = (TextView) headerLayout.findViewById(ViewIds.count);
            if (tv != null) {
                tv.setText(String.valueOf(group.ids.size()));
            }

            flowLayout = (FlowLayout) headerLayout.findViewById(flowLayoutId);
            for (int j = 0; j < group.ids.size(); j++) {

                itemLayout = (RelativeLayout) inflater.inflate(itemMapping.layoutResId, flowLayout, false);

                itemLayout.setTag(group.ids.get(j));

                ViewGroup.LayoutParams rl = itemLayout.getLayoutParams();
                rl.width = cellSize;
                itemLayout.setLayoutParams(rl);

                for (int i = 0; i < ((CellData) group.items.get(j)).viewIds.size(); i++) {
                    view = (TextView) itemLayout.findViewById((Integer) ((CellData) group.items.get(j)).viewIds.get(i));
                    view.setText((CharSequence) ((CellData) group.items.get(j)).values.get(i));

                    rl = view.getLayoutParams();
                    rl.width = cellSize;
                    view.setLayoutParams(rl);
                }

                ImageView thumb = (ImageView) itemLayout.findViewById(imageViewId);

                rl = thumb.getLayoutParams();
                rl.width = cellSize;
                rl.height = cellSize;
                thumb.setLayoutParams(rl);

                thumb.setImageResource(imageResId);
                thumb.setTag(group.ids.get(j));

                // Plain cells report clicks with their id and position instead of toggling a box.
                itemLayout.setOnClickListener(new ItemClickListener(this, sectionIndex));

                imageLoader.enqueue((Integer) group.ids.get(j), new ImageCallback(this, thumb));

                flowLayout.addView(itemLayout);
            }
        }

        return headerLayout;
    }

    // Position of the given id counted across all groups, in group order.
    int getFlatPosition(int givenIndex, int givenID) {
        // Adds the sizes of all earlier groups to the id's index in the given group. For groups of
        // 3 and 4 items, the second item of group 1 gives 3 + 1 = 4. An id missing from its group
        // adds -1.
        int flatPosition = 0;

        for (int i = 0; i < groups.size(); i++) {

            if (i == givenIndex) {
                flatPosition += ((GroupData) groups.get(i)).ids.indexOf(givenID);
                break;

            } else {
                flatPosition += ((GroupData) groups.get(i)).ids.size();
            }
        }

        return flatPosition;
    }

    @Override
    protected View createRowView(Context context, Cursor cursor, ViewGroup parent) {
        // Not used for rendering, since getView is overridden below and builds section views
        // directly.
        return null;
    }

    @Override
    protected View createSectionRowView(Context context, SectionEntry section, Cursor cursor, ViewGroup parent) {
        return null;
    }
    
    /**
     * Regroups, rebuilds the base sections from the cursor the base class already stored, then
     * notifies the data listener, so observers see both structures updated.
     */
    private void reloadCursor(Cursor cursor) {
        groupSections(cursor);
        refreshSections(cursor);

        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }
    
    @Override
    public void refresh() {  
        // Unchecking a box fires its CheckChangeListener, so the item-checked listener hears false
        // for each remembered box that was still checked.
        for(int i = 0; i < groups.size(); i++) {
            GroupData group = (GroupData)groups.get(i);
            
            for(int j = 0; j < group.checked.size(); j++) {
                group.checked.set(j, false);
            }
        }        
                
        if (checkedButtons != null) {
            for (Object cb : checkedButtons){
                ((CompoundButton)cb).setChecked(false);
            }
            // The listener only adds on checks, so unchecking inside the loop does not change the
            // list being iterated; it is emptied afterwards.
            checkedButtons.clear();
        }                
    }

    @Override
    protected void bindRowView(View view, Cursor cursor) { }

    @Override
    protected void bindSectionRowView(View view, SectionEntry section, Cursor cursor) { }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    @Override
    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        checkedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
    
    @Override
    public void changeCursor(Cursor cursor) {
        // The base call must come first, because it stores the new cursor that refreshSections
        // reads.
        super.changeCursor(cursor);
        reloadCursor(cursor);        
    }

    @Override
    public int getCount() {
        // One list row per group, not per cursor row.
        return groups.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh section and queues new thumbnail
        // loads.
        return createSectionView(parent, position);
    }
}
