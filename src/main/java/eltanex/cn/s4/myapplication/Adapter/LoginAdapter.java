/*
 * Drives a RecyclerView whose one header row is the login form. The header holder finds the form
 * views, wires the focus, visibility, register, forgot-password and login listeners, and shows the
 * s4Model name and logo or the default name. onBindViewHolder refreshes the name, the logo and a
 * network status line each time the row binds. The login listener validates input and calls login,
 * which posts the username and an AES-encrypted password on the shared Volley queue;
 * LoginResponseListener and LoginErrorListener then dismiss the loading indicator and finish the
 * flow. recyclerView and anchorY feed the scroll tasks, and loginSource picks where a successful
 * login leads.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Switch;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.aes.AesEcbHelper;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 登录
 */
public class LoginAdapter extends BaseMultipleItemAdapter {
    /**
     * Dealer passed in by the caller; may be null, in which case binding leaves the name and logo
     * as set up by the holder.
     */
    private S4Model s4Model;

    /**
     * Scrolled by UsernameScrollTask and PasswordScrollTask, so it must be the list this adapter
     * is attached to.
     */
    RecyclerView recyclerView;
    /**
     * Screen y coordinate that a focused field is scrolled to; the scroll distance is the field's
     * screen y minus this value.
     */
    int anchorY;
    /**
     * Read by LoginResponseListener and RegisterClickListener: 1 leads to the home screen after
     * login and tags registration with _type 1, 0 broadcasts and closes the screen.
     */
    int loginSource;
    /**
     * Assigned from the inflated header row in the holder constructor, so it stays null until the
     * first header holder is created.
     */
    public SnackBar snackBar;
    /**
     * Header holder for the login form. The package-level listener classes keep a reference to it
     * and reach the adapter's state through outerAdapter.
     */
    public class LoginViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, used by the listener classes
        final LoginAdapter outerAdapter = LoginAdapter.this;
        private ImageView logoImage;
        public EditText usernameEdit;
        public EditText passwordEdit;
        public Switch showPasswordSwitch;
        public Button loginButton;
        public Button registButton;
        public TextView forgetPsdText;
        public TextView s4NameText;
        public TextView infoText;

        /**
         * All views are looked up before setupViews and applyThemeColors run, because both
         * dereference these fields.
         */
        public LoginViewHolder(View itemView) {
            super(itemView);
            logoImage=(ImageView)itemView.findViewById(R.id.iv_logo);
            usernameEdit = (EditText) itemView.findViewById(R.id.et_username);
            passwordEdit = (EditText) itemView.findViewById(R.id.et_password);
            showPasswordSwitch = (Switch) itemView.findViewById(R.id.sw_psd);
            loginButton = (Button) itemView.findViewById(R.id.bt_login);
            registButton = (Button) itemView.findViewById(R.id.bt_regist);
            forgetPsdText = (TextView) itemView.findViewById(R.id.tv_forget);
           s4NameText = (TextView) itemView.findViewById(R.id.tv_s4_name);
            infoText = (TextView) itemView.findViewById(R.id.mt_Info);
            snackBar = (SnackBar)itemView.findViewById(R.id.main_sn);

            setupViews();
            applyThemeColors();
        }

        /**
         * Takes the secondary header color from the Constant singleton and applies it as the login
         * button's background and as the text color of the register button and name label.
         */
        private void applyThemeColors() {
            loginButton.setBackgroundColor(Constant.getInstans()
                    .HeaderSecondaryColor);

            registButton.setTextColor(Constant.getInstans().HeaderSecondaryColor);
            s4NameText.setTextColor(Constant.getInstans().HeaderSecondaryColor);
        }

