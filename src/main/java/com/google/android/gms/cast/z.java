/*
 * Result that holds a reply's Status and JSON object in final fields; a() returns only the status.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class z implements t {
    private final Status a;
    private final JSONObject b;

    z(Status status, JSONObject data) {
        this.a = status;
        this.b = data;
    }

    @Override
    public Status a() {
        return this.a;
    }
}
