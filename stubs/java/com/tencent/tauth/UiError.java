/* Stand-in for the QQ login SDK's error (not served); only the members the code calls. */
package com.tencent.tauth;

/**
 * The QQ SDK's UiError also has errorCode.
 */
public class UiError {
    public String errorMessage;
    public String errorDetail;
}
