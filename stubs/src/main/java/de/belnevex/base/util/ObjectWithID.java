// Replacement for the maker's utility library interface de.belnevex.base.util.ObjectWithID (not available): an object known by a numeric id.
package de.belnevex.base.util;

public interface ObjectWithID {

	long getId();
}
