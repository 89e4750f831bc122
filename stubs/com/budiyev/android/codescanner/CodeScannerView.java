/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView (budiyev code-scanner, not served): the camera's view,
 * here a plain view. What the camera would read is handed to it with decode(), which passes it on to its CodeScanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class CodeScannerView extends FrameLayout {
    CodeScanner scanner;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A code in front of the camera: decoded by the scanner of this view while its preview runs. */
    public boolean decode(Result result) {
        return scanner != null && scanner.decode(result);
    }
}
