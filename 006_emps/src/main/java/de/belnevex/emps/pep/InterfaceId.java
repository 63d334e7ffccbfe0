/*
 * Anything that exposes a Long id.
 */
package de.belnevex.emps.pep;

public interface InterfaceId {
    Long getId();
}
