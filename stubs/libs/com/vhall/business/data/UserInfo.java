/* Stand-in for the Vhall SDK's UserInfo (live-video service, not served by any registry): the
 * signed-in Vhall user. */
package com.vhall.business.data;

public class UserInfo {

    public String user_id;
}
