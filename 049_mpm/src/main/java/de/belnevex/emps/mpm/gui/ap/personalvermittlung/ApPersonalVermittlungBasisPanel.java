/*
 * Shows a work package's basis data and its assignment table as two nodes of a ComponentTree, and
 * keeps the table in step with the package. setArbeitspaket moves the object listener from the old
 * package to the new one, passes the package to the ApPersonalVermittlungMain panel and refills
 * the table. The listener refills the table again, on the event thread, when an assignment is
 * created or deleted. showData and selectZuordnung let an ApBasisDataCollection drive the panel,
 * but only the package is used.
 */
package de.belnevex.emps.mpm.gui.ap.personalvermittlung;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.ApZuordnungenTablePanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class ApPersonalVermittlungBasisPanel extends JMABPanel implements
        DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

    private static final long serialVersionUID = 1941302245760498071L;

    private final double p = -2;

    private final double f = -1;

    private final ApPersonalVermittlungMain apMain;

    private ApZuordnungenTablePanel apZuordnungenTablePanel;

    private Arbeitspaket arbeitspaket;

    /**
     * Refreshes the table when the created or deleted object is an IAbstractAPZuordnung, deferred
     * with invokeLater so the table is changed on the Swing event thread; attribute changes are
     * ignored.
     */
    private final EMPSObjectListener myAPListener = new EMPSObjectListener() {

        @Override
        public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (theObject instanceof IAbstractAPZuordnung) {
                        updateTable();
                    }
                }
            });
        }

        @Override
        public void objectCreated(IAbstractPersistentEMPSObject theObject) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (theObject instanceof IAbstractAPZuordnung) {
                        updateTable();
                    }
                }
            });
        }

        @Override
        public void attributeChanged(IAbstractPersistentEMPSObject theObject,
                String attribute, Object value) {

        }
    };

    private final LauncherInterface launcher;

    public ApPersonalVermittlungBasisPanel(LauncherInterface lau) {
        super(lau);
        setEMPSModulAbbildId(
        "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis",
        new ModulabbildArgs[0]);
        // The first array is the single column; the second gives four rows: a gap of 5, a row
        // sized p, another gap of 5 and another row sized p.
        final double[][] sizes = {
        // Spalten
        { f }, { 5, p, 5, p } };
        setLayout(new TableLayout(sizes));

        // This must be assigned before the ComponentTree below, which reads launcher for its
        // module properties.
        this.launcher = lau;

        this.apMain = new ApPersonalVermittlungMain();

        // The key is "MPM" plus the runtime class name, for example
        // "MPMde.belnevex.emps.mpm.gui.ap.personalvermittlung.ApPersonalVermittlungBasisPanel"; a
        // subclass gets its own key.
        final ComponentTree ct = new ComponentTree(lau,
                "MPM" + ApPersonalVermittlungBasisPanel.this.getClass()
                .getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
        ct.addNode(lau.getTranslator().translate("Basis"), apMain, true, true);
        ct.addNode(lau.getTranslator().translate("AP-Zuordnungen"),
                getApZuordnungenTablePanel(), true, true);
        // Cell "0,1" is column 0, row 1: the first p row, after the top gap of 5.
        add(ct, "0,1");
    }
    
	public Arbeitspaket getArbeitspaket() {
        return arbeitspaket;
    }

    public void setArbeitspaket(Arbeitspaket arbeitspaket) {

        // Unregistering from the old package before registering on the new one keeps at most one
        // package observed, so events from an earlier package no longer refresh the table.
        if (getArbeitspaket() != null) {
            getArbeitspaket().removeEMPSObjectListener(myAPListener);
        }
        this.arbeitspaket = arbeitspaket;
        if (getArbeitspaket() != null) {
            getArbeitspaket().addEMPSObjectListener(myAPListener);
        }

        apMain.setCurrentAP(getArbeitspaket());

        updateTable();

    }

    /**
     * A null package empties the table; otherwise the model is synchronized with the package's
     * assignments. setupColumnsFor runs in both cases, even with null.
     */
    private void updateTable() {
        if (getArbeitspaket() == null) {
            getApZuordnungenTablePanel().getTableModel().clear();
        }
        else {
            getApZuordnungenTablePanel().getTableModel().synchronize(
                    getArbeitspaket().getZuordnungen(), true);
        }
        getApZuordnungenTablePanel().setupColumnsFor(getArbeitspaket());
    }

    /**
     * Created on the first call, which the constructor makes, and reused after that; launcher,
     * module and window come from Dispatcher, not from the constructor's lau.
     */
    public ApZuordnungenTablePanel getApZuordnungenTablePanel() {
        if (apZuordnungenTablePanel == null) {
            final LauncherInterface launcher = Dispatcher.getInstance()
                    .getLauncher();
            final ModuleInterface module = Dispatcher.getInstance()
                    .getMainGui();
            final Window window = module.getFrame();
            apZuordnungenTablePanel = new ApZuordnungenTablePanel(launcher,
                    module, window);
            apZuordnungenTablePanel.getTableScrollPane().setPreferredSize(
                    new Dimension(300, 110));

            apZuordnungenTablePanel
            .setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.L_ApZuordnungen");
            apZuordnungenTablePanel
            .getLeistungsartRechtDummyPanel()
            .setEMPSModulAbbildId(
                    "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.L_ApZuordnungen.D_Leistungsart",
                    new ModulabbildArgs[0]);

            final AbstractKontextMenueEMPS<IAbstractAPZuordnung> kontextMenu = new AbstractKontextMenueEMPS<IAbstractAPZuordnung>(
                    window, module, launcher) {
                @Override
                protected void kontextMenue(Object obj, int x, int y) {

                }
            };
            kontextMenu.setParent(apZuordnungenTablePanel.getTable());
        }
        return apZuordnungenTablePanel;
    }

    public void selectZuordnung(ApBasisDataCollection data,
            IAbstractAPZuordnung apz) {
        // Reloads the panel only when apz belongs to a package other than the one shown, then
        // selects apz's row; apz must not be null.
        final Arbeitspaket arbeitspaket = apz.getArbeitspaket();
        if (this.arbeitspaket == null || !this.arbeitspaket.equals(arbeitspaket)) {
            showData(data, arbeitspaket);
        }
        getApZuordnungenTablePanel().getTable().selectObject(apz);

    }

    /**
     * Empties the main panel and the table but keeps arbeitspaket and its listener, so a later
     * create or delete event refills the table.
     */
    public void setClear() {
        apMain.setClear();
        getApZuordnungenTablePanel().getTableModel().clear();
    }

    @Override
    public void showData(ApBasisDataCollection data, Arbeitspaket elem) {
        setArbeitspaket(elem);
    }
}
