/*
 * A ViewPager whose paging can be switched off and which logs and swallows
 * IllegalArgumentException from its touch handling, reporting the event as unhandled.
 */
package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evsanix.agent.j_libs.log.J_Log;

/** 
 * 修复多点触控时的异常
 */
public class ViewPagerFixed extends ViewPager{

	/**
	 * Starts true in both constructors; setScanScroll toggles it, and false makes both touch
	 * methods return false.
	 */
	private boolean  scrollEnabled;
	
	public ViewPagerFixed(Context context) {
		super(context);
		scrollEnabled = true;
	}
	
	public ViewPagerFixed(Context context,AttributeSet attrs) {
		super(context,attrs);
		scrollEnabled = true;
	}

	public void setScanScroll(boolean enabled) {  
		 this.scrollEnabled = enabled;   
	}  


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(this.scrollEnabled){
			try {
				return super.onTouchEvent(ev);  
			} catch (IllegalArgumentException ex) {  
				// After logging, control falls through to return false.
				J_Log.e(ex);
			}
		}
		return false;
	}
	
	 @Override
	  public boolean onInterceptTouchEvent(MotionEvent ev) {
		 if(this.scrollEnabled){
			 try {
				 return super.onInterceptTouchEvent(ev);
			 } catch (IllegalArgumentException ex) {
			 	J_Log.e(ex);
			 }
		 }
		 return false;
	 }
}
