// Stand-in for Play Services' common.api.m (Result, library-internal, not to be had).
package com.google.android.gms.common.api;

public interface m {
    Status a();
}
