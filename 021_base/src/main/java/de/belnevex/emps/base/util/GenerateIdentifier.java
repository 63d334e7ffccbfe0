/*
 * Proposes the next free identifier for a data class from the identifiers already in use. generate
 * stores the collection and the DataServer's generation schema in fields, which generateLocation
 * then reads, and picks a generator by class. Only Location yields a value, and only when its
 * schema text parses as an integer.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GenerationSchema;
import de.belnevex.emps.server.dataModel.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

public class GenerateIdentifier {

	private final DataServer dataserver;

	private Collection collection;
	private GenerationSchema generationSchema;

	public GenerateIdentifier(DataServer dataserver) {
		super();
		this.dataserver = dataserver;
	}

	public String generate(Class clazz, Collection collection) {
		this.collection = collection;

		if (collection == null) {
			return null;
		}

		generationSchema = dataserver.getSchemataFor(clazz);

		if (generationSchema == null) {
			return null;
		}

		if (clazz == Location.class) {
			return generateLocation();
		}

		if (clazz == Breaks.class) {
			return generateBreaks();
		}

		return null;
	}

	private String generateBreaks() {
		return null;
	}

	private String generateLocation() {
		String schema = generationSchema.getSchema();
		boolean zahl = false;
		try {
			Integer.parseInt(schema);
			zahl = true;
		} catch (Exception e) {
		}
		if (zahl) {
			// The collection must be a TreeSet or the cast throws. Entries are reparsed into
			// Integers so that gaps follow numeric order, and entries that do not parse are
			// skipped.
			TreeSet locationNumberList = (TreeSet) collection;
			Iterator it = locationNumberList.iterator();
			TreeSet sortedIntNumber = new TreeSet();
			while (it.hasNext()) {
				try {
					int value = Integer.parseInt(it.next().toString());
					sortedIntNumber.add(value);
				} catch (Exception e) {
				}
			}
			long newLocationNumber = 1;
			long w1 = 0;
			long w2 = 0;
			// With no numeric entry the result is "2"; a single entry is searched for a gap like more.
			if (!sortedIntNumber.isEmpty()) {
				Iterator iter = sortedIntNumber.iterator();
				while (iter.hasNext()) {
					w1 = Integer.parseInt(iter.next().toString());
					// w2 starts at 0, so {1,2,4} returns "3" and {3,5} returns "1" on the first
					// step.
					if (w1 - w2 > 1L) {
						newLocationNumber = w2 + 1;
						return newLocationNumber + "";
					}
					w2 = w1;
				}
				// With no gap the result is the last value plus one, e.g. {1,2,3} gives "4".
				return (Integer.parseInt(sortedIntNumber.last().toString()) + 1) + "";
			} else {
				return (newLocationNumber + 1) + "";
			}
		}
		return null;
	}

}
