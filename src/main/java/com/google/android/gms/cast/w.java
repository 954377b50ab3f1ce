/*
 * Sends j's outgoing messages through the client that the current s operation set, and numbers
 * each request.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.e;
import com.google.android.gms.internal.fx;

import java.io.IOException;

class w implements fx {
    /**
     * Starts at 0 and is incremented before it is returned, so the ids are 1, 2, 3 and so on.
     */
    private long c;
    private e b;
    final s a;

    public w(s owner) {
        this.a = owner;
        this.c = 0;
    }

    @Override
    public long a() {
        this.c++;
        return this.c;
    }

    public void a(e client) {
        this.b = client;
    }

    @Override
    public void a(String namespace, String jsonString, long requestId, String destinationId) throws IOException {
        if (this.b == null) {
            throw new IOException("No GoogleApiClient available");
        }
        // The x callback keeps requestId so that j learns of a failed send for that id.
        com.google.android.gms.cast.a.f.a(this.b, namespace, jsonString).a(new x(this, requestId));
    }
}
