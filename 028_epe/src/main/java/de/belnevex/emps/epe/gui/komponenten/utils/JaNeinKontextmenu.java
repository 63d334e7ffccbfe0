/*
 * Builds the right-click menu for a row of a yes/no export tree. Two entries open or close the
 * subtree, an "Export zulassen" submenu holds four assignment actions, and a "Rekursion" submenu
 * holds four recursion actions. All items are created once in the constructor. Each time
 * kontextMenue runs, it attaches them, hands the given object to all eight actions and enables the
 * two submenus from three listener queries. setEnabled repeats that enabling rule, and
 * setEMPSModulAbbildId pushes one id to every item and submenu.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.epe.actions.EinzelNichtRekursionAction;
import de.belnevex.emps.epe.actions.EinzelRekursionAction;
import de.belnevex.emps.epe.actions.EinzelnAktivierenAction;
import de.belnevex.emps.epe.actions.EinzelnDeaktivierenAction;
import de.belnevex.emps.epe.actions.VererbtAktivierenAction;
import de.belnevex.emps.epe.actions.VererbtDeaktivierenAction;
import de.belnevex.emps.epe.actions.VererbungsNichtRekursionAction;
import de.belnevex.emps.epe.actions.VererbungsRekursionAction;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import javax.swing.JPopupMenu;

public class JaNeinKontextmenu extends AbstractKontextMenueEMPS {
    private static final long serialVersionUID = 1L;
    private static final JPopupMenu.Separator separator = new JPopupMenu.Separator();

    private final JMABMenuItem jmiTeilBaumOeffnenAction;
    private final JMABMenuItem jmiTeilBaumSchliessenAction;
    private final JMABMenu jmExportZulassen;
    private final JMABMenuItem jmiEinzelzuweisung;
    private final JMABMenuItem jmiEinzelloeschung;
    private final JMABMenuItem jmiVererbungszuweisung;
    private final JMABMenuItem jmiVererbungsloeschung;
    private final JMABMenu jmRekursion;
    private final JMABMenuItem jmiEinzelRekursion;
    private final JMABMenuItem jmiEinzelNichtRekursion;
    private final JMABMenuItem jmiVererbungsRekursion;
    private final JMABMenuItem jmiVererbungsNichtRekursion;

    /**
     * The eight change actions are kept as fields, not only inside their menu items, because
     * kontextMenue must give each of them the current object before the menu is used.
     */
    private final EinzelnAktivierenAction einzelnAktivierenAction;
    private final EinzelnDeaktivierenAction einzelnDeaktivierenAction;
    private final VererbtAktivierenAction vererbtAktivierenAction;
    private final VererbtDeaktivierenAction vererbtDeaktivierenAction;
    private final EinzelRekursionAction einzelRekursionAction;
    private final EinzelNichtRekursionAction einzelNichtRekursionAction;
    private final VererbungsRekursionAction vererbungsRekursionAction;
    private final VererbungsNichtRekursionAction vererbungsNichtRekursionAction;

    /**
     * Passed to all eight actions; its three boolean queries also decide which submenus are
     * enabled.
     */
    private final JaNeinKontextmenuListener listener;

    /**
     * The superclass gets the module's frame; treeGetterInterface is used only by the two subtree
     * actions, while listener and launcherInterface go to every change action.
     */
    public JaNeinKontextmenu(JaNeinKontextmenuListener listener, TreeGetterInterface treeGetterInterface, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
        this.listener = listener;

        // The two subtree actions use plain JMABMenuItem, while the eight change actions below use
        // JMABMenuItemLesendGleichKeinRecht.
        jmiTeilBaumOeffnenAction = new JMABMenuItem(launcherInterface, new TeilBaumOeffnenAction(treeGetterInterface, launcherInterface));
        jmiTeilBaumSchliessenAction = new JMABMenuItem(launcherInterface, new TeilBaumSchliessenAction(treeGetterInterface, launcherInterface));
        jmExportZulassen = new JMABMenu(launcherInterface, launcherInterface.getTranslator().translate("Export zulassen"));

        einzelnAktivierenAction = new EinzelnAktivierenAction(listener, launcherInterface);
        jmiEinzelzuweisung = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, einzelnAktivierenAction);

        einzelnDeaktivierenAction = new EinzelnDeaktivierenAction(listener, launcherInterface);
        jmiEinzelloeschung = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, einzelnDeaktivierenAction);

        vererbtAktivierenAction = new VererbtAktivierenAction(listener, launcherInterface);
        jmiVererbungszuweisung = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, vererbtAktivierenAction);

        vererbtDeaktivierenAction = new VererbtDeaktivierenAction(listener, launcherInterface);
        jmiVererbungsloeschung = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, vererbtDeaktivierenAction);

        jmRekursion = new JMABMenu(launcherInterface, launcherInterface.getTranslator().translate("Rekursion"));

        einzelRekursionAction = new EinzelRekursionAction(listener, launcherInterface);
        jmiEinzelRekursion = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, einzelRekursionAction);

        einzelNichtRekursionAction = new EinzelNichtRekursionAction(listener, launcherInterface);
        jmiEinzelNichtRekursion = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, einzelNichtRekursionAction);

        vererbungsRekursionAction = new VererbungsRekursionAction(listener, launcherInterface);
        jmiVererbungsRekursion = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, vererbungsRekursionAction);

        vererbungsNichtRekursionAction = new VererbungsNichtRekursionAction(listener, launcherInterface);
        jmiVererbungsNichtRekursion = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, vererbungsNichtRekursionAction);
    }

    /**
     * Fills the menu first and then sets the enabled state, so that state reflects the listener's
     * answers at the time of the call; x and y are not used here.
     */
    @Override
    protected void kontextMenue(Object object, int x, int y) {
        add(jmiTeilBaumOeffnenAction);
        add(jmiTeilBaumSchliessenAction);

        add(separator);

        // Each submenu is attached to the menu and then filled; the order of the add calls is the
        // order of the entries.
        add(jmExportZulassen);

        jmExportZulassen.add(jmiEinzelzuweisung);
        jmExportZulassen.add(jmiEinzelloeschung);
        jmExportZulassen.add(jmiVererbungszuweisung);
        jmExportZulassen.add(jmiVererbungsloeschung);

        add(jmRekursion);

        jmRekursion.add(jmiEinzelRekursion);
        jmRekursion.add(jmiEinzelNichtRekursion);
        jmRekursion.add(jmiVererbungsRekursion);
        jmRekursion.add(jmiVererbungsNichtRekursion);

        // object must be a PersistentAdmileoObject or null, otherwise the cast throws
        // ClassCastException; all eight actions then act on the same object.
        einzelnAktivierenAction.setObject((PersistentAdmileoObject) object);
        einzelnDeaktivierenAction.setObject((PersistentAdmileoObject) object);
        vererbtAktivierenAction.setObject((PersistentAdmileoObject) object);
        vererbtDeaktivierenAction.setObject((PersistentAdmileoObject) object);
        einzelRekursionAction.setObject((PersistentAdmileoObject) object);
        einzelNichtRekursionAction.setObject((PersistentAdmileoObject) object);
        vererbungsRekursionAction.setObject((PersistentAdmileoObject) object);
        vererbungsNichtRekursionAction.setObject((PersistentAdmileoObject) object);

        // Starts true and is cleared only by the no-SA-with-SA-export query; it then reaches only
        // the submenus that the configuration rules allow.
        boolean enabled = true;
        
        if(listener.isNoSaWithSaExport()){
        	enabled = false;
        }
        
        // Example: objektspezifisch true, rekursiver Exporttyp false, no-SA false gives Export
        // zulassen enabled and Rekursion disabled; with objektspezifisch false both stay disabled
        // whatever the other two queries return.
        if (listener.isObjektspezifischKonfigurieren()) {
            jmExportZulassen.setEnabled(enabled);
            if (listener.isRekursiverExporttyp()) {
                jmRekursion.setEnabled(enabled);
            } else {
                jmRekursion.setEnabled(false);
            }
        } else {
            jmExportZulassen.setEnabled(false);
            jmRekursion.setEnabled(false);
        }
    }

    /**
     * Applies the same submenu rule as kontextMenue, so setEnabled(true) never enables a submenu
     * that the configuration rules keep disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
    	if(listener.isNoSaWithSaExport()){
        	enabled = false;
        }
        if (listener.isObjektspezifischKonfigurieren()) {
            jmExportZulassen.setEnabled(enabled);
            if (listener.isRekursiverExporttyp()) {
                jmRekursion.setEnabled(enabled);
            } else {
                jmRekursion.setEnabled(false);
            }
        } else {
            jmExportZulassen.setEnabled(false);
            jmRekursion.setEnabled(false);
        }

        // The forced false also reaches the superclass, so while isNoSaWithSaExport is true the
        // whole menu is disabled even after setEnabled(true).
        super.setEnabled(enabled);
    }

    /**
     * Sends the id and arguments to every item and both submenus before the menu itself; an item
     * added to this class must be added here too to receive the id.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... moas) {
        jmiTeilBaumOeffnenAction.setEMPSModulAbbildId(id, moas);
        jmiTeilBaumSchliessenAction.setEMPSModulAbbildId(id, moas);

        jmExportZulassen.setEMPSModulAbbildId(id, moas);

        jmiEinzelzuweisung.setEMPSModulAbbildId(id, moas);
        jmiEinzelloeschung.setEMPSModulAbbildId(id, moas);
        jmiVererbungszuweisung.setEMPSModulAbbildId(id, moas);
        jmiVererbungsloeschung.setEMPSModulAbbildId(id, moas);

        jmRekursion.setEMPSModulAbbildId(id, moas);

        jmiEinzelRekursion.setEMPSModulAbbildId(id, moas);
        jmiEinzelNichtRekursion.setEMPSModulAbbildId(id, moas);
        jmiVererbungsRekursion.setEMPSModulAbbildId(id, moas);
        jmiVererbungsNichtRekursion.setEMPSModulAbbildId(id, moas);

        super.setEMPSModulAbbildId(id, moas);
    }
}
