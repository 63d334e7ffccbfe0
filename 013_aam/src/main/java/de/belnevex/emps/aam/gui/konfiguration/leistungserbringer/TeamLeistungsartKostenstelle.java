/*
 * Represents one row that pairs a team with a Leistungsart-Kostenstelle link, together with the
 * optional persisted XTeamXLeistungsartKostenstelle that marks the pairing as released. Identity
 * is the team plus the link, so a row built from a persisted object and one built from the bare
 * pair compare equal. Toggling the active state creates or removes the persisted object on the
 * spot. The derived getters and isGueltig read through the link and use the DataServer's current
 * server date.
 */
package de.belnevex.emps.aam.gui.konfiguration.leistungserbringer;

import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

public class TeamLeistungsartKostenstelle {

    private final Team team;
    private final XLeistungsartKostenstelle xLeistungsartKostenstelle;
    /**
     * Not final: null means inactive, and setIsAktiv sets or clears it.
     */
    private XTeamXLeistungsartKostenstelle xTeamXLeistungsartKostenstelle;
    private final DataServer dataServer;

    public TeamLeistungsartKostenstelle(DataServer dataServer, Team team, XLeistungsartKostenstelle xLeistungsartKostenstelle) {
        this.dataServer = dataServer;
        this.team = team;
        this.xLeistungsartKostenstelle = xLeistungsartKostenstelle;
        // A row built from a bare pair starts inactive.
        this.xTeamXLeistungsartKostenstelle = null;
    }

    public TeamLeistungsartKostenstelle(DataServer dataServer, XTeamXLeistungsartKostenstelle xTeamXLeistungsartKostenstelle) {
        this.dataServer = dataServer;
        this.xTeamXLeistungsartKostenstelle = xTeamXLeistungsartKostenstelle;

        // Team and link are taken from the persisted object, so this row starts active.
        this.team = xTeamXLeistungsartKostenstelle.getTeam();
        this.xLeistungsartKostenstelle = xTeamXLeistungsartKostenstelle.getXLeistungsartKostenstelle();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TeamLeistungsartKostenstelle) {
            TeamLeistungsartKostenstelle teamLeistungsartKostenstelle = (TeamLeistungsartKostenstelle) obj;
            // Only team and link are compared; the persisted object is not, so an active row and
            // an inactive row for the same pair count as duplicates.
            return team.equals(teamLeistungsartKostenstelle.getTeam())
                    && xLeistungsartKostenstelle.equals(teamLeistungsartKostenstelle.getXLeistungsartKostenstelle());
        }
        // For any other type this falls back to Object identity, which returns false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines the same two fields that equals compares, so equal rows get equal hash codes.
        result = prime * result + ((team == null) ? 0 : team.hashCode());
        result = prime * result + ((xLeistungsartKostenstelle == null) ? 0 : xLeistungsartKostenstelle.hashCode());
        return result;
    }

    public Team getTeam() {
        return team;
    }

    public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
        return xLeistungsartKostenstelle;
    }

    public boolean getIsAktiv() {
        return xTeamXLeistungsartKostenstelle != null;
    }

    public void setIsAktiv(boolean aktiv) {
        // Nothing happens when the requested state already holds, so repeated calls neither create
        // a second link nor remove one twice.
        if(aktiv && !getIsAktiv()) {
            xTeamXLeistungsartKostenstelle = xLeistungsartKostenstelle.createXTeamXLeistungsartKostenstelle(team);
        }
        else if(!aktiv && getIsAktiv()) {
            // The persistent object is removed before the reference is dropped, so getIsAktiv
            // turns false only after removal.
            xTeamXLeistungsartKostenstelle.removeFromSystem();
            xTeamXLeistungsartKostenstelle = null;
        }
    }

    @Override
    public String toString() {
        return team.getName() + " " + xLeistungsartKostenstelle.getLeistungsArt() + " " + xLeistungsartKostenstelle.getKostenstelle();
    }

    /**
     * Some accessors here dereference the Leistungsart, so a missing one raises an exception
     * instead of yielding false.
     */
    public boolean isGueltig() {
        // The Stundensatz lookup and the link's own validity check both use the server date at
        // call time, so a row can change validity without any edit to it.
        return getKontoElement() != null
                && getLeistungsart() != null
                && getStundensatz() != null
                && getKostenstelle() != null
                && !getTeam().getHidden()
                && getXLeistungsartKostenstelle().isGueltig(dataServer.getServerDate());
    }

    public KontoElement getKontoElement() {
        // The Konto comes from the Leistungsart, not from the Kostenstelle or the team.
        return getXLeistungsartKostenstelle().getLeistungsArt().getKontoElement();
    }

    public Costcentre getKostenstelle() {
        return getXLeistungsartKostenstelle().getKostenstelle();
    }

    public Activity getLeistungsart() {
        return getXLeistungsartKostenstelle().getLeistungsArt();
    }

    public Double getStundensatz() {
        // Yields null when no Stundensatz entry exists for the current server date.
        Stundensatz stundensatz = getXLeistungsartKostenstelle().getStundensatzAtDate(dataServer.getServerDate());
        // Unwraps the rate of the entry that was found.
        return stundensatz == null ? null : stundensatz.getStundensatz();
    }
}
