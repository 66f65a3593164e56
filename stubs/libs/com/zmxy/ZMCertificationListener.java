/* Stand-in for the Zhima credit SDK's ZMCertificationListener (certification service, not served
 * by any registry): told how a certification ended. */
package com.zmxy;

public interface ZMCertificationListener {

    void onFinish(boolean success, boolean exceptionRaised, int code);
}
