/*
 * Collects one on-site accident record: date and time, address, the other side's contacts and
 * plate numbers, and a grid of photos, which are then posted to the server. The arguments choose
 * mode 0 (new) or mode 1 (edit). In mode 0 the date and time are prefilled with the current ones
 * and Baidu location fills the address. In mode 1 every field comes from the passed
 * ScratchInfoModel. Three RecyclerView adapters hold the lists; camera, gallery and ActOnsitePhoto
 * results come back through onActivityResult into a photo slot. validateAndSubmit checks the form,
 * copies it into scratchInfo and hands it to submitScratchInfo; onActivityCreated must build the
 * adapters before fillData fills them.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActOnsitePhoto;
import eltanex.cn.s4.myapplication.entity.BaseCarnum;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.entity.EditTextGInputType;
import eltanex.cn.s4.myapplication.entity.OtherSideContact;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.view.CarNumDialog;
import eltanex.cn.s4.myapplication.view.EditTextG;
import eltanex.cn.s4.myapplication.view.GridSpanLayoutManager;
import eltanex.cn.s4.myapplication.view.PhotoSelectDialog;
import eltanex.cn.s4.myapplication.view.ScrollableLinearLayoutManager;
import eltanex.cn.s4.myapplication.view.SpacingItemDecoration;

import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment state is split between the view fields, the three adapters and a few slot indices:
 * photoPosition, photoPath and the photo list are saved in onSaveInstanceState and read back in
 * onCreate and onActivityCreated.
 */
public class FraOnsite extends BaseFragment {

    /**
     * 记录拍照
     */
    static final int REQUEST_CAPTURE_PHOTO = 0x2B66;
    /**
     * Request code for picking a picture from the gallery; onActivityResult turns the returned URI
     * into a file path with getPathFromIntent and writes it into the slot at photoPosition.
     */
    static final int REQUEST_PICK_PHOTO = 0x3E6;
    /**
     * Request code for ActOnsitePhoto, whose result carries the file path under "_data" and a
     * Lunch_Type under "_type"; the type, not photoPosition, chooses one of the five fixed slots.
     */
    static final int REQUEST_ACTIVITY_PHOTO = 0x7BA;
    /**
     * dateText holds "yyyy-MM-dd" and timeText holds "HH:mm"; validateAndSubmit joins them with a
     * space and parses the result with "yyyy-MM-dd HH:mm", so both pickers write exactly these
     * formats.
     */
    TextView timeText, dateText;
    private TextView addCarText, addPersonText;
    /**
     * 车牌
     */
    RecyclerView carList;
    /**
     * 联系人
     */
    private RecyclerView personList;
    /**
     * 图片列表
     */
    RecyclerView photoList;

    /**
     * Both selector dialogs are created once per view in onCreateView, and each gets a handler
     * built around this fragment.
     */
    CarNumDialog pickerDialog;
    PhotoSelectDialog choiceDialog;
    /**
     * Confirmation dialog for deleting a photo; its positive action works on whatever
     * selectedPosition holds at the moment the user confirms.
     */
    Dialog.Builder deleteBuilder = null;

    PersonAdapter personAdapter;
    CarAdapter carAdapter;
    PhotoAdapter photoAdapter;
    /**
     * selectedPosition is the photo slot a delete confirmation applies to. photoPosition is the
     * slot a camera or gallery result is written into, so it must stay unchanged until that result
     * arrives.
     */
    int uploadedCount = 0, pendingIndex, selectedPosition, photoPosition;
    private EditTextG addressEdit;
    /**
     * Passed as the quality argument of every CommUtil.getimage call in this fragment.
     */
    private int imageQuality = 70;
    /**
     * File path of the picture the camera is writing; capturePhoto stores it as a plain path, and
     * the REQUEST_CAPTURE_PHOTO branch reads it back.
     */
    private String photoPath = null;
    private Uri photoUri = null;
    /**
     * Kept as a field so the same instance that was registered in startLocation can be
     * unregistered after the first fix.
     */
    private LocationListener locationListener = new LocationListener();
    private LocationClient locationClient;//百度定位sdk核心类
    /**
     * Read from the "_type" argument in onCreate; fillData acts only on 0 and 1, so any other
     * value leaves the form as the adapters build it.
     */
    int mode;//0 新增 1 修改


