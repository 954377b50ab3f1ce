/*
 * Reads server replies on its own thread while the owner's socket stays open. Each reply is
 * decoded as UTF-8 and parsed with parseDeviceInfo, then the socket is closed. If the activity is
 * in the foreground with a content fragment, the reply is posted to the UI thread through
 * MessageDispatch. Each pass increments the owner's shared timeSpent counter, and reaching
 * MAX_TIME_SPEND also closes the socket.
 */
package com.jalrolix.mtracking.view.deviceconfig;

import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.model.ServerMessage;
import com.jalrolix.mtracking.request.AppConstants;

import java.io.IOException;
import java.net.SocketException;

class ReadThread extends Thread {

    final AppState owner;

    ReadThread(AppState owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Polls the socket once a second and stops waiting after the configured time.
        while(this.owner.socket.isConnected() && !this.owner.socket.isClosed()) {
            String onWS;
            ServerMessage message;
            try {
                // A reply longer than 200 bytes arrives over several reads, and each part is
                // parsed on its own.
                byte[] bytes = new byte[200];
                int i = this.owner.inputStream.read(bytes);
                if(i > 0) {
                    byte[] bytes2 = new byte[i];
                    // Only the i bytes actually read are copied, so unused buffer bytes are not
                    // decoded.
                    System.arraycopy(bytes, 0, bytes2, 0, i);
                    onWS = new String(bytes2, "UTF-8");
                    message = this.owner.parseDeviceInfo(onWS);
                    // Closing here makes the loop condition false, so the first reply ends reading
                    // after this pass.
                    this.owner.closeSocket();
                    if(this.owner.activity != null && this.owner.activity.contentFragment != null && !this.owner.activity.inBackground) {
                        this.owner.activity.runOnUiThread(new MessageDispatch(ReadThread.this, message));
                    }

                    this.owner.activity.hideProgress();
                    AppState.commandPending = false;
                }
            } catch (SocketException e) {
                // A socket error ends the read loop.
                break;
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            ++this.owner.timeSpent;
            Logger.debug("Time Spend", this.owner.timeSpent + "");
            if(this.owner.timeSpent >= AppConstants.MAX_TIME_SPEND) {
                this.owner.closeSocket();
                this.owner.activity.hideProgress();
                AppState.commandPending = false;
            }

            try {
                sleep(1000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

    }
}
