/*
 * Shows a list of question entries in category sections, with a sticky category header above each
 * run and a section index for fast scrolling. The constructor scans the list once to record where
 * each category run starts and the title of each run, and the SectionIndexer methods answer from
 * those arrays. Each question row's text view carries its entry as a tag and forwards clicks
 * through ItemClickForwarder to whatever listener is set on the adapter at click time.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.BreakdownEnum;
import eltanex.cn.s4.myapplication.entity.QaEntity;

import java.util.ArrayList;

/**
 * Header ids and section boundaries both come from getCategoryId, so the list must already be
 * sorted by category; a category that reappears later becomes a second section and a second header
 * run.
 */
public class BreakdownAdapter extends BaseAdapter implements SectionIndexer, se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {


    private final Context context;
    private LayoutInflater inflater;
    private int[] sectionStarts; //记录首次出现的不同头的位置
    private String[] sectionTitles; //标题数组

    /**
     * Package-visible so ItemClickForwarder can read it at click time; it may stay null, and
     * clicks are then dropped.
     */
    View.OnClickListener itemClickListener;

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ArrayList<QaEntity> items = new ArrayList<>(); //数据源

    /**
     * @param items   已经根据种类分类排序好了的数据
     */
    public BreakdownAdapter(Context context, ArrayList<QaEntity> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Must run before computeSectionTitles, which indexes items through sectionStarts.
        sectionStarts = computeSectionStarts();  //记录首次出现的不同头的位置
        sectionTitles = computeSectionTitles();  //标题数组

    }

    /**
     * Records the index of each item whose category differs from the one before it. Categories
     * [2,2,5,5,5,1] give [0,2,5]. A null or empty list gives an empty array, which the section
     * methods treat as "no sections".
     */
    private int[] computeSectionStarts() {
        ArrayList<Integer> sectionsStartArray = new ArrayList<Integer>();
        if (items != null && items.size() > 0) {
            int prevType = items.get(0).getCategoryId();
            sectionsStartArray.add(0);
            // Starting at 0 is harmless: item 0 matches prevType, so 0 is not added twice.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCategoryId() != prevType) {
                    prevType = items.get(i).getCategoryId();
                    sectionsStartArray.add(i);
                }
            }
        }
        int[] result = new int[sectionsStartArray.size()];
        for (int i = 0; i < sectionsStartArray.size(); i++) {
            result[i] = sectionsStartArray.get(i);
        }
        return result;
    }

    /**
     * One title per section, taken from the category of that section's first item, so titles line
     * up index for index with sectionStarts.
     */
    private String[] computeSectionTitles() {
        String[] result = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            result[i] = BreakdownEnum.getMsg(items.get(sectionStarts[i]).getCategoryId());
        }
        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are stable only while the list is not changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.item_breakdown_more_layout,
                    parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).getQuestion());
        // The entry is stored on the view so the outer click listener can get it back with
        // view.getTag().
        holder.textView.setTag(items.get(position));


        // A new forwarder is attached on every bind, including recycled rows, so each row always
        // forwards to the adapter's current listener.
        holder.textView.setOnClickListener(new ItemClickForwarder(this));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.item_select_breakdown_header, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // 头部显示分类名称
        String headerStr = BreakdownEnum.getMsg(items.get(position).getCategoryId());
        holder.textView.setText(headerStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The category id is the header id, so all rows in one category run share one sticky
        // header.
        return items.get(position).getCategoryId();
    }

    @Override
    public int getPositionForSection(int section) {

        // With no sections every request maps to position 0.
        if (sectionStarts.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped: with starts [0,2,5], section 7 gives 5 and section -1
        // gives 0.
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    /**
     * Returns the last section whose start is at or before the position. With starts [0,2,5],
     * position 3 stops at i=2 (3<5) and gives 1; position 9 never stops and gives 2; an empty
     * array gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    class HeaderHolder {
        TextView textView;
    }

    class ItemHolder {
        TextView textView;
    }


}
