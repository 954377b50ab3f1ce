/*
 * Reply and failure share one Object parameter; implementations tell them apart by type.
 */
package com.jalrolix.mtracking.request;

/**
 * Receives what a request ended with: its reply, or the Exception that stopped it.
 */
public interface ResultCallback {
	void onResult(Object result);
}
