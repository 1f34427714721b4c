/*
 * Adds nothing to BirdCallItemClickListener; it only gives the first bird's list its own listener
 * type.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Plays the tapped call of the first bird; its playback listener stops the second bird's call.
 */
class FirstCallItemClickListener extends BirdCallItemClickListener {

    FirstCallItemClickListener(BirdResource birdCall) {
        super(birdCall);
    }
}
