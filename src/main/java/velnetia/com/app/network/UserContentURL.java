/*
 * Server base URL, which the velnetia.server system property can override, and the image path
 * beneath it.
 */
package velnetia.com.app.network;

/**
 * 服务器地址和图片服务器地址类
 */

public interface UserContentURL {
    //SERVER URL
    String URL_SERVER=System.getProperty("velnetia.server", "http://www.bookshare.example/");
    String IMAGE_URL=URL_SERVER + "data/upload/";

}
