/*
 * Shows two photo slots for one certificate kind, picked by the Lunch_Type in the _type extra, and
 * lets the user fill each slot from the camera or the gallery. Each slot's local file path is kept
 * in AppPrefs under a key chosen by type and slot. LUNCH_TYPE_XSZ keys are prefixed with the _id
 * card id. Saving a path also starts a Base64 upload of that file under the same key. onCreate
 * asks the server for existing pictures of the chosen kind. SaveImagesTask can write Base64 images
 * to temp files, record their paths in AppPrefs and refresh the list. Rows read the stored paths
 * whenever they are bound.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.rey.material.widget.Button;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.BaseActionBarRecyle;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.ImageStringModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.prefs.Base64Util;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.UploadMoreImageTaskBase64;

import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件照片（驾驶证、行驶证、身份证）查看、拍照与上传
 */
public class ActMyCard extends BaseActionBarRecyle<ImageStringModel> {

    /**
     * The three request codes tell onActivityResult which of camera, gallery or delete is
     * returning.
     */
    static final int REQUEST_CAMERA = 11111;
    static final int REQUEST_GALLERY = 999;
    static final int REQUEST_DELETE = 997;
    /**
     * Bundle keys used to carry the pending photo and slot across a recreation of this activity.
     */
    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";
    private static final String KEY_PHOTO_URI = "mCapturedImageURI";
    private static final String KEY_IMAGE_INDEX = "imageIndex";
    /**
     * Every title, picType and prefs key below is chosen by switching on this value.
     */
    Lunch_Type lunchType;
    /**
     * imageView, when set, is the row image refreshed right after a result. imageIndex is the slot
     * that started the request: 0 picks the first key and any other value the second.
     */
    ImageView imageView;
    int imageIndex;
    boolean isLoaded=false;

    /**
     * Describe the file the camera is asked to write. openCamera sets them before the camera
     * starts, and onActivityResult reads the path back.
     */
    private String photoPath = null;
    private Uri photoUri = null;

