/*
 * Shows the local-video page: a fragment whose layout holds a CustomVideoFolder. initView hooks
 * that view into the shared SubjectHelper, and the view is refreshed whenever the page is selected
 * as a tab. A static accessor hands out one shared instance.
 */
package com.cy.modules.local_files;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cy.localplayer.R;
import com.cy.modules.main.ITabListener;
import com.cy.utils.observer.SubjectHelper;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;

@SuppressLint("ValidFragment")
public class FragmentLocalFile extends ADynamicBaseSubFragment implements ITabListener {
    private static FragmentLocalFile sFragment;

    private boolean mEditEnable = false;
    private CustomVideoFolder mCustomVideoFolder;

    public FragmentLocalFile() {
        super("1");
    }

    public FragmentLocalFile(Object _tag) {
        super(_tag);
    }

    /**
     * The tag only matters on the first call. Later calls return the same instance whatever tag is
     * passed, and context is not used.
     */
    public static FragmentLocalFile getInstance(Context context, String _tag) {
        if (sFragment == null) {
            sFragment = new FragmentLocalFile(_tag);
        }
        return sFragment;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_local_file;
    }

    @Override
    public void initView() {
        mCustomVideoFolder = (CustomVideoFolder) getCurrentView().findViewById(R.id.custom_video_folder);
        SubjectHelper.getInstance().register(mCustomVideoFolder);
    }

    @Override
    public void onPageSelected() {
        // mCustomVideoFolder stays null until initView runs, so selecting the page before then
        // does nothing.
        if (mCustomVideoFolder != null) {
            mCustomVideoFolder.notifyDataSets();
        }
    }

    @Override
    public void onPageUnselected() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onUpdate() {
    }
}
