/*
 * Handles the end of a track that BirdResource.playTrack started. It reports the index as stopped
 * and clears the owner's paused flag, so the next play reloads rather than resumes. It then closes
 * the stream that fed the player.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

	class CompletionListener implements MediaPlayer.OnCompletionListener
	{
		final BirdResource owner;
		
    	private final int idx;
    	private final FileInputStream fis;
    	
    	CompletionListener(BirdResource owner,int idx, FileInputStream fis)
    	{
    		super();
    		this.owner = owner;
    		this.idx=idx;
    		this.fis = fis;
    	}
    	
    	@Override
    	public void onCompletion(MediaPlayer mp)
    	{
    		try
			{
				if (owner.listener != null) { owner.listener.onTrackStopped(idx); }
				owner.paused = false;
				fis.close();
			}
			catch (IOException e) { }
    	}
    }
