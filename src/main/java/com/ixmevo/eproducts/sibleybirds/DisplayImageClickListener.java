/*
 * Opens DisplayImage for a tapped picture of the bird now shown. The bird id comes from the
 * display's index list at its current position, the grid position becomes the image number, and
 * the request code is 930.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DisplayImageClickListener implements AdapterView.OnItemClickListener {

    final Display display;

    DisplayImageClickListener(Display _display) {
        display = _display;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Bundle extras = new Bundle();
        extras.putInt("Index", (Integer) display.indexes.get(display.position));
        extras.putInt("Image", index);
        Intent i = new Intent(display.context, DisplayImage.class);
        i.putExtras(extras);
        display.startActivityForResult(i, 930);
    }
}
