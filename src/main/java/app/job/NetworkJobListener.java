/*
 * Callbacks a network job uses to report either a failure code, or a response code with its body
 * stream.
 */
package app.job;

import java.io.IOException;
import java.io.InputStream;

public interface NetworkJobListener {
    void onError(String url, int errorCode);

    void onResponse(String url, int code, InputStream inputStream) throws IOException;

}
