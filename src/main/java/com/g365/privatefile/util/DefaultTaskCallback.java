/*
 * A PeriodicTask whose isDue returns true for any progress value.
 */
package com.g365.privatefile.util;

import com.g365.privatefile.model.PeriodicTask;

class DefaultTaskCallback extends PeriodicTask {
	@Override
	final public boolean isDue(long progress){
		return true;
	}
}
