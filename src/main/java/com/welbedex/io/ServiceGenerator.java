package com.welbedex.io;

import c.f0;

import e.u;
import e.z.a.a_2;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://api.sdkhost.example/app/sdk/v1/";

    public static f0.b_2 httpClient = new f0.b_2()
            .a(new NetworkInterceptor());

    /**
     * Static fields initialise in source order: builder reads httpClient, and retrofit reads
     * builder. Moving one above the field it reads leaves it reading null.
     */
    public static u.b_2 builder =
            new u.b_2()
                    .c(API_BASE_URL)
                    .j(httpClient.d())
                    .b(a_2.f());

    public static u retrofit = builder.f();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.g(serviceClass);
    }
}
