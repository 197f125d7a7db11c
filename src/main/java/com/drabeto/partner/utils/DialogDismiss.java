/*
 * Callback interface that reports a dialog being dismissed.
 */
package com.drabeto.partner.utils;

public interface DialogDismiss {

	public void onDismiss();
}
