/*
 * Keeps profile photos as JPEG files named by uid under one fixed sdcard folder, plus a single
 * bitmap held in memory. downloadProfilePhoto fetches an image to that file through xUtils,
 * decodes it into the memory bitmap, then notifies the registered ProfileCallback and posts an
 * EventBus event. saveProfilePhoto writes a given bitmap to the file and signals a Handler.
 * getProfileBitmap serves the memory bitmap first and reads a file only when none is held, so
 * clearPhotoBitmap must be called before another uid's photo can be loaded. The singleton, the
 * bitmap and the one listener are shared mutable state.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.telnotix.util.event.TelnoTixEventMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProfilePhotoManager {

    /**
     * The constructor also assigns this field, so creating an instance directly replaces the one
     * getInstance hands out.
     */
    public static ProfilePhotoManager instance;
    public static ProfilePhotoManager getInstance(){
        if(instance == null){
            synchronized(ProfilePhotoManager.class){
                if(instance == null){
                    instance = new ProfilePhotoManager();
                }
            }
        }
        return instance;
    }

    public ProfilePhotoManager(){
        instance = this;
    }

    /**
     * Holds a single bitmap for all uids; getProfileBitmap returns it whatever uid is asked for
     * until clearPhotoBitmap is called.
     */
    private Bitmap photoBitmap;//暂时放在内存中的bitmap资源

    /**
     * Only one listener is kept; setCallback overwrites any earlier one, and onError receives no
     * error details.
     */
    private ProfileCallback listener;//头像下载回调接口

    /**
     * After this, the next getProfileBitmap call goes back to the file on disk.
     */
    public void clearPhotoBitmap() {
        this.photoBitmap = null;
    }



    /**
     * 根据uid下载头像
     *
     * @param url 头像下载链接
     * @param uid uid
     */
    public void downloadProfilePhoto(final String url, final String uid) {
        final RequestParams params = new RequestParams(url);
        Logger.d("===downLoadProfilePhoto+url===" + url);
        // xUtils writes the response body to this file. Example: uid "42" saves to
        // profile_photo/42.jpg, the same path onSuccess then decodes.
        params.setSaveFilePath(getProfilePhotoPath(uid));
        Logger.d("===getProfilePhotoPath(uid)===" + getProfilePhotoPath(uid));
        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // BitmapFactory.decodeFile returns null for an unreadable or non-image file,
                // leaving nothing held so the next getProfileBitmap retries from disk.
                photoBitmap = BitmapFactory.decodeFile(getProfilePhotoPath(uid));//将新的头像缓存到内存中
                Logger.d("===onSuccess===");
                // The callback fires only when a listener is set; it and the USER_PHOTO_DOWNLOAD_SUCCESS
                // event fire only when the uid is non-empty.
                if (!TextUtils.isEmpty(uid)) {//uid不为空时执行回调（若有）并发送事件
                    if (listener != null) listener.onSuccess();
                    EventBus.getDefault().post(new TelnoTixEventMessage("USER_PHOTO_DOWNLOAD_SUCCESS"));
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the success path, this fires for every uid, including an empty one, and
                // posts no event.
                if (listener != null) {//如果回调接口存在，执行回调
                    listener.onError();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation only shows a toast on the application context; the listener is not
                // told.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void setCallback(ProfileCallback callback) {
        this.listener = callback;
    }

    public interface ProfileCallback {
        void onSuccess();

        void onError();
    }


    /**
     * hasProfilePhoto and saveProfilePhoto build this same path inline, so changing it here alone
     * would split reads from writes.
     */
    private String getProfilePhotoPath(String uid) {
        return "sdcard/android/data/com.ecmoban.android.shengtaiquanjing/profile_photo/" + uid + ".jpg";
    }

    /**
     * 判断头像是否存在
     *
     * @param uid uid
     * @return 头像文件是否存在
     */
    public boolean hasProfilePhoto(String uid) {
        boolean isExist;
        File file = new File("sdcard/android/data/com.ecmoban.android.shengtaiquanjing/profile_photo/" + uid + ".jpg");
        if (file.exists()) {
            Logger.i("===\u8be5\u7528\u6237\u5934\u50cf\u5b58\u5728===");
            isExist = true;
        } else {
            Logger.i("===\u8be5\u7528\u6237\u5934\u50cf\u4e0d\u5b58\u5728===");
            isExist = false;
        }
        return isExist;
    }

    //保存头像为用户id为名称到SD卡
    public void saveProfilePhoto(Bitmap bitmap, String uid, Handler handler) {
        // The memory bitmap is replaced before the write, so getProfileBitmap returns this image
        // even if saving fails.
        photoBitmap = bitmap;
        File photoDir = new File("sdcard/android/data/com.ecmoban.android.shengtaiquanjing/profile_photo");
        if (!photoDir.exists()) {
            // The mkdirs result is ignored; if the folder cannot be created, the failure shows up
            // as the FileNotFoundException below.
            photoDir.mkdirs();
        }
        File photoFile = new File(photoDir + "/" + uid + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // Nothing is written and the handler is not told when the file cannot be opened.
            return;
        }
        // Full-quality JPEG; the boolean result of compress is not checked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            assert fos != null;
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The handler gets what 0 with obj "save_profile_succeed" only when close succeeds; a
            // failed flush above does not stop it.
            fos.close();
            if(handler!=null) {
                Message msgMessage = new Message();
                msgMessage.obj = "save_profile_succeed";
                msgMessage.what = 0;
                handler.sendMessage(msgMessage);
            }
            Logger.i("===\u4fdd\u5b58\u5934\u50cf\u56fe\u7247\u6210\u529f===");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取头像对应的bitmap
     *
     * @param uid uid
     * @return bitmap
     */
    public Bitmap getProfileBitmap(String uid) {
        // The held bitmap is returned whatever uid is passed.
        if (photoBitmap != null) {
            return photoBitmap;
        } else if (hasProfilePhoto(uid)) {//如果头像存在,重新创建bitmap并赋值给photoBitmap，并返回值
            photoBitmap = BitmapFactory.decodeFile(getProfilePhotoPath(uid));
            Logger.i("===\u91cd\u65b0\u521b\u5efa\u5934\u50cf\u7684bitmap\u5bf9\u8c61===");
            return photoBitmap;
        } else {//如果头像不存在，返回空
            return null;
        }
    }


    /**
     * Malformed Base64 makes decode throw IllegalArgumentException, which is caught, and non-image
     * bytes make decodeByteArray return null, so both cases yield null.
     */
    public Bitmap decodeBase64Bitmap(String base64){
        Bitmap bitmap = null;
        try {
            byte[] input = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(input,0,input.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

}
