/*
 * Receives notice when the item at an index starts, pauses, resumes, stops or changes looping.
 */
package com.ixmevo.eproducts.sibleybirds.util;

public interface IndexListener
{
	public void onTrackStarted(int index);
	public void onTrackPaused(int index);
	public void onTrackResumed(int index);
	public void onTrackStopped(int index);
	public void onLoopingChanged(int index);
}
