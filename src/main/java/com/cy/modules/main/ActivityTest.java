/*
 * Offers three buttons, each starting ActivityPlayer on a fixed torrent address. Every handler
 * builds a fresh MovieModel with type 0 and URL type "BT", turns the address into a play URL
 * through ComUtils.getPlayUrl, and passes the model to ActivityPlayer.start.
 */
package com.cy.modules.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseActivity;
import com.cy.http.model.MovieModel;
import com.cy.localplayer.R;
import com.cy.modules.player.ActivityPlayer;
import com.cy.utils.ComUtils;

public class ActivityTest extends BaseActivity {

    static class ViewHolder {
        @Bind(R.id.test_btn_1)
        TextView mTestBtn1;
        @Bind(R.id.test_btn_2)
        TextView mTestBtn2;
        @Bind(R.id.test_btn_3)
        TextView mTestBtn3;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void doOnCreate() {
        // Views must be bound before the listeners below are attached, because each listener
        // assignment dereferences a holder field.
        mViewHolder = new ViewHolder(this);

        mViewHolder.mTestBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the torrent address differs between the three handlers. No movie name is
                // set here, unlike in ActivityTorrent.
                MovieModel movie = new MovieModel();
                movie.setType(0);
                movie.setMovieUrlType("BT");
                // The raw address goes through getPlayUrl instead of straight to the player, the
                // same way ActivityTorrent prepares user input.
                movie.setMovieUrl(ComUtils.getPlayUrl("http://torrents.example:99//uploads/torrent/20170506/b90e51b8c2901d54e8671827a1920a7f.torrent&priv=1"));
                ActivityPlayer.start(ActivityTest.this, movie);
            }
        });

        mViewHolder.mTestBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieModel movie = new MovieModel();
                movie.setType(0);
                movie.setMovieUrlType("BT");
                movie.setMovieUrl(ComUtils.getPlayUrl("http://torrents.example:99//uploads/torrent/20170512/d51d860cbd79cbf6d93f08390a5fcf2a.torrent&priv=1"));
                ActivityPlayer.start(ActivityTest.this, movie);
            }
        });

        mViewHolder.mTestBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieModel movie = new MovieModel();
                movie.setType(0);
                movie.setMovieUrlType("BT");
                movie.setMovieUrl(ComUtils.getPlayUrl("http://torrents.example:99//uploads/torrent/20170506/60d77844b1c268e44b094d6ba669943d.torrent&priv=1"));
                ActivityPlayer.start(ActivityTest.this, movie);
            }
        });
    }

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTest.class);
        context.startActivity(intent);
    }

}
