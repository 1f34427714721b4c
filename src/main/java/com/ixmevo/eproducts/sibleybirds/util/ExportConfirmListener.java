package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixmevo.eproducts.sibleybirds.ViewList;
import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class ExportConfirmListener implements DialogInterface.OnClickListener {
    ExportConfirmListener(Spinner s, String p, EditText e, Context c, ViewList v) {}
    public void onClick(DialogInterface d, int w) {}
}
