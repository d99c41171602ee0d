/*
 * Connects to a download's URL on its own thread and prepares the DownloadItem for the transfer.
 * run() picks the URL and then makes one connection per loop pass, following redirects and some
 * 403 responses until a 200 arrives. On a 200, handleSuccess uses processResponse to read size,
 * ETag, file name and range support, then adjusts the extension and computes dataPath. The request
 * object is shared and changed throughout, and each failure is mapped to a numeric status.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves the request URL, follows redirects by hand and reports every outcome to request
 * (sendConnectedMessage or postError), so run() never throws.
 */
public class DownloadTask extends Thread {

    public ConfigProvider config;

    public Context context;

    public DownloadItem request;
    public String mimeType;
    /**
     * Holds the last HTTP status and is passed to postError next to the error status. It stays 0
     * if the failure came before any response.
     */
    public int responseCode;
    /**
     * Counts every connection attempt, including redirects and 403 retries. It is never reset, so
     * a second run() on the same object starts from the old count.
     */
    public int redirectCount;

    @Override
    public void run() {
        try {
            URL url;
            try {
                String uriString = "";

                // For an APK with a non-empty remark, the URL resolved from that remark is used.
                // If it resolves to empty, request.uri is kept instead.
                boolean isApk = TaskUtils.HELPER.isApk(this.request.mimeType, this.request.dataPath);

                if (isApk && !TextUtils.isEmpty(this.request.remark)) {
                    uriString = TaskUtils.HELPER.resolveUrl(this.request.remark);
                }
                if (TextUtils.isEmpty(uriString)) {
                    uriString = this.request.uri;
                }

                // Spaces are encoded as %20 before parsing, and the encoded form is written back
                // to request.uri.
                this.request.uri = uriString.replace(" ", "%20");
                url = new URL(this.request.uri);
            } catch (MalformedURLException e) {
                throw new DownloadException(400, e);
            }
            while (true) {
                // Because of the post-increment, values 0 through 6 pass, so at most seven
                // connections are made and the eighth pass throws 497.
                if (this.redirectCount++ >= 7) {
                    throw new DownloadException(497, "Too many redirects");
                }

                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Redirects are followed by hand so that each hop is counted and recorded in
                    // request.uriLocation.
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(TimeUtils.getConnectTimeout(this.context));
                    connection.setReadTimeout(TimeUtils.getReadTimeout(this.context));
                    this.applyHeaders(connection);
                    int responseCode = connection.getResponseCode();
                    this.responseCode = responseCode;
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK: {
                            if (this.request.totalBytes >= -1L) {
                                DownloadLogger.logConnected(this.context, this.request.downloadId, this.request.uri, this.request.referer);
                            }
                            // handleSuccess runs before sendConnectedMessage, so size, name, mime
                            // type and dataPath are already set on the request when it signals.
                            this.handleSuccess(connection);
                            this.request.sendConnectedMessage();
                            return;
                        }
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307: {
                            String location = new URL(url, connection.getHeaderField("Location")).toString();
                            location = location.replace(" ", "%20");
                            url = new URL(location);
                            this.request.uriLocation = location;
                            // Only a 301 rewrites request.uri. A 302, 303 or 307 changes the URL
                            // for this run only.
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                this.request.uri = url.toString();
                            }
                            continue;
                        }
                        case HttpURLConnection.HTTP_FORBIDDEN: {
                            String cookie = connection.getRequestProperty("Cookie");
                            String referer = connection.getRequestProperty("Referer");
                            // If the 403 request carried a Cookie or Referer header, removeTask()
                            // is called and the loop retries, and that retry counts toward the
                            // seven-attempt limit.
                            if (!TextUtils.isEmpty(cookie) || !TextUtils.isEmpty(referer)) {
                                this.request.removeTask();
                                continue;
                            }
                            this.parseRetryAfter(connection);
                            throw new DownloadException(503, connection.getResponseMessage());
                        }
                        case HttpURLConnection.HTTP_INTERNAL_ERROR: {
                            throw new DownloadException(500, connection.getResponseMessage());
                        }
                        case HttpURLConnection.HTTP_UNAVAILABLE: {
                            this.parseRetryAfter(connection);
                            throw new DownloadException(503, connection.getResponseMessage());
                        }
                        default: {
                            // raise() always throws for the given status
                            DownloadException.raise(responseCode, connection.getResponseMessage());
                            // Ends the branch in a throw as far as Java's reachability rules can
                            // see.
                            throw new AssertionError();
                        }
                    }
                } catch (IOException ex) {
                    DownloadLogger.logError(ex.getMessage());
                    ex.printStackTrace();
                    // Any I/O failure, including a connect or read timeout, becomes status 495.
                    throw new DownloadException(495, ex);
                } finally {
                    if (connection != null) {
                        // Runs on every exit from an attempt, including continue and return, so
                        // each hop's connection is closed before the next one opens.
                        connection.disconnect();
                    }
                }
            }
        } catch (DownloadException e) {
            this.request.postError(e.getStatus(), this.responseCode, e.getMessage());
        } catch (Throwable e) {
            // Anything other than a DownloadException, such as a runtime exception from header
            // handling, is reported as 491.
            this.request.postError(491, this.responseCode, e.getMessage());
        }
    }

    public DownloadTask(Context context, DownloadItem request, ConfigProvider config) {
        this.request = request;
        this.context = context;
        this.config = config;
    }

    public final String getUserAgent() {
        String userAgent = this.request.userAgent;
        if (userAgent == null) {
            // Only a null user agent falls back to the fixed browser string; an empty one is kept
            // as is.
            userAgent = "Mozilla/5.0 (Linux; Android 7.1.1; NX563J Build/NMF26X; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/56.0.2924.87 Mobile Safari/537.36";
        }
        return userAgent;
    }

    public final void processResponse(HttpURLConnection connection) {
        this.mimeType = ThreadTask.parseMimeType(connection.getContentType());
        this.request.etag = connection.getHeaderField("ETag");
        long length = -1L;
        // When Transfer-Encoding is present (for example chunked), Content-Length is ignored and
        // the length stays -1.
        if (connection.getHeaderField("Transfer-Encoding") == null) {
            length = ThreadTask.getHeaderFieldLong(connection, "Content-Length", -1L);
        }
        // Only a positive length replaces totalBytes, so a 0 or missing length keeps any earlier
        // value.
        if (length > 0L) {
            this.request.totalBytes = length;
        }
        String disposition = connection.getHeaderField("Content-Disposition");
        // A file name is chosen only when there is no hint yet. The hint becomes a file URI in the
        // default directory, which is created first if it is absent.
        if (TextUtils.isEmpty(this.request.hint)) {
            String filename = StorageUtils.chooseFileName(this.request.uri, disposition, this.mimeType);
            File dir = new File(DownloadDirs.getDefaultDir(this.context));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Uri uri = Uri.fromFile(DownloadPaths.createUniqueFile(dir, filename));
            this.request.hint = uri.toString();
        }

        String header = connection.getHeaderField("Accept-Ranges");
        boolean acceptRange = "bytes".equals(header);
        // Without "bytes" in Accept-Ranges a transfer cannot resume, so the byte count restarts at
        // 0.
        if (acceptRange) {
            this.request.isSupportRange = true;
        } else {
            this.request.isSupportRange = false;
            this.request.currentBytes = 0L;
            if (!TextUtils.isEmpty(this.request.dataPath)) {
                new File(this.request.dataPath);
            }
        }

        if (this.request.totalBytes == -1L) {
            DownloadLogger.logUnknownLength(this.context, this.request.downloadId, this.request.uri, this.request.referer);
        }
    }

    public final void handleSuccess(HttpURLConnection connection) {
        this.processResponse(connection);
        // APK downloads stop after header processing, so their mime type, extension and dataPath
        // are left untouched here.
        boolean isApk = TaskUtils.HELPER.isApk(this.request.mimeType, this.request.dataPath);
        if (isApk) {
            return;
        }

        DownloadNotifier notifier = DownloadNotifier.getInstance(this.context.getApplicationContext());

        if (notifier.fixExtension) {
            // Because && binds tighter than ||, the extension fix applies when the type changed
            // after more than one attempt, or whenever the hint ends in ".bin".
            if (this.redirectCount > 1 && !TextUtils.equals(this.request.mimeType, this.mimeType)
                    || this.request.hint != null && this.request.hint.endsWith(".bin")) {

                if (!TextUtils.isEmpty(this.mimeType)) {

                    String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(this.mimeType);
                    // Extensions that carry no information ("null", "bin" or empty) leave the hint
                    // unchanged.
                    boolean invalid = fileExtension == null || fileExtension.length() == 0 || "null".equals(fileExtension) || "bin".equals(fileExtension);
                    if (!invalid) {
                        // Replaces the file name's extension, e.g. "a.bin" with "application/pdf"
                        // becomes "a.pdf"; a name with no dot gets one.
                        int dot = this.request.hint.lastIndexOf(".");
                        this.request.hint = (dot > this.request.hint.lastIndexOf("/") ? this.request.hint.substring(0, dot) : this.request.hint) + "." + fileExtension;

                        this.request.mimeType = this.mimeType;
                    }
                }
            }
        }

        // request.mimeType is filled from the server only while it is still empty, so a type set
        // earlier wins.
        if (TextUtils.isEmpty(this.request.mimeType)) {
            if (!TextUtils.isEmpty(this.mimeType)) {

                this.request.mimeType = this.mimeType;
            }
        }

        // The save path is computed last, from the hint as it may have been renamed and the final
        // mime type.
        request.dataPath = DownloadPaths.generateSavePath(this.context,
                this.request.uri,
                this.request.hint,
                null, null,
                this.request.mimeType,
                this.request.destination,
                this.request.totalBytes,
                this.config
        );
    }

    public final void parseRetryAfter(HttpURLConnection connection) {
        // getHeaderFieldInt gives -1 when the header is missing or not a plain integer, such as an
        // HTTP date. Negative values are then stored as 0.
        this.request.retryAfter = connection.getHeaderFieldInt("Retry-After", -1);
        if (this.request.retryAfter < 0L) {
            this.request.retryAfter = 0L;
        }
    }

    public final void applyHeaders(HttpURLConnection connection) {
        for (Pair<String, String> pair : request.getHeaderPairs()) {
            if (!TextUtils.isEmpty(pair.second)
                    && !TextUtils.isEmpty(pair.first)) {
                connection.addRequestProperty(pair.first, pair.second);
            }
        }

        // Headers from the request take precedence, and the default user agent is added only when
        // none was supplied.
        if (connection.getRequestProperty("User-Agent") == null) {
            connection.addRequestProperty("User-Agent", this.getUserAgent());
        }

        connection.setRequestProperty("Accept", "*/*");
    }
}
