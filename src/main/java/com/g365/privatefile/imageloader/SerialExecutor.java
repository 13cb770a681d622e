/*
 * Runs submitted runnables one at a time, in submission order, on AsyncTaskBase's thread pool.
 * execute queues a ScheduledRunnable and starts it if nothing is active. Each wrapper calls
 * scheduleNext when it finishes.
 */
package com.g365.privatefile.imageloader;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor {
final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
Runnable active;

protected synchronized void scheduleNext() {
   // An empty queue leaves active null, so the next execute call starts its task straight away.
   if ((active = tasks.poll()) != null) {
	   AsyncTaskBase.threadPoolExecutor.execute(active);
   }
}

@Override
public synchronized void execute(Runnable r) {
   tasks.offer(new ScheduledRunnable(this, r));
   if (active == null) {
       scheduleNext();
   }
}
}
