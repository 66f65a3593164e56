/* Stand-in for Baidu location's BDLocationListener (location service, not served by any
 * registry): receives the answers of a LocationClient. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
