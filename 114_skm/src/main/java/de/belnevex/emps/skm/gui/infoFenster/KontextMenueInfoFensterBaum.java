/*
 * Builds the right-click menu for the InfoFenster tree and switches its entries on or off for the
 * selected node. The constructor creates one menu item per action and passes the shared tree
 * getter to the actions that work on the selection. kontextMenue adds the entries in a fixed
 * order: open and close subtree first, then a separator and the information actions. enableAction
 * reads the tree's selection and sets the states for a RootInfoFenster or an InfoFenster, leaving
 * them as they were for any other object.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.skm.gui.infoFenster.action.AllePersonenQuittierungenZuruecksetzenAction;
import de.belnevex.emps.skm.gui.infoFenster.action.ExportAction;
import de.belnevex.emps.skm.gui.infoFenster.action.ImportAction;
import de.belnevex.emps.skm.gui.infoFenster.action.InformationAnlegenAction;
import de.belnevex.emps.skm.gui.infoFenster.action.InformationDuplizierenAction;
import de.belnevex.emps.skm.gui.infoFenster.action.InformationLoeschenAction;
import de.belnevex.emps.skm.gui.infoFenster.action.VorschauAnzeigenAction;
import de.belnevex.emps.skm.gui.infoFenster.action.WartungsInformationAnlegenAction;

import javax.swing.JFrame;

public class KontextMenueInfoFensterBaum extends AbstractKontextMenueEMPS {
    private final JMABMenuItem jmiTeilbaumOeffnen;
    private final JMABMenuItem jmiTeilbaumSchliessen;
    private final JMABMenuItem jmiInformationAnlegen;
    private final JMABMenuItem jmiWartungsInfoAnlegen;
    private final JMABMenuItem jmiInformationLoeschen;
    private final JMABMenuItem jmiAllePersonenQuittierungenZuruecksetzen;
    private final JMABMenuItem jmiInfoDuplizieren;
    private final JMABMenuItem jmiVorschauAnzeigen;
    private final JMABMenuItem jmiExport;
    private final JMABMenuItem jmiImport;

    /**
     * Shared with most actions and with enableAction, which reads the selected object through it.
     */
    private final TreeGetterInterface treeGetterInterface;

    public KontextMenueInfoFensterBaum(TreeGetterInterface treeGetterInterface, JFrame parentFrame, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
        super(parentFrame, moduleInterface, launcherInterface);

        this.treeGetterInterface = treeGetterInterface;

        // The two create actions and the import action get no tree getter; every other action
        // receives it.
        this.jmiInformationAnlegen = new JMABMenuItem(launcher, new InformationAnlegenAction(launcher));
        this.jmiWartungsInfoAnlegen = new JMABMenuItem(launcher, new WartungsInformationAnlegenAction(launcher));
        this.jmiInfoDuplizieren = new JMABMenuItem(launcher, new InformationDuplizierenAction(this.treeGetterInterface, launcher));
        this.jmiInformationLoeschen = new JMABMenuItem(launcher, new InformationLoeschenAction(parentFrame, this.treeGetterInterface, launcher));
        this.jmiAllePersonenQuittierungenZuruecksetzen = new JMABMenuItem(launcher, new AllePersonenQuittierungenZuruecksetzenAction(this.treeGetterInterface, launcher));
        this.jmiVorschauAnzeigen = new JMABMenuItem(launcher, new VorschauAnzeigenAction(this.treeGetterInterface, launcher));
        this.jmiExport = new JMABMenuItem(launcher, new ExportAction(parentFrame, this.treeGetterInterface, launcher));
        this.jmiImport = new JMABMenuItem(launcher, new ImportAction(parentFrame, launcher));

        this.jmiTeilbaumOeffnen = new JMABMenuItem(launcher, new TeilBaumOeffnenAction(this.treeGetterInterface, launcher));
        this.jmiTeilbaumSchliessen = new JMABMenuItem(launcher, new TeilBaumSchliessenAction(this.treeGetterInterface, launcher));
    }

    protected void kontextMenue(Object obj, int x, int y) {
    	// Open and close subtree come first, set apart by a separator from the actions on
    	// information entries.
    	this.add(jmiTeilbaumOeffnen);
        this.add(jmiTeilbaumSchliessen);
    	 
    	this.addSeparator();
    	
        this.add(jmiInformationAnlegen);
        this.add(jmiWartungsInfoAnlegen);
        this.add(jmiInfoDuplizieren);
        this.add(jmiInformationLoeschen);
        this.add(jmiAllePersonenQuittierungenZuruecksetzen);
        this.add(jmiVorschauAnzeigen);
        this.add(jmiExport);
        this.add(jmiImport);
    }

    public void enableAction() {
        // A null selection matches neither instanceof test, so all states stay unchanged.
        final PersistentEMPSObject object = treeGetterInterface.getJEMPSTree().getSelectedObject();
        // On a root node only creating and importing apply, so the actions on a single entry are
        // switched off.
        if (object instanceof RootInfoFenster) {
            final RootInfoFenster selectedRootInfoFenster = (RootInfoFenster) object;

            this.jmiWartungsInfoAnlegen.setEnabled(false);
            this.jmiInformationAnlegen.setEnabled(false);
            
            // Typ 1 enables InformationAnlegen and typ 2 enables WartungsInformationAnlegen; any
            // other typ, e.g. 0, leaves both off.
            if (selectedRootInfoFenster.getTyp() == 1) {
                this.jmiInformationAnlegen.setEnabled(true);
            }
            
            if (selectedRootInfoFenster.getTyp() == 2) {
                this.jmiWartungsInfoAnlegen.setEnabled(true);
            }

            this.jmiInfoDuplizieren.setEnabled(false);
            this.jmiInformationLoeschen.setEnabled(false);
            this.jmiAllePersonenQuittierungenZuruecksetzen.setEnabled(false);
            this.jmiVorschauAnzeigen.setEnabled(false);
            this.jmiExport.setEnabled(false);
            this.jmiImport.setEnabled(true);

            // Typ 0 also disables opening and closing the subtree; every other typ enables both.
            if(selectedRootInfoFenster.getTyp() == 0) {
            	jmiTeilbaumOeffnen.setEnabled(false);
            	jmiTeilbaumSchliessen.setEnabled(false);
            } else {
            	jmiTeilbaumOeffnen.setEnabled(true);
            	jmiTeilbaumSchliessen.setEnabled(true);
            }
        } else if ((Object) object instanceof InfoFenster) {
            final InfoFenster selectedInfoFenster = (InfoFenster) (Object) object;

            // A single information has no subtree, create or import actions here, but it can be
            // duplicated, previewed and exported.
            jmiTeilbaumOeffnen.setEnabled(false);
        	jmiTeilbaumSchliessen.setEnabled(false);
            
            this.jmiInformationAnlegen.setEnabled(false);
            this.jmiWartungsInfoAnlegen.setEnabled(false);
            this.jmiInfoDuplizieren.setEnabled(true);
            this.jmiVorschauAnzeigen.setEnabled(true);
            this.jmiExport.setEnabled(true);
            this.jmiImport.setEnabled(false);

            DataServer server = getLauncher().getDataserver();

            // The configuration entry "server.wartungsmodus" holds in its Zahl a number that
            // server.getObject resolves; it is used only when that object is an InfoFenster.
            Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", (Long) null);
            InfoFenster infoFenster = null;

            if (konfiguration != null && konfiguration.getZahl() != null && (Object) server.getObject(konfiguration.getZahl()) instanceof InfoFenster) {
                infoFenster = ((InfoFenster) (Object) server.getObject(konfiguration.getZahl()));
            }
            
            // Deleting is blocked only for the InfoFenster named by that entry, and only if its
            // getIsWartungsInfo is true; any other selected InfoFenster stays deletable.
            if (infoFenster != null && infoFenster.getIsWartungsInfo() && infoFenster.equals(selectedInfoFenster)) {
                this.jmiInformationLoeschen.setEnabled(false);
            } else {
                this.jmiInformationLoeschen.setEnabled(true);
            }

            
            // AllePersonenQuittierungenZuruecksetzen is offered only for entries whose
            // getIsWartungsInfo is false.
            if (selectedInfoFenster.getIsWartungsInfo()) {
                this.jmiAllePersonenQuittierungenZuruecksetzen.setEnabled(false);
            } else {
                this.jmiAllePersonenQuittierungenZuruecksetzen.setEnabled(true);
            }
        }
    }
}
