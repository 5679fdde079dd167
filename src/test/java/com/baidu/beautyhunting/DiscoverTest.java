package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.model.BaseListModel;
import com.baidu.beautyhunting.model.WallItem;
import com.baidu.beautyhunting.ui.BaseListFragment;
import com.baidu.beautyhunting.ui.BrandClassFragment;
import com.baidu.beautyhunting.ui.BrandSearchFragment;
import com.baidu.beautyhunting.ui.NiceBrandDetailFragment;
import com.baidu.beautyhunting.ui.NiceFindFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.TitleBarFragment;
import com.baidu.beautyhunting.ui.TopPhotoFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import stubserver.DiscoverApi;

/**
 * The discover page and brands: the page's brands, classes and feeds, brand search,
 * brand detail with have/want, a brand class's photos.
 */
public class DiscoverTest extends ServerTest {

    /** The list model a page shows. */
    static BaseListModel<?, ?> model(BaseListFragment page) throws Exception {
        java.lang.reflect.Field f = BaseListFragment.class.getDeclaredField("dataModel");
        f.setAccessible(true);
        return (BaseListModel<?, ?>) f.get(page);
    }

    static boolean shows(BaseListFragment page, int count) throws Exception {
        return model(page) != null && model(page).getCount() == count;
    }

    /** Opens the discover page from the hall's title bar and waits for its content. */
    static NiceFindFragment openDiscover(BeautyHunting main) throws Exception {
        main.activeFragment.getView().findViewById(R.id.title_button_extra_find).performClick();
        final NiceFindFragment find = (NiceFindFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> find.findInfo != null));
        return find;
    }

    @Test
    public void theDiscoverPageShowsBrandsAndClassesAndOpensItsFeeds() throws Exception {
        final BeautyHunting main = startInHall();
        NiceFindFragment find = openDiscover(main);
        assertEquals("香奈儿", ((TextView) find.getView().findViewById(R.id.name0)).getText().toString());
        assertEquals(3, ((GridView) find.getView().findViewById(R.id.find_nice_grid2)).getAdapter().getCount());
        find.getView().findViewById(R.id.brand_hot).performClick();
        final TopPhotoFragment hot = (TopPhotoFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> shows(hot, 20)));
        assertEquals("20025", model(hot).getItem(0).getMid());
        main.showFragment(BeautyHunting.INDEX_NICE_FIND, TransitionType.NONE);
        MainScreen.settle();
        find.getView().findViewById(R.id.brand_new).performClick();
        assertTrue(main.activeFragment instanceof TitleBarFragment);
        assertTrue(MainScreen.waitFor(() -> shows(main.activeFragment, 20)));
    }

    @Test
    public void aLikeAnsweredAfterItsCellShowsAnotherPhotoLeavesThatPhotosCount() throws Exception {
        final BeautyHunting main = startInHall();
        openDiscover(main).getView().findViewById(R.id.brand_hot).performClick();
        final TopPhotoFragment hot = (TopPhotoFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> shows(hot, 20)));
        int i = 0;
        while (server.store().hasKissed("10001", model(hot).getItem(i).getMid())
                || "10001".equals(((WallItem) model(hot).getItem(i)).getUid())) {
            i++;
        }
        final WallItem liked = (WallItem) model(hot).getItem(i);
        WallItem other = (WallItem) model(hot).getItem(i + 1);
        final int likes = server.store().kissCount(liked.getMid());
        View cell = liked.createCellView(LayoutInflater.from(main), null, 100);
        cell.findViewById(R.id.kiss_count).performClick();
        // Scrolled on before the answer: the layout binds the cell to another photo.
        other.createCellView(LayoutInflater.from(main), cell, 100);
        assertTrue(MainScreen.waitFor(() -> server.store().kissCount(liked.getMid()) == likes + 1));
        MainScreen.settle();
        assertEquals(String.valueOf(other.getVotes()), ((TextView) cell.findViewById(R.id.kiss_count)).getText().toString());
    }

    @Test
    public void aBrandSearchListsMatchingBrandsAndOpensOne() throws Exception {
        final BeautyHunting main = startInHall();
        openDiscover(main).getView().findViewById(R.id.do_search).performClick();
        final BrandSearchFragment search = (BrandSearchFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> search.getView() != null));
        final ListView results = (ListView) search.getView().findViewById(R.id.listview);
        assertTrue(MainScreen.waitFor(() -> results.getAdapter().getCount() == 3));
        ((EditText) search.getView().findViewById(R.id.search_keyword)).setText("dior");
        assertTrue(MainScreen.waitFor(() -> results.getAdapter().getCount() == 1));
        results.performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof NiceBrandDetailFragment);
        assertTrue(MainScreen.waitFor(() -> "迪奥".equals(((TextView) main.activeFragment.getView()
                .findViewById(R.id.title_text)).getText().toString())));
        // An empty keyword: the server refuses it and the page empties its list.
        main.showFragment(BeautyHunting.INDEX_BRAND_SEARCH, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> results.getAdapter().getCount() == 3));
        ((EditText) search.getView().findViewById(R.id.search_keyword)).setText("");
        search.getView().findViewById(R.id.do_search).performClick();
        assertTrue(MainScreen.waitFor(() -> results.getAdapter().getCount() == 0));
    }

    @Test
    public void aTapOnTheSearchBoxOpensTheBrandSearchOnce() throws Exception {
        final BeautyHunting main = startInHall();
        View box = openDiscover(main).getView().findViewById(R.id.search_keyword);
        String opened = "event:BrandDetial:BrandDetial_PV";
        int before = java.util.Collections.frequency(com.baidu.mobstat.b_2.records, opened);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(main.activeFragment instanceof BrandSearchFragment);
        assertEquals(before + 1, java.util.Collections.frequency(com.baidu.mobstat.b_2.records, opened));
    }

    @Test
    public void theBrandsASearchFindsAreRowsOnScreen() throws Exception {
        final BeautyHunting main = startInHall();
        openDiscover(main).getView().findViewById(R.id.do_search).performClick();
        final BrandSearchFragment search = (BrandSearchFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> search.result.datanum > 0));
        ((EditText) search.getView().findViewById(R.id.search_keyword)).setText("o");
        final ListView results = (ListView) search.getView().findViewById(R.id.listview);
        final String[] found = {"优衣库", "迪奥", "蔻驰"};
        assertTrue(MainScreen.waitFor(() -> results.getChildCount() == 3 && found[0].equals(
                ((TextView) results.getChildAt(0).findViewById(R.id.name)).getText().toString())));
        assertTrue(results.getHeight() > 3 * results.getChildAt(0).getHeight());
        for (int i = 0; i < 3; i++) {
            View row = results.getChildAt(i);
            assertTrue(row.getHeight() > 0 && row.isShown());
            assertEquals(found[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void aBrandsDetailShowsItsCountsAndPhotosAndHaveLandsInTheStore() throws Exception {
        final BeautyHunting main = startInHall();
        final NiceFindFragment find = openDiscover(main);
        find.getView().findViewById(R.id.avatar0).performClick();
        final NiceBrandDetailFragment detail = (NiceBrandDetailFragment) main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> detail.brandDetail != null && shows(detail, 4)));
        View header = detail.getView().getRootView();
        final TextView haveCount = (TextView) header.findViewById(R.id.brand_text_1);
        assertEquals("2", haveCount.getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.brand_text_3)).getText().toString());
        View have = header.findViewById(R.id.have_flag);
        have.performClick();
        final DiscoverApi.Brand chanel = server.area(DiscoverApi.class).brand("301");
        assertTrue(MainScreen.waitFor(() -> chanel.have.contains("10001")));
        assertFalse(have.isClickable());
        // Two photos a row in the small list, one in the big; a photo opens the detail.
        final ListView photos = ((PullToRefreshListView) detail.getView().findViewById(R.id.user_home_list)).getRefreshableView();
        assertEquals(2, photos.getAdapter().getCount() - photos.getHeaderViewsCount() - photos.getFooterViewsCount());
        header.findViewById(R.id.big_pic).performClick();
        assertEquals(4, photos.getAdapter().getCount() - photos.getHeaderViewsCount() - photos.getFooterViewsCount());
        header.findViewById(R.id.small_pic).performClick();
        // The count the store now holds shows when the brand is opened again.
        main.showFragment(BeautyHunting.INDEX_NICE_FIND, TransitionType.NONE);
        MainScreen.settle();
        find.getView().findViewById(R.id.avatar0).performClick();
        assertTrue(MainScreen.waitFor(() -> "3".equals(haveCount.getText().toString())));
        photos.getAdapter().getView(photos.getHeaderViewsCount(), null, photos).findViewById(R.id.nice_brand_head).performClick();
        assertTrue(main.activeFragment instanceof PhotoFlowFragment);
    }

    @Test
    public void aClassOfTheDiscoverPageListsItsBrandsPhotos() throws Exception {
        final BeautyHunting main = startInHall();
        GridView classes = (GridView) openDiscover(main).getView().findViewById(R.id.find_nice_grid2);
        classes.getAdapter().getView(0, null, classes).performClick();
        final BaseListFragment page = main.activeFragment;
        assertTrue(page instanceof BrandClassFragment);
        assertTrue(MainScreen.waitFor(() -> shows(page, 5)));
    }

    @Test
    public void eachClassInTurnListsEachOfItsPhotosOnce() throws Exception {
        final BeautyHunting main = startInHall();
        GridView classes = (GridView) openDiscover(main).getView().findViewById(R.id.find_nice_grid2);
        int[] photoCounts = {5, 5, 2}; // 美妆, 服饰, 箱包
        for (int c = 0; c < 3; c++) {
            main.showFragment(BeautyHunting.INDEX_NICE_FIND, TransitionType.NONE);
            MainScreen.settle();
            classes.getAdapter().getView(c, null, classes).performClick();
            MainScreen.settle();
            BaseListModel<?, ?> photos = model(main.activeFragment);
            java.util.Set<String> mids = new java.util.HashSet<String>();
            for (int i = 0; i < photos.getCount(); i++) {
                mids.add(photos.getItem(i).getMid());
            }
            assertEquals(photoCounts[c], photos.getCount());
            assertEquals(photoCounts[c], mids.size());
        }
    }

    @Test
    public void aBrandWhileSignedOutAsksForASignIn() throws Exception {
        IdentityManager.getInstance(BeautyApplication.getInstance()).logout2(BeautyApplication.getInstance());
        BeautyHunting main = MainScreen.start().get();
        MainScreen.settle();
        openDiscover(main).getView().findViewById(R.id.avatar0).performClick();
        assertEquals(LoginEntryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.activeFragment instanceof NiceFindFragment);
    }
}
