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
        /** Kept with the profile for the Mine tab and the account screen. */
        public String favorite_totals;
        public String comment_totals;
        public String is_has_old_pwd;

        /**
         * The profile: the data object itself.
         */
        public UserBaseInfoBean getAccount() {
            // Returns the same object, not a copy. Parcelled as a UserBaseInfoBean, it keeps only
            // the three base fields and comes back as a plain UserBaseInfoBean.
            return this;
        }
    }
}
