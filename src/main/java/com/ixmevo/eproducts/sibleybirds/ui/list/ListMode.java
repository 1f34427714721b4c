/*
 * Names the two list modes; carries no data or behavior.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public enum ListMode {
	MYLIST, BIRD
}
