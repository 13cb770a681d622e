/*
 * Acts as the background body of a task. It records that the task was invoked, lowers the thread
 * to background priority, runs doInBackground with the stored params, and returns whatever
 * AsyncTaskBase.postResult gives back for the result.
 */
package com.g365.privatefile.imageloader;

class TaskWorker extends ParamsCallable {
       final AsyncTaskBase task;

       TaskWorker(AsyncTaskBase task) {
           this.task = task;
       }

       @Override
       public Object call() {
    	   task.taskInvoked.set(true);
    	   android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
           //noinspection unchecked
           Object result = task.doInBackground(params);
           return AsyncTaskBase.postResult(task, result);
       }
   }
