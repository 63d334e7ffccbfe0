package de.belnevex.emps.server.dataModel.fakturierung;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, during one deep copy of a delivery and service type, which copy was made of which
 * attribute, so that calculations referring to an attribute refer to its copy. Kept per thread, so
 * copies running at the same time on the server do not mix.
 */
final class AttributCopyStore {

	/**
	 * Server threads are reused, so clear has to run at the start of each copy; otherwise the
	 * mappings of an earlier copy on the same thread remain.
	 */
	private static final ThreadLocal<Map<Attribut, Attribut>> COPIES = ThreadLocal.withInitial(HashMap::new);

	private AttributCopyStore() {
	}

	static void clear() {
		COPIES.get().clear();
	}

	static void add(Attribut original, Attribut copy) {
		COPIES.get().put(original, copy);
	}

	/**
	 * The copy made of the attribute in the current copy operation, null if none was made.
	 */
	static Attribut get(Attribut original) {
		return COPIES.get().get(original);
	}
}
