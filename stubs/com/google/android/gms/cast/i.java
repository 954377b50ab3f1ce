// Stand-in for Play Services' cast.i (base of a Cast request, library-internal, not to be had):
// a pending result that hands its result to the callback once both are there.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

abstract class i implements j {
    private m result;
    private n callback;

    /** Runs the request on the client. */
    protected abstract void a(b client);

    /** Result for a failure status. */
    abstract m b(Status status);

    /** Sets the result. */
    public void a(m result) {
        this.result = result;
        if (callback != null) {
            callback.a(result);
        }
    }

    @Override
    public void a(n callback) {
        this.callback = callback;
        if (result != null) {
            callback.a(result);
        }
    }
}
