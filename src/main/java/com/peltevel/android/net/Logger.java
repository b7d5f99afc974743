/*
 * Writes messages to the Android log and can also send each line over a short-lived TCP socket to
 * a console. The socket path runs only when a companion debug app with a matching signature is
 * installed and its shared settings enable it. Levels "0" to "3" stand for verbose, debug, info
 * and warn. Every call checks the signature and settings again and opens a new connection.
 */
package com.peltevel.android.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.peltevel.android.player.AdPlayer;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {

    public static void verbose(String message) {
        Log.v("OIS Android", message);
        sendToDebugger("0", message);
    }

    public static void debug(String message) {
        Log.d("OIS Android", message);
        sendToDebugger("1", message);
    }

    public static void info(String message) {
        Log.i("OIS Android", message);
        sendToDebugger("2", message);
    }

    public static void warn(String message) {
        Log.w("OIS Android", message);
        sendToDebugger("3", message);
    }

    private static String formatLine(String level, String message) {
        String timestamp = new SimpleDateFormat("hh:mm:ss.SSS").format(new Date());
        // A verbose message "hi" becomes "0", a tab, a time such as "01:05:09.123" (12-hour "hh"
        // clock), a tab, "hi" and CRLF.
        return level + "\t" + timestamp + "\t" + message + "\r\n";
    }

    @SuppressLint("WorldReadableFiles")
    private static void sendToDebugger(String level, String message) {
        Socket socket = null;
        DataOutputStream outstream = null;
        Context settingsContext = null;
        try {
            // Only a debug app signed with the same key as this app may choose where logs go.
            if (AdPlayer.getAppContext().getPackageManager().checkSignatures(AdPlayer.getAppContext().getPackageName(),
                    "de.burgeins.sdkdebug") == PackageManager.SIGNATURE_MATCH) {
                // CONTEXT_IGNORE_SECURITY lets the other app's context load so its preferences can
                // be read; if that app is absent, the exception leaves the context null.
                settingsContext = AdPlayer.getAppContext().createPackageContext("de.burgeins.sdkdebug",
                        Context.CONTEXT_IGNORE_SECURITY);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Without the companion context, nothing is sent beyond the Android log.
        if (settingsContext != null) {
            SharedPreferences settings = settingsContext.getSharedPreferences("SDKdebugSettings",
                    Context.MODE_WORLD_READABLE);

            boolean debugActive = settings.getBoolean("active", false);
            String consoleAddress = settings.getString("console", "");
            if (!debugActive || consoleAddress.indexOf(":") <= 0)
                return;

            String host = consoleAddress.split(":")[0];
            int port = Integer.parseInt(consoleAddress.split(":")[1]);

            try {
                socket = new Socket();
                // Waits at most 100 ms to connect, and connect or write errors are swallowed.
                socket.connect(new InetSocketAddress(host, port), 100);
                outstream = new DataOutputStream(socket.getOutputStream());
                // writeUTF puts a two-byte length in front of the line.
                outstream.writeUTF(formatLine(level, message));
            } catch (Exception e) {
            } finally {
                if (socket != null)
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                if (outstream != null)
                    try {
                        outstream.close();
                    } catch (Exception e) {
                    }
            }
        }

    }

}
