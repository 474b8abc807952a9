/*
 * checkVersion sends the installed code, compares the server's answer with it and, on confirm,
 * calls download. download fetches the package on a worker thread and hands back to the main
 * thread to install it or report failure. mContext serves the dialog, the toasts, the storage dir
 * and the installer intent.
 */
package velnetia.com.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import velnetia.com.app.bean.VersionBean;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.utils.ToastUtil;
import velnetia.com.app.utils.VersionUpdataUtil;

/**
 * 版本更新：asks the server for the latest release; when its version_code is above the installed
 * versionCode, offers it, and on confirm downloads the package and opens the installer.
 * mContext must be an Activity (the offer is a dialog).
 */
public class DownLoad {
    private Context mContext;

    public DownLoad(Context context) {
        this.mContext = context;
    }

    public void checkVersion() {
        // Final so that the anonymous subscriber can compare the answer with it.
        final int installed = VersionUpdataUtil.getVersionCode(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(installed));
        UpdateFractory.getBuild().name("VersionCall").map(map).build().execute(new ResponseSubscriber<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean, String s) {
                final VersionBean.DataBean data = bean.getData();
                // Example: installed 12 and server "13" shows the offer; "12" or lower does
                // nothing. A version_code that is not a number makes parseInt throw inside
                // onSuccess.
                if (data != null && Integer.parseInt(data.getVersion_code()) > installed) {
                    AlertUtils.showInfoShare(mContext, "立即更新", "发现新版本 " + data.getVersion_name() + "\n" + data.getContent(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // data is final and captured, so the click downloads the URL
                                    // from this answer.
                                    download(data.getUrl());
                                }
                            });
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                exception.printStackTrace();
            }
        });
    }

    private void download(final String url) {
        ToastUtil.show(mContext, "正在下载新版本");
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used then.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // A fixed name, so each download overwrites the previous package.
        final File apk = new File(dir, "update.apk");
        // Bound to the main looper, so the result posted from the worker thread reaches the UI
        // thread for the toast or the activity start.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network and file work, which is why it runs on a thread of its own.
                final boolean ok = DownLoadImageService.save(url, apk);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(apk);
                        } else {
                            ToastUtil.show(mContext, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type is what opens the system installer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
