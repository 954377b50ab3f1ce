// Stand-in for microlog's com.google.b.a.b_2 (Logger, library-internal, not to be had): only the
// members com/google/b/a/e/f.java calls.
package com.google.b.a;

import com.google.b.a.e.c;

public class b_2 {
    private final String name;
    private c repository;
    private a_2 level;

    public b_2(String name) {
        this.name = name;
    }

    /** Sets the repository the logger belongs to. */
    public void a(c repository) {
        this.repository = repository;
    }

    /** Sets the level. */
    public void a(a_2 level) {
        this.level = level;
    }

    /** Resets the logger: no level of its own. */
    public void j() {
        level = null;
    }
}
