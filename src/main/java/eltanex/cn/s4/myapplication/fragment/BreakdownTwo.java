/*
 * Lists all FAQs from BaseApplication under sticky, collapsible category headers and scrolls to
 * the category passed in. onCreate reads the category, queries the FAQs and builds EntryAdapter,
 * which precomputes where each run of equal category ids starts and a title for each run.
 * onCreateView attaches the adapter, the height animator and the header click handler, then jumps
 * to the matching section. Sections are runs of consecutive entries, so a category forms one
 * section only if its FAQs are adjacent. A header click listener reaches the adapter whether it is
 * set before or after onCreate.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.BreakdownEnum;
import eltanex.cn.s4.myapplication.entity.QaCategoryLEntity;
import eltanex.cn.s4.myapplication.entity.QaEntity;
import eltanex.cn.s4.myapplication.util.SmileyParser;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BreakdownTwo extends BaseFragment {

    private View rootView;


    ExpandableStickyListHeadersListView listView;
    private EntryAdapter adapter;
    private View.OnClickListener headerClickListener;

    private QaCategoryLEntity category;

    /**
     * Keeps each header's full height from its first animation, so an expand can restore it after
     * a collapse has shrunk the layout to 0; weak keys let discarded header views be collected.
     */
    WeakHashMap<View, Integer> viewHeights = new WeakHashMap<View, Integer>();


    public BreakdownTwo() {

    }


    public static BreakdownTwo newInstance(QaCategoryLEntity category) {
        BreakdownTwo fra = new BreakdownTwo();
        Bundle arguments = new Bundle();
        arguments.putSerializable("_data", category);
        fra.setArguments(arguments);
        return fra;
    }

    public View.OnClickListener getHeaderClickListener() {
        return headerClickListener;
    }

    /**
     * Forwarded at once when the adapter exists; otherwise it is kept and handed over in onCreate.
     */
    public void setHeaderClickListener(View.OnClickListener clickListener) {
        this.headerClickListener = clickListener;

        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        category = (QaCategoryLEntity) getArguments().getSerializable("_data");

        // All FAQs are loaded, not only those of the chosen category; the category only decides
        // the starting scroll position.
        ArrayList<QaEntity> entries = BaseApplication.getInstance().queryFaqs();
        adapter = new EntryAdapter(getActivity(), entries);

        if (headerClickListener != null) {
            adapter.setClickListener(headerClickListener);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        rootView = inflater.inflate(R.layout.fra_select_breakdown_layout, null);

        listView = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.list);

        // Header expand and collapse go through HeaderAnimator.
        listView.setAnimExecutor(new HeaderAnimator());

        listView.setAdapter(adapter);

        listView.setOnHeaderClickListener(new CheckableHeaderListener(this));


        // Must come after setAdapter, because selectCategory moves the list with setSelection.
        restoreViewState();


        return rootView;
    }

    private void restoreViewState() {

        // A missing category or an empty name leaves the list at the top.
        if (category != null && !StringUtil.isEmpty(category.getName())) {
            adapter.selectCategory(category);
        }

    }


    /**
     * Animates a header's height between 0 and its remembered full height when the list expands or
     * collapses it.
     */
    class HeaderAnimator implements ExpandableStickyListHeadersListView.IAnimationExecutor {

        @Override
        public void executeAnim(final View header, final int animType) {


            // Nothing to do when expanding a header that is already visible or collapsing one that
            // is hidden. Any other animType never returns early.
            if ((animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND && header.getVisibility() == View.VISIBLE) || (animType == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE && header.getVisibility() != View.VISIBLE)) {
                return;
            }

            // Only the first animation of a header view records its height; later runs reuse that
            // value.
            if (viewHeights.get(header) == null) {
                viewHeights.put(header, header.getHeight());
            }

            final int height = viewHeights.get(header);

            // ANIMATION_EXPAND expands the header, any other value collapses it
            float start = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0.0F : height;
            float end = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? height : 0.0F;

            final ViewGroup.LayoutParams params = header.getLayoutParams();

            // For a 120 px header, an expand runs 0 to 120 and a collapse runs 120 to 0, over 200
            // ms.
            ValueAnimator animator = ValueAnimator.ofFloat(start, end);
            animator.setDuration(200L);
            // Made visible before starting so the header is drawn while the animation runs; the
            // end listener receives animType, the header and the cached height.
            header.setVisibility(View.VISIBLE);

            animator.addListener(new SelectCarHeaderAnimatorListener(this, animType, header, height));
            animator.addUpdateListener(new HeightAnimatorUpdater(this, params, header));
            animator.start();
        }

    }


    /**
     * Adapts the FAQ list for the sticky-header list. Rows are numbered questions, headers are
     * BreakdownEnum labels, header ids are category ids, and the section arrays translate between
     * positions and sections.
     */
    public class EntryAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
        private final Context context;
        private LayoutInflater inflater;
        View.OnClickListener clickListener;
        private ArrayList<QaEntity> entities = new ArrayList<>();

        /**
         * Index of the first entry of each run of equal category ids, e.g. ids [1,1,3,3,3] give
         * [0,2]; empty when there are no entries.
         */
        private int[] sectionStarts = null;

        /**
         * One label per entry of sectionStarts, in the same order.
         */
        private String[] sectionTitles = null;

        public EntryAdapter(Context context, ArrayList<QaEntity> entities) {

            this.context = context;
            inflater = LayoutInflater.from(context);

            this.entities = entities;

            // Order matters: computeSectionTitles reads sectionStarts, so it has to run second.
            sectionStarts = computeSectionStarts();
            sectionTitles = computeSectionTitles();

        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public ArrayList<QaEntity> getEntities() {
            return entities;
        }

        /**
         * Only the list reference changes; sectionStarts and sectionTitles keep the values
         * computed in the constructor.
         */
        public void setEntities(ArrayList<QaEntity> entities) {
            this.entities = entities;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        private int[] computeSectionStarts() {

            ArrayList<Integer> starts = new ArrayList<>();


            // Null or empty entities produce an empty array.
            if (entities != null && entities.size() > 0) {

                int lastCategoryId = entities.get(0).getCategoryId();
                starts.add(0);

                // Starting at 0 re-checks the first entry, which matches and adds nothing. A start
                // is added only when an id differs from the one before it, so a category that
                // reappears later opens a second section.
                for (int i = 0; i < entities.size(); i++) {

                    if (entities.get(i).getCategoryId() != lastCategoryId) {
                        lastCategoryId = entities.get(i).getCategoryId();
                        starts.add(i);
                    }

                }


            }

            int[] res = new int[starts.size()];
            for (int i = 0; i < starts.size(); i++) {
                res[i] = starts.get(i);
            }
            return res;

        }

        /**
         * Compute breakdowns titles from {@link #entities}
         */
        private String[] computeSectionTitles() {

            String[] res = new String[sectionStarts.length];

            for (int i = 0; i < sectionStarts.length; i++) {

                // Each title is the BreakdownEnum label for the category id of that section's
                // first entry.
                res[i] = BreakdownEnum.getMsg(entities.get(sectionStarts[i]).getCategoryId());

            }

            return res;

        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentHolder holder;


            long id = getHeaderId(position);
            // The number counts from the start of the row's own section, whatever its category id.
            // With ids [1,1,3,3,3] at position 3: 3 - sectionStarts[1] + 1 = 3 - 2 + 1 = 2.
            int itemNum = position - sectionStarts[getSectionForPosition(position)] + 1;

            // A recycled row brings its holder in the tag, so only a new row is inflated and
            // tagged.
            if (convertView == null) {
                holder = new ContentHolder();

                convertView = inflater.inflate(
                        R.layout.item_breakdown_more_layout, parent, false);

                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);


                convertView.setTag(holder);
            } else {

                holder = (ContentHolder) convertView.getTag();
            }

            SmileyParser parser = new SmileyParser(BreakdownTwo.this.getActivity());
            // The text is the section-relative number, a separator and the question, e.g. "2、"
            // before the second question of its section; a new SmileyParser is built for every
            // bound row.
            holder.contentView.setText(parser.replace(itemNum + "、" + entities.get(position).getQuestion()));
            holder.contentView.setTag(entities.get(position));
            // The row keeps its QaEntity in the tag, and each bind attaches a new
            // ForwardingClickListener built from this adapter.
            holder.contentView.setOnClickListener(new ForwardingClickListener(this));
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TitleHolder holder;
            if (convertView == null) {
                holder = new TitleHolder();

                convertView = inflater.inflate(
                        R.layout.item_select_breakdown_header, parent, false);

                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);


                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }

            // The label is taken from the category id at this position, the same value getHeaderId
            // returns, so every row of a run shows the same header text.
            String catString = BreakdownEnum.getMsg(entities.get(position).getCategoryId());

            holder.titleView.setText(catString);

            return convertView;
        }


        @Override
        public long getHeaderId(int position) {


            // Consecutive rows that return the same id share one sticky header.
            return entities.get(position).getCategoryId();
        }


        class TitleHolder {

            TextView titleView;
        }

        class ContentHolder {
            TextView contentView;
        }


        @Override
        public int getPositionForSection(int section) {
            // With no sections every request maps to position 0, and out-of-range sections are
            // clamped, e.g. starts [0,2] and section 5 becomes 1, returning 2.
            if (sectionStarts.length == 0) {
                return 0;
            }
            if (section >= sectionStarts.length) {
                section = sectionStarts.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return sectionStarts[section];
        }

        @Override
        public int getSectionForPosition(int position) {

            // Returns the section just before the first start that lies past position, e.g. starts
            // [0,2] and position 1 stop at i = 1 and return 0. Positions at or past the last start
            // fall through to the last section, and with no sections the result is -1.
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

        public void selectCategory(QaCategoryLEntity category) {

            // Labels are compared, not ids; if several sections share the name, each match calls
            // setSelection and the last one decides where the list ends up.
            for (int i = 0; i < sectionTitles.length; i++) {

                if (sectionTitles[i].equals(category.getName())) {
                    listView.setSelection(sectionStarts[i]);
                }

            }

        }
    }


}
