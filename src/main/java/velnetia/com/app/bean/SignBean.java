/*
 * Sign-in result: a single DataBean whose doudou string is the value the server reports.
 */
package velnetia.com.app.bean;

//签到
public class SignBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String doudou;

        public String getDoudou() {
            return doudou;
        }
    }
}
