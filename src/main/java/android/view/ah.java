package android.view;

class ah implements Runnable {
    final ag callback;

    ah(ag paramLoadCallback) {
        callback = paramLoadCallback;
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
