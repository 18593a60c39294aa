/*
 * Hosts the main screen's four swipeable pages by filling in the hooks of the dynamic fragment
 * base class: the layout, the list of sub-fragments, a header view per tab, and the scroll view
 * and pager found in that layout. Each sub-fragment gets a numeric string tag from "0" to "3".
 * HeaderTitle parses such a tag to choose its icon and label. When the pager reports a new page,
 * the position is first posted on the default EventBus as a FragmentEvent and then handed to the
 * base class.
 */
package com.cy.modules.main;

import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;

import com.cy.localplayer.R;
import com.cy.modules.brower.FragmentBrower;
import com.cy.modules.local_files.FragmentLocalFile;
import com.cy.modules.menu.FragmentMenu;
import com.cy.modules.record.FragmentRecord;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseFragment;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.cy.utils.views.dynamic_fragment.TabTitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentTab extends ADynamicBaseFragment {


    /**
     * Filled by getFragmentList and returned by every later call.
     */
    private List<ADynamicBaseSubFragment> mList = new ArrayList<>();

    @Override
    public int getFragmentView() {
        return R.layout.fragment_tab;
    }

    @Override
    public List<ADynamicBaseSubFragment> getFragmentList() {
        // Fills the list only while it is empty, so later calls return the same four entries
        // instead of appending duplicates.
        if (mList == null || mList.size() == 0) {
            mList.add(FragmentBrower.getInstance(getContext(), "0"));
            mList.add(FragmentLocalFile.getInstance(getContext(), "1"));
            mList.add(FragmentRecord.getInstance(getContext(), "2"));
            mList.add(FragmentMenu.getInstance("3"));
        }
        return mList;
    }

    public void selectPager(int index) {
        // Passing true animates the scroll to the page; mViewPager is inherited from the base
        // class.
        mViewPager.setCurrentItem(index, true);
    }

    @Override
    public TabTitleView getTabTitleView(Object tag) {
        // A fresh header is created on each call, carrying whatever tag the caller passes.
        return new HeaderTitle(getContext(), tag);
    }


    /**
     * 获取tab scrollview的实例，需要强制继承重写
     */
    @Override
    protected HorizontalScrollView getTabView() {
        // Both lookups assume the layout from getFragmentView contains these ids with these view
        // types; a missing id gives null, and a wrong type throws ClassCastException.
        return (HorizontalScrollView) getCurrentView().findViewById(R.id.scroll_header);
    }

    /**
     * 获取viewpage的实例，需要被强制继承重写
     */
    @Override
    protected ViewPager getViewPageView() {
        return (ViewPager) getCurrentView().findViewById(R.id.view_pager);
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int x1, int y1, int x2, int y2) {
        // Returns true without drawing anything on the canvas.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        //发送消息给Activity
        sendMessageEvent(position);
        // The event goes out before the base class handles the selection, so subscribers delivered
        // on the posting thread see the index first.
        super.onPageSelected(position);
    }

    /**
     * 发送消息给Activity
     *
     * @param index
     */
    public void sendMessageEvent(int index) {
        // A new event object is built per selection; for example, swiping to the third page posts
        // index 2.
        FragmentEvent fragmentEvent = new FragmentEvent();
        fragmentEvent.setIndex(index);
        EventBus.getDefault().post(fragmentEvent);
    }
}
