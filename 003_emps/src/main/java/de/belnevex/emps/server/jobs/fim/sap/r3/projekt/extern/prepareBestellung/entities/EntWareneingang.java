/*
 * Flattens one goods receipt position into ten string columns in fixed order. The columns cover
 * document, date, position, quantity, the two movement type fields, the optional customer order
 * and its position, and the referenced purchase order document and position. Optional references
 * become empty strings so the layout stays fixed. Equality and hashing use only the column list.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.List;

public class EntWareneingang extends AbstractImportEntity {

	private final List<String> wareneingang = new ArrayList<String>();

	public EntWareneingang(AbstractImport ai, 
			String belegKennung, 
			DateUtil belegDatum,
			Integer positionsNummer,
			Double menge,
			String bewegungsart,
			String bewegungsartZusatz,
			SDBeleg kundenauftrag,
			Integer kundenauftragPosition,
			String bestellungBelegKennung,
			Integer BestellungPositionsnummer) {
		super(ai);

		wareneingang.add(belegKennung);
		wareneingang.add(ImportUtils.formatDateYYYMMDD(belegDatum));
		// positionsNummer, menge and BestellungPositionsnummer are unboxed without a null check
		// and throw NullPointerException on null, unlike kundenauftragPosition, which is checked.
		wareneingang.add(Integer.toString(positionsNummer));
		wareneingang.add(Double.toString(menge));
		wareneingang.add(bewegungsart);
		wareneingang.add(bewegungsartZusatz);
		// Without a customer order the column is "", otherwise it holds that order's document
		// number.
		wareneingang.add(kundenauftrag == null ? "" : kundenauftrag.getBelegnummer());
		// A missing customer order position likewise becomes an empty string to keep the
		// column positions.
		wareneingang.add(kundenauftragPosition == null ? "" : Integer.toString(kundenauftragPosition));
		wareneingang.add(bestellungBelegKennung);
		wareneingang.add(Integer.toString(BestellungPositionsnummer));
	}

	/**
	 * Returns the field itself, not a copy, so edits through it alter equals and hashCode.
	 */
	public List<String> getFieldsAsList() {
		return wareneingang;
	}

	@Override
	protected boolean createObject() {
		return false;
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((wareneingang == null) ? 0 : wareneingang.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Two receipts are equal only when they have the same class and all ten columns match
		// element by element, including null elements.
		EntWareneingang other = (EntWareneingang) obj;
		if (wareneingang == null) {
			if (other.wareneingang != null)
				return false;
		} else if (!wareneingang.equals(other.wareneingang))
			return false;
		return true;
	}

	
	
	
}
