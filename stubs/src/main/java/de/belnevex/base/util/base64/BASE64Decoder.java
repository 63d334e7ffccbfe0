// Replacement for the maker's utility library class de.belnevex.base.util.base64.BASE64Decoder (not available): the bytes of a Base64 text (line breaks allowed).
package de.belnevex.base.util.base64;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
