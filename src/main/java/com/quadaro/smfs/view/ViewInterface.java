/*
 * Declares the screen-level operations a host provides to its views: moving between screens,
 * setting titles, controlling slide menus, showing alert and progress dialogs, and attaching a
 * Handler.
 */
package com.quadaro.smfs.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

public interface ViewInterface {
    void reqCreateLocalDB();
    void rightSlideDataRefresh();
    void setAutoReCreateDialog(int menu);
    boolean viewPreviousScreen();
    boolean viewPreviousScreen(Bundle bundle);
    void refresh_pinfo();
    void setLockSlideMenuActivation(boolean isLock);
    void openSlideMenu(String str);
    void openSlideMenu(String str, int action);
    void openAlertDialog(int type);
    void setTitle(String title, String sub);
    void setTitle2(String title, String sub, String str);
    void viewScreen(int index, Bundle bundle);
    /**
     * Each progress dialog overload adds one option in turn: whether the dialog can be cancelled,
     * then a listener called on cancel. dismissProgressDialog closes the dialog.
     */
    void showProgressDialog(String str);
    void showProgressDialog(String str, boolean isCancelable);
    void showProgressDialog(String str, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener);
    void dismissProgressDialog();
    /**
     * setHandler attaches a Handler and removeHandler detaches it again.
     */
    void setHandler(Handler handler);
    void removeHandler();
    void rightSlideViewSetting(int index);
}
