package de.belnevex.emps.server.dataModel.paam.prmAnm.comparator;

import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vergleicht {@link ProduktverwaltungsInterface} anhand der sortierbaren Strukturnummer.
 * Sind die Strukturnummern gleich und handelt es sich bei beiden um Produkte bzw.
 * Produktgruppen desselben Typs, wird zusätzlich danach sortiert, ob es sich um ein
 * eigenständiges Element handelt.
 */
public class ComparatorProduktverwaltungsInterface<T extends ProduktverwaltungsInterface> implements Comparator<T> {

	private static final Logger log = LoggerFactory.getLogger(ComparatorProduktverwaltungsInterface.class);

	/**
	 * Orders nulls first, then elements with a null full structure number, then by the sortable
	 * number; among equal numbers of the same product or product-group type, non-standalone before
	 * standalone.
	 */
	@Override
	public int compare(final T o1, final T o2) {
		// Two null arguments are equal; a single null sorts before any element.
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		}

		// The null check uses the overridable getter, while the comparison itself uses the
		// sortable form further down.
		String strukturnummerFull1 = getStrukturnummerFull(o1);
		String strukturnummerFull2 = getStrukturnummerFull(o2);
		// Elements without a structure number sort first, and two of them count as equal.
		if (strukturnummerFull1 == null && strukturnummerFull2 == null) {
			return 0;
		}
		else if (strukturnummerFull1 == null) {
			return -1;
		}
		else if (strukturnummerFull2 == null) {
			return 1;
		}

		//Für den eigentlichen Vergleich die sortierbaren Strukturnummern verwenden
		strukturnummerFull1 = o1.getStrukturnummerFullComparable();
		strukturnummerFull2 = o2.getStrukturnummerFullComparable();

		// If either sortable number is still null after these reads, compareTo below throws a
		// NullPointerException.
		if (strukturnummerFull1 == null || strukturnummerFull2 == null) {
			strukturnummerFull1 = o1.getStrukturnummerFullComparable();
			strukturnummerFull2 = o2.getStrukturnummerFullComparable();

		}

		if (strukturnummerFull1 == null || strukturnummerFull2 == null) {
			strukturnummerFull1 = o1.getStrukturnummerFullComparable();
			strukturnummerFull2 = o2.getStrukturnummerFullComparable();

		}

		final int compare = strukturnummerFull1.compareTo(strukturnummerFull2);

		// The tie-break applies only when both are products or both are product groups, and their
		// element type enums are equal.
		if (compare == 0 && (o1.isProduktPaamElementTyp() && o2.isProduktPaamElementTyp()
				|| o1.isProduktgruppenPaamElementTyp() && o2.isProduktgruppenPaamElementTyp())
				&& o1.getPaamElementTypEnum().equals(o2.getPaamElementTypEnum())) {
			final Boolean isEigenstaendigesElement1 = o1.getIsEigenstaendigesElement();
			final Boolean isEigenstaendigesElement2 = o2.getIsEigenstaendigesElement();

			// Boolean ordering puts false before true; a null standalone flag on o1 throws here.
			return isEigenstaendigesElement1.compareTo(isEigenstaendigesElement2);
		}

		return compare;
	}


	/*
	 * Liefert die Strukturnummer für die Null-Prüfung; kann von Unterklassen überschrieben werden.
	 */
	protected String getStrukturnummerFull(final T object) {
		// Hook for subclasses to change which value decides the null ordering.
		return object.getStrukturnummerFull();
	}

}
