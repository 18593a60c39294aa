/*
 * Hosts the download list screen. doOnCreate binds the views, adds a FragmentDownload to the
 * content frame, registers it with the shared SubjectHelper and then wires the edit-bar buttons.
 * Taps in edit mode go out through SubjectHelper, while selection counts come back as EventBus
 * MessageEvents that rewrite the edit title between onStart and onStop. Static fields let other
 * code read and switch edit mode, and onDestroy resets them.
 */
package com.cy.modules.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseFragmentActivity;
import com.cy.localplayer.R;
import com.cy.modules.download.messages.MessageConstant;
import com.cy.modules.download.messages.MessageEvent;
import com.cy.utils.observer.SubjectHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BaseFragmentActivity{

    @Bind(R.id.title_layout)
    LinearLayout mTitle;
    @Bind(R.id.layout_edit_menu)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.layout_edit_btn_delete)
    RelativeLayout layoutEditBtnDelete;
    @Bind(R.id.text_btn_title)
    TextView textBtnTitle;
    @Bind(R.id.edit_text_btn_cancel)
    TextView editTextBtnCancel;
    @Bind(R.id.edit_text_btn_select_all)
    TextView editTextBtnSelectAll;
    @Bind(R.id.edit_text_btn_title)
    TextView editTextBtnTitle;
    @Bind(R.id.frameLayout_content)
    FrameLayout frameLayoutContent;

    private FragmentDownload fragmentDownload;
    /**
     * These are static, so getEditMode and requestEditMode work without an instance. The flag is
     * shared by every instance and is reset in onDestroy, which also clears the instance.
     */
    private static boolean sEditEnable = false;
    private static DownloadActivity mDownloadActivity;
    /**
     * Set in doOnCreate, so editView and onDestroy rely on that having run first.
     */
    private SubjectHelper mSubjectHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so count messages are only delivered while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    public static boolean getEditMode() {
        return sEditEnable;
    }

    @Override
    protected void doOnCreate() {
        // Must come before the listener setup below, because imageBack and the edit buttons are
        // null until binding.
        ButterKnife.bind(this);
        // Publishes this instance for the static requestEditMode; onDestroy clears it only if it
        // still points here.
        mDownloadActivity = this;
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentDownload = FragmentDownload.getInstance(getApplicationContext(), "4");
        // No back-stack entry is added, so Back finishes the activity instead of removing the
        // fragment.
        fragmentTransaction.add(R.id.frameLayout_content, fragmentDownload);
        fragmentTransaction.commit();

        mSubjectHelper = SubjectHelper.getInstance();
        mSubjectHelper.register(fragmentDownload);

        bindEvent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only download-tagged events update the title; a count of 3 yields 已选择3项.
        if (event.getTag() == MessageConstant.Download.tag){
            String s = String.format("已选择%s项", event.getNum() + "");
            ALog.e("onMessageEvent----->" + s + "--->" + event.getNum());
            editTextBtnTitle.setText(s);
        }
    }

    private void bindEvent() {
        editTextBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editView(false) already clears the flag and reports the mode change; cancel then
                // also forwards the cancel click.
                editView(false);
                sEditEnable = false;
                mSubjectHelper.onEditCancelClick(v);
            }
        });
        editTextBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens first, so the branch reads the new state: the first tap
                // selects all and relabels the button, and the second tap unselects all.
                editTextBtnSelectAll.setSelected(!editTextBtnSelectAll.isSelected());
                if (editTextBtnSelectAll.isSelected()) {
                    editTextBtnSelectAll.setText("全不选");
                    mSubjectHelper.onEditSelectClick(v);

                } else {
                    editTextBtnSelectAll.setText("全选");
                    mSubjectHelper.onEditUnselectClick(v);
                }
            }
        });
        layoutEditBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubjectHelper.onEditSubmitClick(v);
            }
        });

    }

    /**
     * Does nothing unless an instance has run doOnCreate and not yet onDestroy.
     */
    public static void requestEditMode(boolean requireEdit) {
        if (mDownloadActivity != null) {
            mDownloadActivity.editView(requireEdit);
        }
    }

    /**
     * Shows the edit menu and delete button and hides the title when true, and does the reverse
     * when false. Select-all is always reset to unselected, and the flag is set only after
     * SubjectHelper has been told.
     */
    private void editView(boolean requireEdit) {
        mRelativeLayout.setVisibility(requireEdit ? View.VISIBLE : View.GONE);
        layoutEditBtnDelete.setVisibility(requireEdit ? View.VISIBLE : View.GONE);
        mTitle.setVisibility(requireEdit ? View.GONE : View.VISIBLE);
        editTextBtnSelectAll.setSelected(false);
        editTextBtnSelectAll.setText("全选");
        mSubjectHelper.onEditModeChanged(requireEdit);
        sEditEnable = requireEdit;
    }

    @Override
    protected void onDestroy() {
        // Ends edit mode in SubjectHelper before the fragment is unregistered, so the fragment
        // still receives that change.
        super.onDestroy();
        sEditEnable = false;
        mSubjectHelper.onEditModeChanged(false);
        mSubjectHelper.unregister(fragmentDownload);
        // The identity check stops an older instance being destroyed from clearing a newer one
        // that its own doOnCreate already published.
        if (mDownloadActivity == this) {
            mDownloadActivity = null;
        }
    }
}
