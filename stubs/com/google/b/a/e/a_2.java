// Stand-in for microlog's com.google.b.a.e.a_2 (named tree node, library-internal, not to be had).
package com.google.b.a.e;

public abstract class a_2 {
    protected String a;

    /** Name of the node. */
    public String a() {
        return a;
    }
}
