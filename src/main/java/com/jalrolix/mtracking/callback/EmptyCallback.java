/*
 * Interface with no methods, so implementing it requires no behaviour at all.
 */
package com.jalrolix.mtracking.callback;

public interface EmptyCallback {
}
