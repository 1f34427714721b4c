/*
 * Opens the full-image screen for a picture of the second bird in a comparison. The bird's id is
 * read from the comparison's index list at index2, and the tapped grid position becomes the image
 * number. DisplayImage is started with request code 930.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DisplayComparisonSecondImageClickListener implements AdapterView.OnItemClickListener {

    final DisplayComparison comparison;

    DisplayComparisonSecondImageClickListener(DisplayComparison _comparison) {
        comparison = _comparison;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Bundle extras = new Bundle();
        extras.putInt("Index", (Integer) comparison.indexes.get(comparison.index2));
        extras.putInt("Image", index);
        Intent i = new Intent(comparison.context, DisplayImage.class);
        i.putExtras(extras);
        comparison.startActivityForResult(i, 930);
    }
}
