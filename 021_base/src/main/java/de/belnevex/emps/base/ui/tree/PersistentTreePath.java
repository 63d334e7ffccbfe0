/*
 * List of node names that round-trips through one string: getPersistentString Base64-encodes each
 * node and joins them with ">", and the String constructor splits on ">" and decodes each part
 * back. Base64 output never contains ">", so node names may contain it freely. Both directions
 * convert bytes with the platform default charset, so a stored string should be read back on a
 * platform using the same charset. Equality and hash depend only on the node strings.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.base64.BASE64Encoder;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Hierarchie von Strings wird über einen gleichwertigen BASE64 String gespeichert und erzeugt
 *
 */
public class PersistentTreePath extends LinkedList<String> {

	private static final long serialVersionUID = 3593173230184058244L;

	private static final String TRENNZEICHEN = ">";

	private final BASE64Encoder base64Encoder = new BASE64Encoder();

	private final BASE64Decoder base64Decoder = new BASE64Decoder();

	public PersistentTreePath(final String base64decodedString) throws IOException {
		//die Nodes werden durch das TrennZeichen voneinander getrennt bei der Ermittlung entfernt.
		final String[] split = base64decodedString.split(TRENNZEICHEN);
		// Parts are decoded and appended in order, so the first stored node becomes element 0.
		for (int i = 0; i < split.length; i++) {
			final String decodeNode = decodeNode(split[i]);
			this.add(decodeNode);
		}
	}

	public PersistentTreePath() {
	}

	private String decodeNode(final String encodedNoteString) throws IOException {
		String decodedNodeString = null;
		final byte[] decodedNote = base64Decoder.decodeBuffer(encodedNoteString);
		decodedNodeString = new String(decodedNote);
		return decodedNodeString;
	}

	@Override
	public boolean equals(final Object o) {
		// Another PersistentTreePath is equal when both have the same length and equal strings at
		// each position.
		if (o instanceof PersistentTreePath) {
			final int size = this.size();
			final PersistentTreePath persistentTreePath = (PersistentTreePath) o;
			if (persistentTreePath.size() != size) {
				return false;
			}
			for (int i = 0; i < size; i++) {
				if (!(this.get(i).equals(persistentTreePath.get(i)))) {
					return false;
				}
			}
			return true;
		}

		// Any other object is compared by the LinkedList rule.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		for (final String element : this) {
			// Summing element hashes ignores order, so ["a","b"] and ["b","a"] share a hash; this
			// stays consistent with equals, because equal paths hold the same strings.
			hash = hash + element.hashCode();
		}
		return hash;
	}

	public String getPersistentString() {
		final StringBuilder builder = new StringBuilder();
		for (final String nodeString : this) {
			final String encodedString = base64Encoder.encode(nodeString.getBytes());
			// The separator goes only between entries: three nodes give "e1>e2>e3", and an empty
			// path gives an empty string.
			if (builder.length() != 0) {
				builder.append(TRENNZEICHEN);
			}
			builder.append(encodedString);
		}
		return builder.toString();
	}
}
