/*
 * Single-method callback interface that receives any number of untyped event arguments.
 */
package com.g365.privatefile.service;

public interface Listener {
	public void onEvent(Object... objects);
}
