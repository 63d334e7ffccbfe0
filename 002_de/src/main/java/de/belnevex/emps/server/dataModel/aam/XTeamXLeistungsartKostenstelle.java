/*
 * Persists the assignment of a team to a combination of activity and cost centre
 * (XLeistungsartKostenstelle). The account element, cost centre, activity and hourly rate are not
 * stored here; they are read through that combination, and the rate is taken for the server's
 * current date. isGueltig combines these derived values into one validity test. On removal,
 * referring cost changes are detached before the row is deleted.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.XTeamXLeistungsartKostenstelleBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XTeamXLeistungsartKostenstelle extends XTeamXLeistungsartKostenstelleBean {
    /**
     * Creation is announced to the DataServer instance of this object's store, not to the team or
     * the combination.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(DataServer.getInstance(getObjectStore()));
    }

    public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
        return (XLeistungsartKostenstelle) super.getXLeistungsartKostenstelleId();
    }

    public Team getTeam() {
        return (Team) super.getTeamId();
    }

    /**
     * For example, team "A" and combination "B" give "A <-> B". Both references must be set.
     */
    @Override
    public String getName() {
        return getTeam().getName() + " <-> " + getXLeistungsartKostenstelle().getName();
    }

    /**
     * Returns null when the activity has no primary account element, because the Optional is
     * unwrapped with orElse(null).
     */
    public KontoElement getKontoElement() {
        return getXLeistungsartKostenstelle().getLeistungsArt().getPrimaryKontoElement().orElse(null);
    }

    public Costcentre getKostenstelle() {
        return getXLeistungsartKostenstelle().getKostenstelle();
    }

    public Activity getLeistungsart() {
    	return getXLeistungsartKostenstelle().getLeistungsArt();
    }

    /**
     * Returns the rate of the combination that is valid on the server date. A null rate makes
     * isGueltig false.
     */
    public Double getStundensatz() {
        return getXLeistungsartKostenstelle().getStundensatzAtDate(getDataServer().getServerDate()).getStundensatz();
    }

    /**
     * Every derived value must be present, the team must not be hidden, and the combination must
     * be valid on the server date. Because && stops at the first false operand, later lookups such
     * as the rate and date checks are skipped once an earlier test fails.
     */
    public boolean isGueltig() {
        return getKontoElement() != null &&
                getLeistungsart() != null &&
                getStundensatz() != null &&
                getKostenstelle() != null &&
                !getTeam().getHidden() &&
                getXLeistungsartKostenstelle().isGueltig(getDataServer().getServerDate());
    }

    /**
     * Cost changes referring to this row through column x_team_x_leistungsart_kostenstelle_id are
     * loaded as full objects. Each one then detaches itself through
     * removeXTeamXLeistungsartKostenstelle. Only after that is the row removed, so no cost change
     * keeps a reference to it.
     */
    @Override
    public void removeFromSystem() {
        List<PersistentEMPSObject> objects = getGreedyList(getDependants(Kostenaenderung.class,
                "x_team_x_leistungsart_kostenstelle_id"));
        for (PersistentEMPSObject object : objects) {
            Kostenaenderung kostenaenderung = (Kostenaenderung) object;
            kostenaenderung.removeXTeamXLeistungsartKostenstelle();
        }
        super.removeFromSystem();
    }

    /**
     * Neither the referenced combination nor the team is blocked from deletion by this row.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    /**
     * Returns an empty list, so changes here are logged against no other object.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
