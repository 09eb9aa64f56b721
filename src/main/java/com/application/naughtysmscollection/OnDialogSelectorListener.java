/*
 * Callback that receives the index of an option picked in a dialog.
 */
package com.application.naughtysmscollection;

public interface OnDialogSelectorListener {
	void onSelectedOption(int which);
}
