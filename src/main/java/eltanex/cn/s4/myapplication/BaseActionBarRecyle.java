/*
 * Abstract activity that lays out a top bar over a vertical list and leaves the list's rows to
 * subclasses. onCreate inflates base_action_layout, wires the list and creates the inner
 * ItemAdapter, whose constructor at once hands itself to onAdapterReady; only afterwards are the
 * adapter attached and createHeaderView and onHeaderCreated called. ItemAdapter forwards holder
 * creation, the content count and binding to the abstract hooks, with the count coming from the
 * items list unless getItemCount is overridden. setItems swaps that list and notifies the adapter,
 * while showEmptyView switches between the list and a text view. A loading dialog held by this
 * class backs showLoading, showDialog and hideLoading.
 */
package eltanex.cn.s4.myapplication;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.LoadingDialog;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;
import eltanex.cn.s4.myapplication.view.ScrollableLinearLayoutManager;

import java.util.ArrayList;

/**
 * use the base header action bar to adapter recyleview
 * implement method to display different view
 * */
public abstract class BaseActionBarRecyle<T> extends BaseActionBarActivity {

    private RelativeLayout topBar;
    protected ImageButton backButton;
    protected TextView titleView;
    protected com.rey.material.app.ToolbarManager toolbarManager;

    private UltimateRecyclerView recyclerView;
    private ScrollableLinearLayoutManager layoutManager;

    private View headerView;
    private TextView emptyView;

    /**
     * Assigned only after ItemAdapter's constructor returns, so it is still null while
     * onAdapterReady runs inside that constructor.
     */
    public ItemAdapter adapter;
    /**
     * Read by getItemCount on every count request, so it must never be null; setItems replaces
     * this reference with the caller's list instead of copying it.
     */
    public ArrayList<T> items = new ArrayList<>();
    /**
     * Starts false without touching the button, so it matches the button's state only once
     * setBackButtonVisible has been called.
     */
    private Boolean backButtonVisible = false;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_action_layout);

        topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.rc_layout);
        layoutManager = new ScrollableLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Tells RecyclerView that content changes do not change its own size, so it can skip a
        // full layout pass when notified.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(this, 15.0f)));
        //callback the adapter
        adapter = new ItemAdapter(this);
        // The adapter's constructor has already run onAdapterReady by now, so subclasses see the
        // list configured but no header view yet.
        recyclerView.setAdapter(adapter);

        topBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);

        // Called after the adapter exists, so createHeaderView may use adapter; the view is kept
        // in headerView and handed to onHeaderCreated, nothing here adds it to the list.
        headerView = createHeaderView(getLayoutInflater());
        backButton.setOnClickListener(new FinishOnClickListener(this));
        onHeaderCreated(headerView);
    }

    /**
     * call back the header view, let it implement by sub classes
     */
    protected abstract View createHeaderView(LayoutInflater inflater);

    protected abstract void onHeaderCreated(View headerView);

    /**
     * the items in recyle view
     */
    public class ItemAdapter extends BaseMultipleItemAdapter {

        public ItemAdapter(Context context) {
            super(context);
            // Runs during onCreate before the outer adapter field is set, so implementations must
            // work with the parameter rather than the adapter field.
            BaseActionBarRecyle.this.onAdapterReady(this);
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
            return BaseActionBarRecyle.this.onCreateHeaderViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
            return BaseActionBarRecyle.this.onCreateContentViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
            return BaseActionBarRecyle.this.onCreateFooterViewHolder(parent);
        }

        @Override
        public int getContentCount() {
            // Goes through the overridable getItemCount, which defaults to items.size().
            return BaseActionBarRecyle.this.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            BaseActionBarRecyle.this.bindViewHolder(holder, index);
        }
    }

    public abstract void onAdapterReady(BaseMultipleItemAdapter adapter);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    /**
     * bind the view holder
     */
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int index);

    /**
     * get the adapter items count
     *
     * @return item count
     */
    protected int getItemCount() {
        // Throws NullPointerException if setItems was given null.
        return items.size();
    }

    /**
     * set the title text of the header
     */
    protected void setTitleText(CharSequence title) {
        setTitleText(title, false);
    }

    /**
     * add title to the header
     */
    protected void setTitleText(CharSequence title, Boolean animation) {
        if (animation) {
        }
        // When StringUtil.isEmpty reports the title empty, the previous text is left in place
        // rather than cleared.
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * get the back button visible status
     */
    public Boolean getBackButtonVisible() {
        return this.backButtonVisible;
    }

    /**
     * bind the items , need to specify
     * the entity
     */
    public void setItems(ArrayList<T> items) {
        // The caller's list is now shared, so later edits to it appear only after refreshAdapter
        // or another setItems.
        this.items = items;
        invalidateRecyclerView();
        adapter.notifyDataSetChanged();
    }

    /**
     * redraw the recycler view on the next animation frame
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void invalidateRecyclerView() {
        recyclerView.postInvalidateOnAnimation();
    }

    /**
     * set the header back button style
     *
     * @param backButtonVisible back button is display
     */
    public void setBackButtonVisible(Boolean backButtonVisible) {
        this.backButtonVisible = backButtonVisible;
        // A null argument throws on unboxing here; INVISIBLE, unlike GONE, keeps the button's
        // space in the layout.
        if (backButtonVisible)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.INVISIBLE);
    }


    /**
     * show the loading dialog without changing its message
     */
    public void showDialog() {
        // Shares loadingDialog with showLoading, so whatever message was set last is shown again.
        if (loadingDialog == null) {
            // Cancelable with the back key but not by touching outside the dialog.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        // The isFinishing check keeps a dialog from being shown on an activity that is going away.
        if (!isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * show or hide the empty view
     * if is true ,show it
     * if is false ,hide it
     *
     */
    public void showEmptyView(boolean showStatus) {
        // The two views are swapped with GONE, so only one of them takes space at a time.
        if (showStatus) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * make a loading progress
     */
    private LoadingDialog loadingDialog;

    /**
     * show the loading dialog
     */
    @Override
    public void showLoading(String message) {
        // Overrides the parent's method and uses this class's own loadingDialog, not the parent's
        // private one, which is why hideLoading is overridden as well.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        if (!isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * refresh the adapter
     */
    public void refreshAdapter() {
        // Needed after changing items in place; setItems already notifies on its own.
        adapter.notifyDataSetChanged();
    }


    /**
     * hide the loading message
     */
    @Override
    public void hideLoading() {
        // Dismisses only the dialog created by showLoading or showDialog in this class.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