        /**
         * Enlarges both input fields to 20sp, refills the last saved username, attaches one
         * listener object per control, then fills the name and logo according to the application's
         * select type.
         */
        private void setupViews() {
            usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Filled from the "username" preference that LoginResponseListener saves after a
            // successful login, so a returning user sees the last name they used.
            String userName = (String) AppPrefs.loadPref("username", "");
            if (!StringUtil.isEmpty(userName))
                usernameEdit.setText(userName);
            showPasswordSwitch.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

            usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
            passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

            registButton.setOnClickListener(new RegisterClickListener(this));

            forgetPsdText.setOnClickListener(new ForgetPasswordClickListener(this));

            loginButton.setOnClickListener(new LoginClickListener(this));

            // S4 mode uses the application-wide S4Model and loads its logo, with the bundled logo
            // as placeholder and on error. YCX mode uses the adapter's s4Model name when one was
            // passed, otherwise a fixed name, and always the bundled logo. Any other select type
            // leaves both views unchanged.
            if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
                // This local shadows the adapter field, so the S4 branch reads BaseApplication's
                // model rather than the one given to the constructor.
                S4Model s4Model = BaseApplication.getS4Model();
                if (s4Model != null) {
                    s4NameText.setText(s4Model.getS4Name());
                    ImageLoader loader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoImage,R.drawable.logo_eltanex_2x,R.drawable.logo_eltanex_2x);
                    loader.get("" + s4Model.getS4Logo(), listener);
                }
            } else {
                if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX) {
                   if (s4Model != null) {
                       s4NameText.setText(s4Model.getS4Name());
                   }else{
                       s4NameText.setText("翼畅行");
                   }
                    logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_eltanex_2x));
                }
            }
        }
    }


    /**
     * The constructor only stores its arguments; the form views are created later, when the
     * RecyclerView asks for the header holder.
     */
    public LoginAdapter(Context context, RecyclerView recyclerView, int anchorY, S4Model s4Model, int loginSource) {
        super(context);
        // One header row and, through getContentCount, zero content rows, so the login form is the
        // only item.
        headerCount = 1;
        this.recyclerView = recyclerView;
        this.anchorY = anchorY;
        this.s4Model = s4Model;
        this.loginSource = loginSource;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof LoginAdapter.LoginViewHolder){
          LoginViewHolder vh =(LoginViewHolder)holder;
           if (s4Model != null) {
                vh.s4NameText.setText(s4Model.getS4Name());
               ImageLoader loader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(vh.logoImage,R.drawable.ic_launcher,R.drawable.ic_launcher);
               loader.get("" + s4Model.getS4Logo(), listener);
            }
           if (!CommUtil.isNetConnected()) {
               vh.infoText.setText("网络未连接上");
               vh.infoText.setTextColor(context.getResources().getColor(R.color.cube_holo_red_light));
           } else {
               vh.infoText.setTextColor(context.getResources().getColor(R.color.cube_mints_black));
               // On Wi-Fi the message depends on select type: a YCX greeting, or a Wi-Fi success
               // line in S4 mode. Other types keep whatever text the view had.
               if (CommUtil.isWifiConnected()) {
                   if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX) {
                       vh.infoText.setText("翼畅行 开启智慧行车之旅！");
                   } else if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
                       vh.infoText.setText("WIFI网络接入成功");
                   }
               } else if (CommUtil.is3gConnected()) {
                   vh.infoText.setText("数据网络接入成功");
               }
           }
       }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.act_login_sub_layout, parent, false);
        return new LoginViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentCount() {
        return 0;
    }
    /**
     * Called by LoginClickListener once the input has passed validation. Without a network it only
     * shows a message, so no loading indicator is left on screen. The username is sent as typed
     * and only the password is encrypted.
     */
    final void login(String username, String password) {
        if(!CommUtil.isNetConnected()){
            ToastUtils.showMessage("网络未连接");
            return;
        }
        // The indicator stays up until LoginResponseListener or LoginErrorListener dismisses it.
        showLoading("登录中～");
        Map<String, String> param = new HashMap<String, String>();
        param.put("userName", username);
        param.put("password", AesEcbHelper.encryptToHex(password));
        // The response listener receives the same username so it can save it as the last used name
        // once login succeeds.
        NormalPostRequest loginRequest = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.UserLogin),
                new LoginResponseListener(this,username), new LoginErrorListener(this), param);
        BaseApplication.getVolleyQueue().add(loginRequest);
    }
}
