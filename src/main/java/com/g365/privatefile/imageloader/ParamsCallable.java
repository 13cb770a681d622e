/*
 * Callable base that holds the argument array which TaskWorker passes to doInBackground.
 */
package com.g365.privatefile.imageloader;

import java.util.concurrent.Callable;

abstract class ParamsCallable implements Callable {
       Object[] params;
}
