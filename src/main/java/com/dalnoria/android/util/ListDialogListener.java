package com.dalnoria.android.util;

/**
 * The listener interface for receiving list dialog events.
 */
public interface ListDialogListener {
    /**
     * On cancel.
     * 取消Dialog时调用
     */
    public void onCancel();

    /**
     * On left btn click.
     * <p/>
     * 点击左边按钮
     */
    public void onLeftBtnClick();

    /**
     * On right btn click.
     * <p/>
     * 点击右边按钮
     */
    public void onRightBtnClick();

    /**
     * On list item click.
     *
     * @param position 点击的Item的位置
     * @param title    点击的Item的标题
     */
    public void onListItemClick(int position, String title);

    /**
     * On list item long click.
     *
     * @param position 长按的Item的位置
     * @param title    长按的Item的标题
     */
    public void onListItemLongClick(int position, String title);

}
