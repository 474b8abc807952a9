/*
 * Holds the logged-in user. The server's data holds the token, sig, profile and money fields, and
 * the class adds a client-side login flag and a memo. Setters exist only for the token, nickname,
 * user_status and money, so those are the fields the app can change in place before the object is
 * stored again.
 */
package velnetia.com.app.bean;

import java.io.Serializable;

//登录用户，整个对象由 DataKeeper 序列化保存
public class LoginUser extends AppItem {

    // Never null, so a user who has not logged in still has an empty DataBean.
    private DataBean data = new DataBean();
    // Client state, not sent by the server.
    private boolean login;
    private String memo;

    public DataBean getData() {
        return data;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Java serialization needs every object it reaches to be serializable, so this nested type
     * must implement Serializable to be saved along with the whole user.
     */
    public static class DataBean implements Serializable {

        private String token;
        private String sig;
        private String nickname;
        private String headurl;
        private String share_book;
        private String share_url;
        private String province;
        private String sex;
        private String user_status;
        /**
         * money and deposit are Strings. Only money has a setter, so deposit keeps the server's
         * value.
         */
        private String money;
        private String deposit;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSig() {
            return sig;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getShare_book() {
            return share_book;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getProvince() {
            return province;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDeposit() {
            return deposit;
        }
    }
}
