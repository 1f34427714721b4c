/*
 * Starts a prepared track: copies the owner's looping setting to the player, starts it, then
 * reports the index as started to any listener.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.media.MediaPlayer;

	class PreparedListener implements MediaPlayer.OnPreparedListener
	{
		final BirdResource owner;

    	private final int idx;
    	
    	PreparedListener(BirdResource owner,int idx)
    	{
    		super();
    		this.owner = owner;
    		this.idx=idx;
    	}
    	
    	@Override
    	public void onPrepared(MediaPlayer mp)
    	{
            owner.player.setLooping(owner.looping);
    		owner.player.start();
    		if (owner.listener != null) { owner.listener.onTrackStarted(idx); }
    	}
	}
