/*
 * Stand-in for the QR-code scanner library's listener (com.jwsd.libzxing, not served by any registry).
 */
package com.jwsd.libzxing;

import android.content.Intent;

public interface OnQRCodeListener {
    void onCompleted(String result);

    void onError(Throwable errorMsg);

    void onCancel();

    /** The user chose to add by hand instead of scanning. */
    void onManual(int requestType, int resultCode, Intent data);
}
