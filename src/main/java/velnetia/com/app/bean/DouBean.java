/*
 * Holds the bean response that ShudouActivity reads: the balance as doudou, plus the log entries
 * passed straight to DoudouAdapter.
 */
package velnetia.com.app.bean;

import java.util.List;

//书豆明细
public class DouBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String, so ShudouActivity shows it as text without parsing it.
         */
        private String doudou;
        private List<DetailBean> detail;

        public String getDoudou() {
            return doudou;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * One log line: its text, the time, the kind of change and the amount, all as strings.
         */
        public static class DetailBean {

            private String doudou_log;
            private String create_time;
            private String doudou_edit_status;
            private String doudou_num;

            public String getDoudou_log() {
                return doudou_log;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDoudou_edit_status() {
                return doudou_edit_status;
            }

            public String getDoudou_num() {
                return doudou_num;
            }
        }
    }
}
