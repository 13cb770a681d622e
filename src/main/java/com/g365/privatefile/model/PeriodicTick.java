/*
 * Timer task that calls its PeriodicTask's tick, then cancels that task's timer once running is
 * false.
 */
package com.g365.privatefile.model;

import java.util.TimerTask;

class PeriodicTick extends TimerTask {
	final PeriodicTask task;

	PeriodicTick(PeriodicTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.tick();
		if (!task.running) {
			task.timer.cancel();
		}
	}
}
