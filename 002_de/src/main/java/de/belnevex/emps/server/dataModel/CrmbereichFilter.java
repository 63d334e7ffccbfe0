/*
 * Named filter belonging to a CRM area, whose conditions are stored as
 * XCrmbereichfilterZusatzfelder rows linked by crm_bereich_filter_id. Each condition refers either
 * to a custom field by id or to a predefined field by its string form, together with an operator
 * and a comparison value. Creation is announced only to the owning CrmBereich. The deletion checks
 * give a warning for the CrmBereich reference and an OK entry for the company and team references.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.CrmbereichFilterBean;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class CrmbereichFilter extends CrmbereichFilterBean implements ICrmbereichFilter {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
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

    /**
     * A ZusatzfeldImpl is stored by id in kontakt_zusatzfelder_id, and any other field is stored
     * as its toString text in vordefiniertes_feld, so each row sets only one of the two columns.
     * The operator and value are stored as given, and the new row is resolved and returned.
     */
    @Override
    public IXCrmbereichfilterZusatzfelder createAndGetXCrmbereichfilterZusatzfelder(final IFelder iFelder, final String operator,
            final String wert) {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("crm_bereich_filter_id", getId());
        if (iFelder instanceof ZusatzfeldImpl) {
            ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) iFelder;
            map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
        } else {
            map.put("vordefiniertes_feld", iFelder.toString());
        }
        map.put("vergleichsoperator", operator);
        map.put("wert", wert);
        return (XCrmbereichfilterZusatzfelder) getObject(createObject(XCrmbereichfilterZusatzfelder.class, map));
    }

    /**
     * Copies the lazy list of condition rows into a new LinkedList, so callers get a list typed by
     * the interface.
     */
    @Override
    public List<IXCrmbereichfilterZusatzfelder> getAllXCrmbereichfilterZusatzfelder() {
        final List<IXCrmbereichfilterZusatzfelder> retList = new LinkedList<IXCrmbereichfilterZusatzfelder>();
        retList.addAll(getLazyList(XCrmbereichfilterZusatzfelder.class, getDependants(XCrmbereichfilterZusatzfelder.class, "crm_bereich_filter_id")));
        return retList;
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("CRM-Bereich Filter");
    }

    /**
     * The displayed name is the filter name column.
     */
    @Override
    public String getName() {
        return getFiltername();
    }

    /**
     * The team reference passes the deletion check with an OK entry; the company reference below
     * is handled the same way.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    /**
     * The CrmBereich reference gives a warning with the default in-use message rather than an
     * error.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Returns an empty list, so no logging targets are named for a filter.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
