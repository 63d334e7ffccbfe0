// Replacement for the maker's model library interface de.belnevex.model.server.rbm.webmodel.RbmStrukturElement (not available): an element of the role structure (domain, class, type, function, action), known by its joined key.
package de.belnevex.model.server.rbm.webmodel;

public interface RbmStrukturElement {

	/** The string forms of its keys, from the domain down, joined by "|". */
	String getJoinedKey();
}
