// Stand-in for Play Services' cast.u (RemoteMediaPlayer's status listener, library-internal, not
// to be had).
package com.google.android.gms.cast;

public interface u {
    void a();
}
