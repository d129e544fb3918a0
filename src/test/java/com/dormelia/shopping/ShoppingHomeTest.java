/*
 * Covers the shopping home fragment and the category mall screen. The host helper, also used by
 * the cart test, puts a fragment into a bare activity and runs pending main-thread work. The home
 * test waits for the recommended grid, then follows the banner, a recommended product, the
 * fittings pager and the title buttons. It checks each tap through the Intent the activity
 * started. The mall test switches the category type, picks a category, and opens a product list
 * from the third-column grid, checking the Intent extras a list screen needs.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.module.mall.DormeliaMallActivity;
import com.dormelia.module.shopping.frgm.ShoppingMainFrgm;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shopping home (banner, the two category pagers, recommended products) and the category mall. */
public class ShoppingHomeTest extends AppTestCase {

    /**
     * Adds the fragment to the activity's content view and commits it synchronously with
     * commitNow, so its views exist on return. Idling the main looper then runs work the fragment
     * posted while starting.
     */
    static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsBannerCategoriesAndRecommendationsAndOpensThem() throws Exception {
        final FragmentActivity activity = host(new ShoppingMainFrgm());
        final GridView recommended = (GridView) activity.findViewById(R.id.gridView);
        // A non-null adapter on the recommended grid is taken as the sign that the home's first
        // answer has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recommended.getAdapter() != null;
            }
        }, 60000);
        assertEquals("请输入店铺名、商品名", ((TextView) activity.findViewById(R.id.detailse_editText)).getText().toString());
        // the shopping ads (type 10) in the banner
        assertFalse(server().requests("/api/Index/GetActiveList").isEmpty());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider_shop_ad);
                return slider.getCurrentSlider() != null;
            }
        }, 60000);
        // recommended: p1001, p1002, p2001, p3001
        assertEquals(4, recommended.getAdapter().getCount());
        // Grid position 1 is the second recommended product, so the Intent must carry p1002.
        recommended.performItemClick(null, 1, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p1002", product.getStringExtra("shopdetailsid"));

        // the fittings pager (assets supplies/fittings): page one holds six, a tap opens the list of that category
        View fittings = activity.findViewById(R.id.frgm_fittings_group);
        ViewPager pager = (ViewPager) fittings.findViewById(R.id.group_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page zero of the pager is taken as its first child view, which relies on the pager
        // having laid out that page first.
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals(6, page.getAdapter().getCount());
        // a cell is as high as its icon, and two rows fit the pager
        TextView cell = (TextView) page.getAdapter().getView(0, null, page);
        // Measured with UNSPECIFIED specs, the cell reports its natural height, which includes its
        // top drawable.
        cell.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(cell.getMeasuredHeight() >= cell.getCompoundDrawables()[0].getIntrinsicHeight());
        // Two rows of cells must fit in the pager's fixed layout height, or the six cells of a
        // page would be cut off.
        assertTrue(2 * cell.getMeasuredHeight() <= pager.getLayoutParams().height);
        page.performItemClick(null, 0, 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        // The first fittings cell opens the list with its category id and name as extras.
        assertEquals("111", list.getStringExtra("id"));
        assertEquals("机油", list.getStringExtra("classname"));

        // the title's mall and cart buttons show, each its own picture
        android.graphics.drawable.Drawable mall = ((android.widget.ImageView) activity.findViewById(R.id.rightImageView2)).getDrawable();
        android.graphics.drawable.Drawable cart = ((android.widget.ImageView) activity.findViewById(R.id.rightImageView)).getDrawable();
        // Drawables loaded from the same resource share one ConstantState, so different states
        // mean the two buttons show different pictures.
        assertTrue(mall != null && cart != null && mall.getConstantState() != cart.getConstantState());
        click(activity.findViewById(R.id.rightImageView2));
        assertEquals(DormeliaMallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mallSwitchesCategoryTypeShowsHotSeriesAndOpensAList() throws Exception {
        final DormeliaMallActivity mall = Robolectric.buildActivity(DormeliaMallActivity.class).setup().get();
        final RecyclerView left = (RecyclerView) mall.findViewById(R.id.rv_left_list);
        final RecyclerView hot = (RecyclerView) mall.findViewById(R.id.rv_hot_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed: the left categories and the hot series come from
                // separate answers.
                return left.getAdapter().getItemCount() > 0 && hot.getVisibility() == View.VISIBLE;
            }
        }, 60000);
        // supplies (type 1) first: 车内用品 and 电子与安全; hot series of 车内用品
        assertEquals(2, left.getAdapter().getItemCount());
        // The first category request of the mall carries categoryType 1, so supplies are loaded
        // before any tap.
        assertEquals("1", server().requests("/api/Product/GetAllCategory").get(0).getParams().getString("categoryType"));
        assertEquals(2, hot.getAdapter().getItemCount());

        click(mall.findViewById(R.id.rb_pj));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(left).contains("易损配件") && answered(); // the first category's hot series too, or it may land last
            }
        }, 60000);
        // The two type buttons act as one choice, so choosing fittings unchecks supplies.
        assertFalse(((RadioButton) mall.findViewById(R.id.rb_yp)).isChecked());
        // the left list's second row: 易损配件, its hot series 刹车片 and 轮胎
        click(left.getChildAt(1).findViewById(R.id.tv_title));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(hot).contains("刹车片");
            }
        }, 60000);
        RecyclerView right = (RecyclerView) mall.findViewById(R.id.rv_right_list);
        assertTrue(texts(right).contains("轮胎制动"));
        // Child 1 of the right list holds the nested grid for the second section.
        RecyclerView third = (RecyclerView) ((android.view.ViewGroup) right.getChildAt(1)).findViewById(R.id.rv_third_column);
        View brakePads = null;
        // The loop has no break, so it keeps the last cell whose texts include 刹车片; brakePads
        // stays null if none does.
        for (int i = 0; i < third.getChildCount(); i++) {
            if (texts(third.getChildAt(i)).contains("刹车片")) {
                brakePads = third.getChildAt(i);
            }
        }
        click(brakePads);
        Intent list = shadowOf(mall).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("163", list.getStringExtra("id"));
        // The mall opens the list with the same classify type that openList sets.
        assertEquals("classify", list.getStringExtra("type"));
    }
}
