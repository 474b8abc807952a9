package velnetia.com.app.contract;

/**
 * Small callback interfaces for dialogs and book operations. A caller implements only the one it
 * needs.
 */
public interface CallBackColonyContract {
    //选择发送信息或电话
    interface OnMSG {
        void msg();

        void call();
    }

    //图册类型 选择
    interface OnPhotoType {
        void photoAlbum();

        void photograph();
    }

    //滚轮 点击确定
    interface OnWheelBack {
        void wheelCallBack(int i);
    }

    //自定义dia确定
    interface OnDiyClick {
        void left();

        void right();
    }

    //地图回调
    interface OnNavigation {
        void gaode();

        void baidu();
    }


    //操作书籍后 回调内容  比如 收藏  、关注、预定、阅读

    interface OnOperation {
        void OperationCallBack(String s);
    }
}
