/*
 * Holds a named filter that belongs to one CrmBereich, together with its condition rows. Each
 * condition row (XCrmbereichfilterZusatzfelder) pairs a field, a comparison operator and a value.
 * A field is either a KontaktZusatzfelder, referenced by id, or any other IFelder, stored as its
 * toString text. The deletion checks let the team and company references go but report the
 * CrmBereich reference as in use.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.CrmbereichFilterBean;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CrmbereichFilter extends CrmbereichFilterBean implements ICrmbereichFilter {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// Only the owning CrmBereich is notified when a filter is created.
		retList.add(getCrmBereich());
		return retList;
	}

	@Override
	public CrmBereich getCrmBereich() {
		return (CrmBereich) super.getCrmBereichId();
	}

	public Company getOrganisationselementEbenenTrennungCompany() {
		return (Company) super.getOrganisationselementEbenentrennungCompanyId();
	}

	public Team getOrganisationselementEbenenTrennungTeam() {
		return (Team) super.getOrganisationselementEbenentrennungTeamId();
	}

	@Override
	public IXCrmbereichfilterZusatzfelder createAndGetXCrmbereichfilterZusatzfelder(IFelder iFelder, String operator, String wert) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("crm_bereich_filter_id", getId());

		// Exactly one of kontakt_zusatzfelder_id and vordefiniertes_feld is set on a new row: the
		// id for a KontaktZusatzfelder, otherwise the field's toString text.
		if (iFelder instanceof KontaktZusatzfelder) {
			KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) iFelder;
			map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		} else {
			map.put("vordefiniertes_feld", iFelder.toString());
		}
		map.put("vergleichsoperator", operator);
		map.put("wert", wert);

		// createObject returns the new row's id, and getObject loads it as the typed object.
		return (XCrmbereichfilterZusatzfelder) getObject(createObject(XCrmbereichfilterZusatzfelder.class, map));

	}

	@Override
	public List<IXCrmbereichfilterZusatzfelder> getAllXCrmbereichfilterZusatzfelder() {
		// The lazy list is copied into a new list typed by the interface, so changes to the
		// returned list do not reach the lazy list.
		List<IXCrmbereichfilterZusatzfelder> retList = new LinkedList<IXCrmbereichfilterZusatzfelder>();
		retList.addAll(getLazyList(XCrmbereichfilterZusatzfelder.class, getDependants(XCrmbereichfilterZusatzfelder.class, "crm_bereich_filter_id")));
		return retList;
	}

	@Override
	public String getName() {
		// The displayed name is the filtername column.
		return getFiltername();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("CRM-Bereich Filter");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry parent) {
		// Clearing the team reference never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry parent) {
		// Clearing the company reference never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parent) {
		// The reference to the owning CrmBereich always reports an in-use error.
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

}
