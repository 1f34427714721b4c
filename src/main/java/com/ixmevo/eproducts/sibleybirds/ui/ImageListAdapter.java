/*
 * List adapter that shows one image per row. Each image is decoded from the BirdResource clip at
 * the row's position and scaled by BitmapDecoder to the configured pixel size. Row views are
 * reused when the list passes one back; otherwise they are inflated from the item layout.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.data.BirdResource;
import com.ixmevo.eproducts.sibleybirds.data.Segment;
import com.ixmevo.eproducts.sibleybirds.util.BitmapDecoder;

import java.util.List;

public class ImageListAdapter extends ArrayAdapter {

	/**
	 * Holds the target size in pixels for the scaled decode.
	 */
	int imageSize;
	List items;
	Context context;
	LayoutInflater inflater;
	BirdResource imageSource;
	
	public ImageListAdapter(Context context, int resource,
			int textViewResourceId, BirdResource source, List objects, int sizeInPixels) {
		
		super(context, resource, textViewResourceId, objects);
		
		this.imageSource = source;
		this.context = context;
		this.items = objects;
		this.imageSize = sizeInPixels;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(LayoutIds.image_list_item, null);
        ImageView imageView = (ImageView)vi.findViewById(ViewIds.image_item);
        
        if (parent != null && imageView != null)
        {
        	// The row position indexes both the clip bytes and the clips segment list, so both
        	// need an entry for every row; the decode reads from offset 0 for the segment's
        	// length.
        	byte[] bytes = imageSource.getClipBytes(position);
        	Segment s = (Segment)imageSource.clips.get(position);
        	Bitmap b = BitmapDecoder.decodeScaledWithSize(bytes, 0, s.length, imageSize);
        	// A failed decode leaves the ImageView as it was.
        	if (b != null)
        	{
        		imageView.setImageBitmap(b);
        		imageView.setScaleType(ImageView.ScaleType.FIT_START);
        	}
        }
        
        return vi;
    }
}
