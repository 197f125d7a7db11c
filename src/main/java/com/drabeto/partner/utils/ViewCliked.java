/*
 * Declares a one-method callback that is handed an int position.
 */
package com.drabeto.partner.utils;

public interface ViewCliked {

	public void onViewCliked(int position);
}
