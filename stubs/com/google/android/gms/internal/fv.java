// Stand-in for Play Services' internal.fv (the media control channel, library-internal, not to be
// had): declarations only. With no Cast device here, every request fails at once with an
// IOException, which s turns into a failed status.
package com.google.android.gms.internal;

import com.google.android.gms.cast.n;
import com.google.android.gms.cast.r;

import java.io.IOException;

import org.json.JSONObject;

public abstract class fv {
    private fx sender;

    /** Media status changed. */
    protected abstract void a();

    /** Media metadata changed. */
    protected abstract void b();

    public void a(fx sender) {
        this.sender = sender;
    }

    /** Stream position in ms. */
    public long f() {
        return 0;
    }

    /** Stream duration in ms. */
    public long g() {
        return 0;
    }

    public r h() {
        return null;
    }

    public n i() {
        return null;
    }

    /** Namespace of the channel. */
    public String c() {
        return "urn:x-cast:com.google.cast.media";
    }

    /** A message came in. */
    public void a(String message) {
    }

    /** Sending the request failed. */
    public void a(long requestId, int statusCode) {
    }

    public void a(fz tracker, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void b(fz tracker, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void c(fz tracker, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void a(fz tracker) throws IOException {
        throw noChannel();
    }

    public void a(fz tracker, double volume, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void a(fz tracker, boolean muted, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void a(fz tracker, long position, int resumeState, JSONObject customData) throws IOException {
        throw noChannel();
    }

    public void a(fz tracker, n media, boolean autoplay, long position, JSONObject customData)
            throws IOException {
        throw noChannel();
    }

    private IOException noChannel() {
        return new IOException("No Cast device");
    }
}
