// Replacement for the maker's utility library interface de.belnevex.base.util.TimeConstants (not available): time constants shared by implementing classes; the implementers use none of them.
package de.belnevex.base.util;

public interface TimeConstants {
}
