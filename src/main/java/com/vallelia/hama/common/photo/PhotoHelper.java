/*
 * Drives choosing or shooting a picture, sending it to a crop screen and handing back the cropped
 * bitmap, for either the user's avatar or a device wallpaper depending on whether the host
 * activity is MineInfoActivity or SwitchWallpaperActivity. A dialog's listeners start the gallery
 * (request 20) or the camera (request 1 or 6). onActivityResult then starts the crop screen
 * (request 4 or 7) and finally decodes the cropped file. The static temp files are shared by every
 * instance, and jumpCaptureActivity may replace them with timestamped files. A second path,
 * jump2CaptureActivity and getCropImageIntent, leaves its targets in public fields for the caller
 * to read.
 */
package com.vallelia.hama.common.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.NormalToast;
import com.vallelia.hama.module.device.more.SwitchWallpaperActivity;
import com.vallelia.hama.module.me.ImageFactoryActivity;
import com.vallelia.hama.module.me.MineInfoActivity;
import com.vallelia.hama.util.DialogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoHelper {
    /**
     * Fetched once when the helper is constructed, not on each click; removePhotoClick reads this
     * reference.
     */
    UserBean userBean = ProSpDataManager.getCurrentUserBean();

    public static String photoPath = "/avatar.jpg";
    private static String photoTemp = "/temp.png";

    private static String wallPaperTemp = "/wallpaper_temp.png";
    /**
     * Static and built from PIC_PATH when the class loads, so every helper shares them; on API 24+
     * jumpCaptureActivity reassigns them, and onActivityResult reads whatever file they point to
     * at that moment.
     */
    public static File tempPhoto = new File(Constants.PIC_PATH + photoTemp);
    public static File tempWallPaper = new File(Constants.PIC_PATH + wallPaperTemp);


    Activity activity;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    MineInfoActivity.IRemovePhotoCallBack mIRemovePhotoCallBack;
    Dialog dialog;

    /**
     * The dialog and the callback are set only on the first call; later calls reuse both. Because
     * the field is shared with showWallPaperPhotosDaiglog, whichever method runs first fixes the
     * dialog's layout for this helper.
     */
    public void showPhotosDaiglog(Activity activity, MineInfoActivity.IRemovePhotoCallBack mIRemovePhotoCallBack) {
        if (dialog == null) {
            dialog = DialogUtil.showPhotosDaiglog(activity,
                    selectPhotoClick, takePhotoClick, removePhotoClick);
            this.mIRemovePhotoCallBack = mIRemovePhotoCallBack;
        }

        dialog.show();
    }

    public void showWallPaperPhotosDaiglog(Activity activity) {
        if (dialog == null) {
            dialog = DialogUtil.showPhotosDaiglog_wallpaper(activity,
                    selectPhotoClick, takePhotoClick);
        }
        dialog.show();
    }

    View.OnClickListener selectPhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //从相册选取
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 20 is handled by case 20 in onActivityResult, which forwards the picked
            // image to the crop screen.
            activity.startActivityForResult(intent, 20);
            dialog.dismiss();
        }
    };


    View.OnClickListener takePhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without the camera permission the dialog stays open: on API 23+ the permission is
            // requested with code 100, and on any version the method returns, so the user must tap
            // again once permission is granted.
            int check = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
            boolean lack_camera_permission = check != PackageManager.PERMISSION_GRANTED;

            if (lack_camera_permission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果 SDK 版本 >= 23，需要动态申请相机权限
                    String CUSTOM = Manifest.permission.CAMERA;
                    activity.requestPermissions(new String[]{CUSTOM}, 100);
                }
                return;
            }

            //拍照
            dialog.dismiss();

            // The class comparison is exact, so a subclass of either activity matches neither
            // branch and no camera is started.
            if (activity.getClass().equals(MineInfoActivity.class)) {
                jumpCaptureActivity(1);

            } else if (activity.getClass().equals(SwitchWallpaperActivity.class)) {
                jumpCaptureActivity(6);
            }
        }
    };

    View.OnClickListener removePhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removing the photo requires a logged-in user; otherwise only a toast is shown.
            if (!CacheHelper.getInstance().isLogin()) {
                NormalToast.showToast(activity, IdoApp.getString(R.string.login_first), 1);
                return;
            }
            //删除图片
            if (!TextUtils.isEmpty(userBean.headerUrl)) {
                // The cached avatar is stored under PIC_PATH as the SHA of the user id plus
                // ".png"; that local copy is deleted only when the user has a header URL.
                String asciiName = EncryptUtil.stringToSHA(userBean.id) + ".png";
                File file = new File(Constants.PIC_PATH, asciiName);
                if (file.exists()) {
                    file.delete();
                }

                String deleteUrl = userBean.headerUrl;
            }

            // The callback runs whenever the user is logged in, even when there was no header URL
            // and nothing was deleted.
            dialog.dismiss();
            mIRemovePhotoCallBack.onSuccess();
        }
    };


    /**
     * 启动图片裁剪界面
     *
     * @param uri 图片的uri地址
     */
    private void startPhotoCrop(Uri uri) {
        // The crop screen gets the source as intent data, its output path in "ImgPath" and a
        // "WhichActivity" tag; it returns with request 4 for the avatar or 7 for the wallpaper.
        // For any other host class nothing is started.
        Intent intent = new Intent(activity, ImageFactoryActivity.class);
        intent.setData(uri);

        if (activity.getClass().equals(MineInfoActivity.class)) {
            intent.putExtra("ImgPath", tempPhoto.getAbsolutePath());
            intent.putExtra("WhichActivity", 5);
            activity.startActivityForResult(intent, 4);

        } else if (activity.getClass().equals(SwitchWallpaperActivity.class)) {
            intent.putExtra("ImgPath", tempWallPaper.getAbsolutePath());
            intent.putExtra("WhichActivity", 8);
            activity.startActivityForResult(intent, 7);
        }
    }

    /**
     * @return 裁剪完成后的图片，其它情况返回null
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1 and 6 are camera captures and requests 2 and 20 are gallery picks; each of
        // these starts the crop. Requests 4 and 7 are finished crops. A bitmap is returned only
        // for 4 and 7, and any other path gives null.
        switch (requestCode) {
            // RESULT_FIRST_USER equals 1, the request code jumpCaptureActivity uses for an avatar
            // capture. The crop then reads the camera output from tempPhoto.
            case Activity.RESULT_FIRST_USER://得到了自己定义的这张图片的地址，然后进行裁剪
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.fromFile(tempPhoto);
                    startPhotoCrop(uri);
                }
                break;
            case 2:
                if (data == null) {
                    return null;
                }
                photoTemp = data.getData().toString().substring(data.getData().toString().lastIndexOf("/") + 1);
                startPhotoCrop(data.getData());
                break;
            case 4:
                // The cropped avatar is read from the file CacheHelper reports, not from
                // tempPhoto. BitmapFactory.decodeFile returns null if that file is missing or
                // cannot be decoded. The camera temp file is removed afterwards.
                Bitmap planBitmap = BitmapFactory.decodeFile(CacheHelper.getInstance().getUserHeader().getAbsolutePath());

                //删除缓存图片
                File planImage = tempPhoto;
                if (planImage.exists()) {
                    planImage.delete();
                }
                return planBitmap;

            case 6://得到了自己定义的这张图片的地址，然后进行裁剪
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.fromFile(tempWallPaper);
                    startPhotoCrop(uri);
                }

                break;
            case 20:
                if (data == null) {
                    return null;
                }
                wallPaperTemp = data.getData().toString().substring(data.getData().toString().lastIndexOf("/") + 1);
                startPhotoCrop(data.getData());
                break;

            case 7:
                // The wallpaper crop result is decoded from the path string CacheHelper returns,
                // and tempWallPaper is then deleted.
                Bitmap bitmap = BitmapFactory.decodeFile(CacheHelper.getInstance().getWallPaperTemp());
                //删除缓存图片
                File image = tempWallPaper;
                if (image.exists()) {
                    image.delete();
                }
                return bitmap;
        }
        return null;
    }


    /**
     * 子线程保存图片
     */
    private void saveBitmapInBackground(final Bitmap photo) {
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... strings) {
                // Runs on AsyncTaskUtil's background thread. It writes the bitmap to PIC_PATH plus
                // "/avatar.jpg" and deletes tempPhoto only if that saved file exists.
                File image = new File(Constants.PIC_PATH + photoPath);
                String currentPath = image.getAbsolutePath();
                BitmapUtil.saveBitmap(photo, currentPath);

                //删除缓存图片
                if (image.exists()) {
                    if (tempPhoto.exists()) {
                        tempPhoto.delete();
                    }
                }
                return null;
            }
        }).execute("");
    }

    public void jumpCaptureActivity(int requestCodeCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        // Below API 24 the camera receives a plain file URI to the current temp file.
        if (Build.VERSION.SDK_INT < 24) {
            if (requestCodeCamera == 1) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhoto));  //将用于输出的文件设为临时图片
                activity.startActivityForResult(intent, 1);
            } else if (requestCodeCamera == 6) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempWallPaper));  //将用于输出的文件设为临时壁纸图片
                activity.startActivityForResult(intent, 6);
            }
        } else {
            ContentValues values = new ContentValues(1);
            if (requestCodeCamera == 1) {
                // The ContentValues record the temp file's current path, and the field is then
                // replaced by a fresh name such as "12345_temp.png". The camera writes to the new
                // file, which is the one case 1 of onActivityResult later crops.
                values.put(MediaStore.Images.Media.DATA, tempPhoto.getAbsolutePath());
                tempPhoto = new File(Constants.PIC_PATH, System.currentTimeMillis() + "_temp.png");

            } else if (requestCodeCamera == 6) {
                values.put(MediaStore.Images.Media.DATA, tempWallPaper.getAbsolutePath());
                tempWallPaper = new File(Constants.PIC_PATH, System.currentTimeMillis() + "_tempwallpaper.png");
            }


            //兼容Android P及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (requestCodeCamera == 1) {
                    imageUri = FileProvider.getUriForFile(IdoApp.getAppContext(),
                            IdoApp.getAppContext().getPackageName() + ".fileprovider", tempPhoto);
                } else if (requestCodeCamera == 6) {
                    imageUri = FileProvider.getUriForFile(IdoApp.getAppContext(),
                            IdoApp.getAppContext().getPackageName() + ".fileprovider", tempWallPaper);
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                if (requestCodeCamera == 1) {
                    imageUri = FileProvider.getUriForFile(IdoApp.getAppContext(),
                            IdoApp.getAppContext().getPackageName() + ".fileprovider", tempPhoto);
                } else if (requestCodeCamera == 6) {
                    imageUri = FileProvider.getUriForFile(IdoApp.getAppContext(),
                            IdoApp.getAppContext().getPackageName() + ".fileprovider", tempWallPaper);
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MediaStore insert is reached only when neither 1 nor 6 was passed, since
                // those codes always yield a FileProvider URI.
                if (imageUri == null) {
                    imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }

            // The camera is started with the same request code it was given; on API 24+ any other
            // code builds the intent but never starts it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            if (requestCodeCamera == 1) {
                activity.startActivityForResult(intent, 1);
            } else if (requestCodeCamera == 6) {
                activity.startActivityForResult(intent, 6);
            }
        }
    }


    /**
     * Set by jump2CaptureActivity, getCropImageIntent and createImageFile and read by the caller
     * afterwards to find the captured or cropped image; newPhotoUri is set only on API 30+.
     */
    public File outPutFile;
    public Uri cacheImageUri;
    public Uri newPhotoUri;

    public void jump2CaptureActivity(int requestCodeCamera) {
        // True when at least one installed activity handles ACTION_IMAGE_CAPTURE; when none does,
        // outPutFile is still assigned but no camera is started.
        boolean refuseNewAndroidPermission = isIntentAvailable(IdoApp.getAppContext(), MediaStore.ACTION_IMAGE_CAPTURE);
        outPutFile = getOutputMediaFile();
        if (refuseNewAndroidPermission) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and above the camera gets a content URI for outPutFile. Below N it gets a
                // file URI for getOutputMediaFileLevel's file, whose timestamp is one second later
                // than outPutFile's.
                cacheImageUri = FileProvider.getUriForFile(IdoApp.getAppContext(), IdoApp.getAppContext().getPackageName() + ".fileprovider", outPutFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cacheImageUri = Uri.fromFile(getOutputMediaFileLevel());
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheImageUri);
            activity.startActivityForResult(intent, requestCodeCamera);
        }
    }

    private boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // queryIntentActivities with MATCH_DEFAULT_ONLY counts only activities that accept an
        // implicit intent.
        return list.size() > 0;
    }

    //调用照相机返回图片文件
    private File getOutputMediaFile() {
        //用日期作为文件名，确保唯一性

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern yyyyMMddHHmmss yields a 14-digit name, so two calls within the same second
        // produce the same file name.
        String filename = Constants.PIC_PATH + File.separator + timeStampFormat.format(new Date()) + ".jpg";
        File file = new File(filename);

        return file;
    }


    public static File getAppRootDirPath(Context context) {
        // The context argument is not used; the directory always comes from the application's
        // external files dir.
        return HamaFitProApp.getApp().getExternalFilesDir(null).getAbsoluteFile();
    }

    /**
     * Builds "IMG_<yyyyMMdd_HHmmss>.jpg", with "_CROP" before the extension when isCrop is true,
     * and makes sure the app's "pic" directory exists. Any exception is printed and turned into a
     * null return.
     */
    public File createImageFile(Context context, boolean isCrop) {
        try {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName;
            if (isCrop) {
                imageFileName = "IMG_" + timeStamp + "_CROP.jpg";
            } else {
                imageFileName = "IMG_" + timeStamp + ".jpg";
            }
            File storageDir = new File(PhotoHelper.getAppRootDirPath(context) + File.separator + "pic");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            File image = null;
            if (Build.VERSION.SDK_INT >= 30) {

                // On API 30+ the file goes to the public Pictures directory, and a MediaStore row
                // with its path, name and JPEG type is inserted; the resulting URI is kept in
                // newPhotoUri.
                image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + imageFileName);

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");


                newPhotoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            } else {

                // Below API 30 the image goes under PIC_PATH, and newPhotoUri is left untouched.
                image = new File(Constants.PIC_PATH + File.separator + imageFileName);
            }


            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private File getOutputMediaFileLevel() {
        //用日期作为文件名，确保唯一性

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Adding 1000 ms puts this name one second ahead of getOutputMediaFile's name when both
        // are made in the same second.
        String filename = Constants.PIC_PATH + File.separator + timeStampFormat.format(new Date(System.currentTimeMillis() + 1000)) + ".jpg";
        File file = new File(filename);

        return file;
    }

    //裁剪
    public Intent getCropImageIntent(Uri uri) {

        // Calling createImageFile with isCrop true sets outPutFile and, on API 30+, newPhotoUri,
        // which the output extra below uses.
        outPutFile = createImageFile(HamaFitProApp.getApp(), true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1 to 1 asks for a square crop. With "return-data" false the crop result is
        // written to the output target instead of being returned in the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);


        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));


        //output
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
        }

        return intent;
    }
}
