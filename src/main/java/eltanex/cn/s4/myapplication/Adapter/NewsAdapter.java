/*
 * Adapter for a news list on the UltimateRecyclerView library. Each bound row shows the title,
 * source name and logo, view count, creation time and a picture, loaded through Volley's
 * ImageLoader. A tap reads the row's tagged SimpleNewsModel and starts ActCounselingDetail with
 * it. setNewsList replaces the list, addNews appends to it, and clearNews empties it, and each
 * call redraws the whole list.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActCounselingDetail;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.SimpleNewsModel;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.ArrayList;

/**
 * News list whose rows open ActCounselingDetail. Rows are built by onCreateViewHolder(ViewGroup)
 * and filled in onBindViewHolder; onBindHeaderViewHolder does nothing.
 */
public class NewsAdapter extends UltimateViewAdapter {


    /**
     * Starts empty, so getAdapterItemCount() returns 0 before any data arrives.
     */
    private ArrayList<SimpleNewsModel> newsList = new ArrayList<SimpleNewsModel>();
    /**
     * Used to build and start the detail Intent when a row is tapped.
     */
    Context context;

    public NewsAdapter(Context context){
        this.context =context;
    }
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fra_counseling_sub_layout, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return newsList.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns 0, so all items share a single header id.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // onCreateHeaderViewHolder returns no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NewsViewHolder){
            SimpleNewsModel news = newsList.get(position);
            // A null entry is skipped, so a recycled holder shows whatever it last held.
            if(news != null){
                final NewsViewHolder viewHolder = (NewsViewHolder) holder;
                viewHolder.subtitleView.setText(news.getNewsTitle());
                viewHolder.s4NameView.setText(news.getS4Name());
                // The "" prefix makes the count text; a bare int passed to setText would be read
                // as a resource id.
                viewHolder.lookNumView.setText("" + news.getNewsBrowseNumber());
                // TimeToUtil formats the creation time with a pattern giving year, month, day and
                // 24-hour time.
                viewHolder.dateView.setText(TimeToUtil.getSystemTimeSetFormat(news.getNewsCreateTime(),"yyyy年MM月dd日 HH:mm"));


                ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
                // Volley's getImageListener takes a default and an error image; both are
                // logo_h_2_2x here, so that logo stays up while loading and on failure.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.s4LogoView, R.drawable.logo_h_2_2x, R.drawable.logo_h_2_2x);

                // The "" prefix turns a null logo URL into the text "null" instead of passing
                // null.
                imageLoader.get(""+news.getS4Logo(), listener);

                ImageLoader.ImageListener newsImageListener = ImageLoader.getImageListener(viewHolder.newsImageView, R.drawable.logo_h_2_3x, R.drawable.logo_h_2_3x);
                imageLoader.get(""+news.getNewsImage(), newsImageListener);
                
                // The tap handler reads the model from this tag, so it always uses the news
                // currently bound to the card.
                viewHolder.cardView.setTag(news);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleNewsModel model = (SimpleNewsModel) v.getTag();

                        Intent intent = new Intent(context, ActCounselingDetail.class);
                        // The whole model is handed over under Constant.keySerializable, and the
                        // detail screen loads the news by its "_id".
                        intent.putExtra(Constant.keySerializable, model);
                        intent.putExtra("_id", model.getNewsId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    public void setNewsList(ArrayList<SimpleNewsModel> newsList) {
        if(newsList != null){
            // The given list is kept by reference, not copied, so clearNews and addNews later
            // change the caller's list. A null argument leaves the current list and view
            // unchanged.
            this.newsList = newsList;
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies at once, so the view never binds rows of the cleared list.
     */
    public void clearNews(){
        newsList.clear();
        notifyDataSetChanged();
    }

    public void addNews(ArrayList<SimpleNewsModel> newsList) {
        if(newsList != null){
            // Appends to the end and redraws the whole list rather than only the inserted range; a
            // null argument is ignored.
            this.newsList.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    private class NewsViewHolder extends UltimateRecyclerviewViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView s4NameView;
        private TextView dateView;
        private TextView lookNumView;
        private ImageView s4LogoView;
        private ImageView newsImageView;
        private CardView cardView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            
            // titleView is looked up here but never set in onBindViewHolder; the headline goes
            // into subtitleView.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_title_sub);
            s4NameView = (TextView) itemView.findViewById(R.id.tv_4sd_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            lookNumView = (TextView) itemView.findViewById(R.id.tv_look_num);
            s4LogoView = (ImageView) itemView.findViewById(R.id.iv_4slogo);
            newsImageView = (ImageView) itemView.findViewById(R.id.iv_img);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
