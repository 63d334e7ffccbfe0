/*
 * Assignment of a cost centre to a team, with typed getters over the bean's id references and a
 * readable name. While this assignment exists, deleting the cost centre is reported as an error,
 * whereas deleting the team is not.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XTeamCostcentreBean;

import java.util.Arrays;
import java.util.Collection;

public class XTeamCostcentre extends XTeamCostcentreBean {

    @Override
    public TranslatableString getKlassenname() {
        TranslatableString s = new TranslatableString("Teamzuweisung für Kostenstellen");
        return s;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getTeam(), getCostcentre());
    }

    @Override
    public String getName() {
        // Both sides start as the translated "Unbekannt" and are replaced only when the reference
        // is set, so a null team or cost centre does not make getName fail.
        String teamString = new TranslatableString("Unbekannt").toString();
        String kostenstelleString = new TranslatableString("Unbekannt").toString();

        if (getTeam() != null) {
            teamString = getTeam().getName();
        }

        if (getCostcentre() != null) {
            kostenstelleString = getCostcentre().getName();
        }

        // %1s is a plain %s with minimum width 1, not a positional index. The values therefore
        // fill in by order: cost centre first, then team.
        return String.format(new TranslatableString("Zuweisung der Kostenstelle '%1s' auf das Team '%2s'").toString(),
                kostenstelleString, teamString);
    }

    public Team getTeam() {
        return (Team) super.getTeamId();
    }

    public Costcentre getCostcentre() {
        return (Costcentre) super.getCostcentreId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
        // Unlike the team column, this answers with an error entry carrying the default in-use
        // message.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

}
