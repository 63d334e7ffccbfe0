// Replacement for the maker's utility library class de.belnevex.base.util.base64.BASE64Encoder (not available): Base64 text of bytes.
package de.belnevex.base.util.base64;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
