/*
 * Empty subclass of ShortcutActivity; its class name is passed to the call near the start of
 * LoginActivity.onCreate.
 */
package com.g365.privatefile;

import android.app.ShortcutActivity;

public class SvfsikAvtivity extends ShortcutActivity {

}
