/*
 * Collects the ad items of an XML document parsed with SAX into a list of abody objects.
 * startDocument creates a fresh list and text buffer, and startElement clears the buffer and opens
 * a new abody at each aditem. characters appends text, and endElement copies that text into the
 * matching abody field. When an aditem closes, endElement adds its abody to the list, which getAds
 * returns after parsing.
 */
package com.l.adlib_android;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class AdBodyHandler extends DefaultHandler {
	/**
	 * Null until startDocument runs, so getAds returns null before any parse.
	 */
	private List ads;
	private abody body;
	private StringBuilder text;
	
	public List getAds() {
		return ads;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one element's text over several calls, so the pieces are appended rather
		// than assigned.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Elements that close before the first aditem opens find body null and are ignored.
		if(body!=null){
			if (localName.equalsIgnoreCase("type")) {

				body.setType(this.text.toString());

			} else if (localName.equalsIgnoreCase("content")) {

				body.setContent(this.text.toString());

			} else if (localName.equalsIgnoreCase("title")) {

				body.setTitle(this.text.toString());

			} else if (localName.equalsIgnoreCase("message")) {

				body.setMessage(this.text.toString()); 

			} else if (localName.equalsIgnoreCase("footercaption")) {

				body.setFooterCaption(this.text.toString());

			} else if (localName.equalsIgnoreCase("feeuri")) {

				body.setFeeUri(this.text.toString());

			} else if (localName.equalsIgnoreCase("action")) {

				body.setAction(this.text.toString());

			} else if (localName.equalsIgnoreCase("actdata")) {

				body.setActionData(this.text.toString());

			} else if (localName.equalsIgnoreCase("width")) {

				// Integer.parseInt rejects surrounding whitespace, so "<width> 320 </width>"
				// throws NumberFormatException out of the parse.
				body.setWidth(Integer.parseInt(this.text.toString()));

			}else if(localName.equalsIgnoreCase("aditem")){

				ads.add(body);

			}
			this.text.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		this.ads = new ArrayList();
		this.text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		this.text.setLength(0);
		if(localName.equalsIgnoreCase("aditem")){
			this.body = new abody();
		}
	}
}
