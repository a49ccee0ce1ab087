/*
 * Builds AlertDialogs in three shapes: a title with a message, a title with a given or inflated
 * view, and a title with a list whose message sits in a header row. Each public builder fills an
 * AlertDialog.Builder and passes it to create. create adds the buttons and the cancel handler, all
 * of which call the ListDialogListener, and then applies both cancel flags. The dialogs are
 * returned unshown.
 */
package com.dalnoria.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds the app's dialogs. The first button runs onRightBtnClick, the second, when its text is
 * not null, onLeftBtnClick; cancelling runs onCancel. The listener may be null.
 */
public class MxxDialogUtil {

    public static Dialog createConfirmDialog(Context context, String title, String message,
            String rightBtn, String leftBtn, boolean cancelOnTouchOutside, boolean cancelable,
            ListDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        return create(builder, rightBtn, leftBtn, cancelOnTouchOutside, cancelable, listener);
    }

    public static Dialog createConfirmCustomViewDialog(Context context, String title,
            String rightBtn, String leftBtn, View view, boolean cancelOnTouchOutside,
            boolean cancelable, ListDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view);
        return create(builder, rightBtn, leftBtn, cancelOnTouchOutside, cancelable, listener);
    }

    public static Dialog createConfirmCustomViewDialog(Context context, String title,
            String rightBtn, String leftBtn, int layoutId, boolean cancelOnTouchOutside,
            boolean cancelable, ListDialogListener listener) {
        // With a null parent, the layout root's layout_ attributes have no parent to apply to. The
        // dialog takes the inflated view as its content.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        return createConfirmCustomViewDialog(context, title, rightBtn, leftBtn, view,
                cancelOnTouchOutside, cancelable, listener);
    }

    /**
     * The message stands above the items; a tap on an item runs onListItemClick and a long press
     * onListItemLongClick, with the item's position among the items and its text.
     */
    public static Dialog createListViewDialog(Context context, String title, String message,
            final ArrayList<String> items, String btn, final ListDialogListener listener) {
        final ListView listView = new ListView(context);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        // The message header is added as not selectable, so it takes no item clicks. It still
        // holds position 0 of the list.
        listView.addHeaderView(messageView, null, false);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the header rows, so subtracting them gives the index into
                // items. With the one message header, the first item arrives as position 1 and
                // reads items.get(0).
                int location = position - listView.getHeaderViewsCount();
                if (listener != null) {
                    listener.onListItemClick(location, items.get(location));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int location = position - listView.getHeaderViewsCount();
                if (listener != null) {
                    listener.onListItemLongClick(location, items.get(location));
                }
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(listView);
        // The list dialog has a single button and can always be cancelled, by the back key or by a
        // touch outside.
        return create(builder, btn, null, true, true, listener);
    }

    private static Dialog create(AlertDialog.Builder builder, String rightBtn, String leftBtn,
            boolean cancelOnTouchOutside, boolean cancelable, final ListDialogListener listener) {
        // cancelable governs cancelling by the back key. A cancel runs onCancel only, never a
        // button callback.
        builder.setCancelable(cancelable);
        // The listener is captured when the dialog is built. With a null listener, every button
        // and every cancel just dismisses the dialog.
        builder.setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onRightBtnClick();
                }
            }
        });
        // Without leftBtn no negative button is set, which leaves a one-button dialog.
        if (leftBtn != null) {
            builder.setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onLeftBtnClick();
                    }
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Outside-touch cancelling is set on the built dialog, because AlertDialog.Builder has no
        // setter for it.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }
}
