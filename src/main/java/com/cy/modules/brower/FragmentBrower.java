/*
 * Shows a URL entry panel as a dynamic sub-fragment. initView builds a ViewHolder over the
 * inflated layout and wires both the go icon and the text field to open ActivityBrowser. A static
 * getInstance hands out one shared fragment, and onResumeView has no work.
 */
package com.cy.modules.brower;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.modules.web.ActivityBrowser;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;

@SuppressLint("ValidFragment")
public class FragmentBrower extends ADynamicBaseSubFragment {

    private ViewHolder mViewHolder;
    /**
     * Holds the single instance returned by getInstance; the shown code never clears it.
     */
    private static FragmentBrower fragmentBrower;



    public FragmentBrower() {
    }

    public FragmentBrower(String tag) {
        super(tag);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_brower;
    }

    /**
     * Creates the fragment on the first call only; later calls return that same object and ignore
     * their context and tag, so the first tag wins.
     */
    public static FragmentBrower getInstance(Context context, String tag) {
        if (fragmentBrower  == null) {
            fragmentBrower = new FragmentBrower(tag);
        }
        return fragmentBrower;
    }

    @Override
    public void initView() {
        // getCurrentView must already return the inflated root here, since ButterKnife.bind inside
        // the holder looks up the three ids under it.
        mViewHolder = new ViewHolder(getCurrentView());
        mViewHolder.goImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.urlEditText.getText().toString();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityBrowser.class);
                startActivity(intent);
            }
        });

        // Tapping the field itself also opens ActivityBrowser, here started through the host
        // activity rather than the fragment.
        mViewHolder.urlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityBrowser.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onResumeView() {

    }

    static class ViewHolder {
        @Bind(R.id.go_ImageView)
        ImageView goImageView;
        @Bind(R.id.input_url_layout)
        View inputView;
        @Bind(R.id.url_EditText)
        EditText urlEditText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
