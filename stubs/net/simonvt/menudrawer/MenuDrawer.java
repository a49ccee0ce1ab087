/*
 * Replacement for the menudrawer library's MenuDrawer (the served menudrawer has no BottomDrawer):
 * only the drawer states and the state listener that the app uses.
 */
package net.simonvt.menudrawer;

public final class MenuDrawer {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 8;

    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);
    }

    private MenuDrawer() {
    }
}
