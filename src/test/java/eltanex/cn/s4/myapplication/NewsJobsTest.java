/*
 * Tests the news page of Home against the stub server. A list first filled from a file cache is
 * replaced by server rows, scrolling to the end loads one more row, and a refresh drops back to
 * the first page. A shop with no news shows the empty text, and a row opens the detail activity.
 * homeOfShop must put the shop into BaseApplication before Home is built, and the waits go through
 * HomeJobsTest helpers and TestSupport.idleUntil.
 */
package eltanex.cn.s4.myapplication;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import eltanex.cn.s4.myapplication.activity.ActCounselingDetail;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.SimpleNewsEntity;
import eltanex.cn.s4.myapplication.entity.SimpleNewsModel;
import eltanex.cn.s4.myapplication.util.FileCache;

import static eltanex.cn.s4.myapplication.HomeJobsTest.idle;
import static eltanex.cn.s4.myapplication.HomeJobsTest.opens;
import static eltanex.cn.s4.myapplication.HomeJobsTest.text;
import static eltanex.cn.s4.myapplication.HomeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 6: the news page of Home (cache, paging, refresh, empty state) and the news detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * The shop and select type are set before Home is built; the pager is then moved to index 2,
     * the page these tests read.
     */
    static HomeActivity homeOfShop(String id) {
        S4Model shop = new S4Model();
        shop.setS4Id(id);
        shop.setS4Logo("");
        BaseApplication.setS4Model(shop);
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
        HomeActivity home = HomeJobsTest.home();
        HomeJobsTest.pager(home).setCurrentItem(2);
        return home;
    }

    /**
     * Narrows HomeJobsTest.find with the class's own instance check and casts the result, so
     * callers get the typed view.
     */
    static <T extends View> T find(View view, Class<T> type) {
        return type.cast(HomeJobsTest.find(view, type::isInstance));
    }

    /**
     * A poll condition that holds when the adapter has exactly count rows; the adapter is read on
     * each call, so a swapped adapter is followed.
     */
    static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return () -> list.getAdapter().getItemCount() == count;
    }

    @Test
    public void newsListShowsTheCacheThenPagesAndRefreshes() throws Exception {
        TestSupport.server();
        SimpleNewsModel old = new SimpleNewsModel();
        old.setNewsTitle("旧的缓存资讯");
        SimpleNewsEntity cached = new SimpleNewsEntity();
        cached.setData(new ArrayList<SimpleNewsModel>(java.util.Collections.singletonList(old)));
        // The cached single row gives the page something to show before the server answers; the
        // text check below proves it is gone once the server rows arrive.
        FileCache.saveObject(RuntimeEnvironment.getApplication(), "getNewsCenter", cached);

        HomeActivity home = homeOfShop("1");
        View page = HomeJobsTest.shown(home, R.id.custom_ultimate_recycler_view);
        RecyclerView list = find(page, RecyclerView.class);
        waitFor(rows(list, 10));
        // A further second of waiting for an eleventh row, which must not appear, shows that ten
        // rows did not pull another page on their own; the false result is ignored and the next
        // line asserts the count.
        TestSupport.idleUntil(rows(list, 11), 1000);
        assertEquals(10, list.getAdapter().getItemCount());
        String texts = TestSupport.visibleTexts(list);
        assertTrue(texts, texts.startsWith("冬季保养季开启 | 成都锦程大众4S店") && !texts.contains("旧的缓存资讯"));

        // Scrolling to the last of the ten rows makes the list ask for the next page, which adds
        // one row; the extra wait again confirms it stops at eleven.
        list.scrollToPosition(9);
        waitFor(rows(list, 11));
        TestSupport.idleUntil(rows(list, 12), 1000);
        assertEquals(11, list.getAdapter().getItemCount());

        // the end of a pull: SwipeRefreshLayout hands it to its listener
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, hence reflection. Dropping back to ten rows shows that
        // the refresh reloads the first page and discards the paged row.
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(find(page, SwipeRefreshLayout.class))).onRefresh();
        waitFor(rows(list, 10));
    }

    @Test
    public void aShopWithoutNewsShowsTheEmptyState() throws Exception {
        TestSupport.server();
        // Shop "9" is expected to have no news on the stub server, so the page must fall back to
        // the empty-state text.
        final View page = HomeJobsTest.shown(homeOfShop("9"), R.id.custom_ultimate_recycler_view);
        waitFor(() -> TestSupport.visibleTexts(page).contains("亲，暂无你的咨询数据哟！"));
    }

    @Test
    public void aRowOpensTheNewsDetail() throws Exception {
        TestSupport.server();
        RecyclerView list = find(HomeJobsTest.shown(homeOfShop("1"), R.id.custom_ultimate_recycler_view), RecyclerView.class);
        waitFor(rows(list, 10));
        // The intent from clicking the first row's card carries that news id in the "_id" extra.
        Intent intent = opens(ActCounselingDetail.class, list.getChildAt(0).findViewById(R.id.card_view));
        assertEquals("101", intent.getStringExtra("_id"));

        final ActCounselingDetail detail = Robolectric.buildActivity(ActCounselingDetail.class, intent).setup().get();
        waitFor(() -> "冬季保养季开启".equals(text(detail, R.id.tv_pp_info)));
        assertEquals("成都锦程大众4S店", text(detail, R.id.tv_s4_name));
        // The expected time uses the same pattern and the JVM's default time zone, so the check
        // holds in whatever zone the test runs.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(1764900000000L)), text(detail, R.id.tv_time));
        // Only the form of the view count is checked: at least three digits.
        assertTrue(text(detail, R.id.tv_liulan).matches("\\d{3,}"));
        ShadowWebView web = Shadows.shadowOf((WebView) detail.findViewById(R.id.wb_detail));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("冬季保养季开启，预约到店"));

        // Back walks the pages the reader followed first.
        web.pushEntryToHistory("about:blank");
        web.pushEntryToHistory("http://127.0.0.1/a.html");
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        detail.onBackPressed();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Scrolling and then idling makes sure row 1 has a view holder before its card is clicked.
        list.scrollToPosition(1);
        idle(0);
        intent = opens(ActCounselingDetail.class, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view));
        final ShadowWebView page = Shadows.shadowOf((WebView) Robolectric.buildActivity(ActCounselingDetail.class, intent)
                .setup().get().findViewById(R.id.wb_detail));
        // Unlike item 101, the second item is expected to load a page by URL, built from the same
        // s4.server property the app reads.
        waitFor(() -> (System.getProperty("s4.server") + "news/102.html").equals(page.getLastLoadedUrl()));
    }
}
