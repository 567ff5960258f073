/*
 * Shows one scratch record as a read-only screen: a date and time, an address, the other side's
 * people and cars, and a three-column grid of photos. newInstance packs the model and a display
 * type into the argument Bundle, and onCreate reads them back. onCreateView inflates the layout
 * and looks up the views, then onActivityCreated builds the three RecyclerView adapters and fills
 * them. Each adapter starts with placeholder content: one blank contact, one blank car, and five
 * empty photo slots. When the type is 1, fillData replaces all of it with data from the model.
 * Rows are bound with their delete buttons hidden, and the contact fields are disabled.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.baidu.location.LocationClient;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.BaseCarnum;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.entity.OtherSideContact;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.view.GridSpanLayoutManager;
import eltanex.cn.s4.myapplication.view.ScrollableLinearLayoutManager;
import eltanex.cn.s4.myapplication.view.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * 现场详情展示界面
 */
public class FraOnsiteShow extends BaseFragment {
    private TextView dateView;
    private TextView timeView;
    /**
     * An EditText that is never disabled here; type 1 fills it with the stored scratch address.
     */
    private EditText addressView;
    private PhotoAdapter photoAdapter;
    private RecyclerView photoList;
    private final int REQUEST_ACTIVITY_PHOTO = 1978;
    static final int REQUEST_CAPTURE_PHOTO = 11110;
    private static final int REQUEST_PICK_PHOTO = 998;
    private RecyclerView carList;
    private RecyclerView personList;
    private CarAdapter carAdapter;
    private PersonAdapter personAdapter;
    private int state;
    private int pendingFlags;
    private int pendingCount;
    private LocationClient locationClient;
    /**
     * Read from the arguments in onCreate. In type 1, fillData reads the time, address, contacts,
     * cars and every picture URL from it.
     */
    private ScratchInfoModel scratchInfo;
    /**
     * Reads as 0 when the argument is missing, which selects the current-time display in fillData.
     */
    private int showType;
    private TextView addCarView;
    private TextView addPersonView;
    /**
     * Kept only for callers through the getter and setter below.
     */
    private View.OnClickListener clickListener;
    /**
     * Passed as the quality argument of CommUtil.getimage when a photo slot has a local file path.
     */
    private int imageQuality = 70;
    private String photoPath = null;
    private Uri photoUri = null;
    private int index = 0;

