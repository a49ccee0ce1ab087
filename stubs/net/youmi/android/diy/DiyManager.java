/*
 * Stand-in for the Youmi ad SDK's recommendation wall (an ad service, not rebuilt): it only tells
 * the user that the wall is not available here.
 */
package net.youmi.android.diy;

import android.content.Context;
import android.widget.Toast;

public class DiyManager {

    public static void showRecommendWall(Context context) {
        Toast.makeText(context, "精品推荐暂不可用", Toast.LENGTH_SHORT).show();
    }
}
