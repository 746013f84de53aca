/*
 * Turns the API interface into a working HTTP client by pairing a freshly built OkHttp client with
 * Retrofit and a Gson converter.
 */
package com.garmedor.api;

import com.garmedor.config.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    /**
     * Creates the API client for the M2M service address (ApiConfig.m2mBaseUrl), with 120-second timeouts.
     */
    public static API createApi() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Each limit applies to its own phase, so a single call can take longer in total than any
        // one limit.
        httpClientBuilder.connectTimeout(120, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(120, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(120, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = httpClientBuilder.build();
        // Retrofit requires the base URL to end with a slash, and relative paths such as
        // NRIUser/info are appended to it.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.m2mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(API.class);
    }
}
