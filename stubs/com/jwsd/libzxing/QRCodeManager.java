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

    /** The scanner screen's result: the text (extra "result"), by hand, or cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != requestType) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            scanned(data.getStringExtra("result"));
        } else if (resultCode == RESULT_MANUAL) {
            manual();
        } else {
            listener.onCancel();
        }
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
