package com.cy.modules.local_files;

import com.cy.utils.core.adapter.ItemMeta;

import java.util.List;

/**
 * Tells the folder list which files remain in a folder after a delete; tag 1 is that case.
 */
public class DeleteFileEvent {
    private int tag;
    private String mDir;
    private List<ItemMeta> mData;

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        mDir = dir;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<ItemMeta> getmData() {
        return mData;
    }

    public void setmData(List<ItemMeta> mData) {
        this.mData = mData;
    }
}
