// Stand-in for Play Services' cast.h (Cast.MessageReceivedCallback, library-internal, not to be had).
package com.google.android.gms.cast;

public interface h {
    void a(CastDevice device, String namespace, String message);
}
