/*
 * Callback pair reporting when an operation begins and when it ends.
 */
package com.ixmevo.eproducts.sibleybirds.util;

public interface StateListener
{
	public void onBegin();
	public void onEnd();
}
