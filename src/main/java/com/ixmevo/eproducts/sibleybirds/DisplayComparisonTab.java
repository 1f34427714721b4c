/*
 * Names the three panels a comparison screen can show: pictures, map and info.
 */
package com.ixmevo.eproducts.sibleybirds;

enum DisplayComparisonTab {
    PICTURES,
    MAP,
    INFO
}
