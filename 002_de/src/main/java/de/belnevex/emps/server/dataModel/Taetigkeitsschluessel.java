package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.TaetigkeitsschluesselBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Activity key (Tätigkeitsschlüssel) of one project subtype; at most one key per subtype carries
 * the default flag, kept by setThisToDefaultKey. Work packages refer to a key through
 * arbeitspaket.taetigkeitsschluessel_id, and their bookings give the key's first and last booking day.
 */
public class Taetigkeitsschluessel extends TaetigkeitsschluesselBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the owning project subtype and to the DataServer of this
		// object store.
		return Arrays.asList(getProjektUntertyp(), DataServer.getInstance(getObjectStore()));
	}

	public ProjektUntertyp getProjektUntertyp() {
		// Cast holds while the stored id refers to a ProjektUntertyp; it is null when no id is
		// set.
		return (ProjektUntertyp) super.getProjektUntertypId();
	}

	/**
	 * Clears the default flag on every other key of the same project subtype, then sets it here;
	 * returns early when already default.
	 */
	public void setThisToDefaultKey() {
		if (getDefaultKey()) {
			return;
		}
		// Clears every default found, so a subtype that somehow holds several ends with only this
		// one.
		for (Taetigkeitsschluessel taetigkeitsschluessel : getProjektUntertyp().getTaetigkeitsschluesselList()) {
			if (taetigkeitsschluessel.getDefaultKey()) {
				taetigkeitsschluessel.setDefaultKey(false);
			}
		}
		// Set last so this object is not reset by the loop.
		setDefaultKey(true);
	}

	/**
	 * The work packages that carry this key.
	 */
	private List<Arbeitspaket> getArbeitspakete() {
		return getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class, "taetigkeitsschluessel_id"));
	}

	/**
	 * The earliest first booking day of the work packages with this key; null when nothing is booked.
	 */
	public DateUtil getFirstBuchungstag() {
		Date first = null;
		for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
			Date date = arbeitspaket.getFirstBuchungstag();
			// Packages without bookings give null and are skipped; days 5, null and 2 give day 2.
			if (date != null && (first == null || date.before(first))) {
				first = date;
			}
		}
		// Null only when no package has any booking, including when no package carries this key.
		return first != null ? new DateUtil(first) : null;
	}

	/**
	 * The latest last booking day of the work packages with this key; null when nothing is booked.
	 */
	public DateUtil getLastBuchungstag() {
		Date last = null;
		for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
			Date date = arbeitspaket.getLastBuchungstag();
			// Null days are skipped as above; days 5, null and 2 give day 5.
			if (date != null && (last == null || date.after(last))) {
				last = date;
			}
		}
		return last != null ? new DateUtil(last) : null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
