package velnetia.com.app.bean;

//版本信息
public class VersionBean extends AppItem {

    /**
     * The latest release the server offers; null when the answer carries none.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compared as a number with the installed versionCode.
         */
        private String version_code;
        private String version_name;
        //安装包地址
        private String url;
        //更新说明
        private String content;

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
