/*
 * Builds the library's custom views in a Robolectric activity and checks them through the views
 * they inflate. CustomTabBtnView reads its text, colours, image and visibility from XML attributes
 * and toggles on click. CustomAlert shows a dialog and forwards link and button clicks.
 * BasePageView keeps its header tabs and its ViewPager in step both ways. pageView builds a
 * minimal BasePageView subclass shared by the last two tests.
 */
package com.cy.utils.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.utils.R;
import com.cy.utils.views.dynamic_fragment.TabTitleView;
import com.cy.utils.views.view_pager.BasePageView;
import com.cy.utils.views.view_pager.BasePagerViewSub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * Appended by the alert's callbacks in the order they fire.
     */
    private final StringBuilder mClicks = new StringBuilder();

    /**
     * Returns the drawable resource the tab's image was created from, read through its shadow.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.tab_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabButtonTakesItsAttributesAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "#ff0000ff" parses to opaque blue (Color.BLUE) and "#ffff0000" to opaque red
        // (Color.RED), the values the colour asserts compare against.
        CustomTabBtnView tab = new CustomTabBtnView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_text, "首页")
                .addAttribute(R.attr.item_text_color, "#ff0000ff")
                .addAttribute(R.attr.item_text_color_pressed, "#ffff0000")
                .addAttribute(R.attr.item_image_res, "@drawable/pictures_no")
                .build());
        TextView text = (TextView) tab.findViewById(R.id.tab_text);
        assertEquals("首页", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertEquals(R.drawable.pictures_no, image(tab));

        // A click switches to the pressed colour and to R.drawable.del, an image not given in the
        // attributes; a second click restores the normal colour.
        tab.performClick();
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(R.drawable.del, image(tab));
        tab.performClick();
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        CustomTabBtnView hidden = new CustomTabBtnView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_selected, "true")
                .addAttribute(R.attr.item_text_visiable, "false")
                .build());
        // item_selected true starts the tab selected, and item_text_visiable false hides its text
        // with GONE, not INVISIBLE.
        assertEquals(true, hidden.getSelected());
        assertEquals(View.GONE, hidden.findViewById(R.id.tab_text).getVisibility());
    }

    @Test
    public void alertShowsItsTextsAndReportsItsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomAlert alert = new CustomAlert(activity, "新版本", "查看详情", "知道了", new CustomAlert.OnClickBtn() {
            @Override
            public void clickLink() {
                mClicks.append("link;");
            }

            @Override
            public void clickbtn() {
                mClicks.append("btn;");
            }
        });
        alert.show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Link first, then button, so mClicks also shows the callback order.
        dialog.findViewById(R.id.tvLink).performClick();
        dialog.findViewById(R.id.tvBtn).performClick();
        assertEquals("link;btn;", mClicks.toString());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.tvBtn)).getText().toString());
    }

    @Test
    public void pageViewTabTapSelectsItsPageAndAPageChangeItsTab() {
        BasePageView view = pageView("a", "b", "c");
        // The tabs sit in the first child of the scroll_header view, not in it directly.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view.findViewById(R.id.scroll_header)).getChildAt(0);
        // The first tab starts selected before any tap.
        assertTrue(tabs.getChildAt(0).isSelected());

        // Tapping the third tab moves the pager to index 2 and takes the selection off the first
        // tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, view.mViewPager.getCurrentItem());
        assertEquals("c", view.getCurrentView().getmTag());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Changing the page from the pager side must move the tab selection too.
        view.mViewPager.setCurrentItem(1);
        assertEquals("b", view.getCurrentView().getmTag());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void pageViewRebuildsItsTabsOnUpdateAndTakesTagsOfAnyType() {
        BasePageView view = pageView(1, 2);
        // updateView rebuilds in place: the header keeps a single tab row of two tabs, one per
        // page, and gains no second copy.
        view.updateView();
        ViewGroup scroll = (ViewGroup) view.findViewById(R.id.scroll_header);
        assertEquals(1, scroll.getChildCount());
        ViewGroup tabs = (ViewGroup) scroll.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        // Integer tags come back unchanged through getmTag, so tags need not be strings.
        assertEquals(2, view.getCurrentView().getmTag());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    /**
     * Each tag yields one empty page and one tab whose hooks do nothing, using the fragment_tab
     * layout and its view_pager and scroll_header ids. The view is set as the activity's content,
     * so it is attached before the tests use it.
     */
    private static BasePageView pageView(final Object... tags) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePageView view = new BasePageView(activity) {
            @Override
            protected int getLayoutId() {
                return R.layout.fragment_tab;
            }

            @Override
            protected List<BasePagerViewSub> getViewList() {
                List<BasePagerViewSub> pages = new ArrayList<>();
                for (Object tag : tags)
                    pages.add(new BasePagerViewSub(getContext(), tag) { });
                return pages;
            }

            @Override
            protected TabTitleView getInstanceTitleView(Object tag) {
                return new TabTitleView(getContext(), tag) {
                    @Override
                    protected void initView() {
                    }

                    @Override
                    protected int getContentView() {
                        return R.layout.header_title;
                    }

                    @Override
                    public void onPageSelected(Boolean isSelected, TabTitleView tab, Object page) {
                    }
                };
            }

            @Override
            protected int getViewPagerId() {
                return R.id.view_pager;
            }

            @Override
            protected int getTabLayoutId() {
                return R.id.scroll_header;
            }
        };
        activity.setContentView(view);
        return view;
    }
}
