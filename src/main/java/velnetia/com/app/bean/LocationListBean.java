/*
 * Declares no fields or methods, so its instances carry no data.
 */
package velnetia.com.app.bean;

public class LocationListBean {
}
