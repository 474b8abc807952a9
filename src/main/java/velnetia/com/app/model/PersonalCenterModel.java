/*
 * Gets a profile picture for the personal-center view, from either the camera or the gallery, and
 * passes the view a downsampled bitmap together with its file path. Each entry method stores the
 * activity, which every later step uses. The camera path checks the camera permission first,
 * requests it if needed, and then shoots into a timestamp-named file on external storage. The
 * hosting screen must forward onActivityResult and onRequestPermissionsResult here. compressSize
 * sets the decode size; until it is called, width and height stay zero.
 */
package velnetia.com.app.model;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import velnetia.com.app.contract.PersonalCenterContract;
import velnetia.com.app.utils.ImageZip;
import velnetia.com.app.utils.IntentUtils;
import velnetia.com.app.utils.SystemUtils;

public class PersonalCenterModel implements PersonalCenterContract.Model {


    /**
     * 10 and 11 are the activity-result codes for the camera and the gallery, and 100 is the
     * permission-request code. Each is matched in the callbacks below.
     */
    public static final int req_camera = 10;
    public static final int req_gallery = 11;
    public static final int request_camera = 100;
    private PersonalCenterContract.View view;

    private Activity act;
    /**
     * The file the camera writes into. It is set before the camera launches and read back in
     * onActivityResult, so it must survive the round trip.
     */
    private File mFile;
    private int mWidth;
    private int mHeight;

    /**
     * 利用构造器把实现层视图的引用传进来并进行存储
     */
    public PersonalCenterModel(PersonalCenterContract.View view) {
        this.view = view;
    }

    @Override
    public void getFileByPhotograph(final Activity act) {
        this.act = act;
        startCamera(Manifest.permission.CAMERA);
    }

    @Override
    public void getFileByPhotoAlbum(Activity act) {
        this.act = act;
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        act.startActivityForResult(intent, req_gallery);
    }


    public void compressSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    private void startCamera(String permission) {

        // When the permission is not yet granted, the code only asks for it. The camera then
        // starts from onRequestPermissionsResult once it is granted.
        if (ContextCompat.checkSelfPermission(act, permission) != PackageManager
                .PERMISSION_GRANTED) {//如果之前已禁止（未勾选‘不再提示’），先做出相应提示，再次申请
            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (act, permission)) {
                Toast.makeText(act, "您已禁止该权限，需要重新开启。", Toast.LENGTH_SHORT).show();
            }
            //首次申请该权限，或申请时未勾选‘不再提示’，那么此处申请权限请求
            ActivityCompat.requestPermissions(act, new String[]{permission},
                    request_camera);
        } else {
            startCamera();


        }


    }

    private void startCamera() {
        // Needs mounted external storage; otherwise the user gets a toast and no file is created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果sd卡存在
            //在sd卡根目录下创建图片文件
            mFile = new File(Environment.getExternalStorageDirectory(),
                    getName());
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = IntentUtils.startCamera(mFile);
            act.startActivityForResult(intent, req_camera);
        } else {//如果不存在，提醒用户插入sd卡
            Toast.makeText(act, "请插入sd卡", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private String getName() {
        // Names the file from the current millisecond, for example 1234567890123.jpg. Two calls in
        // the same millisecond produce the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    private void handleCamera(int grantResult) {

        if (grantResult == PackageManager.PERMISSION_GRANTED) {//授权成功时启动相机
            startCamera();
        } else {
            Toast.makeText(act, "Permission Denied", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 根据Uri设置图片
     */

    private void setPhotoForMiuiSystem(Intent data) {
        // A content uri is resolved through the media DATA column and a file uri through its path.
        // Any other scheme keeps the initial value.
        Uri localUri = data.getData();
        String imagePath = "";
        String scheme = localUri.getScheme();
        if ("content".equals(scheme)) {
// 根据uri获取filePath
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = act.getContentResolver().query(localUri, filePathColumns, null, null, null);
            // Only the first row of the query is read.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            imagePath = c.getString(columnIndex);
            c.close();
        } else if ("file".equals(scheme)) {
// 根据uri获取filePath
            imagePath = localUri.getPath();
        }


        Bitmap bt = ImageZip.decodeSampledBitmapFromFile(imagePath, mWidth, mHeight);
        view.setHeadImage(bt, imagePath);//回调接口方法，传递bitmap对象
    }


    private void setPhotoForNormalSystem(Intent data) {
        String filepath = getRealPathFromURI(data.getData());


        Bitmap bt = ImageZip.decodeSampledBitmapFromFile(filepath, mWidth, mHeight);
        view.setHeadImage(bt, filepath);//回调接口方法，传递bitmap对象
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent.
        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 处理返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the view is not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case req_camera:
                    // Decodes the file chosen in startCamera before the camera launched.
                    Bitmap bmp = ImageZip.decodeSampledBitmapFromFile(mFile.getAbsolutePath(), mWidth, mHeight);
                    view.setHeadImage(bmp, mFile.getAbsolutePath());
                    break;
                case req_gallery:
                    //分不同系统进行解析
                    if (SystemUtils.isMIUI())
                        setPhotoForMiuiSystem(data);
                    else
                        setPhotoForNormalSystem(data);
                    break;
            }
        }
    }

    /**
     * 处理权限返回结果
     */

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case request_camera:
                // Only the first result is read, matching the single permission requested. An
                // interrupted request delivers none, which counts as denied.
                handleCamera(grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
                break;
        }
    }


}
