/*
 * Applies LoadCallback's reloaded results on the view's thread: it hides the spinner and refreshes
 * the adapter, as LoadTask's success path does.
 */
package android.view;

class LoadResultRunnable implements Runnable {
    final LoadCallback callback;

    LoadResultRunnable(LoadCallback loadCallback) {
        callback = loadCallback;
    }

    @Override
    public void run() {
        callback.task.loadingView.showList();
        if (callback.task.adapter != null) {
            callback.task.adapter.items = callback.task.results;
            callback.task.adapter.notifyDataSetChanged();
        }
    }
}
