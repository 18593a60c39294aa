/*
 * An in-app browser screen that loads a URL passed in an intent extra into a WebView and keeps the
 * search box, reload/clear button, progress bar and bookmark icon in step with page loads.
 * doOnCreate configures the WebView, then wires the bottom tabs, the search box and a suggestion
 * popup in that order, and the popup must exist before the search box's focus and bookmark
 * handlers use it. BrowerWebViewClient feeds state back: each finished page updates mUrl and
 * builds the bookmark snapshot that the bookmark dialog edits and stores through BookmarkDao. A
 * static field keeps the latest instance so other screens can close it through finishActivity.
 */
package com.cy.modules.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseActivity;
import com.cy.localplayer.R;
import com.cy.modules.bookmark.BookmarkActivity;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.web.db.Bookmark;
import com.cy.modules.web.db.BookmarkDao;
import com.cy.widgets.CustomProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器
 */
public class ActivityBrowser extends BaseActivity {

    /**
     * Holds every view of the screen; built in doOnCreate and used by nearly all handlers, so none
     * of them may run before that.
     */
    private ViewHolder mViewHolder;
    /**
     * URL the reload button loads; set from the intent extra, a chosen suggestion, and every
     * override and finished page.
     */
    private String mUrl;
    private RecommendPopupwindow recommendPopupwindow;
    /**
     * Suggestion URLs shown by the popup; filled by testPopup before the popup is built with it.
     */
    private List<String> list = new ArrayList<>();
    private AlertDialog.Builder builder;
    private View dialogView;
    private AlertDialog mAlertDialog;
    private EditText mTitleTextView, mUrlTextView;
    private Bookmark bookmark;
    /**
     * Cached result written by isSaveBookmark(); read back only through that method, which
     * recomputes it from the database on each call.
     */
    private boolean isSaveBookmark = false;
    private ImageView deleteImageView;
    private View deleteButton;
    private InputMethodManager imm;
    /**
     * Set after the keyboard's send or done action submits a URL; while true the close icon is
     * suppressed, and a tap on the search box sets it back to false.
     */
    private boolean isFromInputMethodClick = false;

    /**
     * This holds the most recently created instance so finishActivity can close it from elsewhere;
     * onDestroy clears it.
     */
    public static ActivityBrowser activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void doOnCreate() {
        mViewHolder = new ViewHolder(this);

        // Several settings below are set twice; the later call wins, so zoom controls end up
        // hidden and overview mode off.
        mViewHolder.webView.setWebChromeClient(new BrowerWebChromeClient());
        WebSettings webSettings = mViewHolder.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        /** 设置默认编码 */
        webSettings.setDefaultTextEncodingName("utf-8");
        /** 隐藏缩放工具 */
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(false);
        //开启应用缓存
        webSettings.setAppCacheEnabled(true);

        // May be null when the screen is opened without the extra.
        String url = getIntent().getStringExtra("url");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//输入法管理器
        mViewHolder.webView.setWebViewClient(new BrowerWebViewClient());
        // mUrl keeps the joined form for the reload button and search box, while the first load
        // below uses the raw extra trimmed; a null extra leaves mUrl null and loads nothing.
        mUrl = joinHttpUrl(url);
        if (!TextUtils.isEmpty(url)) {
            mViewHolder.webView.loadUrl(url.trim());
        }

        mViewHolder.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Published only after the WebView is set up, so finishActivity can reach this instance
        // from elsewhere.
        activity = this;
        // initPopupWindow runs last; until it returns, recommendPopupwindow is null, and the
        // search handlers set up just before it call into it.
        initTab();
        initSearch();
        initPopupWindow();
    }


    /**
     * 初始化弹出窗口
     */
    private void initPopupWindow() {
        testPopup();
        recommendPopupwindow = new RecommendPopupwindow(this, mViewHolder.popupwindowWebLayout, list);
        recommendPopupwindow.setmOnSelectedItemListener(new RecommendPopupwindow.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(Object item, int position) {
                // The chosen item is loaded as given, without the http prefix step that typed
                // input gets.
                mUrl = item.toString();
                mViewHolder.searchEdittext.setText(mUrl);
                mViewHolder.webView.loadUrl(mUrl);

                // Making the parent focusable in touch mode gives focus somewhere to go when the
                // search box releases it, so the box's focus listener runs its hide branch and
                // closes the keyboard and popup.
                mViewHolder.parentLayout.setFocusableInTouchMode(true);
                mViewHolder.searchEdittext.clearFocus();
            }
        });

        recommendPopupwindow.show();