    /**
     * The camera app may cause this activity to be recreated. The pending photo path and Uri
     * and the slot index survive in the bundle so the result can still be handled.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (photoPath != null) savedInstanceState.putString(KEY_PHOTO_PATH, photoPath);
        if (photoUri != null) savedInstanceState.putString(KEY_PHOTO_URI, photoUri.toString());
        savedInstanceState.putInt(KEY_IMAGE_INDEX, imageIndex);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
        if (savedInstanceState.containsKey(KEY_PHOTO_URI)) {
            photoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
        }
        // onSaveInstanceState always writes this key. getInt would return 0, the first slot, if it
        // were absent.
        imageIndex = savedInstanceState.getInt(KEY_IMAGE_INDEX);
        super.onRestoreInstanceState(savedInstanceState);
    }
    public String getPhotoPath() {
        return photoPath;
    }
    public void setPhotoPath(String path) {
        photoPath = path;
    }
    public Uri getPhotoUri() {
        return photoUri;
    }
    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public enum Lunch_Type{
        LUNCH_TYPE_JSZ,LUNCH_TYPE_XSZ,LUNCH_TYPE_SFZ
    }
   String title;
    private String cardId;
    private UploadMoreImageTaskBase64 uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent =getIntent();
        if (intent!=null){
            // _type is expected to be present, because the switch below reads lunchType.
            if (intent.hasExtra("_type")) lunchType=(Lunch_Type) intent.getSerializableExtra("_type");
        }
        if (intent!=null){
            // _id serves two roles: the carId of the server request and the prefix of
            // LUNCH_TYPE_XSZ prefs keys.
            if (intent.hasExtra("_id")) cardId= intent.getStringExtra("_id");
        }
        backButton.setOnClickListener(new CloseMyCardClickListener(this));
        String imgType="1";
        // Each Lunch_Type maps to a picType sent to the server ("1", "2", "3" in enum order) and
        // to a title string resource.
        switch (lunchType) {
            case LUNCH_TYPE_JSZ:
                imgType="1";
                title= getString(R.string.info_card_js);
                setTitleText(title);
                break;
            case LUNCH_TYPE_XSZ:
                imgType="2";
                title= getString(R.string.info_card_xs);
                setTitleText(title);
                break;
            case LUNCH_TYPE_SFZ:
                imgType="3";
                title= getString(R.string.info_card_sfz);
                setTitleText(title);
                break;
        }
        // Only the request is sent here. Its response goes to ImageStringResponseListener and
        // errors to MyCardErrorListener.
        requestCertificatePics(imgType,cardId);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void onHeaderCreated(View headerView) {
    }

    @Override
    public void onAdapterReady(BaseMultipleItemAdapter adapter) {
    }

    /**
     * Two rows, one per photo slot, matching the two keys each type has.
     */
    @Override
    protected int getItemCount() {
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * Rows are built as content holders. The header and footer factories return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mycard_layout, viewGroup, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * 将 Base64 图片写入临时文件并记录路径，完成后刷新列表
     */
    class SaveImagesTask extends
            AsyncTask<Object, Void, Void> {
        /**
         * Taken from the third parameter on the background thread and used later on the UI thread.
         */
        private ItemAdapter adapter;

        @Override
        protected Void doInBackground(Object... params) {
            return saveImagesInBackground(params);
        }

        /**
         * params must be, in order, the Base64 strings, a parallel array of file names at least as
         * long, and the ItemAdapter. Empty strings are skipped, so those names keep any earlier
         * prefs value. Each decoded image goes to Main_Img_Temp/<name>, and its absolute path is
         * saved under that name.
         */
        protected Void saveImagesInBackground(Object... params) {
            String[] base64Strings = (String[]) params[0];
            String[] fileNames = (String[]) params[1];
            adapter = (ItemAdapter) params[2];
            File file;
            for (int i = 0; i < base64Strings.length; i++) {
                String b64 = base64Strings[i];
                if (!StringUtil.isEmpty(b64)) {
                    byte[] bytes= Base64Util.decode(b64);
                    file= FileCache.getFileFromBytes(bytes, Constant.Main_Img_Temp+"/"+fileNames[i]);
                    AppPrefs.savePref(fileNames[i], file.getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onSaveDone(aVoid);
        }

        protected void onSaveDone(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the adapter can be refreshed here. Rebound
            // rows then read their paths again in bindViewHolder.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof PhotoViewHolder){
            final PhotoViewHolder tempHolder= (PhotoViewHolder) viewHolder;
            // Both button listeners receive this activity, the row position i and the holder, so a
            // result can be tied to the right slot.
            tempHolder.takePhotoButton.setTag(i);
            tempHolder.takePhotoButton.setOnClickListener(new TakePhotoClickListener(this,i, tempHolder));

            // The placeholder is shown when the path is empty, when it is "/", when no file exists
            // there, or when decoding gives no bitmap.
            String path=getImagePath(i);
            CLog.e("path",path+"  "+i);
            if (!StringUtil.isEmpty(path)&&!path.equals("/")){
                File imageFile=new File(path);
                if (imageFile.exists()){
                    Bitmap bitmap= CommUtil.getimage(path, 70, 300f,150f);

                    if (bitmap!=null){

                        tempHolder.photoImage.setImageBitmap(bitmap);
                    }else {
                        tempHolder.photoImage.setImageDrawable(getResources().getDrawable(R.drawable.logo_h_2_3x));
                    }
                }else {
                    tempHolder.photoImage.setImageDrawable(getResources().getDrawable(R.drawable.logo_h_2_3x));
                }
            }else {
                tempHolder.photoImage.setImageDrawable(getResources().getDrawable(R.drawable.logo_h_2_3x));
            }


            tempHolder.selectPhotoButton.setTag(i);
            tempHolder.selectPhotoButton.setOnClickListener(new PickImageClickListener(this,i, tempHolder));

            // The image tag holds the path, possibly empty, and the click listener gets the row
            // position.
            tempHolder.photoImage.setTag(path);
            tempHolder.photoImage.setOnClickListener(new ShowImageClickListener(this, i));

        }
    }

    /**
     * Launches the camera to take a photo.
     */
    protected void openCamera(int i) {

        // Nothing launches without a camera feature. When no app can handle the capture intent,
        // nothing launches and no message is shown.
        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(this, "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        } else {
            Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (photoCaptureIntent.resolveActivity(pm) != null) {
                File photoFile = null;

                try {
                    // If createImageFile throws, photoFile stays null and only the toast appears.
                    photoFile = createImageFile(i);
                } catch (IOException ex) {
                    Toast.makeText(this, "There was a problem saving the photo...", Toast.LENGTH_SHORT).show();
                }

                // Continue if the File was successfully created
                if (photoFile != null) {
                    // setPhotoPath here overwrites the "file:"-prefixed value that createImageFile
                    // stored. The plain path from the Uri is therefore what onActivityResult
                    // reads. EXTRA_OUTPUT tells the camera to write its full image to this Uri.
                    Uri photoUri=Uri.fromFile(photoFile);
                    setPhotoUri(photoUri);
                    setPhotoPath(photoUri.getPath());

                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
                    startActivityForResult(photoCaptureIntent, REQUEST_CAMERA);
                }
            }
        }

    }

    /**
     * Creates a uniquely named image file in the public pictures directory.
     */
    protected File createImageFile(int i) throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts generated characters between prefix and suffix. Two photos taken
        // in the same second still get distinct names, such as JPEG_<stamp>_<chars>.jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path
        String mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        setPhotoPath(mCurrentPhotoPath);
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // imageIndex refers to the row that started the request. imageView is null when this
        // activity was recreated meanwhile; the row then shows the saved path when it is bound.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The path is saved and uploaded before the preview is decoded from the same file.
            saveImagePath(getPhotoPath());
            Bitmap bitmap= CommUtil.getimage(getPhotoPath(), 70, 300f,150f);
            if (imageView != null) imageView.setImageBitmap(bitmap);
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            // The gallery result carries a content Uri whose DATA column holds a file path; without
            // a path nothing is saved.
            String path = getPathFromUri(data,this);
            if (path == null) {
                Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
                return;
            }
            Bitmap bitmap = CommUtil.getimage(path, 70, 300f, 150f);
            saveImagePath(path);
            if (imageView != null) imageView.setImageBitmap(bitmap);
        } else if (requestCode == REQUEST_DELETE && resultCode == 1998) {
            com.umeng.analytics.MobclickAgent.onEvent(this, "C_5_039");
            saveImagePath("");
        }
    }

    /**
     * Every save writes the path under the slot's key and starts an upload under the same key.
     * Only LUNCH_TYPE_XSZ prefixes the key with cardId and passes cardId as the car id. For
     * example, cardId "7" with imageIndex 1 gives "7userDrivingLicensePic2".
     */
    private void saveImagePath(String path){
        switch (lunchType){
            case LUNCH_TYPE_JSZ:
                if (imageIndex==0) {
                    uploadFile("userDriverLicensePic1", new File(path), "");
                    AppPrefs.savePref("userDriverLicensePic1",path);
                }else {
                    uploadFile("userDriverLicensePic2",new File(path),"");
                    AppPrefs.savePref("userDriverLicensePic2",path);
                }
                break;
            case LUNCH_TYPE_XSZ:
                if (imageIndex==0) {
                    uploadFile(cardId + "userDrivingLicensePic1",new File(path),cardId);
                    AppPrefs.savePref(cardId + "userDrivingLicensePic1",path);
                }else {
                    uploadFile(cardId + "userDrivingLicensePic2",new File(path),cardId);
                    AppPrefs.savePref(cardId + "userDrivingLicensePic2",path);
                }
                break;
            case LUNCH_TYPE_SFZ:
                if (imageIndex==0) {
                    uploadFile("userIdentityNumberPic1",new File(path),"");
                    AppPrefs.savePref("userIdentityNumberPic1",path);
                }else {
                    uploadFile("userIdentityNumberPic2",new File(path),"");
                    AppPrefs.savePref("userIdentityNumberPic2",path);
                }
                break;
        }
    }
    /**
     * Reads back the keys saveImagePath writes, with i choosing the slot the same way imageIndex
     * does, and casts the stored value to String.
     */
    private String getImagePath(int i){
        String path="";
        switch (lunchType){
            case LUNCH_TYPE_JSZ:
                if (i==0){
                     path=(String) AppPrefs.loadPref("userDriverLicensePic1","path");
                }else {
                    path=(String) AppPrefs.loadPref("userDriverLicensePic2","path");
                }
                break;
            case LUNCH_TYPE_XSZ:
                if (i==0){
                    path=(String) AppPrefs.loadPref(cardId+"userDrivingLicensePic1","path");
                }else {
                    path=(String) AppPrefs.loadPref(cardId+"userDrivingLicensePic2","path");
                }
                break;
            case LUNCH_TYPE_SFZ:
                if (i==0){
                    path=(String) AppPrefs.loadPref("userIdentityNumberPic1","path");
                }else {
                    path=(String) AppPrefs.loadPref("userIdentityNumberPic2","path");
                }
                break;
        }
        return path;
    }
    /**
     * Returns the current type's two keys in slot order, the same ones used by saveImagePath and
     * getImagePath.
     */
    final String[] getPicKeys(){
        String[] keys=null;
        switch (lunchType){
            case LUNCH_TYPE_JSZ:
                keys= new String[]{"userDriverLicensePic1","userDriverLicensePic2"};;
                break;
            case LUNCH_TYPE_XSZ:
                keys= new String[]{cardId + "userDrivingLicensePic1",cardId + "userDrivingLicensePic2"};
                break;
            case LUNCH_TYPE_SFZ:
                keys= new String[]{"userIdentityNumberPic1","userIdentityNumberPic2"};
                break;
        }
        return keys;
    }
    /**
     * carId is added only when non-empty, so a LUNCH_TYPE_XSZ request without _id sends picType
     * alone. The same map is encoded into the URL and also given to the request.
     */
    private void requestCertificatePics( String imgType,String carId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("picType",imgType );
        if (!StringUtil.isEmpty(carId))
            params.put("carId", carId);

        NormalGetRequest tempRequest = new NormalGetRequest(
                NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.GetMyCertificatePic),
                        params),
                new ImageStringResponseListener(this),
                new MyCardErrorListener(this),
                params);
        BaseApplication.getVolleyQueue().add(tempRequest);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView photoImage;
        private Button takePhotoButton;
        private Button selectPhotoButton;
        public PhotoViewHolder(View v) {
            super(v);
            photoImage=(ImageView)v.findViewById(R.id.iv_img);
            takePhotoButton=(Button)v.findViewById(R.id.bt_pai);
            selectPhotoButton=(Button)v.findViewById(R.id.bt_select);
        }
    }

    /**
     * Decodes at full size with no scaling. BitmapFactory returns null when the file cannot be
     * decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String getPathFromUri(final Intent data,final Context c) {

        // Only the first row of the query is read. No cursor, no row or no DATA column gives null.
        Uri fileUri = data.getData();
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = c.getContentResolver().query(fileUri, projection, null, null, null);
        String filePath = null;
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) filePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Each call creates a new task and replaces uploadTask, while earlier tasks keep running.
     * Arguments are passed as key, file, car id, then a listener that holds the file.
     */
    private void uploadFile(String pictureKey,File file,String carId) {
        uploadTask=new UploadMoreImageTaskBase64();
        uploadTask.execute(pictureKey,file,carId,new UploadResultListener(this, file));
    }

}
