/*
 * Supplies the rows and columns of the Leistungserbringer table. Each row is one
 * TeamLeistungsartKostenstelle, and each column is a ColumnDelegate whose getter reads one value
 * from that row. The constructor first registers eight columns, then collects rows into a HashSet
 * and hands them to the list model in a single addAll. Rows from already persisted
 * XTeamXLeistungsartKostenstelle links are collected before the candidate pairings taken from the
 * Leistungsart-Kostenstelle map at the server date, so a duplicate pairing resolves in favour of
 * the persisted, active row. Only the Freigabe column is editable, and the indices of the Konto
 * and Gültig columns are kept so the view can address them.
 */
package de.belnevex.emps.aam.gui.konfiguration.leistungserbringer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TableModelLeistungserbringer extends ListTableModel<TeamLeistungsartKostenstelle> {

    private static final long serialVersionUID = 1L;

    private DataServer dataServer;
    /**
     * Gathers rows before they reach the model. TeamLeistungsartKostenstelle equality depends on
     * team and link, so each pairing appears at most once.
     */
    private HashSet<TeamLeistungsartKostenstelle> teamLeistungsartKostenstellen;

    /**
     * Both indices come from addColumn's return value in the constructor.
     */
    private int indexKonto;
    private int indexGueltig;

    public TableModelLeistungserbringer(LauncherInterface launcher) {
        super();
        dataServer = launcher.getDataserver();
        Translator translator = launcher.getTranslator();

        addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Freigabe"),
                translator.translate("<html>Freigabe des Leistungserbringers für die Verwendung bei Kostenänderungen.<br>Farblich hinterlegte Zellen zeigen einen nicht mehr gültigen Leistungserbringer an. <br>"
                        + "Tipp: Verwenden Sie die Spalte <i>Gültig</i> um entsprechende Leistungserbringer zu identifizieren.</html>"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        // Shows the active flag. A row that is no longer valid keeps its checkbox
                        // value but gets the disabled background colour.
                        return new FormattedBoolean(e.getIsAktiv(), null, e.isGueltig() ? null : UIKonstanten.DISABLED_COLOR);
                    }
                },
                new ColumnValueSetter<TeamLeistungsartKostenstelle>() {
                    @Override
                    public void setValue(TeamLeistungsartKostenstelle e, Object newValue) {
                        // Values that are not Boolean are ignored. A change writes through at
                        // once: true creates the persistent link and false removes it from the
                        // system.
                        if(newValue instanceof Boolean) {
                            e.setIsAktiv((Boolean) newValue);
                        }
                    }

                    @Override
                    public boolean isEditable(TeamLeistungsartKostenstelle e) {
                        // An active row stays editable even when invalid, so it can still be
                        // switched off, but an invalid inactive row cannot be activated. Example:
                        // isAktiv false and isGueltig false gives false; isAktiv true and
                        // isGueltig false gives true.
                        return e.getIsAktiv() || e.isGueltig();
                    }
                }));

        addColumn(new ColumnDelegate(String.class, translator.translate("Kostenstelle"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        // A missing Kostenstelle yields null in the cell, whereas the team columns
                        // below substitute an empty string.
                        return e.getKostenstelle() != null ? e.getKostenstelle().getName() : null;
                    }
                }));

        addColumn(new ColumnDelegate(String.class,translator.translate("Teamkurzzeichen"), translator.translate("Kurzzeichen des Teams"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        // A null token is shown as an empty string.
                        String currentToken = e.getTeam().getTeamKurzzeichen();
                        return currentToken != null ? currentToken : "";
                    }
                }));

        addColumn(new ColumnDelegate(String.class,translator.translate("Teamname"), launcher.getTranslator().translate("Name des Teams"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        String bezeichnung = e.getTeam().getName();
                        return bezeichnung != null ? bezeichnung : "";
                    }
                }));

        addColumn(new ColumnDelegate(String.class, translator.translate("Leistungsart"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        return e.getLeistungsart() != null ? e.getLeistungsart().getName() : null;
                    }
                }));

        addColumn(new ColumnDelegate(Double.class, translator.translate("Stundensatz"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        // Null when no Stundensatz exists for the server date.
                        return e.getStundensatz();
                    }
                }));

        // addColumn returns the new column's index, which the panel later uses to hide this
        // column.
        indexKonto = addColumn(new ColumnDelegate(String.class, translator.translate("Konto"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        return e.getKontoElement() != null ? e.getKontoElement().getNummerUndName() : null;
                    }
                }));

        indexGueltig = addColumn(new ColumnDelegate(Boolean.class, translator.translate("Gültig"),
                translator.translate("<html>Zeigt an ob der Leistungserbringer verwendet werden kann.<br>"
                        + "Der Leistungserbringer ist nicht mehr gültig wenn:<ul>"
                        + "<li>Der Teamstatus nicht mehr gültig ist</li>"
                        + "<li>Die Verknüpfung Leistungsart-Kostenstelle nicht mehr gültig ist</li>"
                        + "<li>Der Leistungsart kein Konto zugewiesen ist</li>"
                        + "<li>Das Team versteckt ist</li></ul></html>"),
                new ColumnValue<TeamLeistungsartKostenstelle>() {
                    @Override
                    public Object getValue(TeamLeistungsartKostenstelle e) {
                        // Recomputed on each read, so it reflects the data and server date at the
                        // time the cell is asked for its value.
                        return e.isGueltig();
                    }
                }));

        teamLeistungsartKostenstellen = new HashSet<TeamLeistungsartKostenstelle>();

        // Each persisted team link becomes an active row. These rows are added first so that the
        // HashSet keeps them over later equal rows.
        List<XTeamXLeistungsartKostenstelle> allEMPSObjects = dataServer.getAllEMPSObjects(XTeamXLeistungsartKostenstelle.class, null);

        for (XTeamXLeistungsartKostenstelle xTeamLeistungsartKostenstelle : allEMPSObjects) {
            teamLeistungsartKostenstellen.add(new TeamLeistungsartKostenstelle(launcher.getDataserver(), xTeamLeistungsartKostenstelle));
        }

        // The map covers Leistungsart-Kostenstelle links as of the current server date. Each team
        // of each link yields a candidate row that has no persisted link.
        HashMap<Activity, List<XLeistungsartKostenstelle>> activity2XLeKoMap = dataServer.getActivity2XLeKoMap(dataServer.getServerDate(), null);

        for (Activity activity : activity2XLeKoMap.keySet()) {
            List<XLeistungsartKostenstelle> list = activity2XLeKoMap.get(activity);
            for (XLeistungsartKostenstelle xLeistungsartKostenstelle : list) {
                Collection<Team> teams = xLeistungsartKostenstelle.getTeams();
                // Links without a team collection contribute no rows.
                if(teams != null) {
                    for (Team team : teams) {
                        // HashSet.add leaves an existing equal element in place, so a pairing
                        // already added from a persisted link is not replaced. Example: team T
                        // with link L is persisted and gives an active row; the map later yields T
                        // and L again, add returns false, and the row stays active.
                        teamLeistungsartKostenstellen.add(new TeamLeistungsartKostenstelle(launcher.getDataserver(), team, xLeistungsartKostenstelle));
                    }
                }
            }
        }

        // Row order follows the HashSet's iteration order, which is not defined.
        addAll(teamLeistungsartKostenstellen);
    }

    public int getColumnIndexKonto() {
        return indexKonto;
    }

    public int getColumnIndexGueltig() {
        return indexGueltig;
    }
}
