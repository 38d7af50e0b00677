/* Stand-in for the QQ login SDK's listener (not served); only the members the code calls. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
