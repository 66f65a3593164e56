/* Stand-in for Tencent MTA's MtaSDkException (statistics service, not served by any registry):
 * what StatService.startStatService may throw when statistics cannot start. */
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
