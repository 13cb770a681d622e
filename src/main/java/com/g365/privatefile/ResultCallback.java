/*
 * Callback interface that receives a single String result through onResult.
 */
package com.g365.privatefile;

public interface ResultCallback {
  public void onResult(String result);
}
