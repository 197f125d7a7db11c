/*
 * Stand-in for the nullwire crash reporter (not served here). register() installs an uncaught
 * exception handler that posts the trace to the given url, then hands the exception on to the
 * handler that was there before.
 */
package com.nullwire.trace;

import android.content.Context;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts each uncaught crash's stack trace and package name, form-encoded, to the registered url on
 * a helper thread, waits up to ten seconds, then passes the crash to the earlier handler;
 * registering again replaces this handler rather than chaining it.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;
    private final String url;
    private final String packageName;

    private ExceptionHandler(Thread.UncaughtExceptionHandler previous, String url, String packageName) {
        this.previous = previous;
        this.url = url;
        this.packageName = packageName;
    }

    public static boolean register(Context context, String url) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof ExceptionHandler) {
            current = ((ExceptionHandler) current).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(current, url, context.getPackageName()));
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        final String body = "package_name=" + encode(packageName) + "&stacktrace=" + encode(trace.toString());
        // The post runs on its own thread, since the crash may be on the main thread.
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                post(body);
            }
        });
        sender.start();
        try {
            sender.join(10000);
        } catch (InterruptedException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    private void post(String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
