/*
 * Names the two screen modes: normal and maximized.
 */
package com.ixmevo.eproducts.sibleybirds;

enum ScreenMode {
    NORMAL,
    MAXIMIZED
}
