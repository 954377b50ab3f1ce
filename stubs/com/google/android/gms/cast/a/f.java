// Stand-in for Play Services' cast.a.f (Cast.CastApi.sendMessage, library-internal, not to be
// had). There is no Cast device here, so the send fails: its result is a failed status.
package com.google.android.gms.cast.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.n;

public final class f {
    private f() {
    }

    /**
     * Client, namespace and message are all ignored and nothing is sent, unlike Cast's
     * sendMessage, which sends the message on that namespace through the client.
     */
    public static j a(e client, String namespace, String message) {
        return new j() {
            @Override
            public void a(n callback) {
                callback.a(new Status(1));
            }
        };
    }
}
