// Stand-in for Play Services' cast.CastDevice (not to be had): type only.
package com.google.android.gms.cast;

public class CastDevice {
}
