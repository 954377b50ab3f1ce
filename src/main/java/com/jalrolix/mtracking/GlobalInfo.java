/*
 * Keeps one lazily created GlobalInfo in a static field and lets callers store and read back two
 * Context references on it.
 */
package com.jalrolix.mtracking;

import android.app.Application;
import android.content.Context;

public class GlobalInfo extends Application {
	

		private static GlobalInfo instance = null;
		
		Context context, baseContext;

		public static GlobalInfo getInstance() {
			if (instance == null) {
				instance = new GlobalInfo();
			}
			return instance;
		}
		
		public void setContext(Context context) {
			this.context = context;
		}
		
		/**
		 * Falls back to a new GlobalInfo, kept as the context, when none was set.
		 */
		public Context getContext() {
			if (context == null) {
				context = new GlobalInfo();
			}
			return context;
		}
		
		public void setBaseContext(Context bcontext) {
			this.baseContext = bcontext;
		}
		
		public Context getStoredBaseContext() {
			return baseContext;
		}
}
