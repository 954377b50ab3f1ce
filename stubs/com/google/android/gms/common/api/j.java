// Stand-in for Play Services' common.api.j (PendingResult, library-internal, not to be had).
package com.google.android.gms.common.api;

public interface j {
    /** Sets the callback called with the result. */
    void a(n callback);
}
