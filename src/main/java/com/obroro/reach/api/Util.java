/*
 * Sends GET and POST requests through one shared HTTP client and context, and posts DebugInfo
 * reports to a debug endpoint. The static block configures the client, with 30-second connect and
 * read timeouts, before any method runs. Every request path ends in openRequestInputStream, which
 * builds the request, retries some network errors and returns the body stream; handleRequest reads
 * that stream fully into a String. The request methods are static synchronized, so they share the
 * class lock and run one at a time over the shared client and context.
 */
package com.obroro.reach.api;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class Util {
    /**
     * Only HTTP_GET selects a GET in openRequestInputStream; any other value, HTTP_POST included,
     * builds a POST.
     */
    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;
    public static String notifyMessage = " - please notify Example Studio of this problem or enable logging via settings";
    /**
     * Endpoint for sendDebug; the reach.debug.url system property, read once when the class loads,
     * overrides the default.
     */
    private static String DEBUG_URL = System.getProperty("reach.debug.url", "https://debug-log.example/log");
    /**
     * Milliseconds, used in the static block for both the connection timeout and the socket read
     * timeout, so 30000 gives 30 seconds each.
     */
    private static int TIMEOUT = 30000;
    private static DefaultHttpClient client;
    private static HttpContext context;

    static {
        System.getProperties().put("HTTPClient.forceHTTP_1.0", "true");
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        client = new DefaultHttpClient(params);
        client.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
        context = new BasicHttpContext();
    }

    /**
     * Rounds to at most two decimals by formatting and parsing back: 3.14159 becomes "3.14" then
     * 3.14, and 2.0 becomes "2" then 2.0, since the pattern drops trailing zeros.
     */
    public static double roundTwoDecimals(double d) {
        // A point in every locale, so that Double.valueOf reads it back.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    private static void writeDebug(String debug) {
        // Each call writes a new file named with the current millisecond time; any error, such as
        // an unwritable path, is printed and swallowed.
        try (FileWriter fw = new FileWriter("/sdcard/reachdebug" + System.currentTimeMillis() + ".txt")) {
            fw.write(debug);
            fw.write("\n\n\n");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void writeDebug(DebugInfo debug) {
        writeDebug(new StringBuffer().append("from: ").append(debug.getFrom()).append("\n")
                .append(")").append("authToken: ").append(debug.getAuthToken()).append("\n")
                .append(")").append("url: ").append(debug.getUrl()).append("\n")
                .append(")").append("type: ").append(debug.getType()).append("\n")
                .append(")").append("time: ").append(debug.getTime()).append("\n")
                .append(")").append("message: ").append(debug.getMessage()).append("\n")
                .append(")").toString());
    }

    /**
     * Posts the debug fields as a form to DEBUG_URL, with the throwable flattened to text and the
     * URL passed through blurPassword first. A reply that does not contain "success", compared in
     * lower case after trimming, counts as failure; every failure is only printed, so callers
     * never see an exception.
     */
    public static void sendDebug(DebugInfo debug) {
        try {
            List<Pair> pairs = new ArrayList<Pair>();
            pairs.add(new Pair("message", debug.getMessage()));
            pairs.add(new Pair("stacktrace", exceptionAsString(debug.getThrowable())));
            pairs.add(new Pair("from", debug.getFrom()));
            pairs.add(new Pair("authtoken", debug.getAuthToken()));
            pairs.add(new Pair("url", blurPassword(debug.getUrl())));
            pairs.add(new Pair("type", debug.getType()));
            pairs.add(new Pair("time", debug.getTime().toGMTString()));
            String response = handleRequest(client, context, DEBUG_URL, HTTP_POST, pairs);
            if (!response.toLowerCase().trim().contains("success"))
                throw new Exception("unable to send debug information to example studio");
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Returns the message line followed by one line per stack frame, or an empty string when there
     * is no throwable; a null message is appended as "null".
     */
    private static String exceptionAsString(Throwable e) {
        if (e != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(e.getMessage()).append("\n");
            for (StackTraceElement ste : e.getStackTrace()) {
                sb.append(stackTraceAsString(ste)).append("\n");
            }
            return sb.toString();
        } else return "";
    }

    private static String stackTraceAsString(StackTraceElement ste) {
        // Formats a frame as file name, "@ ", line number, ": " and method name, for example
        // "Main.java@ 12: run".
        return new StringBuilder().append(ste.getFileName()).append("@ ").append(ste.getLineNumber()).append(": ").append(ste.getMethodName()).toString();
    }

    // masks the three characters that follow "passwd=" in the given url
    private static String blurPassword(String url) {
        try {
            // indexOf finds the first "passwd" anywhere in the url; offset 7 skips "passwd=" and
            // offset 10 resumes three characters later, so "a?passwd=secret" becomes
            // "a?passwd=***ret".
            int passIndex = url.indexOf("passwd");
            return (passIndex != -1) && (passIndex + 3 < url.length()) ?
                    new StringBuilder()
                            .append(url.substring(0, passIndex + 7))
                            .append("***")
                            .append(url.substring(passIndex + 10)).toString()
                    : url;
        } catch (Throwable e) {
            // A null url, or one too short for the substrings, ends up here and is returned as
            // given.
            e.printStackTrace();
            return url;
        }
    }

    public static synchronized String handleRequest(String uri) throws Exception {
        return handleRequest(client, context, uri, HTTP_GET, new ArrayList<Pair>(), 3);
    }

    /**
     * Returns the raw body stream, which the caller must read and close; the class lock is
     * released on return, so that reading happens outside it.
     */
    public static synchronized InputStream openRequestInputStream(String uri, int requestType, List<Pair> params) throws Exception {
        return openRequestInputStream(client, context, uri, requestType, params, 3);
    }


    private synchronized static String handleRequest(DefaultHttpClient client, HttpContext context, String uri, int requestType, List<Pair> params) throws Exception {
        return handleRequest(client, context, uri, requestType, params, 3);
    }

    /**
     * Decodes the body as UTF-8 and collects it one char at a time; the finally block closes the
     * reader even when reading throws, and closing it also closes the response stream.
     */
    public synchronized static String handleRequest(DefaultHttpClient client, HttpContext context, String uri, int requestType, List<Pair> params, int retry) throws Exception {
        InputStream is = openRequestInputStream(client, context, uri, requestType, params, retry);
        // The service's JSON and pages are UTF-8.
        Reader reader = new InputStreamReader(is, "UTF-8");
        StringBuffer buffer = new StringBuffer(8000);
        try {
            while (true) {
                int c = reader.read();
                if (c == -1)
                    break;
                buffer.append((char) c);
            }
        } finally {
            reader.close();
        }
        return buffer.toString();
    }

    /**
     * Retries recursively with retry minus one only when the exception message mentions
     * "unresolved" or "timed out"; starting from 3 that allows four attempts (3, 2, 1, 0), after
     * which the last exception is rethrown. Other errors, and exceptions with a null message, are
     * rethrown at once.
     */
    public synchronized static InputStream openRequestInputStream(DefaultHttpClient client, HttpContext context, String uri, int requestType, List<Pair> params, int retry) throws Exception {
        System.out.println("handleRequest(): " + blurPassword(uri));
        try {
            HttpUriRequest request;
            if (requestType == HTTP_GET) {
                request = new HttpGet(uri);
            } else {
                request = new HttpPost(uri);
                // Parameters go only into a POST body, as a UTF-8 form entity; a GET ignores
                // params, and a POST with null or empty params is sent without a body.
                if (params != null && params.size() > 0) {
                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                    for (Pair pair : params) {
                        nvps.add(new BasicNameValuePair(pair.name, pair.value));
                    }
                    ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
                }
            }

            HttpResponse response = client.execute(request, context);
            HttpEntity entity = response.getEntity();
            return entity.getContent();
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null && (message.contains("unresolved") || message.contains("timed out"))
                    && retry > 0) {
                return openRequestInputStream(client, context, uri, requestType, params, retry - 1);
            }
            throw e;
        }
    }

}
