/*
 * Shows the saved bookmarks in a vertical list and lets the user open one in the browser, or
 * select several and delete them. Bookmarks are loaded from BookmarkDao into mBookmarkBeans, and
 * isSelectList holds one Boolean per bookmark at the same index; BookmarkAdapter receives both
 * lists by reference, draws the rows and reports clicks back. The delete icon switches to check
 * mode, where an edit menu replaces the header, clicks toggle selections, and startDelete removes
 * the selected rows and rebuilds both lists.
 */
package com.cy.modules.bookmark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseFragmentActivity;
import com.cy.localplayer.R;
import com.cy.modules.web.ActivityBrowser;
import com.cy.modules.web.db.Bookmark;
import com.cy.modules.web.db.BookmarkDao;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends BaseFragmentActivity {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.delete_bookmark)
    ImageView deleteBookmark;
    @Bind(R.id.head_title)
    RelativeLayout headTitle;
    @Bind(R.id.bookmark_recyclerview)
    RecyclerView bookmarkRecyclerview;
    @Bind(R.id.edit_text_btn_cancel)
    TextView editTextBtnCancel;
    @Bind(R.id.edit_text_btn_select_all)
    TextView editTextBtnSelectAll;
    @Bind(R.id.edit_text_btn_title)
    TextView editTextBtnTitle;
    @Bind(R.id.layout_edit_menu)
    RelativeLayout layoutEditMenu;
    @Bind(R.id.layout_edit_btn_delete)
    RelativeLayout layoutEditBtnDelete;

    private BookmarkAdapter mBookmarkAdapter;
    private List<Bookmark> mBookmarkBeans = new ArrayList<>();
    /**
     * Parallel to mBookmarkBeans: entry i says whether bookmark i is selected, so both lists must
     * stay the same length.
     */
    private List<Boolean> isSelectList = new ArrayList<>();

    /**
     * True while the edit menu is shown; clicks then only toggle selections instead of opening the
     * browser.
     */
    private boolean isCheckMode = false;
    /**
     * Flipped by each select-all click and applied to every entry; neither cancel nor delete
     * resets it.
     */
    private boolean isSelectAll = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookmark;
    }

    @Override
    protected void doOnCreate() {
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Runs before any bookmark is loaded, so the title first shows a count of 0.
        changeTitleNum();
        mBookmarkAdapter = new BookmarkAdapter(mBookmarkBeans);
        mBookmarkAdapter.setIsSelectList(isSelectList);
        mBookmarkAdapter.setmOnItemListener(new BookmarkAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // The click toggles this row's selection in either mode; the adapter's redraw then
                // calls onSelected, which refreshes the count.
                boolean itemIsSelected = isSelectList.get(position);
                isSelectList.set(position, !itemIsSelected);
                mBookmarkAdapter.notifyDataSetChanged();
                // Outside check mode the click opens the bookmark in ActivityBrowser, passing its
                // URL as the "url" extra, and closes this screen.
                if (!isCheckMode) {
                    Intent intent = new Intent();
                    // Reads the URL from a fresh query by index, so position must match the
                    // order in which queryForAll filled mBookmarkBeans.
                    intent.putExtra("url", new BookmarkDao(BookmarkActivity.this).queryForAll().get(position).getUrl());
                    intent.setClass(BookmarkActivity.this, ActivityBrowser.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onSelected() {
                // The adapter calls this on each row bind, so the selected count follows every
                // redraw.
                changeTitleNum();
            }
        });
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookmarkRecyclerview.setLayoutManager(linearLayoutManager);
        bookmarkRecyclerview.setAdapter(mBookmarkAdapter);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds one false per loaded bookmark so that isSelectList lines up index for index with
        // mBookmarkBeans before the adapter redraws.
        List<Bookmark> list = new BookmarkDao(this).queryForAll();
        mBookmarkBeans.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            isSelectList.add(false);

        }
        mBookmarkAdapter.notifyDataSetChanged();
        initCheckModeTitle();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BookmarkActivity.class);
        context.startActivity(intent);
    }

    private void initCheckModeTitle() {
        deleteBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckMode = true;
                checkMode(isCheckMode);
            }
        });
        editTextBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the edit menu; the selections and the select-all flag keep
                // their values.
                isCheckMode = false;
                checkMode(isCheckMode);
            }
        });
        editTextBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    isSelectAll = false;
                } else {
                    isSelectAll = true;
                }
                // Example: with three bookmarks and the flag false, a click sets the flag true and
                // marks all three selected; a second click clears them. With no bookmarks the loop
                // body never runs, so the label text stays unchanged.
                for (int i = 0; i < mBookmarkBeans.size(); i++) {
                    editTextBtnSelectAll.setText(isSelectAll ? "全不选" : "全选");
                    ALog.e("initCheckModeTitle----->" + i);
                    isSelectList.set(i, isSelectAll);
                    mBookmarkAdapter.notifyDataSetChanged();
                }
            }
        });
        layoutEditBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDelete();
            }
        });

    }

    /**
     * Counts the true entries in isSelectList and shows that number in the edit title; for
     * example, [true, false, true] gives 2.
     */
    private void changeTitleNum() {
        int num = 0;
        for (int i = 0; i < isSelectList.size(); i++) {
            if (isSelectList.get(i)) {
                num += 1;
            }
        }
        editTextBtnTitle.setText(String.format("已选择%s项", num + ""));
    }

    /**
     * Deletes every selected bookmark, then reloads the list from the database and resets every
     * selection to false, so both lists stay the same length; the title shows the new count.
     */
    private void startDelete() {
        BookmarkDao bookmarkDao = new BookmarkDao(this);
        int i;
        int deleteCount = 0;
        // Deletes by index while mBookmarkBeans itself stays untouched, so positions in both lists
        // remain aligned for the whole loop.
        for (i = 0; i < mBookmarkBeans.size(); i++) {
            if (isSelectList.get(i)) {
                deleteCount++;
                bookmarkDao.delete(mBookmarkBeans.get(i));
                ALog.e("startDelete--->" + i);
            }
        }
        // With no deletion a toast is shown, but the reload below still runs.
        if (deleteCount == 0) {
            Toast.makeText(this, "您未选中书签", Toast.LENGTH_LONG).show();
        }
        // Reloading from the database rather than removing rows locally makes the list match what
        // is stored after the deletions.
        mBookmarkBeans.clear();
        mBookmarkBeans.addAll(bookmarkDao.queryForAll());
        isSelectList.clear();
        for (i = 0; i < mBookmarkBeans.size(); i++) {
            isSelectList.add(false);
        }
        mBookmarkAdapter.notifyDataSetChanged();
        changeTitleNum();
    }

    /**
     * Shows the edit menu and delete button in place of the header when isCheck is true, and the
     * header otherwise, then redraws so the adapter shows selection icons or share icons.
     */
    private void checkMode(boolean isCheck) {
        mBookmarkAdapter.setCheckMode(isCheck);
        headTitle.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        layoutEditMenu.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        layoutEditBtnDelete.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        mBookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the generated binder again after super.onCreate; it reassigns the same view fields that
     * initView binds.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