        // 点击网页时清除搜索框焦点
        mViewHolder.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mViewHolder.searchEdittext.hasFocus()) {
                    mViewHolder.parentLayout.setFocusableInTouchMode(true);
                    mViewHolder.searchEdittext.clearFocus();
                }
                // Returning false leaves the touch to the WebView, so scrolling and link taps
                // still work after focus is cleared.
                return false;
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reuses this instance for a new URL; the extra is loaded without the http prefix step, and an
     * intent without it changes nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (url != null) {
                mViewHolder.webView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens ActivityMain without finishing this screen, and returning true
        // consumes the key so it goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityMain.class);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance that
        // replaced it stays reachable.
        if (activity == this) {
            activity = null;
        }
    }

    public static void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * Appends two fixed URLs each call; it is called once, from initPopupWindow, so the list holds
     * two entries.
     */
    public void testPopup(){
        list.add("http://m.baidu.com");
        list.add("http://m.hao123.com");
    }

    private void initSearch() {
        mViewHolder.searchEdittext.setText(mUrl);
        mViewHolder.searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text switches the button to a close icon whose click empties the box; empty
                // text switches it to reload, whose click loads mUrl.
                if (mViewHolder.searchEdittext.getText() != null && mViewHolder.searchEdittext.getText().toString().length() >= 1){
                    mViewHolder.operateImageview.setBackgroundResource(R.mipmap.icon_close);
                    mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(true));
                } else {
                    mViewHolder.operateImageview.setBackgroundResource(R.mipmap.icon_reload);
                    mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(false));
                }
            }
        });

        mViewHolder.searchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus gained shows the cursor, popup and keyboard; focus lost hides all three.
                if (hasFocus){
                    mViewHolder.searchEdittext.setCursorVisible(true);
                    recommendPopupwindow.show();
                    imm.showSoftInput(view, 0);
                } else {
                    mViewHolder.searchEdittext.setCursorVisible(false);
                    imm.hideSoftInputFromWindow(mViewHolder.searchEdittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    recommendPopupwindow.dismiss();
                }
                // The close icon is kept only while focused, with text, and not just after an IME
                // submit; otherwise reload.
                mViewHolder.operateImageview.setBackgroundResource(isShowSearchCloseIcon() && hasFocus ? R.mipmap.icon_close : R.mipmap.icon_reload);
                mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(isShowSearchCloseIcon() && hasFocus));
            }
        });

        mViewHolder.searchEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.searchEdittext.setCursorVisible(true);
                mViewHolder.operateImageview.setBackgroundResource(isShowSearchCloseIcon() ? R.mipmap.icon_close : R.mipmap.icon_reload);
                mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(isShowSearchCloseIcon()));
                // A tap means the user is editing again, so the close icon is allowed back for
                // later checks.
                isFromInputMethodClick = false;
            }
        });

        // Sets the starting icon from stored bookmark titles compared against the WebView's
        // current title.
        mViewHolder.saveBookmark.setImageResource(isSaveBookmark() ? R.mipmap.icon_bookmark_saved : R.mipmap.icon_bookmark);
        mViewHolder.saveBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bookmark stays null until the first page finishes, so an early tap only
                // dismisses the popup.
                if (bookmark != null){
                    initBookmarkDialog();
                }
                recommendPopupwindow.dismiss();
            }
        });

        mViewHolder.searchEdittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Handles Delete on key down only, with text present and not right after an IME
                // submit. The text still holds the character about to be removed, so a length of 1
                // means the box will be empty: "a" gives reload, "ab" keeps close.
                if (keyEvent != null && KeyEvent.KEYCODE_DEL == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(mViewHolder.searchEdittext.getText()) && !isFromInputMethodClick) {
                    if (mViewHolder.searchEdittext.getText().toString().length() <= 1) {
                        mViewHolder.operateImageview.setBackgroundResource(R.mipmap.icon_reload);
                        mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(false));
                    } else {
                        mViewHolder.operateImageview.setBackgroundResource(R.mipmap.icon_close);
                        mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(true));
                    }
                }

                // Returning false lets the edit text still perform the deletion.
                return false;
            }
        });

        mViewHolder.searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the keyboard's send or done action, or an Enter key-down, as a submit.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    if (!TextUtils.isEmpty(mViewHolder.searchEdittext.getText())) {
                        mViewHolder.webView.loadUrl(joinHttpUrl(mViewHolder.searchEdittext.getText().toString()));
                        if (imm.isActive()) {
                            // Toggles the soft keyboard after submit, and the reload listener
                            // replaces the close one, since the box now shows the loaded URL.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            mViewHolder.searchEdittext.setCursorVisible(false);
                            mViewHolder.operateLayout.setOnClickListener(new OperateSearchListener(false));

                            isFromInputMethodClick = true;
                        }
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }


    private boolean isShowSearchCloseIcon() {
        // True when the box has text and the last action was not an IME submit.
        return !TextUtils.isEmpty(mViewHolder.searchEdittext.getText()) && !isFromInputMethodClick;
    }

    private String joinHttpUrl(String url) {
        String joinUrl = null;
        if (url != null) {
            if (!url.startsWith("http")) {
                joinUrl = "http://" + url;
            } else {
                joinUrl = url;
            }
        }

        return joinUrl;
    }


    public void initBookmarkDialog() {
        // Set here, but every isSaveBookmark() call below overwrites it from the database.
        isSaveBookmark = true;
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(this).inflate(
                R.layout.layout_bookmark, null);
        builder.setView(dialogView);
        mAlertDialog = builder.create();
        // The dialog view was inflated before show, so the lookups below find its children.
        mAlertDialog.show();

        mTitleTextView = (EditText) dialogView.findViewById(R.id.title_textview);
        mUrlTextView = (EditText) dialogView.findViewById(R.id.url_textview);
        // Fills the fields from the snapshot of the last finished page; the caller has checked
        // bookmark is not null.
        mTitleTextView.setText(bookmark.getTitle());
        mUrlTextView.setText(bookmark.getUrl());


        deleteImageView = (ImageView) dialogView.findViewById(R.id.delete_bookmark_imageview);
        deleteButton = dialogView.findViewById(R.id.delete_bookmark_layout);

        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTitleTextView.setCursorVisible(true);
                deleteImageView.setVisibility(View.VISIBLE);
            }
        });

        mUrlTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUrlTextView.setCursorVisible(true);
                deleteImageView.setVisibility(View.VISIBLE);
            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the field being edited: the URL field when it has focus, else the title.
                (mUrlTextView.hasFocus() ? mUrlTextView : mTitleTextView).setText("");
            }
        });

        dialogView.findViewById(R.id.confirm_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited title and URL are written into the shared snapshot, but it is added
                // only when no stored bookmark has the WebView's current title. For example, if
                // "News" is already stored, the edits stay in memory and nothing is added.
                bookmark.setTitle(mTitleTextView.getText().toString());
                bookmark.setUrl(mUrlTextView.getText().toString());
                if (!isSaveBookmark())
                    new BookmarkDao(ActivityBrowser.this).add(bookmark);
                mAlertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.cancel_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the record from the WebView's current title and URL, not from the edited
                // fields; which stored row is removed is up to BookmarkDao.
                Bookmark bookmark = new Bookmark();
                bookmark.setTitle(mViewHolder.webView.getTitle());
                bookmark.setUrl(mViewHolder.webView.getUrl());
                new BookmarkDao(ActivityBrowser.this).delete(bookmark);
                mAlertDialog.dismiss();
            }
        });

        // Refreshes the icon while the dialog is open, using stored titles.
        mViewHolder.saveBookmark.setImageResource(isSaveBookmark() ? R.mipmap.icon_bookmark_saved : R.mipmap.icon_bookmark);

        // Refreshes the icon after every close, whether by save, cancel, delete or outside touch,
        // so it matches the database.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mViewHolder.saveBookmark.setImageResource(isSaveBookmark() ? R.mipmap.icon_bookmark_saved : R.mipmap.icon_bookmark);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * 当前页面标题是否已存在于书签中
     */
    public boolean isSaveBookmark() {
        // Reads every stored bookmark and returns true on the first whose title equals the
        // WebView's current title. An empty table, or no match, gives false, and the result is
        // also written into isSaveBookmark.
        List<Bookmark> bookmarks = new BookmarkDao(this).queryForAll();

        if (bookmarks.isEmpty())
            isSaveBookmark = false;

        for (Bookmark bookmark : bookmarks) {
            if (bookmark.getTitle().equals(mViewHolder.webView.getTitle())) {
                isSaveBookmark = true;
                break;
            } else
                isSaveBookmark = false;
        }

        return isSaveBookmark;
    }


    /**
     * The bookmark tab opens the bookmark list and the go-back tab opens the main screen; neither
     * finishes this screen. The forward and back tabs check the history first, so taps at either
     * end of it do nothing.
     */
    private void initTab() {
        mViewHolder.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ActivityBrowser.this, BookmarkActivity.class);
                startActivity(intent);
            }
        });

        mViewHolder.goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ActivityBrowser.this, ActivityMain.class);
                startActivity(intent);
            }
        });

        mViewHolder.advanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewHolder.webView.canGoForward()) {
                    mViewHolder.webView.goForward();
                }
            }
        });

        mViewHolder.backUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewHolder.webView.canGoBack()) {
                    mViewHolder.webView.goBack();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first and closes the screen only when none is
        // left.
        if (mViewHolder.webView.canGoBack()) {
            mViewHolder.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Click handler for the button beside the search box; the mode is fixed when it is built, and
     * a new one replaces it whenever the icon changes.
     */
    class OperateSearchListener implements View.OnClickListener {

        private boolean isClear;

        /**
         * Leaves isClear false, so this form always reloads.
         */
        public OperateSearchListener() {
        }

        public OperateSearchListener(boolean isClear) {
            this.isClear = isClear;
        }

        @Override
        public void onClick(View v) {
            if (isClear) {
                mViewHolder.searchEdittext.setText("");
            } else {
                // Loads the latest mUrl, which page loads and overrides keep current.
                mViewHolder.webView.loadUrl(mUrl);
            }
        }
    }


    /**
     * 重写WebViewClient，是我们将访问的界面载入WebView中，而不会启用浏览器
     */
    class BrowerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            recommendPopupwindow.dismiss();
            mUrl = url;
            Uri uri = Uri.parse(url);
            ALog.e("--------->shouldOverrideUrlLoading----->" + url);
            if (url != null && url.startsWith("cvod://")){
                ALog.e("--------->startActivity");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Hides the progress bar so it does not stay visible after a failed load.
            mViewHolder.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Drops focus from the search box once the page is shown, which also closes the
            // keyboard and popup through the focus listener.
            mViewHolder.parentLayout.setFocusableInTouchMode(true);
            mViewHolder.searchEdittext.clearFocus();
            mViewHolder.operateImageview.setBackgroundResource(R.mipmap.icon_reload);
            mUrl = url;
            mViewHolder.progressBar.setVisibility(View.GONE); //当加载完毕进程条取消
            // A new snapshot is made per finished page, and the bookmark dialog edits and saves
            // this object.
            bookmark = new Bookmark();
            bookmark.setTitle(view.getTitle());
            bookmark.setUrl(url);

            mViewHolder.saveBookmark.setImageResource(isSaveBookmark() ? R.mipmap.icon_bookmark_saved : R.mipmap.icon_bookmark);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Setting the box text fires the TextWatcher, which switches the button to the close
            // icon until the page finishes.
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            mViewHolder.searchEdittext.setText(view.getUrl());
        }

    }

    class BrowerWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ALog.e("progress------------->" + newProgress);
            mViewHolder.progressBar.setProgress(newProgress / 100f);
        }
    }


    /**
     * Fields are filled through ActivityBrowser$ViewHolder$$ViewBinder when the constructor runs.
     * It must be built after the activity's layout is in place, since every binding is required
     * and a missing view fails the bind.
     */
    static class ViewHolder {
        @Bind(R.id.image_back)
        ImageView imageBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.web_view)
        WebView webView;
        @Bind(R.id.loading_progressbar)
        CustomProgress progressBar;
        @Bind(R.id.bookmark_textview)
        TextView bookmarkTextview;
        @Bind(R.id.advance_textview)
        TextView advanceTextview;
        @Bind(R.id.back_up_textview)
        TextView backUpTextview;
        @Bind(R.id.go_back_textview)
        TextView goBackTextview;
        @Bind(R.id.back_up_layout)
        LinearLayout backUpLayout;
        @Bind(R.id.advance_layout)
        LinearLayout advanceLayout;
        @Bind(R.id.bookmark_layout)
        LinearLayout bookmarkLayout;
        @Bind(R.id.go_back_layout)
        LinearLayout goBackLayout;
        @Bind(R.id.bookmard_imageview)
        ImageView saveBookmark;
        @Bind(R.id.search_edittext)
        EditText searchEdittext;
        @Bind(R.id.operate_imageview)
        ImageView operateImageview;
        @Bind(R.id.operate_layout)
        RelativeLayout operateLayout;
        @Bind(R.id.search_layout)
        LinearLayout searchLayout;
        @Bind(R.id.popupwindow_web_layout)
        LinearLayout popupwindowWebLayout;
        @Bind(R.id.parent_layout)
        FrameLayout parentLayout;

        ViewHolder(Activity hostActivity) {
            ButterKnife.bind(this, hostActivity);
        }
    }
}
