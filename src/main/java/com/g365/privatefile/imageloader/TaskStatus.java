package com.g365.privatefile.imageloader;

/*
*
* Indicates the current status of the task.
*/
public enum TaskStatus {
   /**
    * Indicates that the task has not been executed yet.
    */
   PENDING,
   /**
    * Indicates that the task is running.
    */
   RUNNING,
   /**
    * Indicates that the task has finished.
    */
   FINISHED,
 }
