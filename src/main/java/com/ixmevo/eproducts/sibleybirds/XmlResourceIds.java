/*
 * Constant ids for the app's XML resources, such as its searchable configurations and preference
 * screens.
 */
package com.ixmevo.eproducts.sibleybirds;

public final class XmlResourceIds
{
    public static final int
        listsearchable = 0x7f040000,
        my_language_preferences = 0x7f040001,
        my_location_preferences = 0x7f040002,
        searchable = 0x7f040003,
        smart_search_preferences = 0x7f040004;
}
