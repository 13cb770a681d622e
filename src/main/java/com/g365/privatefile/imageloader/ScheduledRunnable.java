/*
 * Wraps a queued runnable so that, when it ends either normally or by exception, the owning
 * SerialExecutor starts the next queued task.
 */
package com.g365.privatefile.imageloader;

class ScheduledRunnable implements Runnable {
final SerialExecutor serialExecutor;
private final Runnable runnable;
 ScheduledRunnable(SerialExecutor serialExecutor, Runnable runnable) {
     this.serialExecutor = serialExecutor;
     this.runnable = runnable;
 }

 @Override
 public void run() {
     try {
         runnable.run();
     } finally {
         // Running this in finally keeps the queue moving even if the wrapped task throws.
         serialExecutor.scheduleNext();
     }
 }
}
