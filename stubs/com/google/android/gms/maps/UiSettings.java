// Stand-in for Google Maps' UiSettings (Play Services maps, not to be had): keeps the flag the app
// sets.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean enabled;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
