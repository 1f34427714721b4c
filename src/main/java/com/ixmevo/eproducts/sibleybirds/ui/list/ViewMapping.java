/*
 * Pairs a plain and a checkable layout resource with cursor column names and the view ids their
 * values go to, matched by array index.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public class ViewMapping {
    int layoutResId;
    int checkableLayoutResId;
    String[] fromColumns;
    int[] toViewIds;
    
    public ViewMapping(int layoutResId, int checkableLayoutResId, String[] fromColumns, int[] toViewIds) {
        this.layoutResId = layoutResId;
        this.checkableLayoutResId = checkableLayoutResId;
        this.fromColumns = fromColumns;
        this.toViewIds = toViewIds;
    }
}
