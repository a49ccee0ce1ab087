/*
 * Replacement for the menudrawer library's BottomDrawer: a vertical layout holding the content
 * (@id/mdContent) and the menu (@id/mdMenu); the menu shows at the bottom when the drawer is open
 * and is hidden when it is closed. No slide animation or drag.
 */
package net.simonvt.menudrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomDrawer extends LinearLayout {

    private View mMenuView;
    private int mState = MenuDrawer.STATE_CLOSED;
    private MenuDrawer.OnDrawerStateChangeListener mListener;

    public BottomDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenuView = findViewById(getResources().getIdentifier("mdMenu", "id", getContext().getPackageName()));
        mMenuView.setVisibility(GONE);
    }

    public void toggleMenu() {
        setState(isMenuVisible() ? MenuDrawer.STATE_CLOSED : MenuDrawer.STATE_OPEN);
    }

    public void closeMenu() {
        setState(MenuDrawer.STATE_CLOSED);
    }

    public boolean isMenuVisible() {
        return mState == MenuDrawer.STATE_OPEN;
    }

    public void setOnDrawerStateChangeListener(MenuDrawer.OnDrawerStateChangeListener listener) {
        mListener = listener;
    }

    private void setState(int newState) {
        int oldState = mState;
        if (oldState == newState) {
            return;
        }
        mState = newState;
        mMenuView.setVisibility(newState == MenuDrawer.STATE_OPEN ? VISIBLE : GONE);
        if (mListener != null) {
            mListener.onDrawerStateChange(oldState, newState);
        }
    }
}
