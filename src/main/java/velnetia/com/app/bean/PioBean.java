/*
 * Map answer with three lists of points, districts, trading areas and share points, all in the
 * same AreaarrayBean shape. Each point has an id, a parent id pid, a name, a book count and
 * coordinates.
 */
package velnetia.com.app.bean;

import java.util.List;

//地图上的区、商圈和共享点
public class PioBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AreaarrayBean> areaarray;
        /**
         * All three lists reuse AreaarrayBean, so code that draws one level can draw the others;
         * any list may be null if its key is absent.
         */
        private List<AreaarrayBean> tradingarray;
        private List<AreaarrayBean> aoiarray;

        public List<AreaarrayBean> getAreaarray() {
            return areaarray;
        }

        public List<AreaarrayBean> getTradingarray() {
            return tradingarray;
        }

        public List<AreaarrayBean> getAoiarray() {
            return aoiarray;
        }

        public static class AreaarrayBean {

            private String id;
            private String pid;
            private String adname;
            private String book_num;
            /**
             * Latitude and longitude are strings; convert them with Double.parseDouble before
             * building a map position.
             */
            private String latitude;
            private String longitude;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getAdname() {
                return adname;
            }

            public String getBook_num() {
                return book_num;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
