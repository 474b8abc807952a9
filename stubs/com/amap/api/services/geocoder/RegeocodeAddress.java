// Stand-in for AMap's reverse-geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Holds no township, street number, roads, adcode or city code, unlike AMap's RegeocodeAddress,
 * which has getters for each.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final List<BusinessArea> businessAreas;
    private final List<AoiItem> aois;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String province, String city, String district,
                     List<BusinessArea> businessAreas, List<AoiItem> aois, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.businessAreas = businessAreas;
        this.aois = aois;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    /** An ArrayList, nearest first, distances set. */
    public List<PoiItem> getPois() {
        return pois;
    }
}
