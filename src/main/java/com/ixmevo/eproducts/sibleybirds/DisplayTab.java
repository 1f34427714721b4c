/*
 * Names the three panels the Display screen can show: pictures, map and info.
 */
package com.ixmevo.eproducts.sibleybirds;

enum DisplayTab {
    PICTURES,
    MAP,
    INFO
}
