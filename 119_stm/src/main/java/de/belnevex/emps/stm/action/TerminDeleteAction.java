/*
 * Deletes the dates selected in the date table after the user confirms. The confirmation shows at
 * most ten formatted dates. The removals then run on a SwingWorker while the controller's glass
 * pane blocks the window. The action is enabled only while the observed date table has a
 * selection.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class TerminDeleteAction extends AbstractTerminAction {
    /**
     * Konstruktor
     * @param stmController
     */
    public TerminDeleteAction(StmController stmController)
    {
        super(stmController, stmController.getTranslator().translate("Ausführungstermin löschen"),
                stmController.getTranslator().translate("Löscht die/den ausgewählten Ausführungstermin(e)."),
                stmController.getGraphic().getIconsForNavigation().getDelete());

        setEMPSModulAbbildId("m_stm.d_intervall.d_termine.a_delete", new ModulabbildArgs[0]);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The list is final so that the anonymous worker below can still delete exactly these
        // objects after the selection changes.
        final List<StmJobTermin> selectedObjects = getStmController().getTerminTable().getSelectedObjects();

        HTMLStringList terminListe = new HTMLStringList();
        // Caps the preview. With 12 selected dates, the counter reaches 0 after the tenth add, so
        // "..." is appended and the loop stops, giving 11 lines.
        int entriesToDisplay = 10;
        // Uses the default locale with medium date and time styles.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        for (StmJobTermin stmJobTermin : selectedObjects)
        {
            terminListe.add(df.format(stmJobTermin.getTermin()));
            if (--entriesToDisplay == 0)
            {
                terminListe.add("...");
                break;
            }
        }

        // The dialog is parented to the module frame and titled with this action's
        // SHORT_DESCRIPTION.
        int viewerAntwort = JOptionPane.showConfirmDialog(getStmController().getModule().getFrame(),
                terminListe.getHTMLStringliste(tr("Sind Sie sicher, daß sie folgende Termine löschen möchten?"), ""),
                getValue(SHORT_DESCRIPTION).toString(), JOptionPane.YES_NO_OPTION);
        if (viewerAntwort == JOptionPane.YES_OPTION)
        {
            // Shown before the worker starts, so that no input reaches the window while deletion
            // runs.
            getStmController().setGlassPaneVisible(true);
            // removeFromSystem runs off the event dispatch thread. done() runs back on that thread
            // once doInBackground ends, even if it threw, so the glass pane is always hidden
            // again.
            SwingWorker<Object, Object> loeschenAktionSwingWorker = new SwingWorker<Object, Object>()
            {
                @Override
                protected Object doInBackground() throws Exception
                {
                    for (StmJobTermin termin : selectedObjects)
                    {
                        termin.removeFromSystem();
                    }

                    return null;
                }

                @Override
                protected void done()
                {
                    getStmController().setGlassPaneVisible(false);
                }
            };

            loeschenAktionSwingWorker.execute();
        }
    }

    @Override
    protected void updateEnabledState() {
        // An empty selection disables the action.
        setEnabled(!getObservedTable().getSelectedObjects().isEmpty());
    }

    @Override
    protected AscTable<?> getObservedTable() {
        return getStmController().getTerminTable();
    }

    public boolean hasEllipsis() {
        return true;
    }
}
