/*
 * Lets the user type or pick a video location and play it. The selector button opens
 * DialogFileSelector and writes the chosen path into the input. The play button trims the input,
 * checks it with checkInput, builds a MovieModel named after the last path segment and starts
 * ActivityPlayer. If the check fails, its message is shown in a toast and nothing is played.
 */
package com.cy.modules.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseFragmentActivity;
import com.cy.core.exception.CheckException;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.ComUtils;
import com.cy.utils.CustomToast;
import com.cy.widgets.file_selector.CallbackBundle;
import com.cy.widgets.file_selector.DialogFileSelector;

public class ActivityTorrent extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTorrent.class);
        context.startActivity(intent);
    }

    static class ViewHolder {
        @Bind(R.id.image_back)
        ImageView mImageBack;
        @Bind(R.id.text_btn_title)
        TextView mTextBtnTitle;
        @Bind(R.id.edit_input)
        EditText mEditInput;
        @Bind(R.id.text_btn_selector)
        TextView mTextBtnSelector;
        @Bind(R.id.text_btn_play)
        TextView mTextBtnPlay;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_torrent;
    }

    @Override
    protected void doOnCreate() {
        mViewHolder = new ViewHolder(this);

        mViewHolder.mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewHolder.mTextBtnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports its choice as a Bundle, and the "path" entry replaces
                // whatever was typed.
                DialogFileSelector.showDialog(ActivityTorrent.this, new CallbackBundle() {
                    @Override
                    public void callback(Bundle bundle) {
                        mViewHolder.mEditInput.setText((String) bundle.get("path"));
                    }
                });
            }
        });
        mViewHolder.mTextBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty in checkInput.
                String url = mViewHolder.mEditInput.getText().toString().trim();
                try {
                    checkInput(url);
                    MovieModel model = new MovieModel();
                    model.setMovieUrl(ComUtils.getPlayUrl(url));
                    // Example: "/sdcard/Movies/a.mp4" gives index 14 and the name "a.mp4". With no
                    // slash, lastIndexOf returns -1 and the whole string becomes the name.
                    int index = url.lastIndexOf("/");
                    model.setMovieName(url.substring(index + 1));
                    model.setType(0);
                    ActivityPlayer.start(ActivityTorrent.this, model);
                } catch (CheckException e) {
                    e.printStackTrace();
                    CustomToast.show(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Empty input is rejected with 链接不能为空 (link must not be empty). Otherwise the input is
     * accepted if it contains any of the substrings http, mp4, torrent, rmvb, 3gp or mkv anywhere,
     * and rejected with 输入不合法 (invalid input) if not. Matching is case-sensitive: "a.MP4" is
     * rejected, while "file.mp4.txt" passes.
     */
    private void checkInput(String url) throws CheckException {
        if (TextUtils.isEmpty(url)) {
            throw new CheckException("链接不能为空");
        } else {
            if (!(url.contains("http") || url.contains("mp4") || url.contains("torrent")
                    || url.contains("rmvb") || url.contains("3gp")  || url.contains("mkv"))) {
                throw new CheckException("输入不合法");
            }
        }
    }
}
