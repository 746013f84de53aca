/*
 * Each call to getService builds a new OkHttp client and Retrofit instance on
 * ApiConfig.m2mBaseUrl, with Gson converting bodies, and returns a new implementation of the API
 * interface; nothing is cached between calls.
 */
package com.garmedor.api;

import com.garmedor.config.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the form-encoded M2M back-office calls (Dashboard), built like ApiClientFactory but on
 * ApiConfig.m2mBaseUrl.
 */
public class M2MApiClient {

    public static API getService() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Connect, write and read each get 120 seconds.
        httpClientBuilder.connectTimeout(120, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(120, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(120, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.m2mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build().create(API.class);
    }
}
