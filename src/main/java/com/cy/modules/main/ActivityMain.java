/*
 * Hosts the main screen: a title bar whose text and mImageTitleBtnMagnet icon follow the current
 * tab, plus an edit menu (cancel, select all, delete). Tab changes arrive as FragmentEvent posts
 * on EventBus, and messageEvent stores the tab index. The title button's click handler switches on
 * that index to open bookmarks, post a refresh, or enter edit mode. Edit actions go to the shared
 * SubjectHelper, and a static reference to the live instance lets other code toggle edit mode or
 * read the tab position. Back leaves edit mode first; otherwise it needs two presses within two
 * seconds to quit.
 */
package com.cy.modules.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseFragmentActivity;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.R;
import com.cy.modules.bookmark.BookmarkActivity;
import com.cy.modules.local_files.RefreshEvent;
import com.cy.modules.web.ActivityBrowser;
import com.cy.utils.CustomToast;
import com.cy.utils.UpdateHelper;
import com.cy.utils.observer.SubjectHelper;
import com.cy.widgets.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMain extends BaseFragmentActivity {
    /**
     * Set in doOnCreate and cleared in onDestroy; the static helpers below do nothing, or return
     * -1, while it is null.
     */
    private static ActivityMain sActivityMain;

    public static String ACTION_MAIN_UPDATE = "com.cy.modules.main.UPDATE";

    /**
     * Static so that getEditMode can answer without an instance. switchMode keeps it in step with
     * the edit menu's visibility.
     */
    private static boolean sEditEnable = false;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * shows the toast.
     */
    private long mExitTime;

    private ViewHolder mViewHolder;
    public static UpdateHelper sUpdateHelper;
    private SubjectHelper mSubjectHelper;

    public FragmentTab mFragmentTab;
    /**
     * Last tab index received in messageEvent. The click handler of mImageTitleBtnMagnet switches
     * on it.
     */
    private int index;


    public enum EFragmentType {
        LOCAL_VIDEO, HISTORY, DOWNLOAD
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMain.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The saved Bundle is dropped here: the superclass always receives null.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void doOnCreate() {
        // Order matters in this method. switchMode uses mViewHolder, mSubjectHelper and
        // mFragmentTab, so all three are set before switchMode(false) hides the edit menu.
        sActivityMain = this;
        mViewHolder = new ViewHolder(this);
        sUpdateHelper = UpdateHelper.newInstance(this);
        mSubjectHelper = SubjectHelper.getInstance();
        mFragmentTab = (FragmentTab) getSupportFragmentManager().findFragmentById(R.id.fragment_tab);
        switchMode(false);
        bindEvent();
        mViewHolder.mEditTextBtnSelectAll.setSelected(false);

        // Registering before sendMessageEvent(0) lets this activity's own messageEvent receive
        // that first event and set up the title for tab 0.
        EventBus.getDefault().register(this);

        sendMessageEvent(0);
    }

    /**
     * Posts the index on the default EventBus, where every registered FragmentEvent subscriber
     * receives it, including this activity's messageEvent.
     */
    public void sendMessageEvent(int index) {
        FragmentEvent event = new FragmentEvent();
        event.setIndex(index);
        EventBus.getDefault().post(event);
    }


    /**
     * 这里接收二级Fragment发送过来的参数
     * threadMode 接收那个线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FragmentEvent event) {
        // The button is made visible first so that leaving tab 3, which hides it, brings it back.
        // Example: index 3 sets the title to 设置 (settings) and hides the button; a later index 1
        // shows it again with the refresh icon and 本地视频 (local video). Indexes outside 0 to 3
        // still update index but leave the title and icon unchanged.
        mViewHolder.mImageTitleBtnMagnet.setVisibility(View.VISIBLE);
        index = event.getIndex();
        switch (event.getIndex()) {
            case 0:
                mViewHolder.titleTextView.setText("网络播放");
                mViewHolder.mImageTitleBtnMagnet.setImageResource(R.mipmap.icon_star);
                break;
            case 1:
                mViewHolder.titleTextView.setText("本地视频");
                mViewHolder.mImageTitleBtnMagnet.setImageResource(R.mipmap.icon_refresh);
                break;
            case 2:
                mViewHolder.titleTextView.setText("观看记录");
                mViewHolder.mImageTitleBtnMagnet.setImageResource(R.mipmap.icon_pen);
                break;
            case 3:
                mViewHolder.titleTextView.setText("设置");
                mViewHolder.mImageTitleBtnMagnet.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }


    private void bindEvent() {
        // Any reported update makes the dot view visible. The returned boolean, which is whether
        // the version type equals "3", goes back to UpdateHelper.
        sUpdateHelper.registerObserver(new UpdateHelper.UpdateObserver() {
            @Override
            public boolean onUpdateEvent(RespVersion inf, String apkPath) {
                mViewHolder.mViewDot.setVisibility(View.VISIBLE);
                return inf.getType().equals("3");
            }
        });

        mViewHolder.mEditTextBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode locally first, which hides the menu and resets select-all, and
                // only then tells the subscribers that the edit was cancelled.
                switchMode(false);
                mSubjectHelper.onEditCancelClick(v);
            }
        });
        mViewHolder.mEditTextBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state, then reads it back. From unselected, a tap selects the
                // button, relabels it 全不选 (select none) and reports select-all. The next tap
                // reverts the label to 全选 and reports unselect.
                mViewHolder.mEditTextBtnSelectAll.setSelected(!mViewHolder.mEditTextBtnSelectAll.isSelected());
                if (mViewHolder.mEditTextBtnSelectAll.isSelected()) {
                    mViewHolder.mEditTextBtnSelectAll.setText("全不选");
                    mSubjectHelper.onEditSelectClick(v);
                } else {
                    mViewHolder.mEditTextBtnSelectAll.setText("全选");
                    mSubjectHelper.onEditUnselectClick(v);
                }
            }
        });
        mViewHolder.mLayoutEditBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to whatever handles onEditSubmitClick; edit mode stays on here.
                mSubjectHelper.onEditSubmitClick(v);
            }
        });
        mViewHolder.mImageTitleBtnMagnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index comes from the last FragmentEvent. Index 0 opens bookmarks, 1 posts a
                // RefreshEvent with state 1, and 2 enters edit mode. Index 3 or any other value
                // does nothing, and on tab 3 the button is hidden anyway.
                switch (index) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(ActivityMain.this, BookmarkActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        RefreshEvent refre = new RefreshEvent();
                        refre.setState(1);
                        EventBus.getDefault().post(refre);

                        break;
                    case 2:
                        //toggle edit mode
                        sActivityMain.switchMode(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lets code that has no reference to the activity turn edit mode on or off. It goes through
     * switchMode, so the menu, the select-all reset, the subscribers and the pager lock all
     * follow.
     */
    public static void requestEditMode(boolean enable) {
        if (sActivityMain != null) {
            sActivityMain.switchMode(enable);
        }
    }

    public static void updateSelectMsg(String msg) {
        if (sActivityMain != null) {
            sActivityMain.setSelectMsg(msg);
        }
    }

    /**
     * The result comes from FragmentTab's position, not from the index field that messageEvent
     * sets. A value of -1 also covers an activity whose FragmentTab was not found.
     */
    public static int currentIndex() {
        return sActivityMain != null ? sActivityMain.getCurrentIndex() : -1;
    }

    public int getCurrentIndex() {
        return mFragmentTab != null ? mFragmentTab.getPosition() : -1;
    }

    private void setSelectMsg(String msg) {
        mViewHolder.mEditTextBtnTitle.setText(msg);
    }

    public static boolean getEditMode() {
        return sEditEnable;
    }

    /**
     * Also locks pager swiping while editing, so the tab cannot change mid-edit. Leaving edit mode
     * sets the select-all button back to unselected, "全选".
     */
    private void switchMode(boolean enable) {
        mViewHolder.mLayoutEditMenu.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            mViewHolder.mEditTextBtnSelectAll.setSelected(false);
            mViewHolder.mEditTextBtnSelectAll.setText("全选");
        }
        sEditEnable = enable;

        // Subscribers hear of every change, including the false passed once at startup.
        mSubjectHelper.onEditModeChanged(enable);

        ((CustomViewPager) mFragmentTab.getViewPageView()).setScrollDisable(enable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // Only the first back event is handled here. Auto-repeats from a held key go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }

        return isConsume;
    }

    public void exit() {
        if (sEditEnable) {
            switchMode(false);
        } else {
            // Example: a press at 10000 ms with mExitTime at 0 shows the toast and stores 10000. A
            // second press at 11500 ms (gap 1500, not over 2000) quits, while one at 12500 ms
            // would only show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CustomToast.show(this, getString(R.string.sys_toast_exit_waring),
                        Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                // Ends this activity, then the browser activity through its static helper, then
                // the whole process.
                finish();
                ActivityBrowser.finishActivity();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ALog.e("onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the update helper's broadcast registration and the EventBus registration made
        // during creation.
        sUpdateHelper.unregisterBroadcast();
        EventBus.getDefault().unregister(this);
        // The identity check stops an older instance, destroyed after a newer one has already
        // stored itself in doOnCreate, from clearing the newer reference.
        if (sActivityMain == this) {
            sActivityMain = null;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from activity_main by id; the ids
     * must match the ones the binder looks up.
     */
    static class ViewHolder {
        @Bind(R.id.image_title_btn_menu)
        ImageView mImageTitleBtnMenu;
        @Bind(R.id.view_dot)
        View mViewDot;
        @Bind(R.id.image_title_btn_magnet)
        ImageView mImageTitleBtnMagnet;
        @Bind(R.id.content_frame)
        LinearLayout mContentFrame;
        @Bind(R.id.edit_text_btn_cancel)
        TextView mEditTextBtnCancel;
        @Bind(R.id.edit_text_btn_select_all)
        TextView mEditTextBtnSelectAll;
        @Bind(R.id.edit_text_btn_title)
        TextView mEditTextBtnTitle;
        @Bind(R.id.layout_edit_btn_delete)
        RelativeLayout mLayoutEditBtnDelete;
        @Bind(R.id.layout_edit_menu)
        RelativeLayout mLayoutEditMenu;
      @Bind(R.id.main_head_title)
      TextView titleTextView;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }



}
