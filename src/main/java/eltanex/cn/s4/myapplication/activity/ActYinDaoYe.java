/*
 * Runs a three-page swipeable welcome guide and records that the first launch has happened.
 * onCreate builds three empty FrameLayout pages inside a SwipeView and fills only pages 0 and 1
 * with their entity views. After that, PageChangeListener keeps content only near the current
 * page: it adds the view of the page one step ahead in the swipe direction and empties the page
 * two steps behind. When moving forward, it also starts the page's animation for the second and
 * third entity types. The listing order in welcomeEntities must match the child order of the swipe
 * container, because both are looked up by the same page index.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.WelcomeAnimEntity_0;
import eltanex.cn.s4.myapplication.entity.WelcomeAnimEntity_1;
import eltanex.cn.s4.myapplication.entity.WelcomeAnimEntity_2;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

import java.util.ArrayList;

import uk.co.jasonfry.android.tools.ui.SwipeView;

public class ActYinDaoYe extends BaseActivity {
    SwipeView swipeView;
    /**
     * Holds one entity per page, in page order, so index i pairs with child i of the swipe
     * container. The list is typed Object, so every use checks the type with instanceof before
     * casting.
     */
    ArrayList<Object> welcomeEntities = new ArrayList<Object>();

    private int launchType;
    private boolean reachedEnd = false;

    public static final int STATE_START = 0;
    public static final int STATE_END = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_yindaoye);

        // The call runs in onCreate, before any swiping, so it happens whether or not the user
        // reaches the last page.
        AppPrefs.markFirstEnterDone();

        Intent intent = getIntent();
        if (intent != null) {
            // Stays 0 when the extra is absent, and also when the intent is null, because 0 is the
            // field default.
            launchType = intent.getIntExtra("_type", 0);
        }

        swipeView = (SwipeView) findViewById(R.id.swipe_view);

        // The value returned by setPageWidth is used below as the outer margin of the first and
        // last pages only.
        int sideMargin = swipeView.setPageWidth(getResources().getDisplayMetrics().widthPixels);

        // Must run before the page views are attached, because the lines after the loop index
        // straight into welcomeEntities.
        initEntities();


        // The count of 3 must equal the number of entities added in initEntities. The middle page
        // gets no layout params here, only the two edge pages get a margin.
        for (int i = 0; i < 3; i++) {
            FrameLayout container = new FrameLayout(this);
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = sideMargin;
                container.setLayoutParams(params);
            } else if (i == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = sideMargin;
                container.setLayoutParams(params);
            }
            swipeView.addView(container);
        }

        ((ViewGroup) swipeView.getChildContainer().getChildAt(0)).addView(((WelcomeAnimEntity_0) welcomeEntities.get(0)).getView());
        ((ViewGroup) swipeView.getChildContainer().getChildAt(1)).addView(((WelcomeAnimEntity_1) welcomeEntities.get(1)).getView());

        // Only pages 0 and 1 are filled up front. Page 2 receives its view from this listener when
        // the user lands on page 1.
        PageChangeListener pageChangeListener = new PageChangeListener();
        swipeView.setOnPageChangedListener(pageChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initEntities() {
        WelcomeAnimEntity_0 welcomeAnimEntity0 = new WelcomeAnimEntity_0(this);
        WelcomeAnimEntity_1 welcomeAnimEntity1 = new WelcomeAnimEntity_1(this);
        WelcomeAnimEntity_2 welcomeAnimEntity2 = new WelcomeAnimEntity_2(this);

        welcomeEntities.add(welcomeAnimEntity0);
        welcomeEntities.add(welcomeAnimEntity1);
        welcomeEntities.add(welcomeAnimEntity2);
    }

    private class PageChangeListener implements SwipeView.OnPageChangedListener {

        @Override
        public void onPageChanged(int from, int to) {

            if (to > from) {//向后翻页：为下一页加入视图，清空更前面的页面
                // On the last page there is no page ahead, so this guard keeps to + 1 inside the
                // list.
                if (to != swipeView.getPageCount() - 1) {
                    if (welcomeEntities.get(to + 1) instanceof WelcomeAnimEntity_1) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to + 1)).addView(((WelcomeAnimEntity_1) welcomeEntities.get(to + 1)).getView());
                    } else if (welcomeEntities.get(to + 1) instanceof WelcomeAnimEntity_2) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to + 1)).addView(((WelcomeAnimEntity_2) welcomeEntities.get(to + 1)).getView());
                    } else if (welcomeEntities.get(to + 1) instanceof WelcomeAnimEntity_0) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to + 1)).addView(((WelcomeAnimEntity_0) welcomeEntities.get(to + 1)).getView());
                    }
                }
                // When from is 0 there is no page behind it to empty, since from - 1 would be -1.
                // Trace: 0 to 1 adds entity 2's view to page 2 and clears nothing. 1 to 2 adds
                // nothing, because 2 is the last page, and empties page 0.
                if (from != 0) {
                    ((ViewGroup) swipeView.getChildContainer().getChildAt(from - 1)).removeAllViews();


                    // reachedEnd is set only on arriving at the last page from a page other than
                    // page 0.
                    if (to + 1 == swipeView.getPageCount()) {
                        if (!reachedEnd) {
                            reachedEnd = true;
                        }
                    }
                }
                // No animation is started for the first entity type; only the other two types get
                // startAnim.
                if (welcomeEntities.get(to) instanceof WelcomeAnimEntity_1) {
                    ((WelcomeAnimEntity_1) welcomeEntities.get(to)).startAnim();
                } else if (welcomeEntities.get(to) instanceof WelcomeAnimEntity_2) {
                    ((WelcomeAnimEntity_2) welcomeEntities.get(to)).startAnim();
                }
            } else {//向前翻页：为上一页加入视图，清空更后面的页面
                // This is the mirror of the forward case. Trace: 2 to 1 adds entity 0's view to
                // page 0. 1 to 0 adds nothing, because page 0 has no page before it.
                if (to != 0) {
                    if (welcomeEntities.get(to - 1) instanceof WelcomeAnimEntity_1) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to - 1)).addView(((WelcomeAnimEntity_1) welcomeEntities.get(to - 1)).getView());
                    } else if (welcomeEntities.get(to - 1) instanceof WelcomeAnimEntity_2) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to - 1)).addView(((WelcomeAnimEntity_2) welcomeEntities.get(to - 1)).getView());
                    } else if (welcomeEntities.get(to - 1) instanceof WelcomeAnimEntity_0) {
                        ((ViewGroup) swipeView.getChildContainer().getChildAt(to - 1)).addView(((WelcomeAnimEntity_0) welcomeEntities.get(to - 1)).getView());
                    }
                }

                // Trace: 2 to 1 clears nothing, because 2 is the last page. 1 to 0 empties page 2.
                if (from != swipeView.getPageCount() - 1) {
                    ((ViewGroup) swipeView.getChildContainer().getChildAt(from + 1)).removeAllViews();
                }
                if (welcomeEntities.get(to) instanceof WelcomeAnimEntity_1) {

                } else if (welcomeEntities.get(to) instanceof WelcomeAnimEntity_2) {
                }
            }
        }
    }
}
