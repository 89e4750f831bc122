/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (budiyev code-scanner, not served). The camera is a device:
 * here the codes come through CodeScannerView.decode(). As the library's single-scan mode does, a code is decoded only
 * while the preview runs, the decode callback gets it, and the preview then stops until startPreview() is called again.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.Result;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    boolean decode(Result result) {
        if (!previewActive || decodeCallback == null) {
            return false;
        }
        previewActive = false;
        decodeCallback.onDecoded(result);
        return true;
    }
}
