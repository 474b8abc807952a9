/*
 * Wallet answer: one DataBean with the doudou and money balances, both kept as the strings the
 * server sends.
 */
package velnetia.com.app.bean;

//我的钱包
public class WalletBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String doudou;
        private String money;

        public String getDoudou() {
            return doudou;
        }

        public String getMoney() {
            return money;
        }
    }
}
