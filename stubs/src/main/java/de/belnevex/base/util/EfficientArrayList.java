// Replacement for the maker's utility library class de.belnevex.base.util.EfficientArrayList (not available): an ArrayList.
package de.belnevex.base.util;

import java.util.ArrayList;
import java.util.Collection;

public class EfficientArrayList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	public EfficientArrayList() {
	}

	public EfficientArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public EfficientArrayList(Collection<? extends E> c) {
		super(c);
	}
}
