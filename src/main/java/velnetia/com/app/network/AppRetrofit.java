/*
 * Single factory for Retrofit services: each call builds a new Retrofit for the given base URL and
 * returns an implementation of the service interface.
 */
package velnetia.com.app.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: JSON through Gson, calls as RxJava 1 Observables.
 */
public class AppRetrofit {

    public static <T> T createService(Class<T> service, String baseUrl) {
        // Retrofit's builder rejects a baseUrl whose path does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
