// Stand-in for Play Services' common.api.n (ResultCallback, library-internal, not to be had).
package com.google.android.gms.common.api;

public interface n {
    void a(m result);
}
