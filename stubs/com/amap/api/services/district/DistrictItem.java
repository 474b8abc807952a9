// Stand-in for AMap's district search item (the app only declares variables of this type).
package com.amap.api.services.district;

public class DistrictItem {
}
