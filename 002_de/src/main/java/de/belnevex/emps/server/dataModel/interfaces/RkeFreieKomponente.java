package de.belnevex.emps.server.dataModel.interfaces;

/**
 * Marks the branch of the free components (the contacts' additional fields) in the component
 * tree of the contact search.
 */
public interface RkeFreieKomponente {
}
