package com.g365.privatefile.model;

import java.io.File;
import java.util.Timer;

public abstract class PeriodicTask {
	Timer timer;
	boolean running;
	
	/**
	 * Runs on the Timer thread every 500 ms, and once more on the caller's thread from stop().
	 */
	protected void tick() {
		
	}
	
	public void onFile(File file) {
		
	}
	
	public void onDirectory(File dir) {
		
	}
	
	public void onUpdate(Object... params) {
		
	}
	
	public boolean isDue(long nanoSeconds) {
		return false;
	}
	
	/**
	 * The first tick runs at once, with no initial delay. A timer from an earlier start is
	 * cancelled first, so a nested start leaves only one running.
	 */
	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		running = true;
		timer = new Timer();
		timer.schedule(new PeriodicTick(this), 0, 500);
	}

	public void stop() {
		running = false;
		tick();
		if (timer != null) {
			timer.cancel();
		}
	}
	
	
}
