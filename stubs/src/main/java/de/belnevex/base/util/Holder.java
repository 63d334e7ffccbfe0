// Replacement for the maker's utility library interface de.belnevex.base.util.Holder (not available): supplies a value when asked.
package de.belnevex.base.util;

public interface Holder<T> {

	T get();
}
