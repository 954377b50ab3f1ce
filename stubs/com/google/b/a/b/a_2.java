// Stand-in for microlog's com.google.b.a.b.a_2 (PropertyConfigurator, not to be had), which
// BABaseActivity and MTrackingActivity call as a_2.a(context).a(). The app logs through its own
// data.Logger, so configuring has nothing to set up.
package com.google.b.a.b;

import android.content.Context;

public final class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** getConfigurator */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** configure */
    public void a() {
    }
}
