package com.valdelin.warehouse.apihelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdelin.warehouse.business.repository.ServerIpRepository;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the active ServerIp row ("<Ip>/API/"). changeApiBaseUrl overrides that address until
 * another server is made active.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String changedBaseUrl;
    private static String activeIpAtChange;

    public static Retrofit getClient() {
        String activeIp = ServerIpRepository.getInstance().GetBaseActiveServe();
        String baseUrl = changedBaseUrl != null && activeIp.equals(activeIpAtChange) ? changedBaseUrl : activeIp + "/API/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setLenient()
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public static IApiService getApiService() {
        return getClient().create(IApiService.class);
    }

    public static void changeApiBaseUrl(String newApiBaseUrl) {
        changedBaseUrl = newApiBaseUrl;
        activeIpAtChange = ServerIpRepository.getInstance().GetBaseActiveServe();
    }
}
