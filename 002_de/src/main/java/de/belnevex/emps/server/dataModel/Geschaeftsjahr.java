/*
 * Business year of a company, running from beginn to ende. It is named by its formatted dates and
 * labelled by its year or pair of years, and it sorts by that label. Only the last entry in the
 * company's getAllGeschaeftsjahre list accepts a new end date.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.GeschaeftsjahrBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Geschaeftsjahr extends GeschaeftsjahrBean {

	/**
	 * Shared date format in MEDIUM style for the default locale, used by getName.
	 */
	static DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Geschäftsjahr");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> list = new LinkedList<PersistentEMPSObject>();
		list.add(getCompany());
		return list;
	}

	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	@Override
	public String getName() {
		return df.format(getBeginn()) + " - " + df.format(getEnde());
	}

	public String getJahre() {
		int startjahr = getBeginn().getYear();
		int endjahr = getEnde().getYear();
		// Equal start and end years give a single number; different years give the start year, a
		// slash and the end year.
		return startjahr + (endjahr == startjahr ? "" : "/" + endjahr);
	}

	@Override
	public void setEnde(Date ende) {
		List<? extends Geschaeftsjahr> allGeschaeftsjahre = getCompany().getAllGeschaeftsjahre();
		int size = allGeschaeftsjahre.size();
		// The end date changes only when this is the last entry in the company's list; otherwise
		// the call is ignored. If the list is empty, get(-1) throws an exception.
		if (allGeschaeftsjahre.get(size - 1).equals(this)) {
			super.setEnde(ende);
		}
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof Geschaeftsjahr) {
			String jahre = ((Geschaeftsjahr) o).getJahre();
			if (!getJahre().equals(jahre)) {
				// Labels are compared as strings, in lexicographic order; equal labels, or objects
				// of another type, fall back to super.compareTo.
				return getJahre().compareTo(jahre);
			}
		}
		return super.compareTo(o);
	}

	/**
	 * Prueft ob das Geschaeftsjahr einen Folgeeintrag besitzt.
	 * 
	 * @return true wenn es einen Folgeeintrag gibt
	 */
	public boolean hasNachfolger() {
		DateUtil ende = getEnde();
		Company company = getCompany();
		List<? extends Geschaeftsjahr> allGeschaeftsjahre = company.getAllGeschaeftsjahre();
		for (Geschaeftsjahr geschaeftsjahr : allGeschaeftsjahre) {
			// A successor is any year of the company that begins strictly after this year's end.
			if (geschaeftsjahr.getBeginn().after(ende)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
