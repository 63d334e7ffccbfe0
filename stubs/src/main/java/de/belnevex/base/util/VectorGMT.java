// Replacement for the maker's utility library class de.belnevex.base.util.VectorGMT (not available): the whole-hour offsets from GMT, "-12" to "+14", for choosing in a list.
package de.belnevex.base.util;

import java.util.Vector;

public class VectorGMT extends Vector<String> {

	private static final long serialVersionUID = 1L;

	public VectorGMT() {
		for (int i = -12; i <= 14; i++) {
			add(i > 0 ? "+" + i : String.valueOf(i));
		}
	}
}
