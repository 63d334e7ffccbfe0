/*
 * Row type that takes the same constructor forms as KTEntry and differs only in reporting itself
 * as a sub-entry through isSubEntry.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import java.util.List;

public class KTSubEntry extends KTEntry {

	public KTSubEntry(String name, KTValue... values) {
		super(name, values);
	}
	public KTSubEntry(String name, List<KTValue> values) {
		super(name, values);
	}
	public KTSubEntry(String name) {
		super(name);
	}

	@Override
	public boolean isSubEntry() {
		return true;
	}

}
