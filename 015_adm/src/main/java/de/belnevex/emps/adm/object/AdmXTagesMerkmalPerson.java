/*
 * Holds a date and a day attribute fixed at construction, plus deleted and changed flags. Both
 * flags start false and change only through their setters. The class itself never reads or acts on
 * them.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.bean.IXTagesMerkmalPerson;
import de.belnevex.base.util.DateUtil;

/**
 * Ein Tagesmerkmal der Login-Person an einem Tag, mit den Kennzeichen fuer geloescht und geaendert
 * (noch nicht zum Server uebertragen).
 */
public class AdmXTagesMerkmalPerson implements IXTagesMerkmalPerson {
	private final DateUtil datum;
	private final ITagesMerkmal tagesMerkmal;
	/**
	 * The two flags are independent, so one entry can be marked deleted and changed at the same
	 * time.
	 */
	private boolean geloescht;
	private boolean geaendert;

	public AdmXTagesMerkmalPerson(DateUtil datum, ITagesMerkmal tagesMerkmal) {
		this.datum = datum;
		this.tagesMerkmal = tagesMerkmal;
	}

	public DateUtil getDatum() {
		return datum;
	}

	@Override
	public ITagesMerkmal getTagesMerkmal() {
		return tagesMerkmal;
	}

	public boolean isGeloescht() {
		return geloescht;
	}

	public void setGeloescht(boolean geloescht) {
		this.geloescht = geloescht;
	}

	public boolean isGeaendert() {
		return geaendert;
	}

	public void setGeaendert(boolean geaendert) {
		this.geaendert = geaendert;
	}
}