    /**
     * 传入mode 0新增  1修改(需要传入事故详情  没传入默认为新增模式)
     */
    public static FraOnsite newInstance(ScratchInfoModel scratchInfo, int mode) {
        // The record and mode travel in the arguments Bundle under "_data" and "_type", so they
        // survive fragment recreation; onCreate reads them back, and a Bundle without "_type"
        // yields mode 0.
        final FraOnsite fragment = new FraOnsite();
        Bundle args = new Bundle();
        args.putSerializable("_data", scratchInfo);
        args.putInt("_type", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when null was passed; validateAndSubmit then creates an empty model before
        // writing the form into it.
        scratchInfo = (ScratchInfoModel) getArguments().getSerializable("_data");
        mode = getArguments().getInt("_type", 0);
        // After the process was killed while the camera or gallery was open, the result still
        // needs the file and the slot it goes to.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoPosition = savedInstanceState.getInt("photoPosition");
        }
    }

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with the container's context, so this needs a non-null container; attachToRoot
        // is false because the fragment manager adds the view itself.
        View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.fra_onsite_layout, container, false
        );
        dateText = (TextView) view.findViewById(R.id.tv_date);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        DateTimeClickListener dateTimeClickListener = new DateTimeClickListener();
        dateText.setOnClickListener(dateTimeClickListener);
        timeText.setOnClickListener(dateTimeClickListener);

        addCarText = (TextView) view.findViewById(R.id.tv_add_car);
        addPersonText = (TextView) view.findViewById(R.id.tv_add_person);
        addressEdit = (EditTextG) view.findViewById(R.id.et_address);
        // Sets EditTextG's address input type for the address field; the location listener can
        // overwrite its text with the address of the first fix.
        addressEdit.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_ADDRESS);
        carList = (RecyclerView) view.findViewById(R.id.rc_car);
        photoList = (RecyclerView) view.findViewById(R.id.rc_photo);
        personList = (RecyclerView) view.findViewById(R.id.rc_person);
        pickerDialog = new CarNumDialog(getActivity(), R.style.selectorDialog);
        pickerDialog.setListener(new CarNumberSelectListener(this));
        choiceDialog = new PhotoSelectDialog(getActivity(), R.style.selectorDialog);
        choiceDialog.setListener(new PhotoActionHandler(this));
        // Positive action: a fixed slot (index 0 to 4) is only emptied, because those five are
        // required and keep their place, while an extra slot is removed from the list. Both paths
        // then let updateSlots fix the trailing placeholder and the keys.
        deleteBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                if (selectedPosition < 5) {
                    // Clearing both the path and the URL is what marks the slot empty for
                    // updateSlots and for the five-photo check in validateAndSubmit.
                    DetailImages images = photoAdapter.getImages().get(selectedPosition);
                    images.setFilePath("");
                    images.setImageUrl("");
                    // getChildAt indexes the attached child views, so null just means no view is
                    // laid out at that index; the model is already cleared either way.
                    View rootView = photoList.getChildAt(selectedPosition);
                    if (rootView != null) {
                        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_img);
                        if (imageView != null) {
                            imageView.setImageBitmap(null);
                            imageView.refreshDrawableState();
                            imageView.setBackgroundResource(R.drawable.imaginary_line);
                        }
                    }
                    // With a fixed slot now empty, refreshSlots drops the last entry when the list
                    // is longer than five. Example: six entries (five photos plus the
                    // placeholder); deleting slot 2 leaves five, so the "+拍摄更多" slot is gone until
                    // slot 2 is filled again.
                    photoAdapter.refreshSlots();
                } else {
                    // Example: seven entries (five fixed, otherPic1 filled, placeholder
                    // otherPic2); removing index 5 leaves the placeholder at index 5, which
                    // updateSlots renames to otherPic1, and force=true redraws the grid.
                    photoAdapter.getImages().remove(selectedPosition);
                    photoAdapter.updateSlots(true);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        deleteBuilder.title("删除照片？").positiveAction("确认").negativeAction("取消");
        return view;
    }

    private ScratchInfoModel scratchInfo;

    /**
     * Needs the adapters from initLists, since mode 1 writes straight into them; onActivityCreated
     * calls it afterwards.
     */
    private void fillData() {
        String dateStr, timeStr;
        // New record: current date and HH:mm time, then a location request whose first fix fills
        // the address field.
        if (mode == 0) {
            dateStr = TimeToUtil.getSystemDayFormat();
            timeStr = TimeToUtil.getSystemTimeSetFormat("HH:mm");
            dateText.setText(dateStr);
            timeText.setText(timeStr);
            startLocation();
        } else if (mode == 1) {
            // The stored time has seconds. It is split into the date field and the HH:mm field,
            // the same formats validateAndSubmit joins back.
            long scratchTime = TimeToUtil.getStringToTime(scratchInfo.getScratchTime(), "yyyy-MM-dd HH:mm:ss");
            timeStr = TimeToUtil.getSystemTimeSetFormat(scratchTime, "HH:mm");
            dateStr = TimeToUtil.getSystemTimeSetFormat(scratchTime, "yyyy-MM-dd");
            dateText.setText(dateStr);
            timeText.setText(timeStr);
            // In edit mode no location is started, so the stored address stays as it is.
            addressEdit.setText(scratchInfo.getScratchAddress());
            if (scratchInfo != null) {
                // The lists are handed to the adapters as they are, so the adapters hold the
                // model's own lists and later edits write into them.
                ArrayList<OtherSideContact> contacts = scratchInfo.getOtherSideContacts();
                if (contacts != null) {
                    personAdapter.setContacts(contacts);
                }
                ArrayList<BaseCarnum> carNumbers = scratchInfo.getOtherSideCarNumber();

                if (carNumbers != null) {
                    carAdapter.setCars(carNumbers);
                }

                // moreImages becomes the trailing "+拍摄更多" placeholder, keyed with the next free
                // otherPic key. Example: otherPic1 and otherPic2 set gives seven entries and a
                // placeholder keyed otherPic3, eight in all.
                DetailImages moreImages = null;
                ArrayList<DetailImages> pages = new ArrayList<>();
                // The five fixed slots are always built, even when a URL is empty, so the indices
                // 0 to 4 that onActivityResult and validateAndSubmit use always exist.
                for (int itemIndex = 0; itemIndex != 5; itemIndex++) {
                    DetailImages item = new DetailImages();
                    if (itemIndex == 0) {
                        item.setName("环境照1");
                        item.setImageUrl(scratchInfo.getSurroundPic1());
                        item.setKey("surroundPic1");
                    } else if (itemIndex == 1) {
                        item.setName("环境照2");
                        item.setImageUrl(scratchInfo.getSurroundPic2());
                        item.setKey("surroundPic2");
                    } else if (itemIndex == 2) {
                        item.setName("中心照1");
                        item.setImageUrl(scratchInfo.getCorePic1());
                        item.setKey("corePic1");
                    } else if (itemIndex == 3) {
                        item.setName("中心照2");
                        item.setImageUrl(scratchInfo.getCorePic2());
                        item.setKey("corePic2");
                    } else if (itemIndex == 4) {
                        item.setName("细部照");
                        item.setImageUrl(scratchInfo.getDetailPic1());
                        item.setKey("detailPic1");
                    }
                    pages.add(item);
                }
                // Each non-empty extra picture gets its own slot keyed by its field name, and each
                // one moves the placeholder key one step further.
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic1())) {
                    DetailImages item = new DetailImages();
                    item.setName("+拍摄更多");
                    item.setImageUrl(scratchInfo.getOtherPic1());
                    item.setKey("otherPic1");
                    pages.add(item);
                    moreImages = new DetailImages();
                    moreImages.setName("+拍摄更多");
                    moreImages.setKey("otherPic2");
                } else {
                    moreImages = new DetailImages();
                    moreImages.setName("+拍摄更多");
                    moreImages.setKey("otherPic1");
                }
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic2())) {
                    DetailImages item = new DetailImages();
                    item.setName("+拍摄更多");
                    item.setImageUrl(scratchInfo.getOtherPic2());
                    item.setKey("otherPic2");
                    pages.add(item);
                    moreImages.setName("+拍摄更多");
                    moreImages.setKey("otherPic3");
                }
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic3())) {
                    DetailImages item = new DetailImages();
                    item.setName("+拍摄更多");
                    item.setImageUrl(scratchInfo.getOtherPic3());
                    item.setKey("otherPic3");
                    pages.add(item);
                    moreImages.setName("+拍摄更多");
                    moreImages.setKey("otherPic4");
                }
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic4())) {
                    DetailImages item = new DetailImages();
                    item.setName("+拍摄更多");
                    item.setImageUrl(scratchInfo.getOtherPic4());
                    item.setKey("otherPic4");
                    pages.add(item);
                    moreImages.setName("+拍摄更多");
                    moreImages.setKey("otherPic5");
                }
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic5())) {
                    DetailImages item = new DetailImages();
                    item.setName("+拍摄更多");
                    item.setImageUrl(scratchInfo.getOtherPic5());
                    item.setKey("otherPic5");
                    pages.add(item);
                    // With otherPic5 present no otherPic key is free, so no placeholder is added
                    // and the list can hold ten entries.
                    moreImages = null;
                }

                // Same limit of nine as updateSlots: with four extra pictures the list already has
                // nine entries, so the placeholder keyed otherPic5 is not added.
                if (pages.size() < 9 && moreImages != null) {
                    pages.add(moreImages);
                }

                // Replaces the adapter's default five slots and redraws the grid.
                photoAdapter.setImages(pages);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLists must come first because bindListeners and fillData both use the adapters and
        // list views it sets up.
        initLists();
        bindListeners();
        fillData();
        // The grid as it was saved, so that photoPosition names the same slot.
        if (savedInstanceState != null && savedInstanceState.getSerializable("images") != null) {
            photoAdapter.setImages((ArrayList<DetailImages>) savedInstanceState.getSerializable("images"));
        }
    }

    private void bindListeners() {
        addPersonText.setOnClickListener(new AddContactClickListener(this));
        addCarText.setOnClickListener(new AddCarClickListener(this));
    }

    private void initLists() {
        personAdapter = new PersonAdapter();
        // Each list gets its own ScrollableLinearLayoutManager in vertical orientation.
        ScrollableLinearLayoutManager personLayoutManager = new ScrollableLinearLayoutManager(getActivity());
        personLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personList.setLayoutManager(personLayoutManager);
        personList.setAdapter(personAdapter);

        carAdapter = new CarAdapter();
        ScrollableLinearLayoutManager carLayoutManager = new ScrollableLinearLayoutManager(getActivity());
        carLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carList.setLayoutManager(carLayoutManager);
        carList.setAdapter(carAdapter);

        photoAdapter = new PhotoAdapter();
        // Three columns, with 15 dp converted to pixels as the spacing for SpacingItemDecoration
        // across the same three columns.
        GridSpanLayoutManager photoLayoutManager = new GridSpanLayoutManager(getActivity(), 3,
                LinearLayoutManager.VERTICAL, false);
        photoList.addItemDecoration(new SpacingItemDecoration(DisplayUtil.dip2px(getActivity(), 15.0F), 3));
        photoList.setLayoutManager(photoLayoutManager);
        photoList.setAdapter(photoAdapter);
    }

    private void resetImage(final DetailImages images) {
    }

    /**
     * The result is written into the slot at photoPosition, so that field must name the target
     * slot before this runs. Without a camera feature, a toast is shown and nothing is launched.
     */
    protected void capturePhoto() {
        // check if camera exists
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ToastUtils.showMessage("This device does not have a camera.");
            return;
        }
        // start capture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
        if (intent.resolveActivity(pm) != null) {
            // Create the File where the photo should go

            File photoFile = null;
            // If the file cannot be created, photoFile stays null, the toast is shown and the
            // camera is not started.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ToastUtils.showMessage("There was a problem saving the photo...");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // photoPath is reset here to the plain file path, replacing the "file:" form set
                // by createImageFile. The REQUEST_CAPTURE_PHOTO branch decodes this plain path. It
                // is kept in a field because a capture with EXTRA_OUTPUT need not return the path
                // in its result.
                photoUri = Uri.fromFile(photoFile);
                photoPath = photoUri.getPath();
                // Add the URI so the camera can store the image
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Start the capture
                startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
            }
        }
    }

    protected File createImageFile() throws IOException {
        // Uses the default locale. createTempFile adds its own generated part between prefix and
        // suffix, so two captures in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file lives in the shared public Pictures folder, so it stays there after the
        // fragment is gone.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Returns "" for a null intent. Otherwise queries the media provider for the DATA column of
     * the picked URI and returns the path from the first row, or "" when the provider gives no
     * cursor, no row or no such column.
     */
    public static String getPathFromIntent(Intent intent, Context context) {
        if (intent == null) return "";

        Uri uriImage = intent.getData();
        String[] strProjection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested, which on the media provider holds the file path
        // behind the URI.
        Cursor cursor = context.getContentResolver().query(uriImage, strProjection, null, null, null);
        if (cursor == null) return "";
        String imagePath = "";
        try {
            int cloumnIndex = cursor.getColumnIndex(strProjection[0]);
            if (cursor.moveToFirst() && cloumnIndex >= 0) {
                imagePath = cursor.getString(cloumnIndex);
            }
        } finally {
            // The finally block closes the cursor even when reading the column throws.
            cursor.close();
        }

        return imagePath;
    }

    private void startLocation() {
        // A new client is created on each call. The 1000 ms scan span means fixes keep coming
        // until LocationListener unregisters itself and stops the client after the first non-null
        // one.
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        //返回百度经纬度坐标
        option.setScanSpan(1000);
        //定位请求间隔，单位ms
        option.setIsNeedAddress(true);
        //需要返回地址信息
        option.setAddrType("all");
        // The options must be set before start() for this request to use them.
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch writes a local file path into one DetailImages entry and clears its URL. It
        // then shows the picture in that slot's view when the view is attached and lets the
        // adapter fix the trailing placeholder.
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        DetailImages images;
        Bitmap bitmapSource;
        View view;
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    filePath = getPathFromIntent(data, getActivity());
                    // An empty path (null intent, no cursor, no row or no DATA column) leaves the
                    // slot untouched.
                    if (!StringUtil.isEmpty(filePath)) {
                        images = photoAdapter.getImages().get(photoPosition);
                        images.setFilePath(filePath);
                        view = photoList.getChildAt(photoPosition);
                        if (view != null) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                            // The bitmap is decoded to the ImageView's current size; a null decode
                            // leaves the old picture visible while the model already points to the
                            // new file.
                            bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                            images.setImageUrl("");
                            if (bitmapSource != null) {
                                imageView.setImageBitmap(bitmapSource);
                            }
                        }
                        // When the filled slot was the last one, refreshSlots appends a new
                        // placeholder while the list has fewer than nine entries.
                        photoAdapter.refreshSlots();

                    }
                }
                break;


            case REQUEST_ACTIVITY_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // ActOnsitePhoto returns the path itself, so photoPosition is not used here;
                    // the Lunch_Type decides which of indices 0 to 4 gets it.
                    filePath = data.getStringExtra("_data");
                    ActOnsitePhoto.Lunch_Type type = (ActOnsitePhoto.Lunch_Type) data.getSerializableExtra("_type");
                    switch (type) {
                        case LUNCH_TYPE_HUANJING_1:
                            images = photoAdapter.getImages().get(0);
                            images.setFilePath(filePath);
                            view = photoList.getChildAt(0);
                            if (view != null) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                                images.setImageUrl("");
                                if (bitmapSource != null) {
                                    imageView.setImageBitmap(bitmapSource);
                                }
                            }
                            break;
                        case LUNCH_TYPE_HUANJING_2:
                            images = photoAdapter.getImages().get(1);
                            images.setFilePath(filePath);
                            view = photoList.getChildAt(1);
                            if (view != null) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                                images.setImageUrl("");
                                if (bitmapSource != null) {
                                    imageView.setImageBitmap(bitmapSource);
                                }
                            }
                            break;
                        case LUNCH_TYPE_CENTER_1:
                            images = photoAdapter.getImages().get(2);
                            images.setFilePath(filePath);
                            view = photoList.getChildAt(2);
                            if (view != null) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                                images.setImageUrl("");
                                if (bitmapSource != null) {
                                    imageView.setImageBitmap(bitmapSource);
                                }
                            }
                            break;
                        case LUNCH_TYPE_CENTER_2:
                            images = photoAdapter.getImages().get(3);
                            images.setFilePath(filePath);
                            view = photoList.getChildAt(3);
                            if (view != null) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                                images.setImageUrl("");
                                if (bitmapSource != null) {
                                    imageView.setImageBitmap(bitmapSource);
                                }
                            }
                            break;
                        case LUNCH_TYPE_DETAIL:
                            images = photoAdapter.getImages().get(4);
                            images.setFilePath(filePath);
                            view = photoList.getChildAt(4);
                            if (view != null) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                bitmapSource = CommUtil.getimage(filePath, imageQuality, imageView.getWidth(), imageView.getHeight());
                                images.setImageUrl("");
                                if (bitmapSource != null) {
                                    imageView.setImageBitmap(bitmapSource);
                                }
                            }
                            break;
                    }
                    if (photoAdapter.getImages().size() >= 5) {
                        photoAdapter.refreshSlots();
                    }

                }
                break;


            // The camera result intent is not read; the path comes from the photoPath field set in
            // capturePhoto, or restored in onCreate after the process was recreated.
            case REQUEST_CAPTURE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    images = photoAdapter.getImages().get(photoPosition);
                    images.setFilePath(photoPath);
                    view = photoList.getChildAt(photoPosition);
                    if (view != null) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                        bitmapSource = CommUtil.getimage(photoPath, imageQuality, imageView.getWidth(), imageView.getHeight());
                        images.setImageUrl("");
                        if (bitmapSource != null) {
                            imageView.setImageBitmap(bitmapSource);
                        }
                    }
                    photoAdapter.refreshSlots();
                }
                break;
        }
    }

    /**
     * The checks run in order, and the first one to fail shows a toast and returns: time, date,
     * time not in the future, address, contacts, cars, then the five fixed photos.
     */
    public void validateAndSubmit() {
        if (scratchInfo == null) {
            scratchInfo = new ScratchInfoModel();
        }
        String timeStr = timeText.getText().toString().trim();
        if (StringUtil.isEmpty(timeStr)) {
            ToastUtils.showMessage("没有填写时间");
            return;
        }

        String dateStr = dateText.getText().toString().trim();
        if (StringUtil.isEmpty(dateStr)) {
            ToastUtils.showMessage("没有填写日期");
            return;
        }
        // Date and time are parsed together, for example "yyyy-MM-dd" plus " " plus "14:30", and
        // compared with the current time in the same unit.
        long time = TimeToUtil.getStringToTime(dateStr + " " + timeStr, "yyyy-MM-dd HH:mm");
        long now = TimeToUtil.getSystemTime();
        // Only a time later than now is rejected; a time equal to now passes.
        if (now < time) {
            ToastUtils.showMessage("日期选择不正确");
            return;
        }
        String addressStr = addressEdit.getText().toString().trim();
        if (StringUtil.isEmpty(addressStr)) {
            ToastUtils.showMessage("没有填写地址");
            return;
        }
        // validateContacts also writes the typed name and phone back into the adapter's entries,
        // so it must run before getContacts is read; validateCars does the same for plates.
        if (!personAdapter.validateContacts()) {
            return;
        }
        ArrayList<OtherSideContact> contacts = personAdapter.getContacts();
        if (!carAdapter.validateCars()) {
            return;
        }
        ArrayList<BaseCarnum> carnums = carAdapter.getCars();
        // scratchInfo is updated from here on, even if the photo check below then fails.
        scratchInfo.setOtherSideCarNumber(carnums);
        scratchInfo.setOtherSideContacts(contacts);
        // Stored with ":00" seconds, the "yyyy-MM-dd HH:mm:ss" form that fillData parses in edit
        // mode.
        scratchInfo.setScratchTime(dateStr + " " + timeStr + ":00");
        scratchInfo.setScratchAddress(addressStr);
        ArrayList<DetailImages> images = photoAdapter.getImages();
        // Only indices 0 to 4 are required, and each needs either a server URL or a local file;
        // extra slots are optional.
        for (int index = 0; index < 5; index++) {
            DetailImages item = images.get(index);
            if (StringUtil.isEmpty(item.getImageUrl()) &&
                    StringUtil.isEmpty(item.getFilePath())) {
                ToastUtils.showMessage("必需有5张主图");
                return;
            }
        }
        // Only the text fields, contacts and plates are sent here; no photo data goes into this
        // request.
        submitScratchInfo(scratchInfo);

    }

    private void submitScratchInfo(ScratchInfoModel scratchInfo) {
        Map<String, String> params = new HashMap<>();
        S4Model s4Model = BaseApplication.getS4Model();
        // Without a logged-in S4Model the method returns with no request and no message.
        if (s4Model == null) {
            return;
        }
        params.put("s4Id", s4Model.getS4Id());
        // scratchId is sent only when the model already has one, so a new record posts without it.
        if (!StringUtil.isEmpty(scratchInfo.getScratchId())) {
            params.put("scratchId", scratchInfo.getScratchId());
        }
        params.put("scratchTime", scratchInfo.getScratchTime());
        params.put("scratchAddress", scratchInfo.getScratchAddress());

        JSONArray array = new JSONArray();

        try {
            for (OtherSideContact contact : scratchInfo.getOtherSideContacts()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", contact.getName());
                jsonObject.put("phone", contact.getPhone());
                array.put(jsonObject);
            }
            // Double quotes are replaced by single quotes in the serialized array, for example
            // [{"name":"X","phone":"Y"}] is sent as [{'name':'X','phone':'Y'}].
            params.put("otherSideContacts", array.toString().replace("\"", "'"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray cars = new JSONArray();
        try {
            for (BaseCarnum carnum : scratchInfo.getOtherSideCarNumber()) {
                JSONObject carNumber = new JSONObject();
                carNumber.put("carNumber", carnum.getCarNumber());
                cars.put(carNumber);
            }
            // Same single-quote form as the contacts, with one object holding carNumber for each
            // plate.
            params.put("otherSideCarNumber", cars.toString().replace("\"", "'"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator is shown before the request is queued; the two listeners get this
        // fragment to handle the reply or the network error.
        showLoading("正在提交");
        NormalPostRequest normalPostRequest = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.UpdateScratchInfo),
                new SubmitResponseListener(this),
                new OnsiteNetworkErrorListener(this),
                params
        );
        BaseApplication.getVolleyQueue().add(normalPostRequest);
    }

    /**
     * An empty map means there is nothing more to send, so the success runnable is posted to the
     * UI thread and no request is made.
     */
    void updateCarScratch(String scratchId, HashMap proceesImages) {
        if (proceesImages.size() == 0) {
            getActivity().runOnUiThread(new SubmitSuccessRunnable(this));
        } else {
            // Without a scratchId the method returns silently, with no loading indicator and no
            // message.
            if (StringUtil.isEmpty(scratchId)) {
                return;
            }
            // scratchId is added into the caller's own map, which then becomes the POST parameters
            // of the EditCarScratch request.
            proceesImages.put("scratchId", scratchId);
            showLoading("正在提交");
            NormalPostRequest normalPostRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.EditCarScratch),
                    new OnsiteResponseListener(this), new OnsiteNetworkErrorListener(this), proceesImages);
            BaseApplication.getVolleyQueue().add(normalPostRequest);
        }
    }


    /**
     * Holds the name field, phone field and delete button of one contact row.
     */
    private class PersonViewHolder extends RecyclerView.ViewHolder {

        public EditTextG nameEdit;
        public EditText phoneEdit;
        private ImageButton deleteButton;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameEdit = (EditTextG) itemView.findViewById(R.id.et_name);
            phoneEdit = (EditText) itemView.findViewById(R.id.et_phone);
            deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
        }
    }

    /**
     * Starts with one empty contact so that one blank row is shown; setContacts replaces the whole
     * list.
     */
    class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<OtherSideContact> contacts = new ArrayList<OtherSideContact>();

        public PersonAdapter() {
            OtherSideContact example = new OtherSideContact();
            contacts.add(example);
        }

        public ArrayList<OtherSideContact> getContacts() {
            return contacts;
        }

        public void setContacts(ArrayList<OtherSideContact> contacts) {
            this.contacts = contacts;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_layout,
                    parent, false);
            return new PersonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PersonViewHolder) {
                PersonViewHolder myHolder = (PersonViewHolder) holder;
                OtherSideContact contact = contacts.get(position);
                // The row's contact is tagged on the name field, and the position is tagged on the
                // delete button for ItemRemoveListener.
                myHolder.nameEdit.setTag(contact);
                myHolder.nameEdit.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_CHINESE);
                myHolder.nameEdit.setText(StringUtil.getDefultString(contact.getName()));
                myHolder.phoneEdit.setText(StringUtil.getDefultString(contact.getPhone()));
                myHolder.deleteButton.setTag(position);
                myHolder.deleteButton.setOnClickListener(new ItemRemoveListener(this));
            }
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        /**
         * Reads the typed values from the attached row views, so a row with no attached view is
         * skipped and keeps its stored values. For each row, both fields are required, the phone
         * must pass CommUtil.checkPhoneNum, and the pair must not match an earlier entry; only
         * then is it written into that row's contact. Example: two rows holding X and Y; row 0
         * passes and is stored, and row 1 then matches entry 0 and fails with "人员信息相同".
         */
        public boolean validateContacts() {
            EditTextG nameText;
            EditText phoneText;
            View rootView;
            String name, phone;
            for (int i = 0; i < personAdapter.getItemCount(); i++) {
                rootView = personList.getChildAt(i);
                if (rootView != null) {
                    nameText = (EditTextG) rootView.findViewById(R.id.et_name);
                    phoneText = (EditText) rootView.findViewById(R.id.et_phone);
                    name = nameText.getText().toString().trim();
                    phone = phoneText.getText().toString().trim();
                    if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)) {
                        ToastUtils.showMessage("对方人员信息不全");
                        return false;
                    } else if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(phone)) {
                        if (CommUtil.checkPhoneNum(phone)) {
                            OtherSideContact temp;
                            // only entries before the current one are compared
                            for (int index = 0; index < contacts.size() && index != i; index++) {
                                temp = contacts.get(index);
                                if (temp != null) {
                                    if (name.equals(temp.getName()) && phone.equals(temp.getPhone())) {
                                        ToastUtils.showMessage("人员信息相同");
                                        return false;
                                    }
                                }
                            }
                            // Written back only after all checks on this row pass, so a failure
                            // leaves this row's stored values unchanged.
                            contacts.get(i).setName(name);
                            contacts.get(i).setPhone(phone);
                        } else {
                            ToastUtils.showMessage("电话号码不正确");
                            return false;
                        }
                    }
                }
            }
            return true;
        }

    }

    /**
     * Holds the plate text and delete button of one car row.
     */
    private class CarViewHolder extends RecyclerView.ViewHolder {

        private TextView carNumText;
        private ImageButton deleteButton;

        public CarViewHolder(View itemView) {
            super(itemView);
            carNumText = (TextView) itemView.findViewById(R.id.tv_car_num);
            deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
        }

    }

    /**
     * Starts with one empty BaseCarnum so that one row is shown; the plate text itself is only
     * displayed, and set through the row's click listener.
     */
    class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final FraOnsite fragment = FraOnsite.this;
        ArrayList<BaseCarnum> cars = new ArrayList<BaseCarnum>();

        private CarAdapter() {
            cars.add(new BaseCarnum());
        }

        public ArrayList<BaseCarnum> getCars() {
            return cars;
        }

        public void setCars(ArrayList<BaseCarnum> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_layout,
                    parent, false);
            return new CarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CarViewHolder) {
                CarViewHolder myHolder = (CarViewHolder) holder;
                myHolder.carNumText.setText(StringUtil.getDefultString(cars.get(position).getCarNumber()));
                // The position tag is what CarNumberClickListener and CarNumberRemoveListener read
                // to find the row.
                myHolder.carNumText.setTag(position);
                myHolder.carNumText.setOnClickListener(new CarNumberClickListener(this));
                myHolder.deleteButton.setTag(position);
                myHolder.deleteButton.setOnClickListener(new CarNumberRemoveListener(this));
            }
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }

        /**
         * Same pattern as validateContacts: the text is read from attached rows, empty fails, and
         * a plate equal to an earlier entry fails. On success the entry is replaced by a new
         * BaseCarnum holding only that number, so any other fields of the old object are not
         * carried over.
         */
        public boolean validateCars() {
            View rootView;
            TextView numberText;
            String number;
            for (int index = 0; index < carAdapter.getItemCount(); index++) {
                rootView = carList.getChildAt(index);
                if (rootView != null) {
                    numberText = (TextView) rootView.findViewById(R.id.tv_car_num);
                    number = numberText.getText().toString().trim();
                    if (StringUtil.isEmpty(number)) {
                        ToastUtils.showMessage("对方车辆信息不全");
                        return false;
                    } else if (!StringUtil.isEmpty(number)) {
                        // only entries before the current one are compared
                        for (int j = 0; j < cars.size() && j != index; j++) {
                            if (number.equals(cars.get(j).getCarNumber())) {
                                ToastUtils.showMessage("车辆信息相同");
                                return false;
                            }
                        }
                        BaseCarnum carnum = new BaseCarnum();
                        carnum.setCarNumber(number);
                        cars.set(index, carnum);
                    }
                }
            }
            return true;
        }

    }

    /**
     * Holds one photo cell: picture, title, delete button and container.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        public ImageView image;
        private ImageView deleteButton;
        private RelativeLayout container;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_1);
        }
    }

    /**
     * Index 0 to 4 are the fixed slots with their upload keys; later entries are extra photos
     * keyed otherPic1 upward, usually ending with an empty "+拍摄更多" placeholder.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final FraOnsite fragment = FraOnsite.this;
        ArrayList<DetailImages> images = new ArrayList<DetailImages>();

        public PhotoAdapter() {
            // The loop stops at index 4, so the default list has exactly the five fixed slots and
            // no placeholder.
            for (int index = 0; index < 5; index++) {
                DetailImages item = new DetailImages();
                if (index == 0) {
                    item.setName("环境照1");
                    item.setKey("surroundPic1");
                } else if (index == 1) {
                    item.setName("环境照2");
                    item.setKey("surroundPic2");
                } else if (index == 2) {
                    item.setName("中心照1");
                    item.setKey("corePic1");
                } else if (index == 3) {
                    item.setName("中心照2");
                    item.setKey("corePic2");
                } else if (index == 4) {
                    item.setName("细部照");
                    item.setKey("detailPic1");
                } else if (index == 5) {
                    item.setName("+拍摄更多");
                }
                images.add(item);
            }
        }

        public ArrayList<DetailImages> getImages() {
            return images;
        }

        public void setImages(ArrayList<DetailImages> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_layout, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                final DetailImages item = images.get(position);
                // The delete button carries its position so that ImageClickListener, built around
                // this adapter, knows which slot is meant.
                photoHolder.deleteButton.setTag(position);
                photoHolder.deleteButton.setOnClickListener(new ImageClickListener(this));
                // The delete button is shown on fixed slots and on extra slots, but not on the
                // last entry past index 4, which is normally the placeholder.
                if (position >= 5) {
                    if (position == images.size() - 1) {
                        photoHolder.deleteButton.setVisibility(View.GONE);
                    } else {
                        photoHolder.deleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    photoHolder.deleteButton.setVisibility(View.VISIBLE);
                }

                photoHolder.titleText.setText(item.getName());
                String imagePath = item.getFilePath();
                // A local file wins over a server URL. The file is decoded to a 300 by 300 target
                // on every bind, and a failed decode shows the empty dashed background.
                if (!StringUtil.isEmpty(imagePath)) {
                    Bitmap bitmap = CommUtil.getimage(imagePath, imageQuality, 300.0F, 300.0F);
                    if (bitmap != null) {
                        photoHolder.image.setImageBitmap(bitmap);
                    } else {
                        photoHolder.image.setImageBitmap(null);
                        photoHolder.image.refreshDrawableState();
                        photoHolder.image.setBackgroundResource(R.drawable.imaginary_line);
                    }
                } else {
                    imagePath = item.getImageUrl();
                    if (!StringUtil.isEmpty(imagePath)) {
                        // A server URL is loaded through Volley's ImageLoader with a new
                        // MyBitmapCache on each bind, using the logo drawable for both the default
                        // and the error image.
                        ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
                        ImageLoader.ImageListener listener = ImageLoader.getImageListener(photoHolder.image, R.drawable.logo_h_2_2x, R.drawable.logo_h_2_2x);
                        imageLoader.get(imagePath, listener);
                    } else {
                        photoHolder.image.setImageBitmap(null);
                        photoHolder.image.refreshDrawableState();
                        photoHolder.image.setBackgroundResource(R.drawable.imaginary_line);
                    }
                }
                // At index 8 the last entry can be a real photo, because no placeholder is
                // appended once nine entries exist. Its delete button is then shown only when the
                // slot holds an image.
                if (position == 8) {
                    if (StringUtil.isEmpty(imagePath) && StringUtil.isEmpty(item.getImageUrl())) {
                        photoHolder.deleteButton.setVisibility(View.GONE);
                    } else {
                        photoHolder.deleteButton.setVisibility(View.VISIBLE);
                    }
                }
                photoHolder.image.setTag(item);
                // The click listener gets the position at bind time, and the item is tagged on the
                // picture view.
                photoHolder.image.setOnClickListener(new PhotoItemClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        /**
         * Updates the placeholder and keys without the extra forced redraw that updateSlots(true)
         * adds.
         */
        final boolean refreshSlots() {
            return updateSlots(false);
        }

        /**
         * Returns true when a fixed slot is empty. In that case, if the list is longer than five
         * its last entry, normally the placeholder, is dropped. Otherwise, when the last entry
         * holds an image and fewer than nine entries exist, a new placeholder is appended with the
         * next key. Example: five filled fixed slots and nothing else gives a placeholder keyed
         * otherPic1, six entries.
         */
        private boolean updateSlots(boolean force) {
            boolean removed = false;
            for (int index = 0; index < images.size(); index++) {
                DetailImages item = images.get(index);
                // Filled slots are skipped, and so are empty ones past index 4, so only the first
                // empty fixed slot stops the loop.
                if (!StringUtil.isEmpty(item.getFilePath()) || !StringUtil.isEmpty(item.getImageUrl())) {
                    continue;
                }
                if (index < 5) {
                    if (images.size() > 5) {
                        images.remove(images.size() - 1);
                        photoAdapter.notifyDataSetChanged();
                        removed = true;
                        break;
                    } else {
                        photoAdapter.notifyDataSetChanged();
                        removed = true;
                        break;
                    }
                }
            }
            // Runs even after a removal; the placeholder is appended only when nothing was removed
            // and the last entry holds an image.
            if (images.size() >= 5) {
                DetailImages item = images.get(images.size() - 1);
                if (!removed
                        && (!StringUtil.isEmpty(item.getFilePath()) || !StringUtil.isEmpty(item.getImageUrl()))
                        && (!StringUtil.isEmpty(item.getFilePath()) || !StringUtil.isEmpty(item.getImageUrl()))) {
                    // Capped at nine entries, so at most four extra slots ever come from here.
                    if (images.size() < 9) {
                        DetailImages placeholder = new DetailImages();
                        placeholder.setName("+拍摄更多");
                        if (images.size() == 5) {
                            placeholder.setKey("otherPic1");
                        } else if (images.size() == 6) {
                            placeholder.setKey("otherPic2");
                        } else if (images.size() == 7) {
                            placeholder.setKey("otherPic3");
                        } else if (images.size() == 8) {
                            placeholder.setKey("otherPic4");
                        } else if (images.size() == 9) {
                            placeholder.setKey("otherPic5");
                        }

                        images.add(placeholder);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
                // Keys follow position after every pass, so a removal in the middle shifts the
                // otherPic numbers down.
                renumberOtherKeys();
                if (force) {
                    photoAdapter.notifyDataSetChanged();
                    return removed;
                } else {
                    return removed;
                }
            }
            return removed;
        }

        /**
         * Walks from the end down to index 5 and sets each key from its position: 5 is otherPic1
         * up to 9, which is otherPic5. Example: after removing index 6 of eight entries, the old
         * index 7 moves to 6 and becomes otherPic2.
         */
        private void renumberOtherKeys() {
            for (int index = images.size() - 1; index >= 5; index--) {
                DetailImages item = images.get(index);
                if (index == 5) {
                    item.setKey("otherPic1");
                } else if (index == 6) {
                    item.setKey("otherPic2");
                } else if (index == 7) {
                    item.setKey("otherPic3");
                } else if (index == 8) {
                    item.setKey("otherPic4");
                } else if (index == 9) {
                    item.setKey("otherPic5");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putInt("photoPosition", photoPosition);
        if (photoAdapter != null) {
            outState.putSerializable("images", photoAdapter.getImages());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A record left before its first fix stops asking for one; a new view starts again.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * One instance serves both the date and the time fields; the view id chooses which picker to
     * build.
     */
    class DateTimeClickListener implements View.OnClickListener {

        private DateTimeClickListener() {
        }

        @Override
        public void onClick(View view) {
            Dialog.Builder builder = null;
            switch (view.getId()) {

                case R.id.tv_time:
                    // The picker opens at the time already in the field. Example: "14:30" splits
                    // into 14 and 30; an empty field makes Integer.valueOf throw, so it opens at
                    // 6:00, and "14" alone keeps 14 with minute 0.
                    String timeStr = timeText.getText().toString().trim();
                    String[] timeParams = timeStr.split(":");
                    int hour = 6;
                    int minute = 0;
                    try {
                        hour = Integer.valueOf(timeParams[0]);
                        minute = Integer.valueOf(timeParams[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder = new TimePickerDialog.Builder(hour, minute) {

                        @Override
                        public void onPositiveActionClicked(DialogFragment fragment) {
                            TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                            // Written as HH:mm so validateAndSubmit can parse date and time together
                            // with "yyyy-MM-dd HH:mm".
                            String selectedDate = dialog.getFormattedTime(new SimpleDateFormat("HH:mm", Locale.CHINA));
                            timeText.setText(selectedDate);
                            super.onPositiveActionClicked(fragment);
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            super.onNegativeActionClicked(fragment);
                        }
                    };
                    builder.positiveAction("确认").negativeAction("取消");
                    break;

                case R.id.tv_date:
                    // The date picker is built with no starting date, so it opens at the builder's
                    // default.
                    builder = new DatePickerDialog.Builder() {
                        @Override
                        public void onPositiveActionClicked(DialogFragment fragment) {
                            DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                            // Written as "yyyy-MM-dd" in Locale.CHINA to match the format fillData
                            // uses and validateAndSubmit parses.
                            String selectedDate = dialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                            dateText.setText(selectedDate);
                            super.onPositiveActionClicked(fragment);
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            super.onNegativeActionClicked(fragment);
                        }
                    };
                    builder.positiveAction("确认").negativeAction("取消");
                    break;
            }
            // This listener is set only on tv_date and tv_time in onCreateView, so one of the two
            // cases has set builder.
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getFragmentManager(), null);
        }

    }

    /**
     * On the first non-null fix this stores the coordinates in BaseApplication and replaces the
     * address text with the fix's address, or with StringUtil's default for a missing one. It then
     * unregisters itself and stops the client, so the 1000 ms scan ends after one result.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                BaseApplication.getInstance().longitude = bdLocation.getLongitude();
                BaseApplication.getInstance().latitude = bdLocation.getLatitude();
                addressEdit.setText(StringUtil.getDefultString(bdLocation.getAddrStr()));
                CLog.e("et_address", bdLocation.getAddrStr() + "");
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
            }
        }
    }
}
