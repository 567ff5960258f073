/*
 * Base for adapters whose list is split into up to three bands in order: headerCount header rows,
 * getContentCount() content rows, then bottomCount bottom rows. getItemViewType maps a position to
 * a band and returns that ITEM_TYPE ordinal, and onCreateViewHolder sends the ordinal to the
 * matching abstract factory, so subclasses supply only counts and holders. It also keeps one
 * LoadingDialog, created on first use, that showLoading and dismissLoading share.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eltanex.cn.s4.myapplication.view.LoadingDialog;

public abstract class BaseMultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected int headerCount;
    protected int bottomCount;

    protected LayoutInflater inflater;
    public Context context;

    public BaseMultipleItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
    }

    public boolean isHeader(int position) {
        // With a header count of 0 no position is a header, even position 0.
        return headerCount != 0 && position < headerCount;
    }

    public boolean isBottom(int position) {
        // With 1 header, 5 content and 1 bottom row, positions 1 to 5 are content and position 6
        // is bottom.
        return bottomCount != 0 && position >= (headerCount + getContentCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return createHeaderViewHolder(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return createContentViewHolder(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {
            return createBottomViewHolder(parent);
        } else {
            // Any view type other than the three ordinals, such as one from a subclass that
            // overrides getItemViewType, gets null.
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int contentCount = getContentCount();
        // Uses the same tests as isHeader and isBottom, so the two must change together.
        if (headerCount != 0 && position < headerCount) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (bottomCount != 0 && position >= (contentCount + headerCount)) {
            return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // The three counts add up because the bands never overlap.
        return headerCount + getContentCount() + bottomCount;
    }

    protected void startActivity(Class clazz) {
        Intent intent = new Intent(context, clazz);
        // Opens the activity from the adapter's context with no extras.
        context.startActivity(intent);
    }

    /**
     * The ordinals 0, 1 and 2 are the view type numbers, so reordering these values changes which
     * factory each type reaches.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM;
    }

    public abstract int getContentCount();

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent);


    private LoadingDialog loadingDialog;

    /**
     * 显示加载中
     */
    public void showLoading(String msg) {
        // Built once and reused; later calls only update the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(msg);
        // Skips show when the dialog is already on screen, so repeated calls just change its text.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载中
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
