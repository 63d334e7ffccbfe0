/*
 * Shows, in a table, the jobs of whichever document server was last passed in, and offers a
 * context menu to delete a job or change its priority. The inner table model reads the jobs from
 * the current server, and setDokumentenServer on the panel passes the new server to that model.
 * The model registers itself on the server and then calls update() to refresh. The constructor
 * builds the table, its configuration panel, the scroll pane and the context menu. The table model
 * uses the translator field, so that field must be set before the model is created.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.IDokumentenServerTab;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerJob;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

/**
 * Übersicht aller im System abgelegten Jobs auf dem momentan ausgewählten
 * Server.
 */
public class TabJobs extends JMABPanel implements IDokumentenServerTab, UIKonstanten {
    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    /**
     * Set once in the constructor. JobTableModel's constructor reads it through the outer
     * instance, so it must be assigned before the model is built.
     */
    private Translator translator;
    private JxScrollPane jobTableScrollPane;
    private AscTable<DokumentenServerJob> jobTable;
    private JobTableModel jobTableModel;

    /**
     * Tabellenmodell für die Tabelle, welches alle Jobs anzeigt.
     */
    private class JobTableModel extends PersistentEMPSObjectListTableModel<de.belnevex.emps.server.dataModel.dms.DokumentenServerJob> {
        private static final long serialVersionUID = 1L;

        /**
         * Null until the first setDokumentenServer call. While it is null, getData yields an empty
         * list.
         */
        private DokumentenServer dokumentenServer;

