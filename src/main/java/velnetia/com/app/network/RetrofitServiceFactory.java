package velnetia.com.app.network;

/**
 * Creates the Retrofit service for the app API.
 */

public class RetrofitServiceFactory {
    private static final String Base_URL= UserContentURL.URL_SERVER;

    public static NetworkApi getAppService() {
        return AppRetrofit.createService(NetworkApi.class, Base_URL);
    }
}
