/*
 * Ordered stages of the app's startup, from no state to running.
 */
package com.ixmevo.eproducts.sibleybirds;

enum InstallState
{
    NONE,
    PREPARE_LICENSING,
    PERFORM_LICENSING,
    INSTALLING,
    STARTING,
    RUNNING
}
