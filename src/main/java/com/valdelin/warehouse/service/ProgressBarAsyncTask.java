/*
 * Shows a progress bar for a fixed span: onPreExecute makes it visible on the UI thread,
 * doInBackground sleeps 400 ms per unit of its first argument, and onPostExecute hides the bar and
 * enables it again.
 */
package com.valdelin.warehouse.service;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, Void> {
    
    private ProgressBar progressBar;

    public ProgressBarAsyncTask(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    @Override
    protected Void doInBackground(Integer... integers) {
        // An argument of 5 gives 5 × 400 = 2000 ms; zero or a negative value returns at once, and
        // calling execute with no argument throws.
        int second = integers[0];
        while (second-- > 0) {
            SystemClock.sleep(400);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(true);
    }
}
