/*
 * Result type for the media commands in s; adds nothing to m.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.m;

public interface t extends m {
}
