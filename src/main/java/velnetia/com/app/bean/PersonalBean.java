/*
 * Personal info answer holding one DataBean: nickname, signature, avatar, sex, ids, the doudou and
 * money balances, and three int flags. Only is_sign has a setter, so the sign-in flag is the one
 * value that can be changed after parsing.
 */
package velnetia.com.app.bean;

//个人信息
public class PersonalBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_nickname;
        private String doudou;
        private String signature;
        private String avatar;
        private String user_status;
        private String money;
        /**
         * The three flags are ints, unlike the string fields; a missing key leaves a flag at its
         * default of 0.
         */
        private int is_sign;
        private int is_follow;
        private int is_my;
        private String sex;
        private String user_id;
        private String mobile;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getDoudou() {
            return doudou;
        }

        public String getSignature() {
            return signature;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getMoney() {
            return money;
        }

        public int getIs_sign() {
            return is_sign;
        }

        /**
         * The only setter in these beans, so the parsed sign-in flag can be updated in place
         * without fetching the info again.
         */
        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_my() {
            return is_my;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
