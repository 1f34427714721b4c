/*
 * On a playback error, clears the owner's paused flag and closes the stream behind the player's
 * data source, ignoring close failures.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

	class ErrorListener implements MediaPlayer.OnErrorListener
	{
		final BirdResource owner;
		
    	private final FileInputStream fis;
    	
    	ErrorListener(BirdResource owner, FileInputStream fis)
    	{
    		super();
    		this.owner = owner;
    		this.fis = fis;
    	}
    	
    	@Override
    	public boolean onError(MediaPlayer mp, int what, int extra)
    	{
			try
			{
				owner.paused = false;
				fis.close();
			}
			catch (IOException e) { }
			// Returning false reports the error as unhandled, so MediaPlayer also calls the
			// completion listener.
			return false;
    	}
    }
