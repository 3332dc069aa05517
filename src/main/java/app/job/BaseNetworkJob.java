/*
 * Runs one HTTP call per job through OkHttp and hands the response body to a NetworkJobListener.
 * onRun lets the subclass fill a Request.Builder through configureRequest, adds gzip negotiation
 * and executes through executeRequest. It then unwraps a gzip body and passes the code and stream
 * to deliver, which forwards them to the listener. Transport failures are reported as code -1 and
 * listener exceptions as -2 through onError. By default the job is its own listener with no-op
 * callbacks, and the URL it reports is the first tag of its Params.
 */
package app.job;

import android.text.TextUtils;

import com.dralerex.truckloads.view.dev.DevOptionsActivity;

import app.facility.HttpClientProvider;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.AuthErrorStreams;
import app.util.CollectionUtils;
import app.util.StreamUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.birbit.android.jobqueue.Params;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public abstract class BaseNetworkJob extends BaseJob implements NetworkJobListener {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final RequestBody EMPTY_BODY = RequestBody.create(null, new byte[0]);
    /**
     * Priority 500, used when a subclass supplies no Params.
     */
    static final Params DEFAULT_PRIORITY = new Params(500);
    private String url;
    /**
     * Set in onRun to whether the response body held at least one byte when it was first
     * inspected.
     */
    private boolean streamed;
    private NetworkJobListener listener;

    public BaseNetworkJob() {
        this(DEFAULT_PRIORITY);
    }

    public BaseNetworkJob(Params params) {
        super(params);
        setListener(this);
        // Taken from the first tag, so it is null when the Params carry no tags.
        url = CollectionUtils.firstOrNull(params.getTags());
    }

    protected String getUrl() {
        return url;
    }

    public boolean isStreamed() {
        return streamed;
    }

    public void setListener(NetworkJobListener listener) {
        this.listener = listener;
    }

    public void setStreamed(boolean streamed) {
        this.streamed = streamed;
    }

    /**
     * A subclass can return false to send no Accept-Encoding header, but unwrapping still follows
     * the response's own Content-Encoding.
     */
    protected boolean acceptsGzip() {
        return true;
    }

    private void notifyFailure(int code) {
        // Reads the field once, so a concurrent setListener cannot change it between the null
        // check and the call.
        NetworkJobListener listener = this.listener;
        if (listener != null)
            listener.onError(getUrl(), code);
    }

    private void notifyStream(int code, InputStream inputStream) throws IOException {
        NetworkJobListener listener = this.listener;
        if (listener != null)
            listener.onResponse(getUrl(), code, inputStream);
    }

    @Override
    public void onError(String url, int errorCode) {
        // no op
    }

    @Override
    public void onResponse(String url, int code, InputStream inputStream) throws IOException {
        // no op
    }

    protected abstract void configureRequest(Request.Builder builder) throws IOException;

    private void logResponse(Response response, byte[] responseBytes, long nanos) {
        String responseStr = new String(responseBytes);
        if(!response.isSuccessful()){
            AppUtils.INSTANCE.logRequest(response.code(),
                    response.request().url().toString(),
                    responseStr);
        }

    }


    /**
     * Any exception from the listener, including an IOException while it reads the stream, is
     * logged and becomes error code -2. The stream itself is closed afterwards by onRun through
     * response.close.
     */
    protected void deliver(int responseCode, InputStream stream) {
        try {
            notifyStream(responseCode, stream);
        } catch (final Exception e) {
            AppLogger.INSTANCE.logError("NetworkJob", e);
            notifyFailure(-2);
        }
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        Request.Builder builder = new Request.Builder();
        // allow subclasses to config request
        configureRequest(builder);
        if (acceptsGzip()) {
            // When Accept-Encoding is set by hand, OkHttp leaves the body compressed, which is why
            // the Content-Encoding check below unwraps it.
            builder.header("Accept-Encoding", "gzip");
        }
        Request request = builder.build();

        // A cancellation that happens during configureRequest stops the job here, before any
        // network traffic.
        if (isCancelled()) {
            // job is cancelled
            return;
        }

        Response response = null;
        try {
            response = executeRequest(request);
        } catch (IOException e) {
            AppLogger.INSTANCE.logError("NetworkJob", e);
            // Connection and I/O failures report -1, and there is no response yet, so nothing
            // needs closing.
            notifyFailure(-1);
            return;
        }

        // Everything after a successful execute sits inside try/finally, so the response is closed
        // on every path, including the cancelled return.
        try {
        if (isCancelled()) {
            // job is cancelled
            return;
        }

        long nanos = 0;
        if (AppUtils.INSTANCE.isDevMode()) nanos = System.nanoTime();
        InputStream responseStream = response.body().byteStream();

        // exhausted() blocks until a byte arrives or the body ends, so streamed is true only for a
        // non-empty body. The peeked bytes stay buffered in the same source, so the byte stream
        // still starts at the first byte.
        streamed = !response.body().source().exhausted();

        if (TextUtils.equals(response.header("Content-Encoding"), "gzip")) {
            responseStream = new GZIPInputStream(responseStream);
        }

        int responseCode = response.code();

        // In dev mode, one pending simulated token error replaces the real body with a canned
        // stream and code 403, and expired takes precedence over revoked. Each flag is cleared
        // when used, so it takes effect on a single response.
        if (AppUtils.INSTANCE.isDevMode()) {
            DevOptionsActivity.Companion companion = DevOptionsActivity.Companion;
            if (companion.getSimulateTokenExpired()) {
                companion.setSimulateTokenExpired(false);
                responseStream = AuthErrorStreams.getTokenExpiredStream();
                responseCode = HttpURLConnection.HTTP_FORBIDDEN;
            } else  if (companion.getSimulateTokenRevoked()) {
                companion.setSimulateTokenRevoked(false);
                responseStream = AuthErrorStreams.getTokenRevokedStream();
                responseCode = HttpURLConnection.HTTP_FORBIDDEN;
            }

            // buffer the body so it can be logged and still delivered
            byte[] responseBytes = StreamUtils.readBytes(responseStream);
            // Only unsuccessful responses are written to the request log, using the buffered body
            // text. The whole body is held in memory only in dev mode.
            logResponse(response, responseBytes, nanos);
            responseStream = new ByteArrayInputStream(responseBytes);
        }

        this.deliver(responseCode, responseStream);
        } finally {
            response.close();
        }
    }

    /**
     * The blocking call runs on the job's worker thread through the shared OkHttp client, and
     * subclasses can override it to supply the response another way.
     */
    protected Response executeRequest(Request request) throws IOException {
        return HttpClientProvider.Companion.getInstance().getOkHttpClient().newCall(request).execute();
    }
}
