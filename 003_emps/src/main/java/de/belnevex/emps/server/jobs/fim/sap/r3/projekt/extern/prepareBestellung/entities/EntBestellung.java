/*
 * Flattens one purchase order position into an ordered list of fourteen string columns, all built
 * in the constructor and exposed by getFieldsAsList. Supplier, buyer and currency may be null and
 * then become empty strings, so every row keeps the same column layout. Dates are formatted with
 * ImportUtils.formatDateYYYMMDD. The three object hooks return false, and equals and hashCode
 * compare only the column list.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.ArrayList;
import java.util.List;

public class EntBestellung extends AbstractImportEntity {

	private final List<String> bestellung = new ArrayList<String>();

	public EntBestellung(AbstractImport ai, 
			String belegKennung, 
			DateUtil belegDatum,
			Company lieferant,
			Person einkaeufer,
			Waehrung waehrung,
			Integer positionsNummer,
			ProjektElement projektElement,
			String materialKennung,
			String materialKurztext,
			String materialMengeneinheit,
			Double menge,
			Double nettowert,
			DateUtil bestaetigtesLieferdatum,
			String auftragsbestaetigungKennung) {
		super(ai);

		bestellung.add(belegKennung);
		bestellung.add(ImportUtils.formatDateYYYMMDD(belegDatum));
		// A missing supplier and a supplier without a supplier number both give ""; otherwise the
		// Long is written in decimal, e.g. 4711 becomes "4711".
		bestellung.add(lieferant == null || lieferant.getLieferantennummer() == null ? "" : Long.toString(lieferant.getLieferantennummer()));
		bestellung.add(einkaeufer == null ? "" : einkaeufer.getPersonelnumber());
		bestellung.add(waehrung == null ? "" : waehrung.getKuerzel());
		// positionsNummer, menge and nettowert are unboxed and projektElement is dereferenced, so
		// a null in any of them throws NullPointerException.
		bestellung.add(Integer.toString(positionsNummer));
		bestellung.add(projektElement.getProjektNummerFull());
		bestellung.add(materialKennung);
		bestellung.add(materialKurztext);
		bestellung.add(materialMengeneinheit);
		bestellung.add(Double.toString(menge));
		// Double.toString writes 1234.5 as "1234.5" but switches to exponent form from 10^7
		// upward, e.g. 12500000.0 becomes "1.25E7".
		bestellung.add(Double.toString(nettowert));
		bestellung.add(ImportUtils.formatDateYYYMMDD(bestaetigtesLieferdatum));
		bestellung.add(auftragsbestaetigungKennung);
	}

	/**
	 * Hands out the live list rather than a copy, so changes to it affect equals and hashCode.
	 */
	public List<String> getFieldsAsList() {
		return bestellung;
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
		result = prime * result + ((bestellung == null) ? 0 : bestellung.hashCode());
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
		EntBestellung other = (EntBestellung) obj;
		if (bestellung == null) {
			if (other.bestellung != null)
				return false;
		} else if (!bestellung.equals(other.bestellung))
			return false;
		return true;
	}
}
