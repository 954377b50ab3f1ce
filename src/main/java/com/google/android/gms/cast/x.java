package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

/**
 * Carries the request id so a send result is reported against the right request.
 */
final class x implements n {
    private final long b;
    final w a;

    x(w sender, long requestId) {
        this.a = sender;
        this.b = requestId;
    }

    public void a(Status status) {
        // A failed send is reported back to the channel for this request id
        if (!status.f()) {
            this.a.a.j.a(this.b, status.h());
        }
    }

    @Override
    public void a(m result) {
        // Any m that is not a Status throws ClassCastException here.
        a((Status) result);
    }
}
