/*
 * Logs each HTTP call through the given Logger at the chosen level. At NONE the request passes
 * through untouched. BASIC adds a line for the request and one for the answer with its code and
 * time. BODY also adds both bodies, each read as text in the content type's charset, or in UTF-8
 * when none is given.
 */
package hzy.app.networklibrary.base;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each request and its answer to a Logger: the line, and at Level.BODY the request and answer bodies
 * (the answer's is read from a copy, so the caller still gets it whole).
 */
public class BaseHttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile so a level set on one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public BaseHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public BaseHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer, so the request sent afterwards still
            // carries it.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null) {
            BufferedSource source = body.source();
            // Pulls the whole answer into the source's buffer; reading a clone of that buffer
            // leaves it unread for the caller.
            source.request(Long.MAX_VALUE);
            logger.log(source.getBuffer().clone().readString(charset(body.contentType())));
        }
        return response;
    }

    private static Charset charset(MediaType contentType) {
        // Falls back to UTF-8 when there is no content type or it names no charset.
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