    /**
     * @param info 数据源
     * @param type 展示类型
     */
    public static FraOnsiteShow newInstance(ScratchInfoModel info, int type) {
        // The model is stored with putSerializable, so ScratchInfoModel must be Serializable. The
        // keys "_data" and "_type" must match the ones read in onCreate.
        FraOnsiteShow fragment = new FraOnsiteShow();
        Bundle bundle = new Bundle();
        bundle.putSerializable("_data", info);
        bundle.putInt("_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance. With a bare constructor,
        // getArguments() returns null and this line throws.
        scratchInfo = (ScratchInfoModel) getArguments().getSerializable("_data");
        showType = getArguments().getInt("_type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // container must be non-null, because its context is used to inflate the layout.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.fra_onsite_show_layout, container, false);
        dateView = (TextView) contentView.findViewById(R.id.tv_date);
        timeView = (TextView) contentView.findViewById(R.id.tv_time);
        addCarView = (TextView) contentView.findViewById(R.id.tv_add_car);
        addPersonView = (TextView) contentView.findViewById(R.id.tv_add_person);
        addressView = (EditText) contentView.findViewById(R.id.et_address);
        carList = (RecyclerView) contentView.findViewById(R.id.rc_car);
        photoList = (RecyclerView) contentView.findViewById(R.id.rc_photo);
        personList = (RecyclerView) contentView.findViewById(R.id.rc_person);
        return contentView;
    }

    /**
     * 装备界面数据
     */
    private void fillData() {
        // Type 0 shows the current system date and time. Type 1 fills every field from
        // scratchInfo. Any other value leaves the views as inflated. Must run after
        // initLists, because the type 1 branch writes into the adapters that initLists
        // creates.
        if (showType == 0){
            // Uses the moment the fragment is filled, not any stored value.
            String dayFormat = TimeToUtil.getSystemDayFormat();
            String timeFormat = TimeToUtil.getSystemTimeSetFormat("HH:mm");
            dateView.setText(dayFormat);
            timeView.setText(timeFormat);
        }else if (showType == 1){
            // Parses the stored scratch time with the pattern "yyyy-MM-dd HH:mm:ss" into a long.
            // That value is formatted twice, once as the time and once as the date.
            long scratchTime = TimeToUtil.getStringToTime(scratchInfo.getScratchTime(), "yyyy-MM-dd HH:mm:ss");
            String timeFormat = TimeToUtil.getSystemTimeSetFormat(scratchTime,"HH:mm");
            String dateFormat = TimeToUtil.getSystemTimeSetFormat(scratchTime, "yyyy-MM-dd");
            dateView.setText(dateFormat);
            timeView.setText(timeFormat);

            addressView.setText(scratchInfo.getScratchAddress());
            if (scratchInfo != null) {
                // When the model has no contact list or no car list, the adapter keeps its single
                // blank placeholder row.
                ArrayList<OtherSideContact> otherSideContacts = scratchInfo.getOtherSideContacts();
                if (otherSideContacts != null)
                    personAdapter.setContacts(otherSideContacts);

                ArrayList<BaseCarnum> otherSideCarNumber = scratchInfo.getOtherSideCarNumber();
                if (otherSideCarNumber != null) {
                    carAdapter.setCars(otherSideCarNumber);
                }

                // Rebuilds the five fixed slots with the same order, names and keys as the
                // PhotoAdapter constructor, and adds each slot's URL from the model.
                ArrayList<DetailImages> detailImageses = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    DetailImages detailImages = new DetailImages();
                    if (i == 0) {
                        detailImages.setName("环境照1");
                        detailImages.setImageUrl(scratchInfo.getSurroundPic1());
                        detailImages.setKey("surroundPic1");
                    } else if (i == 1) {
                        detailImages.setName("环境照2");
                        detailImages.setImageUrl(scratchInfo. getSurroundPic2());
                        detailImages.setKey("surroundPic2");
                    } else if (i == 2) {
                        detailImages.setName("中心照1");
                        detailImages.setImageUrl(scratchInfo.getCorePic1());
                        detailImages.setKey("corePic1");
                    } else if (i == 3) {
                        detailImages.setName("中心照2");
                        detailImages.setImageUrl(scratchInfo.getCorePic2());
                        detailImages.setKey("corePic2");
                    } else if (i == 4) {
                        detailImages.setName("细部照");
                        detailImages.setImageUrl(scratchInfo.getDetailPic1());
                        detailImages.setKey("detailPic1");
                    }
                    detailImageses.add(detailImages);
                }

                // lastImage tracks the key after the last extra photo that is present. It is
                // otherPic1 when there is none, otherPic2 after otherPic1, and so on. For example,
                // if otherPic1 is empty and otherPic2 is set, otherPic2 is listed and lastImage
                // moves to otherPic3.
                DetailImages lastImage;
                // Each extra photo is listed only when its URL is non-empty, and each check is
                // independent of the others. The list therefore holds 5 entries plus one for each
                // non-empty extra, at most 10.
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic1())){
                    DetailImages detailImages = new DetailImages();
                    detailImages.setName("+拍摄更多");
                    detailImages.setImageUrl(scratchInfo.getOtherPic1());
                    detailImages.setKey("otherPic1");
                    detailImageses.add(detailImages);

                    lastImage = new DetailImages();
                    lastImage.setName("+拍摄更多");
                    lastImage.setKey("otherPic2");
                }else{
                    lastImage = new DetailImages();
                    lastImage.setName("+拍摄更多");
                    lastImage.setKey("otherPic1");
                }

                if (!StringUtil.isEmpty(scratchInfo.getOtherPic2())){
                    DetailImages detailImages = new DetailImages();
                    detailImages.setName("+拍摄更多");
                    detailImages.setImageUrl(scratchInfo.getOtherPic2());
                    detailImages.setKey("otherPic2");
                    detailImageses.add(detailImages);

                    lastImage.setName("+拍摄更多");
                    lastImage.setKey("otherPic3");
                }

                if (!StringUtil.isEmpty(scratchInfo.getOtherPic3())){
                    DetailImages detailImages = new DetailImages();
                    detailImages.setName("+拍摄更多");
                    detailImages.setImageUrl(scratchInfo.getOtherPic3());
                    detailImages.setKey("otherPic3");
                    detailImageses.add(detailImages);

                    lastImage.setName("+拍摄更多");
                    lastImage.setKey("otherPic4");
                }

                if (!StringUtil.isEmpty(scratchInfo.getOtherPic4())){
                    DetailImages detailImages = new DetailImages();
                    detailImages.setName("+拍摄更多");
                    detailImages.setImageUrl(scratchInfo.getOtherPic4());
                    detailImages.setKey("otherPic4");
                    detailImageses.add(detailImages);

                    lastImage.setName("+拍摄更多");
                    lastImage.setKey("otherPic5");
                }

                // otherPic5 is the last extra, so no key follows it and lastImage does not move.
                if (!StringUtil.isEmpty(scratchInfo.getOtherPic5())){
                    DetailImages detailImages = new DetailImages();
                    detailImages.setName("+拍摄更多");
                    detailImages.setImageUrl(scratchInfo.getOtherPic5());
                    detailImages.setKey("otherPic5");
                    detailImageses.add(detailImages);
                }
                // Swaps out the adapter's five-slot placeholder list. setImages calls
                // notifyDataSetChanged itself.
                photoAdapter.setImages(detailImageses);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initLists creates the adapters, then fillData fills them.
        // Swapped, the type 1 branch would hit null adapters.
        initLists();
        fillData();
    }

    /**
     * Needs the RecyclerViews found in onCreateView. Both text lists get vertical
     * ScrollableLinearLayoutManagers; the photo list gets a grid and a spacing decoration.
     */
    private void initLists() {
        personAdapter = new PersonAdapter();
        ScrollableLinearLayoutManager linearLayoutManager = new ScrollableLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personList.setLayoutManager(linearLayoutManager);
        personList.setAdapter(personAdapter);

        carAdapter = new CarAdapter();
        ScrollableLinearLayoutManager carManager = new ScrollableLinearLayoutManager(getActivity());
        carManager.setOrientation(LinearLayoutManager.VERTICAL);
        carList.setLayoutManager(carManager);
        carList.setAdapter(carAdapter);

        photoAdapter = new PhotoAdapter();
        // A span count of 3, matching the 3 given to SpacingItemDecoration below.
        GridSpanLayoutManager gridSpanLayoutManager = new GridSpanLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        // dip2px turns 15dp into pixels for the current screen density.
        photoList.addItemDecoration(new SpacingItemDecoration(DisplayUtil.dip2px(getActivity(), 15), 3));
        photoList.setLayoutManager(gridSpanLayoutManager);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Starts with one empty BaseCarnum so that one row shows before any data arrives.
     */
    private class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<BaseCarnum> cars;

        private CarAdapter() {
            cars = new ArrayList<>();
            cars.add(new BaseCarnum());
        }

        public ArrayList<BaseCarnum> getCars() {
            return cars;
        }

        /**
         * Stores the given list reference and redraws. A null list would make getItemCount throw,
         * so fillData only calls this after its null check.
         */
        public void setCars(ArrayList<BaseCarnum> cars) {
            this.cars = cars;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_layout, parent, false);
            return new CarViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CarViewHolder) {
                CarViewHolder carViewHolder = (CarViewHolder) holder;
                BaseCarnum bean = cars.get(position);
                carViewHolder.carNumView.setText(StringUtil.getDefultString(bean.getCarNumber()));

                // The row position is stored as a tag on both the number view and the delete
                // button.
                carViewHolder.carNumView.setTag(Integer.valueOf(position));
                carViewHolder.deleteButton.setTag(Integer.valueOf(position));
                // Reset to GONE on every bind, because recycled holders would otherwise keep an
                // earlier visibility.
                carViewHolder.deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }

        /**
         * Reads text from attached child views by index. getChildAt counts only the rows currently
         * laid out, so rows with no view return null and are skipped. The first blank number shows
         * a toast and returns false. Every valid row before it has already been replaced by a new
         * BaseCarnum holding only the trimmed number. For example, with rows "A" and "", row 0 is
         * replaced and then false is returned.
         */
        public boolean validateCars() {
            for (int i = 0; i < carAdapter.getItemCount(); i++) {
                View childView = carList.getChildAt(i);
                if (childView != null) {
                    TextView carNumView = (TextView) childView.findViewById(R.id.tv_car_num);
                    String number = carNumView.getText().toString().trim();

                    if (StringUtil.isEmpty(number)) {
                        ToastUtils.showMessage("对方车辆信息不全");
                        return false;
                    }

                    if (!StringUtil.isEmpty(number)) {
                        BaseCarnum baseCarnum = new BaseCarnum();
                        baseCarnum.setCarNumber(number);
                        cars.set(i, baseCarnum);
                    }
                }
            }

            return true;
        }

        /**
         * Looks up the number text and the delete button once for each inflated row.
         */
        private class CarViewHolder extends RecyclerView.ViewHolder {
            private TextView carNumView;
            private ImageButton deleteButton;

            public CarViewHolder( View itemView) {
                super(itemView);
                carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
                deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
            }
        }
    }

