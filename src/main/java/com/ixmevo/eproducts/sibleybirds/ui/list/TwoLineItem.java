/*
 * Holds the two texts of one list row. Both fields are public and can be changed after
 * construction.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

/**
 * A row of a TwoLineAdapter: the text for text1 and the text for text2.
 */
public class TwoLineItem {
    public String primaryText;
    public String secondaryText;

    public TwoLineItem(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
