/*
 * Base operation for the commands in s. Its callback g turns channel replies into results, and
 * a(Status) builds failure results.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;
import com.google.android.gms.internal.fz;

import org.json.JSONObject;

abstract class y extends i {
    // Completes this operation from the channel's response
    fz g = new fz() {
        @Override
        public void a(long requestId) {
            // A reply that carries only an id completes with Status code 4.
            y.this.a(y.this.a(new Status(4)));
        }

        @Override
        public void a(long requestId, int statusCode, JSONObject jsonResponse) {
            // A full reply becomes a z that holds the status code and the JSON.
            y.this.a(new z(new Status(statusCode), jsonResponse));
        }
    };

    y() {
    }

    public t a(final Status status) {
        return new t() {
            @Override
            public Status a() {
                return status;
            }
        };
    }

    @Override
    public m b(Status status) {
        // The base class's failure result is the same t as a(Status).
        return a(status);
    }
}
