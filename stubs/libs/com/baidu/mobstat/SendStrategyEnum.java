/* Stand-in for Baidu mobstat's SendStrategyEnum (statistics service, not served by any registry):
 * when statistics logs would be sent. */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
