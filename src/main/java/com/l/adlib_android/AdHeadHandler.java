/*
 * Reads the ad head of an XML document parsed with SAX into one ahead object. startElement clears
 * the text buffer and creates the ahead when adhead opens, and characters appends text. endElement
 * copies the text into the matching field, parsing numeric fields with Integer.parseInt.
 */
package com.l.adlib_android;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class AdHeadHandler extends DefaultHandler {
	private StringBuilder text ;
	/**
	 * startDocument does not reset this field. After parsing a document without adhead, getHead
	 * returns the previous parse's head, or null on first use. A second adhead in one document
	 * replaces the first.
	 */
	private ahead head ;
	 
	public ahead getHead() {
		return head;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		

		// Elements closing before adhead opens find head null and are ignored.
		if (head != null) {
			if (localName.equalsIgnoreCase("adid")) {

				head.setAdId(Integer.parseInt(this.text.toString()));
			} else if (localName.equalsIgnoreCase("showtime")) {

				head.setShowTime(Integer.parseInt(this.text.toString()));
			} else if (localName.equalsIgnoreCase("turns")) {

				head.setTurns(Integer.parseInt(this.text.toString()));
			} else if (localName.equalsIgnoreCase("adtype")) {

				head.setAdType(Integer.parseInt(this.text.toString()));
			} else if (localName.equalsIgnoreCase("uri")) {

				head.setUri(this.text.toString());
			}  else if (localName.equalsIgnoreCase("lastposition")) {

				head.setLastPosition(Integer.parseInt(this.text.toString()));
			} else if (localName.equalsIgnoreCase("adhead")) {


			}
			this.text.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		this.text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		this.text.setLength(0);
		if(localName.equalsIgnoreCase("adhead")){
			this.head = new ahead();
		}
	}
}
