package com.talnemex.nongchangapp.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit ApiService of the server at UrlConstant.SERVER_BASE_URL. That address may be
 * changed at run time, so the service is kept for the address it was built for and built anew
 * when the address has changed.
 */
public class Network {

    /**
     * One client serves every ApiService built here. A new base URL reuses its connection pool and
     * its timeouts: 15 s to connect, 30 s per read, 60 s per write.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static ApiService apiService;
    private static String apiServiceBaseUrl;

    /**
     * synchronized so that apiService and apiServiceBaseUrl are always read and replaced together,
     * and two threads never build a service at once.
     */
    public static synchronized ApiService getApiService() {
        String baseUrl = UrlConstant.SERVER_BASE_URL;
        // Compared by value: setting an equal address string keeps the service. Retrofit rejects a
        // base URL whose path does not end in "/".
        if (apiService == null || !baseUrl.equals(apiServiceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiServiceBaseUrl = baseUrl;
        }
        return apiService;
    }
}
