/*
 * Stand-in for the X5 (TBS) web engine's core download listener.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
