/*
 * Feeds ParseXmlService.parseXml a UTF-8 update description and checks that the version and url
 * elements come back in the map under the keys version and url.
 */
package com.cyrovio.paijiu.android.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseXmlServiceTest {

	@Test
	public void readsVersionAndUrl() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
				+ "  <version>3</version>\n  <name>牌九</name>\n"
				+ "  <url>http://127.0.0.1:8080/paijiu.apk</url>\n</update>";
		HashMap<String, String> info = new ParseXmlService().parseXml(
				new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// The version arrives as the string "3", so callers must parse it before comparing it as a
		// number.
		assertEquals("3", info.get("version"));
		assertEquals("http://127.0.0.1:8080/paijiu.apk", info.get("url"));
	}
}
