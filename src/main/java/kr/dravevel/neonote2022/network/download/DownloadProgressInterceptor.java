/*
 * Lets a caller watch a download as it is read. intercept passes the request on, then swaps the
 * response body for a wrapper. The wrapper's source counts bytes as the body is consumed and calls
 * the listener after each read with the total so far, the declared length and whether the end was
 * reached.
 */
package kr.dravevel.neonote2022.network.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Network interceptor that wraps each response body so that reading it reports the running byte
 * count to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request itself is not changed; only the body of the reply is replaced.
        Response originalResponse = chain.proceed(chain.request());

        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), listener))
                .build();
    }

    private static class DownloadProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final DownloadProgressListener progressListener;
        /**
         * Created on the first source() call and reused afterwards, so every later call returns
         * the same stream and the byte count does not restart.
         */
        private BufferedSource bufferedSource;

        DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // For example, a 1000-byte body read as 600 then 400 bytes reports (600, 1000,
                    // false), then (1000, 1000, false), and the final -1 read reports (1000, 1000,
                    // true).
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns -1 at the end of the body, which is reported as done.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                    if (progressListener != null) {
                        // contentLength() is -1 when the server gave no length, and the listener
                        // then receives -1 as the total.
                        progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
