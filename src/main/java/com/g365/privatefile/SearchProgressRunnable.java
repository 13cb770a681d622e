/*
 * Shows the running match count in the search progress dialog, through the template's one format
 * argument.
 */
package com.g365.privatefile;

class SearchProgressRunnable implements Runnable {

  final SearchCallback owner;

  SearchProgressRunnable(SearchCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.task.progressDialog.setMessage(String.format(owner.task.messageTemplate, owner.task.matchCount));
  }
}
