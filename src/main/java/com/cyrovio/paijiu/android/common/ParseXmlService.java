/*
 * Pulls the version and url element texts out of an update XML stream into a map keyed by tag
 * name.
 */
package com.cyrovio.paijiu.android.common;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 解析服务器上的版本文件, 如
 * &lt;update&gt;&lt;version&gt;2&lt;/version&gt;&lt;url&gt;http://…/paijiu.apk&lt;/url&gt;&lt;/update&gt;
 */
public class ParseXmlService {

	/**
	 * @return "version"(版本号)与"url"(下载地址)
	 */
	public HashMap<String, String> parseXml(InputStream inStream) throws XmlPullParserException,
			IOException {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				// Other tags are skipped; a missing tag leaves its key out, and a repeated one
				// keeps the last text.
				if ("version".equals(tag) || "url".equals(tag)) {
					// nextText reads the element's text and moves to its end tag; the text is
					// trimmed of surrounding whitespace.
					hashMap.put(tag, parser.nextText().trim());
				}
			}
			eventType = parser.next();
		}
		return hashMap;
	}
}
