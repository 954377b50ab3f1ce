/*
 * Two calls and no state: implementations decide what showing and hiding mean.
 */
package com.jalrolix.mtracking.request;

/**
 * Shown while a WebServiceTask runs, hidden when it ends.
 */
public interface ProgressView {
	void show();

	void hide();
}
