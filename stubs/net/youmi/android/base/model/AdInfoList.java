/*
 * Youmi ad SDK replacement: a list of ad cards.
 */
package net.youmi.android.base.model;

import java.util.ArrayList;

public class AdInfoList extends ArrayList<AdInfo> {
}
