/*
 * Callbacks saying which dialog button closed it, after the hide animation.
 */
package com.garretia.cardgames.helper;

public interface DialogListener
{
	void onDialogSecondClosed(CGHelperDialog dialog);
	void onDialogFirstClosed(CGHelperDialog dialog);
}
