/*
 * Edits a table cell that holds a list of SCompany objects, shown as a shortened comma-separated
 * text with a button beside it. When editing starts, the cell's list is copied into a working
 * list, which drives the text and an HTML tooltip. The button opens a cross-table dialog with a
 * single reference row and the full company list; its save step replaces the working list. Closing
 * the dialog with OK or cancel stops editing, and the table then reads new SCompany objects built
 * from the working list. The full company list is fetched from the data server once per editor
 * instance.
 */
package de.belnevex.emps.projectbase.einstellungen.firmenZuordnung;

import de.belnevex.emps.base.ui.KreuztabellenEditor;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.vererbung.helper.ATextWithButtonTableCellEditor;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.firmenzuordnung.SCompany;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

public class FirmenZuordnungTableCellEditor extends ATextWithButtonTableCellEditor {

    /**
     * Filled on first use by getAllCompanies and kept for the editor's lifetime, so companies
     * added on the server later do not appear in this editor.
     */
    private List<SCompany> allCompanies;
    /**
     * Working selection shared by the editor component, the dialog's save and read steps, and
     * getCellEditorValue; it is reached through getCurrentCompanies so it is never null.
     */
    private List<SCompany> currentCompanies;

    @Override
    public Object getCellEditorValue() {

        // Each entry is wrapped in a new SCompany, so the list handed back to the table is
        // separate from the working list.
        return getCurrentCompanies().stream().map(elem -> new SCompany(elem)).collect(Collectors.toList());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Drops the selection left over from the previous edit before the new cell value is copied
        // in.
        getCurrentCompanies().clear();
        getKontextMenuMouseAdapter().setTable(table);
        // If value is not a list of SCompany, or is null, the cast or stream throws, and the catch
        // leaves an empty text and no tooltip.
        try {
            getCurrentCompanies()
                    .addAll(((List<SCompany>) value).stream().map(elem -> new SCompany(elem)).collect(Collectors.toList()));
            int zeichen = 60;
            String fullName = getCurrentCompanies().stream().map(obj -> obj.getName()).collect(Collectors.joining(", "));
            // The search for a separator starts at index 60. For example, names of lengths 50, 30
            // and 10 put separators at 50 and 82, so the cut at 82 shows the first two names
            // followed by ", ...". If there is no separator after index 60, the full text is shown
            // even when it is longer.
            int splitIndex = fullName.indexOf(", ", zeichen);
            String name = splitIndex == -1 ? fullName : fullName.substring(0, splitIndex) + ", ...";
            String toolTip = null;


            // With an empty list the tooltip stays null, so no tooltip is shown.
            if (!getCurrentCompanies().isEmpty()) {
                toolTip = "<html>" + getLauncher().getTranslator().translate("Zugewiesene " + "Firmen:") + "<ul>";
                toolTip += getCurrentCompanies().stream().map(obj -> "<li>" + obj.getName() + "</li>")
                        .collect(Collectors.joining());
                toolTip += "</ul></html>";
            }

            getTextField().setText(name);
            getTextField().setToolTipText(toolTip);
        } catch (Exception e) {
            e.printStackTrace();
            getTextField().setText("");
            getTextField().setToolTipText(null);
        }

        return getPanel();
    }

    private List<SCompany> getAllCompanies() {
        if (allCompanies == null) {
            allCompanies = getLauncher().getDataserver().getAllCompaniesForRessources().stream()
                    .map(company -> new SCompany(company)).collect(Collectors.toList());
        }

        return allCompanies;
    }

    private List<SCompany> getCurrentCompanies() {
        if (currentCompanies == null) {
            currentCompanies = new ArrayList<>();
        }
        return currentCompanies;
    }


    @Override
    public Action getButtonAction() {
        final AbstractAction action = new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent e) {

                    final KreuztabellenEditor.KreuztabellenEditorParameter params = new KreuztabellenEditor.KreuztabellenEditorParameter(
                            getLauncher(), getModule(), getWindow(),
                            getLauncher().getTranslator().translate("Firmen zuordnen"), "",
                            getLauncher().getGraphic().getIconsForPerson().getCompany(), "",
                            getLauncher().getTranslator().translate("Firmen"));

                    // getPreselection returns "" and getAllClass1 returns only that value, so the
                    // dialog has exactly one reference row and the referenz argument is never
                    // used.
                    final KreuztabellenEditor<String, SCompany> dialog = new KreuztabellenEditor<String, SCompany>(params) {
                        @Override
                        protected String getPreselection() {
                            return "";
                        }

                        @Override
                        protected void saveChanges(String referenz, Collection<SCompany> nichtZuordnen, Collection<SCompany> zuordnen) {
                            // Only the assigned collection is kept; nichtZuordnen is ignored
                            // because the working list is rebuilt from scratch.
                            getCurrentCompanies().clear();
                            getCurrentCompanies().addAll(zuordnen);
                        }

                        @Override
                        protected Collection<SCompany> getZugeordnete(String referenz) {
                            // Returns the working list itself, so the dialog starts from the
                            // current editor selection.
                            return getCurrentCompanies();
                        }

                        @Override
                        protected List<String> getAllClass1() {
                            return Arrays.asList(getPreselection());
                        }

                        @Override
                        protected List<SCompany> getAllClass2() {
                            return getAllCompanies();
                        }
                    };

                    dialog.addDoActionListenerList(new DoActionListener() {
                        @Override
                        public void doActionAndDispose(CommandActions commandAction) {
                            // OK and cancel both end editing, after which the table reads
                            // getCellEditorValue; any other command leaves the editor open.
                            if (CommandActions.OK.equals(commandAction) || CommandActions.ABBRECHEN.equals(commandAction)) {
                                fireEditingStopped();
                            }
                        }
                    });

                    dialog.setVisible(true);
                }
            };
        action.putValue(Action.SMALL_ICON, getLauncher().getGraphic().getIconsForNavigation().getEdit());
        return action;
    }
}
