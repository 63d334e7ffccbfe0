/*
 * Builds a CONFIGURATION message and splits getMsg: all but the last four characters are header
 * and text, and those four are the checksum as two hex digits plus CR LF.
 */
package de.belnevex.emps.zei.pcs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A record goes to the INTUS terminal as ISO-8859-1 bytes, and its checksum is the byte sum of
 * everything before it: a text with umlauts must reach the terminal unchanged and with the checksum
 * the terminal computes over the bytes it receives, whatever the platform's default charset.
 */
class MessageTest {

	@Test
	void recordWithUmlautsKeepsTextAndByteChecksum() {
		String satz = new Message(null, Message.MESSAGE_TYPE.CONFIGURATION, "Grüße Müller", false).getMsg();

		String kopfUndDaten = "J****Grüße Müller";
		assertEquals(kopfUndDaten, satz.substring(0, satz.length() - 4));
		int summe = 0;
		for (byte b : kopfUndDaten.getBytes(StandardCharsets.ISO_8859_1)) {
			// & 0xFF because Java bytes are signed: ü and ß lie above 127 in ISO-8859-1 and would
			// otherwise be summed as negatives.
			summe += b & 0xFF;
		}
		assertEquals(String.format("%02X\r\n", summe % 256), satz.substring(satz.length() - 4));
	}
}
