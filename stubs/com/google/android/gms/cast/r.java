// Stand-in for Play Services' cast.r (MediaStatus, library-internal, not to be had): type only.
package com.google.android.gms.cast;

public class r {
}
