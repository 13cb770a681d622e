package com.g365.privatefile.imageloader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A raw-typed AsyncTask: doInBackground runs on an executor, and the result comes back to
 * onPostExecute, or onCancelled, on the thread that first loaded this class.
 */
public abstract class AsyncTaskBase {
	/** Runs tasks side by side. */
	public static final Executor executor = Executors.newFixedThreadPool(2, new TaskThreadFactory());
	/** Where SerialExecutor runs its tasks, one at a time. */
	static final Executor threadPoolExecutor = Executors.newCachedThreadPool(new TaskThreadFactory());
	private static final Executor serialExecutor = new SerialExecutor();
	private static final ResultHandler handler = new ResultHandler();

	final AtomicBoolean taskInvoked = new AtomicBoolean();
	private final AtomicBoolean cancelled = new AtomicBoolean();
	private final TaskWorker worker = new TaskWorker(this);
	private final FutureTask future = new FutureTask(worker) {
		@Override
		protected void done() {
			// A task cancelled before it ran still reaches onCancelled.
			if (!taskInvoked.get()) {
				postResult(AsyncTaskBase.this, null);
			}
		}
	};
	private TaskStatus status = TaskStatus.PENDING;

	protected abstract Object doInBackground(Object... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected void onProgressUpdate(Object... values) {
	}

	protected void onCancelled(Object result) {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	public final AsyncTaskBase execute(Object... params) {
		return executeOnExecutor(serialExecutor, params);
	}

	public final AsyncTaskBase executeOnExecutor(Executor exec, Object... params) {
		if (status != TaskStatus.PENDING) {
			throw new IllegalStateException("Cannot execute task: " + status);
		}
		status = TaskStatus.RUNNING;
		onPreExecute();
		worker.params = params;
		exec.execute(future);
		return this;
	}

	static Object postResult(AsyncTaskBase task, Object result) {
		handler.obtainMessage(1, new AsyncTaskResult(task, result)).sendToTarget();
		return result;
	}

	void finish(Object result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		status = TaskStatus.FINISHED;
	}
}
