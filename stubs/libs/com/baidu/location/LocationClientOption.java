/* Stand-in for Baidu location's LocationClientOption (location service, not served by any
 * registry): the settings of a LocationClient; kept, as there is no device to apply them to. */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
