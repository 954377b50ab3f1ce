/*
 * Opens the owner's socket and streams on a background thread, then handles the outcome on the UI
 * thread. doInBackground delegates to connect, whose returned exception (null on success) reaches
 * showResult through onPostExecute. On success a bracketed handshake line is written to the socket
 * unless the shared handshakeSent flag is already set. On failure progress is hidden, the static
 * commandPending flag is cleared and an error toast is shown.
 */
package com.jalrolix.mtracking.view.deviceconfig;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.UnknownHostException;

class ConnectTask extends AsyncTask<Exception, Void, Exception> {

    final AppState owner;
    ConnectTask (AppState owner) {
        super();
        this.owner = owner;
    }

    protected Exception connect(Exception... exceptions) {
        try {
            this.owner.openSocket();
            this.owner.openStreams();
            // Exceptions are returned rather than thrown so the UI-thread step can react to them.
            return null;
        } catch (UnknownHostException e) {
            return e;
        } catch (IOException e) {
            return e;
        }
    }

    protected void showResult(Exception e) {
        super.onPostExecute(e);
        if (e == null) {
            // Sends the opening command once per connection.
            if (!this.owner.handshakeSent) {
                try {
                    // Comma-joined fields in brackets, e.g. "[<current
                    // time>,2,W4,11111111,T39,<encoded IMEI>]".
                    String sBuild = new StringBuilder().append("[").append(StringUtils.getCurrentTime()).append(",").append("2").append(",").append("W4").append(",").append("11111111").append(",").append("T39").append(",").append(StringUtils.encode(DeviceInfo.IMEI)).append("]").toString();
                    // Autoflush is on, so println sends the line at once; the writer is left open
                    // because closing it would close the socket.
                    PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(this.owner.socket.getOutputStream())), true);
                    writer.println(sBuild);
                    this.owner.handshakeSent = true;
                } catch (IOException e1) {
                    // A failed write leaves handshakeSent false, so a later successful connect
                    // tries again.
                    e1.printStackTrace();
                }
            }
        } else {
            this.owner.activity.hideProgress();
            AppState.commandPending = false;
            Toast.makeText(this.owner.activity , this.owner.activity.getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Exception doInBackground(Exception... params) {
        return this.connect(params);
    }

    @Override
    protected void onPostExecute(Exception result) {
        this.showResult(result);
    }
}
