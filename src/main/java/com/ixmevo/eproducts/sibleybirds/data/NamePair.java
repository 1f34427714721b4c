/*
 * Mutable holder pairing a key string with a value string.
 */
package com.ixmevo.eproducts.sibleybirds.data;

public class NamePair
{
	public String key;
	public String value;

	public NamePair(String key, String value)
	{
		super();

		this.key = key;
		this.value = value;
	}	
}
