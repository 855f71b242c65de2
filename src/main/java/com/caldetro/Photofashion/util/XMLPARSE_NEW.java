package com.caldetro.Photofashion.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLPARSE_NEW {

	/**
	 * The body of an HTTP GET of url, or null when the request fails.
	 */
	public String getXmlFromUrl(String url) {
		try {
			// This is a blocking network call, so it must not run on the main thread.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// UTF-8 is used only when the response names no charset.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses xml into a Document, or returns null when it is not well-formed.
	 */
	public Document getDomElement(String xml) {
		try {
			// A null xml, as getXmlFromUrl returns on failure, also ends in null here.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The text of the first child element named tag, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		// Descendants at any depth match, in document order, not only direct children.
		NodeList nodes = item.getElementsByTagName(tag);
		// getTextContent joins the text of any elements nested inside.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
