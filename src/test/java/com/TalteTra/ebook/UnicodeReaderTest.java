/*
 * Reads one line through BufferedReader to check that a leading U+FEFF is dropped, text without
 * one is unchanged, and an empty stream gives null rather than a stray character.
 */
package com.TalteTra.ebook;

import static org.junit.Assert.assertEquals;

import com.TalteTra.ebook.Utils.UnicodeReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class UnicodeReaderTest {
	private static String read(byte[] bytes) throws Exception {
		return new BufferedReader(new UnicodeReader(new ByteArrayInputStream(bytes), "UTF-8")).readLine();
	}

	@Test
	public void dropsALeadingByteOrderMarkOnly() throws Exception {
		assertEquals("{\"书\":1}", read("\uFEFF{\"书\":1}".getBytes("UTF-8")));
		assertEquals("{\"书\":1}", read("{\"书\":1}".getBytes("UTF-8")));
		assertEquals(null, read(new byte[0]));
	}
}
