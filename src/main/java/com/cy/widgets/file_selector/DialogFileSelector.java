/*
 * Dialog that shows a FileListView filtered to .mp4 and .torrent entries and passes any Bundle the
 * list reports on to a caller's CallbackBundle. showDialog builds and shows it, stores the
 * caller's callback, and makes both buttons just dismiss it. The list is given the dialog itself
 * as its callback, so results arrive in callback(Bundle), which forwards them and then closes the
 * dialog.
 */
package com.cy.widgets.file_selector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cy.localplayer.R;
import com.cy.utils.views.CustomBaseDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogFileSelector extends CustomBaseDialog implements CallbackBundle{
    static class ViewHolder{
        FileListView mFileListCiew;

        ViewHolder(View view) {
            mFileListCiew = (FileListView) view.findViewById(R.id.file_list_ciew);
        }
    }

    private ViewHolder mViewHolder;
    public DialogFileSelector(Context context, String title) {
        super(context, title);
    }

    public static void showDialog(Activity activity,CallbackBundle bundle){
        final DialogFileSelector mDialogFileSelector = new DialogFileSelector(activity, "文件选择");
        mDialogFileSelector.show();
        // The callback is stored only after show(); callback(Bundle) checks it for null, so a
        // result reported before this point is dropped and the dialog still dismisses.
        mDialogFileSelector.setOnCallbackListener(bundle);
        mDialogFileSelector.setOnBtnClickListener(new IOnBtnClickListener() {
            @Override
            public void onSubmit() {
                mDialogFileSelector.dismiss();
            }

            @Override
            public void onCancel() {
                mDialogFileSelector.dismiss();
            }
        });
    }

    @Override
    protected int getChildResId() {
        return  R.layout.dialog_file_selector;
    }

    private CallbackBundle mCallbackBundle;
    private void setOnCallbackListener(CallbackBundle bundle) {
        mCallbackBundle = bundle;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(mContentView);
        initFileList();
        mContentView.mSubmitText.setVisibility(View.GONE);
    }

    private void initFileList(){
        // Maps entry keys to icons: fixed keys for the root, the parent-folder row and folders,
        // and file extensions for the rest, with all five video extensions sharing one icon.
        Map<String, Integer> images = new HashMap<>();

        images.put("/sdcard/", R.mipmap.filedialog_root);   // 根目录图标
        images.put("上一级", R.mipmap.filedialog_folder_up); //返回上一层的图标
        images.put(".", R.mipmap.filedialog_folder);  //文件夹图标
        images.put("", R.mipmap.filedialog_root);

        images.put("mp4", R.mipmap.file_video);
        images.put("rmvb", R.mipmap.file_video);
        images.put("3gp", R.mipmap.file_video);
        images.put("mkv", R.mipmap.file_video);
        images.put("flv", R.mipmap.file_video);

        images.put("torrent", R.mipmap.file_bt);

        // The filter is a semicolon-separated list of extensions, and this dialog is passed as the
        // CallbackBundle that receives results.
        mViewHolder.mFileListCiew.setup(this, ".mp4;.torrent;", images);
    }

    @Override
    public void callback(Bundle bundle) {
        if (mCallbackBundle != null) mCallbackBundle.callback(bundle);
        dismiss();
    }
}
