/*
 * Adds nothing to BirdCallItemClickListener; it only gives the second bird's list its own listener
 * type.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Plays the tapped call of the second bird; its playback listener stops the first bird's call.
 */
class SecondCallItemClickListener extends BirdCallItemClickListener {

    SecondCallItemClickListener(BirdResource birdCall) {
        super(birdCall);
    }
}
