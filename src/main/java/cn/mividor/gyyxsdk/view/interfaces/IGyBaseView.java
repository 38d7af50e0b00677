/*
 * Base screen contract: finish, set a result code with an Intent, open phone binding, and show a
 * toast.
 */
package cn.mividor.gyyxsdk.view.interfaces;

import android.content.Intent;

public interface IGyBaseView {
    void viewFinish();

    void setFinishResultCodeAndIntent(int resultCode, Intent data);

    void showBindingPhoneView();

    void showToastMsg(String msg);


}
