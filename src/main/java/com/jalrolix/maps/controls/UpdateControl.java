/*
 * A bottom-centred status label. show stores the text and asks UpdateHandler to display it. With
 * animate set, show also starts a Timer that sends a tick message every second, which the handler
 * uses to append cycling dots. The handler reads the package-private fields here directly, so
 * textView, text, dotCount and timer are shared between the two classes.
 */
package com.jalrolix.maps.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalrolix.maps.cache.MapConfig;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateControl extends BaseControl {
	/**
	 * These codes must match the case values 1 and 2 in UpdateHandler.handleMessage.
	 */
	private static final int MSG_SET_TEXT = 1;
	private static final int MSG_TICK = 2;
	private static final int MAX_DOTS=5; 
	
	TextView textView;
	int dotCount=0;
	
	String text="";
	
	UpdateHandler handler= new UpdateHandler(this);
	Timer timer=null;

	public UpdateControl(Context context) {
		super(context);
		init(context);
	}

	public UpdateControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpdateControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@Override
	protected void init(Context context) {
		setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		setBackgroundColor(Color.TRANSPARENT);
		setPadding(5, 5, 5, 5);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView=new TextView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int borderId= MapConfig.getDrawableId("vtmap_custom_layout_border");
		textView.setBackgroundResource(borderId);
		textView.setText("");
		textView.setTextColor(Color.BLACK);
		textView.setLayoutParams(lp);
		textView.setTextSize(10);
		addView(textView, lp);
	}


	@Override
	public void release() {
		// Once textView is null, the next message makes the handler cancel the timer and do
		// nothing else.
		mapView=null;
		removeAllViews();
		textView=null;
	}
	
	
	@Override
	public int getControlType() {
		return TYPE_UPDATE;
	}
	
	@Override
	public void refresh() {
		
	}
		
	
	public void show(String text, boolean animate){
		// The text is stored before the message is sent, because the handler reads this field when
		// it handles the message.
		this.text=text;
		
		handler.sendEmptyMessage(MSG_SET_TEXT);
		// Any earlier timer is cancelled first, so only one animation ticks at a time.
		if(timer!=null){
			timer.cancel();
			timer.purge();
			timer=null;
		}
		
		if(animate){
			dotCount=0;
			timer= new Timer();
			TimerTask task= new TimerTask() {				
				@Override
				public void run() {
					handler.sendEmptyMessage(MSG_TICK);
				}
			};
			// The first tick comes after 1 s and then every second. The task runs on the Timer
			// thread, so it only posts a message and the handler does the view update.
			timer.schedule(task, 1000, 1000);
		}
	}	
}
