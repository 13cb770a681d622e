/*
 * Creates pool threads whose names are numbered in creation order, "AsyncTask #1", "#2" and so on,
 * using an atomic counter.
 */
package com.g365.privatefile.imageloader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, "AsyncTask #" + count.getAndIncrement());
    }
    
}
