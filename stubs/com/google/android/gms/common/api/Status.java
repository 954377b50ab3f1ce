// Stand-in for Play Services' common.api.Status (library class not to be had); only the members
// the first commit's cast classes call.
package com.google.android.gms.common.api;

/** Outcome of a request: a status code, where 0 and below mean success. */
public final class Status implements m {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** isSuccess */
    public boolean f() {
        return code <= 0;
    }

    /** getStatusCode */
    public int h() {
        return code;
    }

    @Override
    public Status a() {
        return this;
    }
}
