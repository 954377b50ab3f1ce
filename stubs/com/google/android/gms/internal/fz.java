// Stand-in for Play Services' internal.fz (request tracker of a media channel, library-internal,
// not to be had).
package com.google.android.gms.internal;

import org.json.JSONObject;

public interface fz {
    /** The request timed out. */
    void a(long requestId);

    void a(long requestId, int statusCode, JSONObject response);
}
