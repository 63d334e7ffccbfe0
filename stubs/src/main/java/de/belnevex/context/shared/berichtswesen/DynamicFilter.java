// Replacement for the maker's context library class de.belnevex.context.shared.berichtswesen.DynamicFilter (not available): one filter read from a report design, kept as its JSON attributes.
package de.belnevex.context.shared.berichtswesen;

import java.util.LinkedHashMap;

public class DynamicFilter extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
