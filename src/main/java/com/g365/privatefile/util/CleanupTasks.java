/*
 * Keeps registered Runnables and runs them newest first; a task that throws is logged and the rest
 * still run, and the list is kept, so another runAll runs them all again.
 */
package com.g365.privatefile.util;

import java.util.ArrayList;

public class CleanupTasks {
	private static final ArrayList tasks = new ArrayList();
	public static void runAll(){
		int count = tasks.size();
		for(int i = count - 1;i >= 0;i--){
			try{
				((Runnable)tasks.get(i)).run();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	public static void register(Runnable task){
		tasks.add(task);
	}
}
