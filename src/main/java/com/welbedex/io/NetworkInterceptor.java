package com.welbedex.io;

import androidx.annotation.NonNull;

import c.c0;
import c.d0;
import c.i0;
import c.j0;
import c.k0;
import c.l0;

import com.welbedex.io.util.NetData;

import d.c_2;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 网络请求拦截器
 */
public final class NetworkInterceptor implements c0 {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Outgoing bodies are re-sent as UTF-8 form data, matching the charset given to
     * URLEncoder.encode below.
     */
    public static final d0 MEDIA_TYPE_URLENCODED = d0.d("application/x-www-form-urlencoded; charset=UTF-8");
    public static final d0 MEDIA_TYPE_JSON = d0.d("application/json; charset=UTF-8");

    @Override
    public @NonNull
    k0 intercept(@NonNull c0.a_2 chain) throws IOException {
        i0 request = chain.a();
        j0 requestBody = request.a();

        // Wrap the request body and send it as form field "data"
        if (requestBody != null) {
            c_2 sink = new c_2();
            requestBody.j(sink);
            String arg = sink.l0(UTF8);
            String parsed;
            try {
                // The wrapped text is URL-encoded because it travels as a form field value. Any
                // failure is rethrown as IOException, the only checked exception intercept may
                // throw.
                parsed = "data=" + URLEncoder.encode(NetData.wrap(arg), "utf-8");
            } catch (Exception e) {
                throw new IOException("er... Shit Happens", e);
            }
            sink.close();
            request = request.h()
                    .j(request.g(), j0.d(MEDIA_TYPE_URLENCODED, parsed))
                    .b();
        }

        k0 response = chain.f(request);
        l0 responseBody = response.a();
        // Unwrap the "data" field of the response into plain JSON
        if (responseBody != null) {
            String arg = responseBody.u0();
            JSONObject wrapper;
            // The body must be a JSON object whose "data" string NetData.parse turns into JSON
            // object text. Anything else, including an empty body, fails the whole exchange.
            try {
                wrapper = new JSONObject(arg);
                String parsed = NetData.parse(wrapper.getString("data"));
                // Other fields of the wrapper are kept as they are; only "data" is replaced by the
                // decoded object.
                wrapper.put("data", new JSONObject(parsed));
            } catch (Exception e) {
                throw new IOException("er... Shit Happens", e);
            }
            responseBody = l0.q0(MEDIA_TYPE_JSON, wrapper.toString());
            response = response.w0().b(responseBody).c();
        }
        return response;
    }
}
