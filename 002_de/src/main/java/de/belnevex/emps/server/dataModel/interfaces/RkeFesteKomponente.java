package de.belnevex.emps.server.dataModel.interfaces;

/**
 * Marks the branch of the predefined (fixed) components in the component tree of the contact
 * search.
 */
public interface RkeFesteKomponente {
}
