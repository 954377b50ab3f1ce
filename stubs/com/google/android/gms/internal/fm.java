// Stand-in for Play Services' internal.fm (the Cast client, library-internal, not to be had): type only.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.b;

public interface fm extends b {
}
