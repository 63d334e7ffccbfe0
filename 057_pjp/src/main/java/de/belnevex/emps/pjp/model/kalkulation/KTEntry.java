package de.belnevex.emps.pjp.model.kalkulation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A row of the calculation table under a heading: a name and one value per column.
 */
public class KTEntry extends AbstractKTRow {

	private final String name;
	private final List<KTValue> values;

	public KTEntry(String name, KTValue... values) {
		this(name, Arrays.asList(values));
	}

	public KTEntry(String name, List<KTValue> values) {
		this.name = name;
		// The list is copied and then wrapped, so later changes to the caller's list never reach
		// this row, and getValues cannot be modified.
		this.values = Collections.unmodifiableList(new ArrayList<KTValue>(values));
	}

	public KTEntry(String name) {
		// An entry with a name only and no value cells.
		this(name, Collections.<KTValue>emptyList());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<KTValue> getValues() {
		return values;
	}

	@Override
	public boolean isUeberschrift() {
		return false;
	}

	@Override
	public boolean isSubEntry() {
		return false;
	}

	/** Entries have no rows below them to open. */
	@Override
	public boolean isDefaultOpen() {
		return false;
	}

	@Override
	public String toString() {
		return name;
	}
}
