/*
 * Flattens one goods issue position into six string columns in fixed order. The last two columns
 * hold the purchase order document and position the issue refers to. The constructor fills the
 * list once and getFieldsAsList returns it, and equality depends on those values alone.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportUtils;

import java.util.ArrayList;
import java.util.List;

public class EntWarenausgang extends AbstractImportEntity {

	private final List<String> warenausgang = new ArrayList<String>();

	public EntWarenausgang(AbstractImport ai, 
			String belegKennung, 
			DateUtil belegDatum,
			Integer positionsNummer,
			Double menge,
			String bestellungBelegKennung,
			Integer BestellungPositionsnummer) {
		super(ai);

		warenausgang.add(belegKennung);
		warenausgang.add(ImportUtils.formatDateYYYMMDD(belegDatum));
		// positionsNummer, menge and BestellungPositionsnummer are unboxed, so passing null for
		// any of them throws NullPointerException.
		warenausgang.add(Integer.toString(positionsNummer));
		warenausgang.add(Double.toString(menge));
		warenausgang.add(bestellungBelegKennung);
		warenausgang.add(Integer.toString(BestellungPositionsnummer));
	}

	/**
	 * Returns the live list, so a caller that edits it changes this entity's equality.
	 */
	public List<String> getFieldsAsList() {
		return warenausgang;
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
		result = prime * result + ((warenausgang == null) ? 0 : warenausgang.hashCode());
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
		EntWarenausgang other = (EntWarenausgang) obj;
		if (warenausgang == null) {
			if (other.warenausgang != null)
				return false;
		} else if (!warenausgang.equals(other.warenausgang))
			return false;
		return true;
	}
	
	
	
}
