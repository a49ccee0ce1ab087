package cn.dalnoria.myappscreenmask.view;

/**
 * The listener interface for receiving SeekArc events.
 */
public interface SeekArcListener {

    /**
     * On progress changed.
     * 
     * 进度改变时调用
     *
     * @param seekArc            the seek arc
     * @param progress            the progress
     * @param fromUser            the from user
     */
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

    /**
     * On start tracking touch.
     * 
     *按住时调用
     *
     * @param seekArc            the seek arc
     */
    public void onStartTrackingTouch(SeekArc seekArc);

    /**
     * On stop tracking touch.
     * 
     * 放手时调用
     *
     * @param seekArc            the seek arc
     */
    public void onStopTrackingTouch(SeekArc seekArc);
}
