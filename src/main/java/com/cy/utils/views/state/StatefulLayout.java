/*
 * Each show method passes a state and a string id to setState. On first use, setState creates a
 * centred, full-size TextView. It then walks all children, showing either that text or the
 * content, and finally calls the onSetState hook that subclasses override. The text view is added
 * after the existing children, so it draws above them when mKeepContent leaves both visible.
 */
package com.cy.utils.views.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cy.utils.R;

/**
 * Shows its children (the content) or, for the empty and offline states, a plain text in their
 * place. Every change is passed to onSetState.
 */
public class StatefulLayout extends FrameLayout {
    public enum State {CONTENT, PROGRESS, OFFLINE, EMPTY}

    /**
     * Set by StateLayoutTransparent: the content stays visible under the state text.
     */
    boolean mKeepContent;
    private TextView mStateText;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        setState(State.CONTENT, 0);
    }

    public void showEmpty() {
        setState(State.EMPTY, R.string.state_empty);
    }

    public void showOffline() {
        setState(State.OFFLINE, R.string.state_offline);
    }

    protected void onSetState(State state) {
    }

    private void setState(State state, int textId) {
        if (mStateText == null) {
            mStateText = new TextView(getContext());
            mStateText.setGravity(Gravity.CENTER);
            addView(mStateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        boolean isContent = state == State.CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With mKeepContent set, content children are skipped here, so after showEmpty the
            // content and the text are visible together.
            if (child == mStateText)
                child.setVisibility(isContent ? GONE : VISIBLE);
            else if (!mKeepContent)
                child.setVisibility(isContent ? VISIBLE : GONE);
        }
        // showContent passes 0, so the text from the last empty or offline state stays on the
        // hidden view instead of being reset.
        if (textId != 0)
            mStateText.setText(textId);
        onSetState(state);
    }
}
