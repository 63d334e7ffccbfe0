package de.belnevex.emps.server.dataModel.paam.prmAnm.comparator;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * Orders the elements of the product tree by their sortable structure number, like
 * {@link ComparatorProduktverwaltungsInterface}.
 */
public class ComparatorPaamBaumelement extends ComparatorProduktverwaltungsInterface<PaamBaumelement> {
}
