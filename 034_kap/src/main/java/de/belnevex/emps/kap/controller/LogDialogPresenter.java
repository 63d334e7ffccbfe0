/*
 * Loads the log entries of one project element for one account class in the background and shows
 * them in a table dialog that can only be closed. showDialog starts a worker whose doInBackground
 * resolves both objects through the dataserver and asks the element for its log. Its done step
 * then refills the table model and opens the dialog. The model and dialog are built lazily once
 * per presenter and shared, so calling showDialog again clears and reuses them instead of creating
 * new ones.
 */
package de.belnevex.emps.kap.controller;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.model.table.log.LogTableModel;
import de.belnevex.emps.kap.view.dialog.TableDialog;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LogDialogPresenter {

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;

    private LogTableModel logTableModel;
    private TableDialog<LogEntry> dialog;

    /**
     * Replaced on each showDialog call; only the latest worker is referenced.
     */
    private AscSwingWorker<List<LogEntry>, Void> ascSwingWorker;


    public LogDialogPresenter(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
        this.launcher = launcher;
        this.module = module;
        this.window = window;
    }


    public void showDialog(final SKvProjektElement pse, final SKontoKlasse sKontoKlasse) {
        ascSwingWorker = new AscSwingWorker<List<LogEntry>, Void>(
                window,
                launcher.getTranslator(),
                TranslatorTexteKap.DATEN_WERDEN_GELADEN(true),
                null
        ) {

            @Override
            protected List<LogEntry> doInBackground() throws Exception {
                // If either argument is null the result is an empty list, so the dialog still
                // opens, showing an empty table.
                if (pse != null && sKontoKlasse != null) {
                    // The serializable element only supplies the persisted id; getKapLog is called
                    // on the object the dataserver returns.
                    final ProjektElement projektElement = (ProjektElement) launcher.getDataserver().getObject(pse.getPersistetObjectId());
                    // An id the dataserver cannot resolve gives an empty log rather than a failure
                    // further down.
                    if (projektElement == null) {
                        return Collections.emptyList();
                    }

                    final KontoKlasse kontoKlasse = (KontoKlasse) launcher.getDataserver().getObject(sKontoKlasse.getId());
                    return projektElement.getKapLog(kontoKlasse);
                } else {
                    return Collections.emptyList();
                }
            }

            @Override
            protected void done() {
                try {
                    // Clearing first keeps entries from an earlier load from piling up when the
                    // same presenter is used twice.
                    getLogTableModel().clear();
                    getLogTableModel().addAll(get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                super.done();

                // Without a project element the title carries no element name.
                getDialog().setTitle(
                        TranslatorTexteKap.DIALOG_TITLE_LOG_KOSTEN_VERTEILUNG(true),
                        pse != null ? pse.getNummerUndName() : ""
                );

                // The dialog opens only after loading finishes, so it never shows a half-filled
                // table.
                getDialog().showDialog();
            }
        };
        ascSwingWorker.start();
    }


    /**
     * The same instance is bound to the dialog's table in getDialog, so filling it here is what
     * the table displays.
     */
    private LogTableModel getLogTableModel() {
        if (logTableModel == null) {
            logTableModel = new LogTableModel();
        }
        return logTableModel;
    }


    /**
     * Built and configured only on the first call: it gets the close-only button panel, no default
     * button and a preferred size of 1200 by 800.
     */
    public TableDialog<LogEntry> getDialog() {
        if (dialog == null) {
            dialog = new TableDialog<>(launcher, module, window);
            dialog.getTable().setModel(getLogTableModel());
            dialog.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
            dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
            dialog.removeDefaultButton();
            // Every command action closes the dialog, whichever button raised it.
            dialog.addDoActionListenerList(new DoActionListener() {
                @Override
                public void doActionAndDispose(final CommandActions commandAction) {
                    getDialog().closeDialog();
                }
            });
            dialog.setPreferredSize(new Dimension(1200, 800));
        }

        return dialog;
    }

}
