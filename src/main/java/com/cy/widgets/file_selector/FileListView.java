/*
 * setup stores the callback, the suffix list and the icon map, then lists the external storage
 * root. refresh builds one map per entry holding name, path, dir flag and icon id, with folders
 * first and then matching files, and installs a new SimpleAdapter over that list. onItemClick
 * reads the same list by position: it either re-lists a folder or hands a file's path to the
 * callback. setup must run before any click, because the listener and callback are set there.
 */
package com.cy.widgets.file_selector;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cy.localplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Browses the folders of the external storage and lists the files whose suffix is given. A picked
 * file's path goes to the CallbackBundle under "path".
 */
public class FileListView extends ListView implements AdapterView.OnItemClickListener {
    /**
     * Used as the visible name and icon key of the entry leading back to mRoot; browsing itself
     * starts at mRoot.
     */
    private static final String ROOT = "/sdcard/";
    private static final String PARENT = "上一级";

    private String mRoot = Environment.getExternalStorageDirectory().getPath();
    private CallbackBundle mCallback;
    private String mSuffixes;
    private Map<String, Integer> mImages;
    private List<Map<String, Object>> mList;

    public FileListView(Context context) {
        super(context);
    }

    public FileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * suffixes: e.g. ".mp4;.torrent;". images: icons by extension (no dot), "." for a folder, ROOT
     * and PARENT for the entries that go to the root and one level up, "" for anything else.
     */
    public void setup(CallbackBundle callback, String suffixes, Map<String, Integer> images) {
        mCallback = callback;
        // Lowercased once, so the contains check in refresh, which also lowercases each extension,
        // matches regardless of case.
        mSuffixes = suffixes.toLowerCase();
        mImages = images;
        setOnItemClickListener(this);
        refresh(mRoot);
    }

    private void refresh(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null for a path that is not a readable folder; the list already shown
        // then stays as it is.
        if (files == null) {
            return;
        }
        // File sorts by path name, so each of the folder and file groups keeps that order.
        Arrays.sort(files);
        List<Map<String, Object>> dirs = new ArrayList<>();
        List<Map<String, Object>> picks = new ArrayList<>();
        // Only below mRoot do the two navigation entries appear, ahead of the folders.
        if (!path.equals(mRoot)) {
            dirs.add(item(ROOT, mRoot, true, ROOT));
            dirs.add(item(PARENT, new File(path).getParent(), true, PARENT));
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                dirs.add(item(name, file.getPath(), true, "."));
            } else {
                // Example: "Clip.MP4" gives "mp4", which matches ".mp4;" in ".mp4;.torrent;". The
                // trailing semicolon keeps "mp" from matching, so every suffix, the last included,
                // must end with ';'. A name with no dot, or ending in a dot, gives an empty
                // extension and is skipped.
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
                if (!ext.isEmpty() && mSuffixes.contains("." + ext + ";")) {
                    // A matched type with no icon of its own takes the "" icon.
                    picks.add(item(name, file.getPath(), false, mImages.containsKey(ext) ? ext : ""));
                }
            }
        }
        dirs.addAll(picks);
        mList = dirs;
        setAdapter(new SimpleAdapter(getContext(), mList, R.layout.file_selector_item,
                new String[]{"img", "name"}, new int[]{R.id.image_file, R.id.text_file}));
    }

    private Map<String, Object> item(String name, String path, boolean isDir, String iconKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("path", path);
        map.put("dir", isDir);
        map.put("img", mImages.get(iconKey));
        return map;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> item = mList.get(position);
        // Folders and both navigation entries carry dir true and are re-listed; only matched files
        // reach the callback.
        if ((Boolean) item.get("dir")) {
            refresh((String) item.get("path"));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", (String) item.get("path"));
            mCallback.callback(bundle);
        }
    }
}
