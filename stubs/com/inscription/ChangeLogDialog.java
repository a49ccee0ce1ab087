/*
 * Replacement for the ChangeLogDialog library: renders the app's res/xml/changelog.xml
 * (<release version="..."><change>...</change></release>) as HTML.
 */
package com.inscription;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public class ChangeLogDialog {

    private final Context mContext;

    public ChangeLogDialog(Context context) {
        mContext = context;
    }

    public String getHTML() {
        StringBuilder html = new StringBuilder("<html><body>");
        Resources resources = mContext.getResources();
        XmlResourceParser parser = resources.getXml(
                resources.getIdentifier("changelog", "xml", mContext.getPackageName()));
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "release".equals(parser.getName())) {
                    html.append("<h3>").append(TextUtils.htmlEncode(parser.getAttributeValue(null, "version")))
                            .append("</h3><ul>");
                } else if (event == XmlPullParser.START_TAG && "change".equals(parser.getName())) {
                    html.append("<li>").append(TextUtils.htmlEncode(parser.nextText())).append("</li>");
                } else if (event == XmlPullParser.END_TAG && "release".equals(parser.getName())) {
                    html.append("</ul>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return html.append("</body></html>").toString();
    }
}
