// Stand-in for microlog's com.google.b.a.e.c (the logger repository, library-internal, not to be
// had): its single instance only.
package com.google.b.a.e;

public final class c {
    public static final c INSTANCE = new c();

    private c() {
    }
}
