package com.l.adlib_android;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the server's ad head and ad body XML.
 */
public class xparse {

	/**
	 * Malformed XML throws to the caller.
	 */
	public static ahead ParserXmlAdHead(String xml) throws Exception {
		AdHeadHandler handler = new AdHeadHandler();
		parse(xml, handler);
		return handler.getHead();
	}

	public static List ParserXmlAdBody(String xml) throws Exception {
		AdBodyHandler handler = new AdBodyHandler();
		parse(xml, handler);
		return handler.getAds();
	}

	// The handlers read localName, which only a namespace-aware parser fills in.
	private static void parse(String xml, DefaultHandler handler) throws Exception {
		// A new factory and parser for each call, so calls on different threads share no parser
		// state.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}
}
