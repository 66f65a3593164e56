/* Stand-in for the Zhima credit SDK's ZMCertification (certification service, not served by any
 * registry): the entry point of the face certification; nothing here can certify. */
package com.zmxy;

public class ZMCertification {

    private static final ZMCertification INSTANCE = new ZMCertification();

    public static ZMCertification getInstance() {
        return INSTANCE;
    }
}
