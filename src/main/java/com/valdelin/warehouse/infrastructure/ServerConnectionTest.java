/*
 * Probes every stored server address in turn and records which ones answer. CheckConnection reads
 * all ServerIp rows, runs CheckConnectionTask on the thread pool for each one and waits for its
 * Boolean, then writes "true" or "false" into the row's status and saves the row. Each reachable
 * address also becomes the ApiClient base URL, so when several answer, the last reachable one in
 * query order is the one left set.
 */
package com.valdelin.warehouse.infrastructure;

import android.os.AsyncTask;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.apihelper.ApiClient;
import com.valdelin.warehouse.db.model.ServerIp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ServerConnectionTest {


    private static final String TAG = "ServerConnectionTest";

    public List<ServerIp> CheckConnection() {
        try {
            List<ServerIp> serverIps = new Select().from(ServerIp.class).execute();

            for (ServerIp serverIp : serverIps) {
                // get() blocks the calling thread until this probe finishes, so servers are probed
                // one after another, each taking up to about one second to connect plus one to
                // read.
                AsyncTask<String, Void, Boolean> sd = new CheckConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverIp.getIp());
                Boolean status = sd.get();
                if(status){
                    ApiClient.changeApiBaseUrl(serverIp.getIp() + "/API/");
                    // The second get() returns the already computed result, so the status stored
                    // here is "true".
                    serverIp.setStatus("" + sd.get());
                } else {
                    serverIp.setStatus("false");
                }
                serverIp.save();
            }

            // Returns the same list whose rows were just updated; if the query or any probe
            // throws, rows saved before that point keep their new status and the method returns
            // null.
            return serverIps;


        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }


    private class CheckConnectionTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String urlAdress = strings[0];
                URL url = new URL(urlAdress + "/API/Account/CheckConnection");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // The connect and read steps are each limited to one second.
                urlc.setConnectTimeout(1000);
                urlc.setReadTimeout(1000);

                urlc.connect();

                // Only HTTP 200 counts as reachable; any other code, a timeout or a malformed
                // address gives false.
                if (urlc.getResponseCode() == 200)
                    return true;
                return false;

            } catch (Exception e) {
                return false;
            }
        }
    }

}
