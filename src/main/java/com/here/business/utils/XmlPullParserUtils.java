/*
 * Reads an XML stream with a pull parser and groups the text of every "item" element under the
 * name of the nearest preceding start tag that is neither "item" nor "resources". For example, a
 * string-array element holding items x and y gives the key "string-array" mapped to the list [x,
 * y]. Elements that reuse a tag name add to the same list.
 */
package com.here.business.utils;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** 
 * 
 * 功能：XmlPullParser来解析xml文件 
 */  
public class XmlPullParserUtils {  
  
	private static final String TAG = "XmlPullParserUtils";
    public  static Map<String,List<String>> readXML(InputStream in,String encoding)throws Exception{
        //1.得到PULL解析器
        XmlPullParserFactory pullParseFac=XmlPullParserFactory.newInstance();
        XmlPullParser pullParser=pullParseFac.newPullParser();
        //2.将xml文档封装到pull解析器中
        pullParser.setInput(in, encoding);
        //3.开始解析
        int eventType=pullParser.getEventType();
        Map<String, List<String>> map = MapUtils.newHashMap();
        // Holds the current group key; while empty, item texts are skipped.
        String ITEM = "";
        //4.逐个读取标签，把 item 的文本归入其上一级非 item 标签名下
        while(eventType!=XmlPullParser.END_DOCUMENT){//跳出循环的方法
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    //文档开始
                    break;
                case XmlPullParser.START_TAG: 
                    String startTag=pullParser.getName();
                    if(TextUtils.equals(startTag, "item") || TextUtils.equals(startTag, "resources")){
                    	if("item".equals(startTag) && !TextUtils.equals(ITEM, "")){
                    		// nextText reads the item's text and leaves the parser on its end tag,
                    		// so the following next() moves past the item.
                    		map.get(ITEM).add( pullParser.nextText());
                    	}
                    } else{
                    	ITEM = startTag;
                    	// An existing list is kept, so a repeated tag name adds to it instead of
                    	// replacing it.
                    	if(!map.containsKey(ITEM)){
                    		 map.put(ITEM, new ArrayList<String>());
                    	}
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType=pullParser.next();
        }
        return map;
    }
}
