package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

/**
 * Cancel button handler. AlertDialog buttons dismiss the dialog themselves, so no action is needed
 * here.
 */
class AddListEntryCancelListener implements DialogInterface.OnClickListener
{
    final AddListEntry entry;
    
    AddListEntryCancelListener(AddListEntry entry)
    {
        this.entry = entry;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Nothing is required in terms of cancel handling so just ignore the 
        // event.
    }
}
