// Stand-in for Play Services' internal.fx (message sender of a media channel, library-internal,
// not to be had).
package com.google.android.gms.internal;

import java.io.IOException;

public interface fx {
    /** Next request id. */
    long a();

    void a(String namespace, String message, long requestId, String destinationId) throws IOException;
}
