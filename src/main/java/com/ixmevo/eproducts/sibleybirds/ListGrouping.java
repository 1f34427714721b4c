/*
 * Lists the three ways the list can be grouped: by bird, by location or by date.
 */
package com.ixmevo.eproducts.sibleybirds;

public enum ListGrouping {
    BIRDS,
    LOCATIONS,
    DATES
}
