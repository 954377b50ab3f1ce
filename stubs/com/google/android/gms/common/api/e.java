// Stand-in for Play Services' common.api.e (GoogleApiClient, library-internal, not to be had):
// only the member the first commit's cast classes call.
package com.google.android.gms.common.api;

public interface e {
    /** Runs a request on the connected client and hands it back as its pending result. */
    <T extends j> T b(T request);
}
