/*
 * Lists cursor rows with a thumbnail and mapped text, and gives the first row of each section a
 * section-style view that also shows the section's row count. Sections are built by row position,
 * and the base getView inflates a new row or section view on each call and fills it through the
 * bind hooks. The thumbnail comes from a column string that ImageDecoder turns into image bytes
 * and BitmapFactory turns into a bitmap. changeCursor stores the new cursor, rebuilds the sections
 * and notifies the data listener.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.data.codec.DecodeException;
import com.ixmevo.eproducts.sibleybirds.data.codec.ImageDecoder;

public class ThumbnailCursorAdapter extends SectionedCursorAdapter {
    Cursor cursor;
    int imageViewId;
    int imageColumn;
    int groupColumn;
    LayoutInflater inflater;
    ViewMapping sectionMapping;
    ViewMapping rowMapping;
    OnDataChangedListener listener;

    public ThumbnailCursorAdapter(Context context, Cursor cursor, int imageColumn, int groupColumn, int imageViewId,
            ViewMapping sectionMapping, ViewMapping rowMapping) {
        this(context, cursor, imageColumn, groupColumn, imageViewId, sectionMapping, rowMapping, true);
    }
    
    public ThumbnailCursorAdapter(Context context, Cursor cursor, int imageColumn, int groupColumn, int imageViewId,
            ViewMapping sectionMapping, ViewMapping rowMapping, boolean checkable) {
        
        // Passes positionsBySection as false, so section starts are cursor row indexes, which the
        // base getView compares with row positions.
        super(context, cursor, groupColumn, sectionMapping, rowMapping, false, checkable);
        this.cursor = cursor;
        this.imageColumn = imageColumn;
        this.groupColumn = groupColumn;
        this.imageViewId = imageViewId;
        this.sectionMapping = sectionMapping;
        this.rowMapping = rowMapping;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View createRowView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the root layout params in the XML are not applied.
        return isCheckable() ? inflater.inflate(rowMapping.checkableLayoutResId, null)
                : inflater.inflate(rowMapping.layoutResId, null);
    }

    @Override
    protected View createSectionRowView(Context context, SectionEntry section, Cursor cursor, ViewGroup parent) {
        return isCheckable() ? inflater.inflate(sectionMapping.checkableLayoutResId, null)
                : inflater.inflate(sectionMapping.layoutResId, null);
    }
    
    /**
     * Rebuilds from the base class's cursor field, which super.changeCursor has already set.
     */
    private void updateCursor(Cursor cursor) {
        this.cursor = cursor;
        refreshSections(cursor);
    }
    
    @Override
    public void refresh() {
        
    }

    @Override
    protected void bindRowView(View view, Cursor cursor) {
        ImageView iv = (ImageView) view.findViewById(imageViewId);
        byte[] imageData = null;
        try {
            // On a DecodeException the trace is printed, and the image view keeps whatever image
            // it had.
            imageData = ImageDecoder.decode(cursor.getString(imageColumn));
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        if (imageData != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            iv.setImageBitmap(bmp);
        }

        // Mapped columns are looked up by name on every bind, and each target view must be a
        // TextView.
        for (int i = 0; i < rowMapping.toViewIds.length; i++) {
            TextView tv = (TextView) view.findViewById(rowMapping.toViewIds[i]);
            tv.setText(cursor.getString(cursor.getColumnIndex(rowMapping.fromColumns[i])));
        }
    }

    @Override
    protected void bindSectionRowView(View view, SectionEntry section, Cursor cursor) {
        ImageView iv = (ImageView) view.findViewById(imageViewId);
        byte[] imageData = null;
        try {
            imageData = ImageDecoder.decode(cursor.getString(imageColumn));
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        if (imageData != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            iv.setImageBitmap(bmp);
        }

        for (int i = 0; i < sectionMapping.toViewIds.length; i++) {
            TextView tv = (TextView) view.findViewById(sectionMapping.toViewIds[i]);
            tv.setText(cursor.getString(cursor.getColumnIndex(sectionMapping.fromColumns[i])));
        }
        
        // The count view is optional; when present it shows the number of rows buildSections
        // counted for this section.
        TextView sc = (TextView) view.findViewById(ViewIds.count);
        if(sc != null) {
            int count = section.getCount();
            sc.setText(String.valueOf(count));
        }
    }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Check and click listeners are not stored, so this adapter reports neither.
     */
    @Override
    public void setOnItemCheckedListener(OnItemCheckedListener listener) { }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) { }

    @Override
    public void changeCursor(Cursor cursor) {
        // The base call swaps in the cursor and stores it before the sections are rebuilt.
        super.changeCursor(cursor);

        updateCursor(cursor);

        if(listener != null) {
            listener.onDataChanged();
        }
    }
}
