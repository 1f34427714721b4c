/*
 * Name languages; constant names are stored in preferences and parsed back with valueOf.
 */
package com.ixmevo.eproducts.sibleybirds.util;

public enum Language
{
	English,
	Latin,
	French,
	Spanish
}
