/*
 * Stand-in for the QR-code scanner library (com.jwsd.libzxing, not served by any registry). The real one
 * scans with the phone's camera, a device that isn't here: scanningQRCode only keeps the listener, and a run
 * or a test feeds in what the scan gives with scanned(text) or manual() (the user adds by hand).
 */
package com.jwsd.libzxing;

import android.app.Activity;
import android.content.Intent;

public class QRCodeManager {
    /** The result code of the scanner screen when the user adds by hand. */
    public static final int RESULT_MANUAL = 5;
    private static final QRCodeManager INSTANCE = new QRCodeManager();
    private int requestType;
    private OnQRCodeListener listener;

    public static QRCodeManager getInstance() {
        return INSTANCE;
    }

    public QRCodeManager with(Activity activity) {
        return this;
    }

    public QRCodeManager setReqeustType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public void scanningQRCode(OnQRCodeListener listener) {
        this.listener = listener;
    }

    /** The scanner screen's result; that screen is not here, so none comes (a run or a test calls scanned or manual). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The scan read this text. */
    public void scanned(String text) {
        if (listener != null) {
            listener.onCompleted(text);
        }
    }

    /** The user adds by hand. */
    public void manual() {
        if (listener != null) {
            listener.onManual(requestType, RESULT_MANUAL, null);
        }
    }
}
