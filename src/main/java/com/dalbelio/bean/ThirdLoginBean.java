/*
 * Holds a token plus two nested objects: SpaceBean with two strings and SpacefieldBean with seven.
 * All values are read-only strings. Either nested object is null when absent, so callers check
 * before reading through getSpace() or getSpacefield().
 */
package com.dalbelio.bean;

/**
 * 第三方登录绑定手机号的应答：token、账号（space）和资料（spacefield）
 */
public class ThirdLoginBean {
    private String token;
    private SpaceBean space;
    private SpacefieldBean spacefield;

    public String getToken() {
        return token;
    }

    public SpaceBean getSpace() {
        return space;
    }

    public SpacefieldBean getSpacefield() {
        return spacefield;
    }

    public static class SpaceBean {
        private String username;
        /**
         * A string, so parse it before any arithmetic.
         */
        private String credit;

        public String getUsername() {
            return username;
        }

        public String getCredit() {
            return credit;
        }
    }

    /**
     * Its field names match setters on UserInfo, so each value can be copied across one by one.
     */
    public static class SpacefieldBean {
        private String userid;
        private String headimage;
        private String sex;
        private String nickname;
        private String email;
        private String address;
        private String mobile;

        public String getUserid() {
            return userid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
