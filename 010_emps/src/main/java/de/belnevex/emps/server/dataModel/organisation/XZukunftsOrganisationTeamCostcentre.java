/*
 * Assignment of a cost centre to a future-organisation team, exposing both through typed getters
 * cast from the bean's id references. Creation notification and inline objects list the team and
 * the cost centre, and neither reference blocks deletion.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.beans.XZukunftsOrganisationTeamCostcentreBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class XZukunftsOrganisationTeamCostcentre extends XZukunftsOrganisationTeamCostcentreBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Zukunftsorganisation Kostenstellen-Teamzuweisungen");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Team first, then cost centre.
        return Arrays.asList(getZukunftsOrganisationTeam(), getCostcentre());
    }

    public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
        return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
    }

    public Costcentre getCostcentre() {
        return (Costcentre) super.getCostcentreId();
    }

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        // Inherited inline objects first, then team, then cost centre.
        ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
        ret.add(getZukunftsOrganisationTeam());
        ret.add(getCostcentre());
        return ret;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
        // Answers OK, unlike XTeamCostcentre, which reports its cost centre column as in use.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry parent) {
        // The team column likewise answers OK for this record and ignores parent.
        return new DeletionCheckResultEntryOK(this);
    }

}
