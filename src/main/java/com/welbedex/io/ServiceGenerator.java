/*
 * Builds one Retrofit instance at class load from the base URL, an OkHttp client carrying
 * NetworkInterceptor, and Gson conversion; createService returns interface proxies backed by it.
 */
package com.welbedex.io;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://api.sdkhost.example/app/sdk/v1/";

    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(new NetworkInterceptor());

    /**
     * httpClient.build() runs once here, so later changes to httpClient or builder never reach
     * retrofit.
     */
    public static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create());

    public static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
