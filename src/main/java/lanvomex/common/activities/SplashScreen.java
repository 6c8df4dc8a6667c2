/*
 * Shows a splash image while a SplashTimer thread runs, and lets the user skip it by touching or
 * clicking. A touch wakes any thread waiting on the timer's monitor, or opens the main activity
 * directly once the timer has been cleared. A toast with a custom layout hints that the splash can
 * be skipped. Leaving the screen interrupts the timer, clears it and finishes the activity, so the
 * splash cannot be returned to.
 */
package lanvomex.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import utils.Toasts;

import hindu.calendar.english.almanac.R;

import app.AppConstants;

import base.BaseActivity;
import base.SplashClickListener;
import base.SplashTimer;

/**
 * Simple class that simulates a SplashScreen with just an image.
 */
public class SplashScreen extends BaseActivity implements View.OnTouchListener {
    public static final int STOPSPLASH = 0;

    public final int delayMillis = 3000;
  
    public ImageView splashImage;
    
    public SplashTimer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        
        //Default Timer...
        splashTimer = new SplashTimer(this);
		splashTimer.start();
        
 
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage.setImageDrawable(getDrawable(R.drawable.welcome_screen));

        splashImage.setOnClickListener(new SplashClickListener(this));

        // Cancels any toast already shown before showing the skip hint.
        Toasts.cancel();
        
        Toasts.current = Toast.makeText(SplashScreen.this, R.string.toast_skip, Toast.LENGTH_SHORT);
        View layout = getLayoutInflater().inflate(R.layout.toast_custom_view,null);
        Toasts.current.setView(layout);
        Toasts.current.show();
       
    }
    
    public boolean onTouch(View v, MotionEvent event)
	{
		Log.d("SplashScreen", "T1");
		
		// Acts only on the initial press; every event is reported as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			Log.d("SplashScreen", "T2");
			
			Toasts.cancel();
			
			if(splashTimer!=null)
			{	
				
				// notifyAll is legal only while holding the timer's monitor, which is why it sits
				// in this block; without it, IllegalMonitorStateException is thrown.
				synchronized(splashTimer)
				{
					splashTimer.notifyAll();
				}
			}
			else
			{
				// With no timer left, the main activity is opened directly.
				openMainActivity();
				return true;
			}	
			
		}
		
		Log.d("SplashScreen", "T3");
		
		return true;
	}
    /**
     * Handles touches that no child view consumed, with the same logic as onTouch.
     */
    public boolean onTouchEvent(MotionEvent event)
	{
		Log.d("SplashScreen", "T1");
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			Log.d("SplashScreen", "T2");
			
			Toasts.cancel();
			
			if(splashTimer!=null)
			{	
				
				synchronized(splashTimer)
				{
					splashTimer.notifyAll();
				}
			}
			else
			{
				openMainActivity();
				return true;
			}	
			
		}
		
		Log.d("SplashScreen", "T3");
		
		return true;
	}

    /**
     * Does not finish the splash itself; onPause finishes it once the new activity comes to the
     * front.
     */
    public void openMainActivity() {

    	Intent intent = new Intent(SplashScreen.this, AppConstants.mainActivityClass);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      this.overridePendingTransition(0, 0);
      startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
       
        // The timer is interrupted only while its thread is still running. Setting it to null
        // makes later touches open the main activity directly.
        if(splashTimer!=null && splashTimer.isAlive())
        {	splashTimer.interrupt();
        	splashTimer = null;
        }	
        
        // Finishing on every pause means the splash is never resumed, including after the app is
        // sent to the background.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
}
