package de.belnevex.emps.server.dataModel.paam.prmAnm.comparator;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.Comparator;

/**
 * Orders parameters and functions in the order of the product tree, by the sortable structure
 * number (see {@link ComparatorProduktverwaltungsInterface}). With nachOriginal, a parameter copied
 * into a system is placed by the structure number of its original, so that it lands among the
 * functions of the product tree it comes from.
 */
public class ComparatorParameter implements Comparator<SortableTreeElement> {

	private final boolean nachOriginal;
	private final ComparatorProduktverwaltungsInterface<ProduktverwaltungsInterface> comparator = new ComparatorProduktverwaltungsInterface<>();

	public ComparatorParameter() {
		// By default, copies sort by the structure number of their original.
		this(true);
	}

	public ComparatorParameter(boolean nachOriginal) {
		this.nachOriginal = nachOriginal;
	}

	@Override
	public int compare(SortableTreeElement o1, SortableTreeElement o2) {
		return comparator.compare(get(o1), get(o2));
	}

	/**
	 * Returns null for elements that are no ProduktverwaltungsInterface; where null lands is up to
	 * ComparatorProduktverwaltungsInterface.
	 */
	private ProduktverwaltungsInterface get(SortableTreeElement element) {
		// Only a PaamBaumelement can have an original; without one, the element sorts by its own
		// number.
		if (nachOriginal && element instanceof PaamBaumelement) {
			PaamBaumelement original = ((PaamBaumelement) element).getOriginal();
			if (original != null) {
				return original;
			}
		}
		return element instanceof ProduktverwaltungsInterface ? (ProduktverwaltungsInterface) element : null;
	}
}