        /**
         * Defines the seven columns in display order: start, end, priority, type, document,
         * attempts and error. Each ColumnValue pulls one value from a DokumentenServerJob row.
         */
        public JobTableModel() {
            addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Startzeit"), new ColumnValue<DokumentenServerJob>() {
                public Object getValue(DokumentenServerJob e) {
                    return e.getStartzeit();
                }
            }));

            addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Endzeit"), new ColumnValue<DokumentenServerJob>() {
                public Object getValue(DokumentenServerJob e) {
                    return e.getEndzeit();
                }
            }));

            addColumn(new ColumnDelegate(String.class, translator.translate("Priorität"), new ColumnValue<DokumentenServerJob>() {
                public Object getValue(DokumentenServerJob e) {
                    // Only the high and low constants map to their own names. Any other value,
                    // including the normal constant, falls through to the normal name.
                    final Integer prioritaet = e.getPrioritaetJavaConstant();

                    if (prioritaet == DokumentenServerJob.PRIORITAET_HOCH) {
                        return DokumentenServerJob.PRIORITAET_HOCH_NAME;
                    }

                    if (prioritaet == DokumentenServerJob.PRIORITAET_NIEDRIG) {
                        return DokumentenServerJob.PRIORITAET_NIEDRIG_NAME;
                    }

                    return DokumentenServerJob.PRIORITAET_NORMAL_NAME;
                }
            }));

            addColumn(new ColumnDelegate(String.class, translator.translate("Typ"), new ColumnValue<DokumentenServerJob>() {
                public Object getValue(DokumentenServerJob e) {
                    return e.getTyp().toString();
                }
            }));

            addColumn(new ColumnDelegate(Long.class, translator.translate("Dokument"), new ColumnValue<DokumentenServerJob>() {
                public Object getValue(DokumentenServerJob e) {
                    // Delete jobs keep the document id as text in getData(), so it is parsed here.
                    // For example, data "42" shows 42, while "abc" throws NumberFormatException
                    // and shows an empty cell.
                    if (DokumentenServerJob.JobTyp.LOESCHEN.equals(e.getTyp())) {
                        try {
                            return Long.parseLong(e.getData());
                        }
                        catch (final NumberFormatException nfe) {
                            return null;
                        }
                    }

                    // Other job types take the id from the linked document version. Without a
                    // version, the cell is empty.
                    if (e.getDokumentVersion() != null) {
                        return e.getDokumentVersion().getId();
                    }

                    return null;
                }
            }));

            // The tooltip explains the column as the number of runs in which the job could not be
            // completed.
            addColumn(new ColumnDelegate(Integer.class, translator.translate("Versuche"),
                    UiUtils.getToolTipText(translator.translate("Versuche"), translator.translate(
                            "Anzahl der Durchläufe die der Jobs nicht erfolgreich abgeschlossen werden konnte.")),
                    new ColumnValue<DokumentenServerJob>() {
                        public Object getValue(DokumentenServerJob e) {
                            return e.getVersuche();
                        }
                    }));

            addColumn(
                    new ColumnDelegate(Boolean.class, translator.translate("Fehler"),
                            UiUtils.getToolTipText(translator.translate("Fehler"),
                                    translator.translate("Der Job wurde mit einem Fehler beendet.")),
                            new ColumnValue<DokumentenServerJob>() {
                                public Object getValue(DokumentenServerJob e) {
                                    return e.getFehler();
                                }
                            }));

        }

        @Override
        protected List<? extends DokumentenServerJob> getData() {
            // The list from getAllJobs is reversed in place, so the table shows those jobs in the
            // opposite order. The table is built with sorted(false), so this order is what
            // appears.
            if (dokumentenServer != null) {
                final List<DokumentenServerJob> jobs = dokumentenServer.getAllJobs();
                Collections.reverse(jobs);
                return jobs;
            }
            return Collections.<DokumentenServerJob> emptyList();
        }

        /**
         * Setzt den Dokumentenserver, für welchem die Jobs angezeigt werden.
         * 
         * @param dokumentenServer
         *            Der Dokumentenserver.
         */
        public void setDokumentenServer(DokumentenServer dokumentenServer) {
            // The previous server is detached before the field is overwritten, because once it is
            // overwritten the reference needed to remove the listener is gone.
            if (this.dokumentenServer != null) {
                removeEMPSObjectListener(this.dokumentenServer);
            }

            this.dokumentenServer = dokumentenServer;
            // This registers on the new server even when it is null. update() then refreshes the
            // model, which now serves the new server's jobs or an empty list.
            addEMPSObjectListener(dokumentenServer);

            update();
        }

    }

    /**
     * Konstruktor.
     * 
     * @param controller
     *            Der {@link DkeController}.
     */
    public TabJobs(DkeController controller) {
        super(controller.getLauncherInterface());
        this.launcher = controller.getLauncherInterface();
        // This must come before new JobTableModel(), whose column titles are translated through
        // this field.
        translator = launcher.getTranslator();

        // This calls super directly because the override below dereferences jobTable and
        // jobTableScrollPane, which are still null at this point.
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverJobs");

        // The layout has three columns (0, fill, 0) and four rows (0, preferred, fill, 0). So cell
        // "1,1" takes the configuration panel at its preferred height, and cell "1,2" gives the
        // scroll pane all remaining space. The zero-size outer rows and columns form an empty
        // border.
        setLayout(
                new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
                        { 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 } }));

        // Tabelle für die Jobs.
        jobTableModel = new JobTableModel();
        // The column settings are stored in the module's properties under the key
        // "ServerJobTable", with saveColumns(true). Changing that key detaches the table from
        // settings saved earlier.
        jobTable = new GenericTableBuilder<DokumentenServerJob>(launcher, launcher.getTranslator()).autoFilter().automaticColumnWidth()
                .model(jobTableModel).sorted(false)
                .settings(launcher.getPropertiesForModule(controller.getModuleInterface().getModuleName()), "ServerJobTable")
                .saveColumns(true).get();

        jobTableScrollPane = new JxScrollPane(launcher, jobTable);

        final TabellenKonfigurationsPanel tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(jobTable, translator,
                launcher);
        // The configuration panel works on the same jobTable instance that the scroll pane wraps.
        tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);

        // Kontextmenü definieren
        final AbstractKontextMenueEMPS<DokumentenServerJob> kontextMenueEMPS = new AbstractKontextMenueEMPS<DokumentenServerJob>(
                controller.getFrame(), controller.getModuleInterface(), launcher) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void kontextMenue(Object obj, int x, int y) {
                // Items are built only when the clicked object is a DokumentenServerJob. For any
                // other object this override adds nothing.
                if (obj instanceof DokumentenServerJob) {
                    final DokumentenServerJob job = (DokumentenServerJob) obj;

                    final JMABMenuItem loeschen = new JMABMenuItem(launcher, translator.translate("Job löschen"),
                            launcher.getGraphic().getIconsForNavigation().getDelete());

                    loeschen.setEMPSModulAbbildId(
                            "M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverJobs.A_JobLoeschen");
                    loeschen.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The delete action works on the row selected in jobTable when the
                            // item is chosen, not on the captured job. With no selection it does
                            // nothing.
                            final DokumentenServerJob job = jobTable.getSelectedObject();
                            if (job != null) {
                                job.removeFromSystem();
                            }
                        }
                    });

                    // Finished jobs keep a visible but disabled delete item, with a tooltip giving
                    // the reason. Open jobs get an enabled item.
                    if (job.isErledigt()) {
                        loeschen.setEnabled(false);
                        loeschen.setToolTipText(translator.translate("Job löschen"),
                                translator.translate("Erledigte Jobs können nicht gelöscht werden."));
                    }
                    else {
                        loeschen.setToolTipText(translator.translate("Job löschen"), translator.translate("Löscht den ausgewählten Job."));
                    }

                    add(loeschen);

                    final JMABMenu prioritaet = new JMABMenu(launcher, tr("Priorität"));

                    // The priority submenu is always added. For finished jobs it is left without
                    // entries.
                    if (!job.isErledigt()) {
                        // The %s is filled in with each priority's name. For example, the high
                        // entry reads "Priorität des Jobs auf <b>" + PRIORITAET_HOCH_NAME + "</b>
                        // setzen."
                        final String tooltipText = tr("Priorität des Jobs auf <b>%s</b> setzen.");

                        // Priorität HOCH
                        JMABCheckBoxMenuItem hoch = new JMABCheckBoxMenuItem(launcher, tr(DokumentenServerJob.PRIORITAET_HOCH_NAME));
                        hoch.setToolTipText(tr(DokumentenServerJob.PRIORITAET_HOCH_NAME), String.format(tooltipText, DokumentenServerJob.PRIORITAET_HOCH_NAME));
                        // Each check box starts selected only when the job already has that
                        // priority, so the current one is marked.
                        hoch.setSelected(job.isPrioritaet(DokumentenServerJob.PRIORITAET_HOCH));
                        hoch.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                if (job != null) {
                                    // job is the final local captured from the clicked row, so
                                    // this changes that job's priority and not the current
                                    // selection.
                                    job.setPrioritaetJavaConstant(DokumentenServerJob.PRIORITAET_HOCH);
                                }
                            }
                        });

                        // Priorität NORMAL
                        JMABCheckBoxMenuItem normal = new JMABCheckBoxMenuItem(launcher, tr(DokumentenServerJob.PRIORITAET_NORMAL_NAME));
                        normal.setToolTipText(tr(DokumentenServerJob.PRIORITAET_NORMAL_NAME), String.format(tooltipText, DokumentenServerJob.PRIORITAET_NORMAL_NAME));
                        normal.setSelected(job.isPrioritaet(DokumentenServerJob.PRIORITAET_NORMAL));
                        normal.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                if (job != null) {
                                    job.setPrioritaetJavaConstant(DokumentenServerJob.PRIORITAET_NORMAL);
                                }
                            }
                        });

                        // Priorität NIEDRIG
                        JMABCheckBoxMenuItem niedrig = new JMABCheckBoxMenuItem(launcher, tr(DokumentenServerJob.PRIORITAET_NIEDRIG_NAME));
                        niedrig.setToolTipText(tr(DokumentenServerJob.PRIORITAET_NIEDRIG_NAME), String.format(tooltipText, DokumentenServerJob.PRIORITAET_NIEDRIG_NAME));
                        niedrig.setSelected(job.isPrioritaet(DokumentenServerJob.PRIORITAET_NIEDRIG));
                        niedrig.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                if (job != null) {
                                    job.setPrioritaetJavaConstant(DokumentenServerJob.PRIORITAET_NIEDRIG);
                                }
                            }
                        });

                        hoch.setEMPSModulAbbildId(
                                "M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverJobs.A_PrioritaetAendern");
                        // All three priority entries share one module mapping id, so they are
                        // controlled together as one priority-change action.
                        normal.setEMPSModulAbbildId(hoch.getEMPSModulAbbildId());
                        niedrig.setEMPSModulAbbildId(hoch.getEMPSModulAbbildId());

                        prioritaet.add(hoch);
                        prioritaet.add(normal);
                        prioritaet.add(niedrig);
                    }

                    add(prioritaet);
                }
            }
        };
        // This attaches the menu to jobTable, which supplies the row object passed to
        // kontextMenue.
        kontextMenueEMPS.setParent(jobTable);

        // Tabelle zusammenbauen und in das Panel einfügen.
        add(tabellenKonfigurationsPanel, "1,1");
        add(jobTableScrollPane, "1,2");

        // By now the table and scroll pane exist, so the override below can pass the id on to
        // them.
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverJobs");
    }

    @Override
    public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... empsModulabbildArgs) {
        // The id and arguments go first to the table and the scroll pane, then to the panel
        // itself.
        jobTable.setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);
        jobTableScrollPane.setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);

        super.setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);

    }

    /**
     * Setzt den momentan ausgewählten Dokumentenserver.
     * 
     * @param dokumentenServer
     *            Der Dokumentenserver.
     */
    @Override
    public void setDokumentenServer(DokumentenServer dokumentenServer) {
        // This only forwards to the model, which handles the listener swap and the refresh.
        jobTableModel.setDokumentenServer(dokumentenServer);
    }
}
