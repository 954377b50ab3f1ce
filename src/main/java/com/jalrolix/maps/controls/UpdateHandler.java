/*
 * A Handler that applies UpdateControl's messages on its looper thread. Code 1 copies the stored
 * text into the label, and code 2 redraws it with a growing run of dots.
 */
package com.jalrolix.maps.controls;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class UpdateHandler extends Handler{
	
	final UpdateControl updateControl;
	
	
	UpdateHandler(UpdateControl updateControl){
		this.updateControl=updateControl;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// After release, any pending message stops the timer and is dropped.
		if(updateControl.textView==null){
			if(updateControl.timer!=null){
				updateControl.timer.cancel();
				updateControl.timer.purge();
			}
			return;
		}
		
		switch (msg.what) {
		// set text
		case 1:				
			updateControl.textView.setText(updateControl.text);
			break;
		
		// animation tick: append up to 5 dots
		case 2:	{
			String text=updateControl.text;
			// The dot count grows from 1 to 5 and then resets. "Loading" shows "Loading." up to
			// "Loading....." and then starts again at one dot.
			updateControl.dotCount++;
			for(int c=0;c<updateControl.dotCount;c++){
				text+=".";
			}
			
			if(updateControl.dotCount==5){					
				updateControl.dotCount=0;
			}
			
			updateControl.textView.setText(text);
			break; }
		default:
			break;
		}
	}
}
