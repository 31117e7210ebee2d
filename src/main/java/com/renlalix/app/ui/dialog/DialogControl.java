/*
 * Lets a host context show and hide a shared wait dialog.
 */
package com.renlalix.app.ui.dialog;

public interface DialogControl
{
    public WaitDialog showWaitDialog();

    public WaitDialog showWaitDialog(int resid);

    public WaitDialog showWaitDialog(String message);

    public void hideWaitDialog();
}
