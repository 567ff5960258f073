/*
 * Feeds a sticky-header list with car brands: getView builds or reuses a horizontal row holding a
 * logo and a name, while getHeaderId and getHeaderView group rows by the upper-cased first
 * character of each brand's letter. The list passed in is kept as given and read by position.
 * Headers only group correctly when brands with the same initial sit next to each other, which
 * queryCarBrands' ORDER BY brand_letter provides. Logos load asynchronously through a Volley
 * ImageLoader on the application's shared queue, and a tap on a row goes to whatever listener
 * setBrandListener stored.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Brand rows (logo and name) under sticky headers of their initial letter. A tapped row goes to
 * the brand listener.
 */
public class CarBrandAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final ArrayList<CarBrandModel> brands;
    private final ImageLoader imageLoader;
    private ActSelectMyCar.BrandListener brandListener;

    public CarBrandAdapter(Context context, ArrayList<CarBrandModel> brands) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never touch null.
        this.brands = brands != null ? brands : new ArrayList<CarBrandModel>();
        this.imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
    }

    public void setBrandListener(ActSelectMyCar.BrandListener brandListener) {
        this.brandListener = brandListener;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ten density-independent pixels converted to pixels, e.g. 20 at density 2.0; the logo is
        // a square four times that size (80 px) and the name is inset by the same amount.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView logoView = new ImageView(context);
            row.addView(logoView, new LinearLayout.LayoutParams(padding * 4, padding * 4));
            TextView nameView = new TextView(context);
            nameView.setPadding(padding, 0, 0, 0);
            row.addView(nameView);
            convertView = row;
        }
        final CarBrandModel brand = brands.get(position);
        // Recycled rows are read by child position, so the logo must stay at index 0 and the name
        // at index 1 in the layout built above.
        ViewGroup row = (ViewGroup) convertView;
        ImageView logoView = (ImageView) row.getChildAt(0);
        // Resetting to the placeholder first keeps a recycled row from showing the previous
        // brand's logo until the new one arrives; rows with no logo URL keep the placeholder.
        logoView.setImageResource(R.drawable.ic_launcher);
        if (!StringUtil.isEmpty(brand.getBrandLogo())) {
            imageLoader.get(brand.getBrandLogo(),
                    ImageLoader.getImageListener(logoView, R.drawable.ic_launcher, R.drawable.ic_launcher));
        }
        ((TextView) row.getChildAt(1)).setText(StringUtil.getDefultString(brand.getBrandName()));
        // The listener is replaced on every bind so it captures this position's brand rather than
        // the brand the recycled view first showed; with no brand listener set, a tap does
        // nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandListener != null) {
                    brandListener.onBrandSelected(brand);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header keeps its padding and background and only its text changes; a new one
        // gets 12 dp of left padding and 6 dp on the other sides.
        TextView headerView = (TextView) convertView;
        if (headerView == null) {
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            headerView = new TextView(context);
            headerView.setPadding(padding * 2, padding, padding, padding);
            headerView.setBackgroundColor(0xFFEEEEEE);
        }
        headerView.setText(getLetter(position));
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        String letter = getLetter(position);
        // The header id is the character code of the upper-cased initial, e.g. letter "audi" gives
        // "A" and id 65; brands with no letter all share id 0 and a header with empty text.
        return letter.length() > 0 ? letter.charAt(0) : 0;
    }

    private String getLetter(int position) {
        // Only the first character is kept and upper-cased, so "b" and "B" land under the same
        // header.
        String letter = StringUtil.getDefultString(brands.get(position).getBrandLetter());
        return letter.length() > 0 ? letter.substring(0, 1).toUpperCase() : "";
    }
}
