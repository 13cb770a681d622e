/*
 * Clears the loader's image cache on a background task; an argument of 0 calls
 * ImageLoader.clearCache and any other value does nothing.
 */
package com.g365.privatefile.imageloader;

public class CacheClearTask extends AsyncTaskBase {
	   final ImageLoader loader;    
	protected CacheClearTask(ImageLoader loader){
		super();
		this.loader=loader;
	}
       
	@Override
	protected Object doInBackground(Object... params) {
		return runClearCache(params);
	}
	protected Void runClearCache(Object... params) {
		switch ((Integer)params[0]) {
        case 0:
        	loader.clearCache();
                break;
    }
    return null;
}
    }