    private class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<OtherSideContact> contacts;

        public ArrayList<OtherSideContact> getContacts() {
            return contacts;
        }

        public void setContacts(ArrayList<OtherSideContact> contacts) {
            this.contacts = contacts;
            notifyDataSetChanged();
        }

        /**
         * Starts with one empty contact so that one row shows before any data arrives.
         */
        public PersonAdapter() {
            this.contacts = new ArrayList<>();
            OtherSideContact contact = new OtherSideContact();
            contacts.add(contact);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_layout, parent, false);
            return new PersonViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PersonViewHolder) {
                PersonViewHolder viewHolder = (PersonViewHolder) holder;
                OtherSideContact otherSideContact = contacts.get(position);

                // Unlike CarAdapter, which tags rows with their position, this tag holds the
                // contact object itself.
                viewHolder.nameEdit.setTag(otherSideContact);
                // Both fields are disabled, so contact rows can only be read.
                viewHolder.nameEdit.setEnabled(false);
                viewHolder.phoneEdit.setEnabled(false);

                viewHolder.nameEdit.setText(StringUtil.getDefultString(otherSideContact.getName()));
                viewHolder.phoneEdit.setText(StringUtil.getDefultString(otherSideContact.getPhone()));
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        /**
         * Walks the attached rows the same way validateCars does. A row needs a non-empty name and
         * phone, and the phone must pass CommUtil.checkPhoneNum. The first failure shows a toast
         * and returns false. A row that passes has its trimmed values written into the existing
         * contact object in place, unlike validateCars, which sets new objects.
         */
        public boolean validateContacts() {
            for (int i = 0; i < personAdapter.getItemCount(); i++) {
                View childView = personList.getChildAt(i);
                if (childView != null) {
                    EditText nameView = (EditText) childView.findViewById(R.id.et_name);
                    EditText phoneView = (EditText) childView.findViewById(R.id.et_phone);

                    String name = nameView.getText().toString().trim();
                    String phone = phoneView.getText().toString().trim();
                    if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)) {
                        ToastUtils.showMessage("对方人员信息不全");
                        return false;
                    }

                    if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(phone)) {
                        if (!CommUtil.checkPhoneNum(phone)) {
                            ToastUtils.showMessage("电话号码不正确");
                            return false;
                        }

                        contacts.get(i).setName(name);
                        contacts.get(i).setPhone(phone);
                    }
                }
            }

            return true;
        }

        private class PersonViewHolder extends RecyclerView.ViewHolder {
            public EditText nameEdit;
            public EditText phoneEdit;
            private ImageButton deleteButton;

            public PersonViewHolder( View itemView) {
                super(itemView);
                nameEdit = (EditText) itemView.findViewById(R.id.et_name);
                phoneEdit = (EditText) itemView.findViewById(R.id.et_phone);
                deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
            }
        }
    }

    /**
     * A plain inner class so it can read imageQuality and call back into the fragment. fragment
     * names the enclosing instance explicitly.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final FraOnsiteShow fragment = FraOnsiteShow.this;
        private ArrayList<DetailImages> images;

        /**
         * Five fixed slots whose keys match the ScratchInfoModel fields read in fillData.
         */
        public PhotoAdapter() {
            this.images = new ArrayList<>();

            for (int i = 0; i < 5; i++) {
                DetailImages detailImages = new DetailImages();
                if (i == 0) {
                    detailImages.setName("环境照1");
                    detailImages.setKey("surroundPic1");
                } else if (i == 1) {
                    detailImages.setName("环境照2");
                    detailImages.setKey("surroundPic2");
                } else if (i == 2) {
                    detailImages.setName("中心照1");
                    detailImages.setKey("corePic1");
                } else if (i == 3) {
                    detailImages.setName("中心照2");
                    detailImages.setKey("corePic2");
                } else if (i == 4) {
                    detailImages.setName("细部照");
                    detailImages.setKey("detailPic1");
                } else if (i == 5) {
                    detailImages.setName("+拍摄更多");
                }
                images.add(detailImages);
            }
        }

        public ArrayList<DetailImages> getImages() {
            return images;
        }

        /**
         * Stores the given list reference. Slot order and keys then come from the caller, as
         * fillData builds them.
         */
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
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                // Picks the image source in this order: a local file path first, then a URL loaded
                // through Volley, and otherwise an empty image with the imaginary_line background.
                DetailImages detailImages = images.get(position);

                photoViewHolder.deleteButton.setTag(Integer.valueOf(position));
                photoViewHolder.deleteButton.setVisibility(View.GONE);
                photoViewHolder.titleView.setText(detailImages.getName());

                if (!StringUtil.isEmpty(detailImages.getFilePath())) {
                    // Decodes the file with quality 70 and the 300 by 300 bounds given here. A
                    // null result falls back to the same empty look as a slot with no image.
                    Bitmap bitmapImage = CommUtil.getimage(detailImages.getFilePath(), imageQuality, 300f, 300f) ;
                    if (bitmapImage != null)
                        photoViewHolder.photoView.setImageBitmap(bitmapImage);
                    else {
                        photoViewHolder.photoView.setImageBitmap(null);
                        photoViewHolder.photoView.refreshDrawableState();
                        photoViewHolder.photoView.setBackgroundResource(R.drawable.imaginary_line);
                    }
                }else if (!StringUtil.isEmpty(detailImages.getImageUrl())){
                    // A new ImageLoader with a new MyBitmapCache is made on every bind. The Volley
                    // listener shows logo_h_2_2x both while loading and on error.
                    ImageLoader mImageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(photoViewHolder.photoView,
                            R.drawable.logo_h_2_2x, R.drawable.logo_h_2_2x);
                    mImageLoader.get(detailImages.getImageUrl(), listener);
                }else{
                    photoViewHolder.photoView.setImageBitmap(null);
                    photoViewHolder.photoView.refreshDrawableState();
                    photoViewHolder.photoView.setBackgroundResource(R.drawable.imaginary_line);
                }

                // The photo view carries its slot as a tag. A new ShowImageClickListener, built
                // with this adapter, is set on every bind.
                photoViewHolder.photoView.setTag(detailImages);
                photoViewHolder.photoView.setOnClickListener(new ShowImageClickListener(this));
            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        /**
         * 判断有没有空白图片
         * @return
         */
        private boolean hasEmptySlot() {
            // Checks for empty slots without forcing a refresh. It still edits the list and
            // notifies the adapter whenever refreshSlots does.
            return refreshSlots(false);
        }

        /**
         * Looks for the first slot with neither a file path nor a URL, skipping empty extras at
         * index 5 and above. Finding one among the first five sets exists, and when the list is
         * longer than 5 the last entry is dropped. For example, if slot 2 is empty and there are 7
         * entries, index 6 is removed and the result is true. photoAdapter is the fragment's
         * instance of this class.
         */
        private boolean refreshSlots( boolean updateAdapter) {
            boolean exists = false;
            for (int i = 0; i < images.size(); i++) {
                DetailImages detailImages = images.get(i);

                if (StringUtil.isEmpty(detailImages.getFilePath()) && StringUtil.isEmpty(detailImages.getImageUrl())){
                    if (i >= 5)
                        continue;

                    if (images.size() > 5) {
                        images.remove(images.size() - 1);
                        photoAdapter.notifyDataSetChanged();
                    } else
                        photoAdapter.notifyDataSetChanged();

                    exists = true;
                    break;
                }
            }

            if (images.size() >= 5) {
                DetailImages detailImages = images.get(images.size() - 1);
                if (!exists) {
                    if (StringUtil.isEmpty(detailImages.getFilePath()) && StringUtil.isEmpty(detailImages.getImageUrl())){
                    } else {
                        if (StringUtil.isEmpty(detailImages.getFilePath()) && StringUtil.isEmpty(detailImages.getImageUrl())) {

                        } else {
                            // A new "+拍摄更多" slot is added only when no fixed slot is empty and the
                            // last entry has an image. Its key follows the size before the add: 5
                            // gives otherPic1, and 9 gives otherPic5. At 10 or more the slot gets
                            // no key.
                            DetailImages newImages = new DetailImages();
                            newImages.setName("+拍摄更多");
                            if (images.size() == 5)
                                newImages.setKey("otherPic1");
                            else if (images.size() == 6)
                                newImages.setKey("otherPic2");
                            else if (images.size() == 7)
                                newImages.setKey("otherPic3");
                            else if (images.size() == 8)
                                newImages.setKey("otherPic4");
                            else if (images.size() == 9)
                                newImages.setKey("otherPic5");

                            images.add(newImages);
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /** 更新 photoKey 值*/
                updatePhotoKey();
                if (updateAdapter)
                    photoAdapter.notifyDataSetChanged();
            }

            return exists;
        }

        /**
         * Walks from the last index down to 6 and rewrites each key by position: 6 becomes
         * otherPic2, up to 9, which becomes otherPic5. The loop stops above index 5, so that entry
         * keeps its key, and indices past 9 are left unchanged.
         */
        private void updatePhotoKey() {
            for (int i = images.size() - 1; i > 5; i--) {
                DetailImages detailImages = images.get(i);

                if (i == 5)
                    detailImages.setKey("otherPic1");
                else if (i == 6)
                    detailImages.setKey("otherPic2");
                else if (i == 7)
                    detailImages.setKey("otherPic3");
                else if (i == 8)
                    detailImages.setKey("otherPic4");
                else if (i == 9)
                    detailImages.setKey("otherPic5");
            }
        }

    }

    /**
     * Caches the views of one grid cell: the image, the delete button, the title, and the outer
     * layout.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        private ImageView deleteButton;
        private TextView titleView;
        private RelativeLayout itemLayout;

        public PhotoViewHolder( View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteButton = (ImageButton) itemView.findViewById(R.id.bt_detele);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_1);
        }
    }


    private void onImageChosen(DetailImages views) {
    }


    /**
     * Results are passed to the base class only; this class does no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * No extra state is written. On recreation the model and type come back from the fragment
     * arguments in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
