/*
 * Lazy singleton that opens a TCP connection, writes one registration line and reads a single
 * reply on a background thread; it also has SMS and activity-launch helpers. sendHandshake
 * connects and starts the reader when no open socket exists, then sends the packet once, guarded
 * by handshakeSent. The reader logs the first non-empty reply and closes the socket. closeSocket
 * clears handshakeSent, so the next sendHandshake reconnects and sends again. The calling thread
 * and the reader share socket, inputStream and handshakeSent.
 */
package com.jalrolix.mtracking.gateway;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

public class SocketClient extends ActivityHolder {

	static SocketClient instance;
	Socket socket;
	InputStream inputStream = null;
	/**
	 * Set once the register line has been written on the current socket; cleared by closeSocket.
	 */
	private boolean handshakeSent;
	MTrackingActivity trackingActivity;

	public static SocketClient getInstance() {
		if (instance == null) {
			instance = new SocketClient();
		}
		return instance;
	}

	public String replaceMkPrefix(String original, String substring) {
		StringBuilder stringBuilder = new StringBuilder(original);
		if (original.contains("MK*")) {
			stringBuilder.replace(
					stringBuilder.indexOf("MK"),
					"MK".length(), substring);
		}
		return stringBuilder.toString();
	}

	public void sendTextMessage3(String addr, String body, PendingIntent pi,
			PendingIntent si) {
		SmsManager smsM = SmsManager.getDefault();
		smsM.sendTextMessage(addr, null, body, pi, si);
	}

	public void openActivity(Context context, Class cls) {
		Intent intent = new Intent(context, cls);

		context.startActivity(intent);
	}

	/**
	 * The bundle is stored as an extra keyed by the target class's full name, so the started
	 * activity must read it under that same name.
	 */
	public void openActivityWithBundle(Context context, Class cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		Logger.debug("Key 2", "" + cls.getName());
		intent.putExtra("" + cls.getName(), bundle);
		context.startActivity(intent);

	}

	public void sendHandshake(TransportModel transport) throws IOException {
		Logger.debug("Phone test", Encoder.formatPhoneNumber(transport.getSimCard()));

		// A null, unconnected or closed socket leads to a new connection and a new reader thread,
		// while an open one is reused.
		if (this.socket == null || !this.socket.isConnected() || socket.isClosed()) {
			this.connect();
			Logger.debug("Connect", "Success");
			this.startReceiving();
		}

		if (!handshakeSent) {
			// Built fresh on every send with the current time at the front; the rest of the text
			// is fixed.
			String registerPacket = "[" + StringUtils.getCurrentTime() + ",2,W4,201056210,T39,840000000001]";
		
			// With autoflush on, println flushes at once, so the line is written before
			// handshakeSent is set. The writer stays open because closing it would close the
			// socket's output stream.
			final PrintWriter out = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(this.socket.getOutputStream())),
					true);
			
			out.println(registerPacket);

			Logger.debug("Send", "Success");

			
			handshakeSent = true;
		}
	}

	final void closeSocket() {
		try {
			// Only a connected socket is shut down. If any step throws, the exception is printed
			// and the later steps are skipped, including the reset of handshakeSent.
			if (socket != null && socket.isConnected()) {
				socket.shutdownInput();
				socket.shutdownOutput();
				inputStream.close();
				socket.close();
				handshakeSent = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect() throws IOException {
		socket = new Socket("203.0.113.10", 9116);
	}

	/**
	 * Returns a fixed sample packet encoded in the platform default charset.
	 */
	public byte[] getTestPacket() {
		String returnString = "[2008-12-16 10:00:00,2,W4,100000001,T39,84900000002]";
		return returnString.getBytes();
	}

	/**
	 * Does nothing unless the socket is connected. The loop ends only through its breaks; any
	 * IOException other than a SocketException is printed and reading goes on.
	 */
	public void startReceiving() throws IOException {
		if (socket != null && socket.isConnected()) {
			inputStream = socket.getInputStream();
			Thread receiveThread = new Thread() {
				@Override
				public void run() {
					while (socket.isConnected()) {
						try {
							// A new 200-byte buffer is used for each read, and only the bytes read
							// are copied out, so a 52-byte reply gives a 52-byte array decoded as
							// UTF-8.
							byte[] buffer = new byte[200];
							int byteRead = inputStream.read(buffer);
							// Reads of zero are ignored; end-of-stream closes the socket and ends
							// the reader. The first non-empty reply, at most 200 bytes, is logged
							// and then the socket is closed.
							if (byteRead < 0) {
								closeSocket();
								break;
							}
							if (byteRead > 0) {
								byte[] byteReceive = new byte[byteRead];
								System.arraycopy(buffer, 0, byteReceive, 0,
										byteRead);
								String recvedMessage = new String(byteReceive,
										"UTF-8");
								Logger.debug("recvedMessage", recvedMessage);
								 closeSocket();
								break;
							}
						} catch (SocketException se) {
							// A SocketException, such as a reset connection, ends the reader.
							break;
						} catch (IOException ie) {
							ie.printStackTrace();
						}
					}
				}
			};

			receiveThread.setPriority(Thread.MAX_PRIORITY);
			receiveThread.start();
		}
	}

}
