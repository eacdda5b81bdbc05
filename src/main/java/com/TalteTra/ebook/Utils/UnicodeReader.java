/*
 * Decodes through a PushbackReader that holds one character, so the constructor can read ahead and
 * drop a leading U+FEFF; reads and close pass straight through to it.
 */
package com.TalteTra.ebook.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Decodes a stream with the named encoding and drops a leading byte-order mark.
 */
public class UnicodeReader extends Reader {
	private PushbackReader reader;

	public UnicodeReader(InputStream in, String encoding) throws IOException {
		reader = new PushbackReader(new InputStreamReader(in, encoding), 1);
		int first = reader.read();
		// Pushing back -1 would store it as the char 0xFFFF, so an empty stream would then read
		// one stray character.
		if (first != -1 && first != '\uFEFF')
			reader.unread(first);
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		return reader.read(cbuf, off, len);
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
