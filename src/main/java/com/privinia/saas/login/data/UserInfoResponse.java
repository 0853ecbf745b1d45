package com.privinia.saas.login.data;

/**
 * Reply of the user-info request; its data is the logged-in user's profile.
 */
public class UserInfoResponse extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends UserBaseInfoBean {
        /**
         * The profile: the data object itself.
         */
        public UserBaseInfoBean getAccount() {
            return this;
        }
    }
}
