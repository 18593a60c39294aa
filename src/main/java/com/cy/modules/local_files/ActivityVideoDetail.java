/*
 * Shows the videos of one folder. start puts a FolderModel into the launch intent under "folder",
 * and doOnCreate reads it back. It then binds the views through ViewHolder, has the custom list
 * scan that folder, and titles the screen with the folder name. On destroy, any delete event the
 * list recorded is posted on the default EventBus, followed by a RefreshEvent with state 1.
 */
package com.cy.modules.local_files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseActivity;
import com.cy.localplayer.R;
import com.cy.utils.views.image_selector.core.FolderModel;
import com.cy.widgets.CustomVideoFolderDetail;

import org.greenrobot.eventbus.EventBus;

public class ActivityVideoDetail extends BaseActivity {

    static class ViewHolder {
        @Bind(R.id.image_back)
        ImageView mImageBack;
        @Bind(R.id.text_title)
        TextView mTextTitle;
        @Bind(R.id.custom_video_list)
        CustomVideoFolderDetail mCustomVideoList;

        /**
         * Binding in the constructor fills every field as soon as the holder exists, so it must be
         * built after the layout is set.
         */
        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder mViewHolder;
    private FolderModel mFloderModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void doOnCreate() {
        mViewHolder = new ViewHolder(this);
        // The key must match the one start writes.
        mFloderModel = (FolderModel) getIntent().getSerializableExtra("folder");
        mViewHolder.mCustomVideoList.scanVideos(mFloderModel);
        // substring(1, length) drops only the first character, so a name of length 7 yields its
        // last 6 characters; an empty name throws.
        mViewHolder.mTextTitle.setText(mFloderModel.getName().substring(1, mFloderModel.getName().length()));
        mViewHolder.mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context, FolderModel folderModel) {
        Intent intent = new Intent(context, ActivityVideoDetail.class);
        intent.putExtra("folder", folderModel);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        DeleteFileEvent deleteFileEvent = mViewHolder.mCustomVideoList.getDeleteFileEvent();
        // Both events are posted only when the list recorded a deletion.
        if (deleteFileEvent != null) {
            EventBus.getDefault().post(deleteFileEvent);
            RefreshEvent refreshEvent = new RefreshEvent();
            refreshEvent.setState(1);
            EventBus.getDefault().post(refreshEvent);
        }
        super.onDestroy();
    }
}
