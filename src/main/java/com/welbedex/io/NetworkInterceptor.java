/*
 * Rewrites each request and response that passes through the OkHttp client. An outgoing body is
 * read as UTF-8 text, passed to NetData.wrap, URL-encoded and sent as the single form field data.
 * An incoming body must be a JSON object whose data string NetData.parse turns back into JSON
 * object text, which replaces that string in place. Any error in either step is rethrown as an
 * IOException, which Retrofit reports through the call's onFailure.
 */
package com.welbedex.io;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.welbedex.io.util.NetData;

import okio.Buffer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 网络请求拦截器
 */
public final class NetworkInterceptor implements Interceptor {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final MediaType MEDIA_TYPE_URLENCODED = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public @NonNull
    Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        // Wrap the request body and send it as form field "data"
        if (requestBody != null) {
            Buffer sink = new Buffer();
            requestBody.writeTo(sink);
            String arg = sink.readString(UTF8);
            String parsed;
            try {
                // URLEncoder escapes the wrapped text for the form body; a value such as a+b=c is
                // sent as data=a%2Bb%3Dc.
                parsed = "data=" + URLEncoder.encode(NetData.wrap(arg), "utf-8");
            } catch (Exception e) {
                throw new IOException("er... Shit Happens", e);
            }
            sink.close();
            // The HTTP method is kept; the form body replaces both the original body and its JSON
            // content type.
            request = request.newBuilder()
                    .method(request.method(), RequestBody.create(MEDIA_TYPE_URLENCODED, parsed))
                    .build();
        }

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // Unwrap the "data" field of the response into plain JSON
        if (responseBody != null) {
            // string() reads and closes the stream, so the body must be rebuilt below; this also
            // runs for error statuses and throws on any body that is not in the wrapped form.
            String arg = responseBody.string();
            JSONObject wrapper;
            try {
                wrapper = new JSONObject(arg);
                String parsed = NetData.parse(wrapper.getString("data"));
                // Other top-level fields stay as they were; only data changes from a string to a
                // nested object, and a parsed value that is not a JSON object makes this throw.
                wrapper.put("data", new JSONObject(parsed));
            } catch (Exception e) {
                throw new IOException("er... Shit Happens", e);
            }
            responseBody = ResponseBody.create(MEDIA_TYPE_JSON, wrapper.toString());
            response = response.newBuilder().body(responseBody).build();
        }
        return response;
    }
}
