/*
 * Pull-parses resources-style XML into a map from group element name to the texts of its item
 * children, in order. Any element other than resources and item starts or resumes a group, and
 * each later item is added to the most recent group. E.g.
 * <resources><colors><item>red</item></colors></resources> gives {colors: [red]}.
 */
package com.here.business.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlItemParser {

    private static final String TAG_RESOURCES = "resources";
    private static final String TAG_ITEM = "item";

    public static Map<String, ArrayList<String>> parseItems(InputStream inputStream, String encoding)
            throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(inputStream, encoding);
        int eventType = parser.getEventType();
        String key = "";
        Map<String, ArrayList<String>> map = MapFactory.newHashMap();
        while (true) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (TextUtils.equals(name, TAG_ITEM) || TextUtils.equals(name, TAG_RESOURCES)) {
                        if (TAG_ITEM.equals(name)) {
                            // An item seen before any group has the empty key and is skipped; the
                            // key is not cleared at end tags, so items after a group closes still
                            // join it.
                            if (!TextUtils.equals(key, "")) {
                                // nextText moves the parser onto the item's end tag, so the next()
                                // below goes on after it.
                                String value = parser.nextText();
                                map.get(key).add(value);
                            }
                        }
                    } else {
                        // A repeated group name keeps adding to its existing list.
                        if (!map.containsKey(name)) {
                            map.put(name, new ArrayList<String>());
                        }
                        key = name;
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                case XmlPullParser.END_TAG:
                default:
                    break;
            }
            eventType = parser.next();
        }
        return map;
    }
}
