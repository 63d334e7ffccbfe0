/*
 * Builds a read-only table that, for each team member and each interactive workflow element, lists
 * who that element's messages would reach, and shows it in a dialog with an Excel export button.
 * Both constructors fill the shared data list eagerly. Each DataWrapper works out its strings at
 * once through getAdressatenForElement, which calls getPersonsForRolle for role recipients with
 * the team member as applicant. Simplemodel reads the same list, so the table shows exactly the
 * rows built in the constructor.
 */
package de.belnevex.emps.base.util;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class WorkflowAdressatenSearcher {

    private final DataServer dataServer;

    private final LauncherInterface launcher;

    private final Team team;

    private final List<DataWrapper> data;

    /**
     * Produces one row for each person and interactive element of the one given workflow; for
     * example, 3 persons and 4 interactive elements give 12 rows.
     */
    public WorkflowAdressatenSearcher(LauncherInterface launcher, Workflow abstractWorkflow, Team team) {
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.team = team;
        data = new LinkedList<DataWrapper>();
        for (Person p : team.getAllPersonen()) {
            for (WorkflowElement elem : abstractWorkflow.getElements()) {
                if (elem.isInteractive()) {
                    data.add(new DataWrapper(p, elem));
                }
            }
        }


    }

    /**
     * Each person's own workflow of the given type is looked up. A person without one still gets a
     * single placeholder row, so nobody is missing from the table.
     */
    public WorkflowAdressatenSearcher(LauncherInterface launcher, WorkflowType wfType, Team team) {
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.team = team;
        data = new LinkedList<DataWrapper>();
        for (Person p : team.getAllPersonen()) {
            Workflow abstraktWf = p.getWorkflow(wfType);
            if (abstraktWf != null) {
                for (WorkflowElement elem : abstraktWf.getElements()) {
                    if (elem.isInteractive()) {
                        data.add(new DataWrapper(p, elem));
                    }
                }
            } else {
                data.add(new DataWrapper(p, "kein Workflow zugeordnet"));
            }

        }
    }

    /**
     * Returns an HTML string whose entries each end in " | ". Elements that are not interactive,
     * or that are optional, give only "<html></html>". A role recipient adds one entry for each
     * person resolved for it, so a role with no holders adds nothing.
     */
    public String getAdressatenForElement(WorkflowElement elem, Person antragsteller) {
        StringBuffer adressatenStr = new StringBuffer("<html>");

        if (elem.isInteractive() && !elem.isOptional()) {
            boolean elemHasRecipient = false;

            List<Firmenrolle> rollenRecipients = elem.getRollenRecipients();
            for (Firmenrolle firmenrolle : rollenRecipients) {
                List<Person> personsForRolle = getPersonsForRolle(firmenrolle, elem, antragsteller);
                for (Person person : personsForRolle) {
                    adressatenStr.append(" <i>Rolle: " + firmenrolle.getName() + "</i> " + person.getName() + " | ");
                }
            }

            for (Person person : elem.getPersonRecipients()) {
                adressatenStr.append(" <i>Direkt: </i> " + person.getName() + " | ");
            }

            if (elem.getSendMessageInitiator()) {
                adressatenStr.append(" <i>Initiator</i> | ");
            }
            if (elem.getSendMessageUrlaubsvertretung()) {
                adressatenStr.append(" <i>Urlaubsvertretung</i> | ");
            }
            if (elem.getSendMessageAntragsteller()) {
                // antragsteller must be non-null whenever this flag is set.
                adressatenStr.append(" <i>Antragsteller: </i> " + antragsteller.getName() + " | ");
            }
        }

        adressatenStr.append("</html>");
        return adressatenStr.toString();
    }

    /**
     * Resolves a role to people in steps. First come the holders at the applicant, used as
     * Meldequelle, with the applicant removed when the element's korrigiereadressat flag is set.
     * Then the parent chain is walked, and only the nearest ancestor that still has holders adds
     * them. If the role's system role is a person right, people from its assignments are added
     * too. The first null entry is removed at the end.
     */
    public List<Person> getPersonsForRolle(Firmenrolle rolle, WorkflowElement abstractElement, Person antragsteller) {
        List<Person> ret = new LinkedList<Person>();

        boolean korrigiereAdressatAntragsteller = false;
        // The correction is active only if the element asks for it and an applicant is given.
        if (abstractElement.getKorrigiereadressat()) {
            korrigiereAdressatAntragsteller = antragsteller != null;
        }

        Meldequelle quelle = antragsteller;

        // This call is made unconditionally, so it needs a non-null antragsteller.
        List<Person> personsOfFirmenrolle = quelle.getPersonsOfFirmenrolle(rolle);

        if (personsOfFirmenrolle != null) {
            ret.addAll(personsOfFirmenrolle);
        }
        if (korrigiereAdressatAntragsteller) {
            ret.remove(antragsteller);
        }
        // Only one branch runs: the project tree for ProjektKnoten sources, otherwise the
        // organisation tree. Ancestors that are not a Meldequelle are skipped without ending the
        // walk.
        if (quelle instanceof ProjektKnoten) {
            ProjektKnoten knoten = (ProjektKnoten) quelle;
            knoten = knoten.getParent();
            while (knoten != null) {
                if (knoten instanceof Meldequelle) {
                    List<Person> personsOfFirmenrollePKnoten = ((Meldequelle) knoten).getPersonsOfFirmenrolle(rolle);
                    if (korrigiereAdressatAntragsteller && personsOfFirmenrollePKnoten != null) {
                        // The applicant is removed before the emptiness check. An ancestor whose
                        // only holder is the applicant therefore does not stop the search, and the
                        // walk goes on upward.
                        personsOfFirmenrollePKnoten.remove(antragsteller);
                    }
                    if (personsOfFirmenrollePKnoten != null && !personsOfFirmenrollePKnoten.isEmpty()) {
                        ret.addAll(personsOfFirmenrollePKnoten);
                        // Stops at the first ancestor with holders, so higher levels add nothing
                        // even if they hold the role too.
                        break;
                    }
                }
                knoten = knoten.getParent();
            }
        } else if (quelle instanceof OrganisationsElement) {
            OrganisationsElement orga = (OrganisationsElement) quelle;
            orga = orga.getParent();
            while (orga != null) {
                if (orga instanceof Meldequelle) {
                    List<Person> personsOfFirmenrolleOrga = ((Meldequelle) orga).getPersonsOfFirmenrolle(rolle);
                    if (korrigiereAdressatAntragsteller && personsOfFirmenrolleOrga != null) {
                        personsOfFirmenrolleOrga.remove(antragsteller);
                    }
                    if (personsOfFirmenrolleOrga
                            != null && !personsOfFirmenrolleOrga.isEmpty()) {
                        ret.addAll(personsOfFirmenrolleOrga);
                        break;
                    }
                }
                orga = orga.getParent();
            }
        }

        if (rolle.getSystemrolle().getIsPersonenrecht()) { // Personenrechte Null Person/Team

            // Assignment people are added only if they are not yet in the list, and under
            // correction only if they are not the applicant.
            for (Rollenzuweisung rz : rolle.getZuweisungen()) {
                Person person = rz.getPerson_2();

                if (!ret.contains(person)) {
                    if (!korrigiereAdressatAntragsteller || !antragsteller.equals(person)) {
                        ret.add(person);
                    }
                }
            }
        }

        // List.remove(Object) drops just the first null, for example one from an assignment with
        // no second person.
        ret.remove(null);
        return ret;
    }

    public void showDialog(JFrame parentframe) {
        // Column 0 fills the width and column 1 is 23 px wide; row 0 is 23 px high and row 1 fills
        // the height. The scroll pane spans column 0 over both rows, and the export button sits in
        // the small top-right cell.
        TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, 23}, {23, TableLayout.FILL}});
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        JPanel panel = new JPanel(tableLayout);
        Simplemodel model = new Simplemodel();
        JxTable<DataWrapper> table = new JxTable<DataWrapper>(launcher, model, true, null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane scrollPane = new JScrollPane(table);
        panel.add(scrollPane, "0,0,0,1");
        TableExcelExportButton exportButton = new TableExcelExportButton(parentframe, launcher);
        exportButton.setTableOfInteresst(table);
        exportButton.setFilename(launcher.getTranslator().translate("Workflow-Adressdaten"));
        exportButton.setSheetname(launcher.getTranslator().translate("Workflow-Adressdaten"));
        panel.add(exportButton, "1,0");

        // JDialog(Frame) is modeless, so setVisible returns at once and the caller is not blocked.
        JDialog dia = new JDialog(parentframe);
        dia.setContentPane(panel);
        dia.pack();
        dia.setVisible(true);
    }

    /**
     * The four columns match the indices 0 to 3 in getValue, and any other index shows "??".
     */
    protected class Simplemodel extends JxTableModel<DataWrapper> {

        public Simplemodel() {
            super(launcher.getTranslator());

            addSpalte(dict.translate("Person"), "", String.class);
            addSpalte(dict.translate("Team"), "", String.class);
            addSpalte(dict.translate("Workflow-Element"), "", String.class);
            addSpalte(dict.translate("Adressaten"), "", String.class);
        }

        protected List<DataWrapper> getData() {
            return data;
        }

        @Override
        protected Object getValue(DataWrapper obj, int col) {
            switch (col) {
                case 0:
                    return obj.getPersonStr();
                case 1:
                    return obj.getTeamStr();
                case 2:
                    return obj.getWfElemStr();
                case 3:
                    return obj.getAdressatenStr();
                default:
                    return "??";
            }
        }
    }

    /**
     * All cell texts are computed once at construction, so the table shows a snapshot and later
     * changes to the workflow are not reflected.
     */
    private class DataWrapper {

        private final String personStr;
        private final String teamStr;
        private final String wfElemStr;
        private final String adressatenStr;

        public DataWrapper(Person akteur, WorkflowElement elem) {
            this.personStr = akteur.getName();
            // Persons without a team show "-".
            this.teamStr = akteur.getTeam() != null ? akteur.getTeam().getTeamKurzzeichen() : "-";
            this.wfElemStr = "<html><i>WF: </i>" + elem.getWorkflow().getName() + "<i> Element: </i>" + elem.getName() + "(" + elem.getType().getName() + ")</html>";
            this.adressatenStr = getAdressatenForElement(elem, akteur);
        }

        /** Konstruktor für Zeilen ohne Adressaten, mit einem festen Text statt des Workflow-Elements. */
        public DataWrapper(Person p, String string) {
            // The addressee column is fixed to "-" because this row has no element to resolve.
            this.personStr = p.getName();
            this.teamStr = p.getTeam() != null ? p.getTeam().getTeamKurzzeichen() : "-";
            this.wfElemStr = string;
            this.adressatenStr = "-";
        }

        public String getPersonStr() {
            return personStr;
        }

        public String getTeamStr() {
            return teamStr;
        }

        public String getWfElemStr() {
            return wfElemStr;
        }

        public String getAdressatenStr() {
            return adressatenStr;
        }
    }
}
