// Stand-in for Play Services' cast.n (MediaInfo, library-internal, not to be had): type only.
package com.google.android.gms.cast;

public class n {
}
