// Replacement for the maker's library class de.belnevex.base.SoftHashMapComplete (not available): a map whose values are held by soft references, with the full Map interface.
package de.belnevex.base;

public class SoftHashMapComplete<K, V> extends SoftHashMap<K, V> {
}
