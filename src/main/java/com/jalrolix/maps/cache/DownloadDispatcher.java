/*
 * Runs on its own thread and hands queued tile requests from the shared TileCache2 to TileLoader
 * threads, keeping at most one loader per slot in the manager's loaders array. The array is
 * created here when absent, and its length is read from UrlBuilder.maxRetries at that moment.
 * dispatchTasks loops until a stop is requested or the queue is empty, polling for a free slot
 * every 100 ms. It clears the running flag on exit.
 */
package com.jalrolix.maps.cache;

import java.util.EmptyStackException;

/**
 * The thread to dispatch loading tiles.
 */
class DownloadDispatcher extends Thread {
	
	final TileCache2 manager;
	
	private boolean running = true;
	private boolean stopRequested = false;
	
	public DownloadDispatcher(TileCache2 manager) {
		super();
		this.manager = manager;
		
		if(manager.loaders == null) {
			manager.loaders = new TileLoader[UrlBuilder.maxRetries];
			
			for(int i = 0; i < manager.loaders.length; i++) {
				manager.loaders[i] = null;
			}
		}
		
		running = true;
		stopRequested = false;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void requestStop() {
		stopRequested = true;
	}
	
	@Override
	public void run() {
		dispatchTasks();
	}
	
	/**
	 * Dispatch loading tiles to threads.
	 */
	synchronized public void dispatchTasks() {
		if(manager.loaders == null || manager.requestQueue == null) {
			running = false;
			return;
		}
		
		while(!stopRequested && !manager.requestQueue.isEmpty()) {
			int idx = -1;
			
			for(int i = 0; i < manager.loaders.length; i++) {
				// A slot is free when it is empty or its loader has finished; finished loaders are
				// replaced with new ones, not restarted.
				if(manager.loaders[i] == null || (manager.loaders[i] != null && !manager.loaders[i].isRunning())) {
					idx = i;
					break;
				}
			}
			
			// Start loading the rest.
			if(idx >= 0) {
				TileRequest request = null;
				
				// Another thread may drain the queue between the isEmpty check and this pop.
				try {
					request = (TileRequest) manager.requestQueue.pop();
				} catch(EmptyStackException e) {
					/* Queue was emptied in the meantime. */
				}
				
				if(request != null) {
					manager.loaders[idx] = new TileLoader(manager, request);
					manager.loaders[idx].start();
				}
			} else {
				// Wait for a free loader.
				try {
					// With a zero-length array no slot is ever found, so the loop keeps sleeping
					// until a stop is requested.
					Thread.sleep(100);
				} catch(Exception e) {
					MapConfig.logError("Unable to sleep to wait. This thread stopped.");
					if(UrlBuilder.debugMode) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		
		// Reached on every exit path, so isRunning turns false once the queue is drained, a stop
		// is requested or the sleep fails.
		running = false;
	}
}
