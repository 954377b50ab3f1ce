// Stand-in for Play Services' common.api.b (Api.Client, library-internal, not to be had): type only.
package com.google.android.gms.common.api;

public interface b {
}
