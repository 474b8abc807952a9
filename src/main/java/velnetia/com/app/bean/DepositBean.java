/*
 * Holds the deposit response: the total amount and its status, plus a detail list of dated
 * movements.
 */
package velnetia.com.app.bean;

import java.util.List;

//押金明细
public class DepositBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Amounts are Strings, so arithmetic on them needs parsing.
         */
        private String money;
        private String money_status;
        private List<DetailBean> detail;

        public String getMoney() {
            return money;
        }

        public String getMoney_status() {
            return money_status;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {

            private String create_time;
            private String money_num;
            /**
             * Each detail row carries its own status, separate from the summary's money_status.
             */
            private String money_status;

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney_num() {
                return money_num;
            }

            public String getMoney_status() {
                return money_status;
            }
        }
    }
}
