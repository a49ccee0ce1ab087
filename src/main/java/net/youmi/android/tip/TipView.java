/*
 * Shows a short text as a popup. The popup is a black RelativeLayout with the text centered in it,
 * in yellow 16sp type with a one-dip shadow and a system info icon on the left. A nine-patch
 * background is loaded if possible and replaces the black fill. The finished layout and the delay
 * in seconds go to ViewPopup.create, which is then shown. Every step sits inside try blocks, so a
 * failure anywhere shows nothing and never throws to the caller.
 */
package net.youmi.android.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.youmi.android.base.popup.ViewPopup;
import net.youmi.android.feature.res.drawable.BackgroundDrawableLoader;
import net.youmi.android.util.display.DisplayUtil;

/**
 * 以浮层形式显示一条带信息图标的提示文字，在指定的秒数后消失
 */
public class TipView
{

    Context context;

    public TipView(Context context)
    {
        try
        {
            // Keeps the application context so that the tip does not hold on to an Activity. If
            // this throws, context stays null and every later show fails silently inside its
            // catch.
            this.context = context.getApplicationContext();
        }
        catch (Throwable e)
        {

        }
    }

    /**
     * 显示提示文字，使用默认宽度
     * 
     * @param text
     * @param delayInSecond
     *            消失时间（秒），小于等于0时使用3
     */
    public void show(String text, int delayInSecond)
    {
        showWithWidth(text, delayInSecond, 0);
    }

    /**
     * 显示提示文字
     * 
     * @param text
     * @param delayInSecond
     *            消失时间，默认为3（传0会使用默认时间3）
     * @param width
     *            默认为0，使用默认宽度
     */
    public void showWithWidth(String text, int delayInSecond, int width)
    {
        if (text == null)
            return;
        try
        {
            // Any non-positive delay becomes 3 seconds; for example, 0 and -5 both end up as 3.
            if (delayInSecond <= 0)
            {
                delayInSecond = 3;
            }

            // parent view
            DisplayUtil displayUtil = DisplayUtil.getInstance(context);

            RelativeLayout parent = new RelativeLayout(context);
            parent.setBackgroundColor(Color.BLACK);

            // child view
            TextView childView = new TextView(context);

            // child view params
            childView.setTextColor(Color.parseColor("#ffcc00"));
            // The shadow radius is one dip converted to pixels, with a fixed offset of 1 pixel in
            // each direction.
            childView.setShadowLayer(displayUtil.dipToPx(1.0F), 1, 1, Color.BLACK);

            childView.setText(text);
            childView.setTextSize(16);
            int padding = displayUtil.dipToPxInt(10);
            childView.setPadding(padding, padding, padding, padding);
            childView.setGravity(Gravity.TOP | Gravity.LEFT);

            try
            {
                // The info icon is optional; if it cannot be loaded, the text is shown without it.
                Drawable compoundDrawablesDrawable = context.getResources()
                        .getDrawable(android.R.drawable.ic_dialog_info);
                childView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawablesDrawable, null, null, null);
                childView.setCompoundDrawablePadding(10);
            }
            catch (Throwable e)
            {
            }

            // A width of 0 or less leaves the TextView to wrap its content; a positive value fixes
            // the width in pixels.
            if (width > 0)
            {
                childView.setWidth(width);
            }

            // 尝试给 parent 加背景
            try
            {
                // When the nine-patch loads, it replaces the plain black color set above, which
                // stays as the fallback.
                BackgroundDrawableLoader backgroundDrawableLoader = new BackgroundDrawableLoader();
                NinePatchDrawable backgroundDrawable = backgroundDrawableLoader.loadDrawable(context);
                if (backgroundDrawable != null)
                {
                    parent.setBackgroundDrawable(backgroundDrawable);
                }
            }
            catch (Throwable e)
            {
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centering inside the wrap-content parent keeps the icon and text in the middle of
            // whatever background is used.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            parent.addView(childView, layoutParams);

            // The delay given to ViewPopup.create is in seconds, already clamped to at least 3
            // when the caller passed 0 or less.
            ViewPopup messagePopup = ViewPopup.create(context, parent, delayInSecond);
            messagePopup.show();
        }
        catch (Throwable e)
        {

        }
    }
}
