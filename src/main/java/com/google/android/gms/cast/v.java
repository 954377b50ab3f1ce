/*
 * Listener that s.f() calls when j's hook a() fires.
 */
package com.google.android.gms.cast;

public interface v {
    void a();
}
