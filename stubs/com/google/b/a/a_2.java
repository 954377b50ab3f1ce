// Stand-in for microlog's com.google.b.a.a_2 (Level, library-internal, not to be had): the one
// level the first commit names.
package com.google.b.a;

public final class a_2 {
    public static final a_2 DEBUG = new a_2();

    private a_2() {
    }
}
