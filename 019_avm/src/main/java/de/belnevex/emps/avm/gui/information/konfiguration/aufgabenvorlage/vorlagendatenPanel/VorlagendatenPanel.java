/*
 * Lays out eight sub-panels for a PaamAufgabenvorlage in one column and passes each call to all of
 * them: module image id, object binding, listener removal and enabled state. The constructor
 * builds the layout, adds the sub-panels through lazy getters, and ends with setObject(null), so
 * the form stays disabled until a template is bound. setObject hands the same template to every
 * sub-panel. setEnabled and removeAllEMPSObjectListener also reach every sub-panel. Each getter
 * creates its sub-panel on first use, so the order of these calls does not matter.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;

public class VorlagendatenPanel extends AbstractDefaultForm {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the last template passed to setObject. A later non-template argument only disables the
     * form and leaves this field and the sub-panels' bindings unchanged.
     */
    private PaamAufgabenvorlage paamAufgabenvorlage;
    private TableLayout tableLayout;
    private BetreffVorlagePanel betreffVorlagePanel;
    private KommentarVorlagePanel kommentarVorlagePanel;
    private InitiatorVorlagePanel initiatorVorlagePanel;
    private DokumenteHinzufuegenVorlagePanel dokumenteHinzufuegenVorlagePanel;
    private AufgabenartVorlagePanel aufgabenartVorlagePanel;
    private KommentarUebernehmenVorlagePanel kommentarUebernehmenVorlagePanel;
    private AnhaengeUebernehmenVorlagePanel anhaengeUebernehmenVorlagePanel;
    private BewertungsklasseVorlagePanel bewertungsklasseVorlagePanel;

    public VorlagendatenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        setLayout(getTableLayout());

        // Constraints are "column,row". Column 1 is the fill column between two zero-width border
        // columns, and rows 1 to 8 are the preferred-height rows. The vertical order here is the
        // screen order: Bewertungsklasse sits at row 6, before the two "Uebernehmen" panels.
        add(getBetreffVorlagePanel(), "1,1");
        add(getKommentarVorlagePanel(), "1,2");
        add(getInitiatorVorlagePanel(), "1,3");
        add(getDokumenteHinzufuegenVorlagePanel(), "1,4");
        add(getAufgabenartVorlagePanel(), "1,5");
        add(getBewertungsklasseVorlagePanel(), "1,6");
        add(getKommentarUebernehmenVorlagePanel(), "1,7");
        add(getAnhaengeUebernehmenVorlagePanel(), "1,8");

        // null fails the instanceof test in setObject, so this only calls setEnabled(false), which
        // disables this form and all eight sub-panels; no sub-panel receives an object yet.
        setObject(null);
    }

    @Override
    public void setEMPSModulAbbildId(String modulAbbildId, ModulabbildArgs... argumente) {
        // The superclass gets the id first, then each sub-panel gets the same id and arguments, so
        // the whole form shares one module image id.
        super.setEMPSModulAbbildId(modulAbbildId, argumente);
        getBetreffVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getKommentarVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getInitiatorVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getDokumenteHinzufuegenVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getAufgabenartVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getBewertungsklasseVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getKommentarUebernehmenVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getAnhaengeUebernehmenVorlagePanel().setEMPSModulAbbildId(modulAbbildId, argumente);
    }

    /**
     * Created once and cached, because the constructor installs it and later calls reuse the same
     * instance.
     */
    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            double border = 0;
            // TableLayout size values: -1.0 fills the remaining space, -2.0 uses the preferred size
            double fill = -1.0;
            double pref = -2.0;

            // The column array gives 3 columns (0, fill, 0). The row array gives 11 rows with
            // indexes 0 to 10: a zero border, eight preferred rows for the sub-panels, a fill row
            // at index 9 that takes the spare height so the panels stay packed at the top, and a
            // zero border.
            double[][] size = {{border, fill, border}, {border, pref, pref, pref, pref, pref, pref, pref, pref, fill, border}};
            int vgap = 3;
            int hgap = 3;

            tableLayout = new TableLayout(size);
            tableLayout.setVGap(vgap);
            tableLayout.setHGap(hgap);
        }

        return tableLayout;
    }

    /**
     * Creates the sub-panel once with this form's parent window, module interface and launcher
     * interface, in that argument order. The other seven getters follow the same pattern.
     */
    private BetreffVorlagePanel getBetreffVorlagePanel() {
        if (betreffVorlagePanel == null) {
            betreffVorlagePanel = new BetreffVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return betreffVorlagePanel;
    }

    private KommentarVorlagePanel getKommentarVorlagePanel() {
        if (kommentarVorlagePanel == null) {
            kommentarVorlagePanel = new KommentarVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return kommentarVorlagePanel;
    }

    private InitiatorVorlagePanel getInitiatorVorlagePanel() {
        if (initiatorVorlagePanel == null) {
            initiatorVorlagePanel = new InitiatorVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return initiatorVorlagePanel;
    }

    private DokumenteHinzufuegenVorlagePanel getDokumenteHinzufuegenVorlagePanel() {
        if (dokumenteHinzufuegenVorlagePanel == null) {
            dokumenteHinzufuegenVorlagePanel = new DokumenteHinzufuegenVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return dokumenteHinzufuegenVorlagePanel;
    }

    private AufgabenartVorlagePanel getAufgabenartVorlagePanel() {
        if (aufgabenartVorlagePanel == null) {
            aufgabenartVorlagePanel = new AufgabenartVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return aufgabenartVorlagePanel;
    }

    private BewertungsklasseVorlagePanel getBewertungsklasseVorlagePanel() {
        if (bewertungsklasseVorlagePanel == null) {
            bewertungsklasseVorlagePanel = new BewertungsklasseVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return bewertungsklasseVorlagePanel;
    }

    private KommentarUebernehmenVorlagePanel getKommentarUebernehmenVorlagePanel() {
        if (kommentarUebernehmenVorlagePanel == null) {
            kommentarUebernehmenVorlagePanel = new KommentarUebernehmenVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return kommentarUebernehmenVorlagePanel;
    }

    private AnhaengeUebernehmenVorlagePanel getAnhaengeUebernehmenVorlagePanel() {
        if (anhaengeUebernehmenVorlagePanel == null) {
            anhaengeUebernehmenVorlagePanel = new AnhaengeUebernehmenVorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }

        return anhaengeUebernehmenVorlagePanel;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject) {
        // Covers null and any other object type. The form and its sub-panels are disabled, and the
        // sub-panels keep whatever template they held before.
        if (!(persistentEMPSObject instanceof PaamAufgabenvorlage)) {
            setEnabled(false);
            return;
        }
        // Enabling happens before the binding, so the sub-panels are already enabled when they
        // receive the template.
        setEnabled(true);

        paamAufgabenvorlage = (PaamAufgabenvorlage) persistentEMPSObject;

        getBetreffVorlagePanel().setObject(paamAufgabenvorlage);
        getKommentarVorlagePanel().setObject(paamAufgabenvorlage);
        getInitiatorVorlagePanel().setObject(paamAufgabenvorlage);
        getDokumenteHinzufuegenVorlagePanel().setObject(paamAufgabenvorlage);
        getAufgabenartVorlagePanel().setObject(paamAufgabenvorlage);
        getBewertungsklasseVorlagePanel().setObject(paamAufgabenvorlage);
        getKommentarUebernehmenVorlagePanel().setObject(paamAufgabenvorlage);
        getAnhaengeUebernehmenVorlagePanel().setObject(paamAufgabenvorlage);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Only the eight sub-panels are asked to drop their listeners; the superclass version is
        // not called.
        getBetreffVorlagePanel().removeAllEMPSObjectListener();
        getKommentarVorlagePanel().removeAllEMPSObjectListener();
        getInitiatorVorlagePanel().removeAllEMPSObjectListener();
        getDokumenteHinzufuegenVorlagePanel().removeAllEMPSObjectListener();
        getAufgabenartVorlagePanel().removeAllEMPSObjectListener();
        getBewertungsklasseVorlagePanel().removeAllEMPSObjectListener();
        getKommentarUebernehmenVorlagePanel().removeAllEMPSObjectListener();
        getAnhaengeUebernehmenVorlagePanel().removeAllEMPSObjectListener();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling a Swing container does not disable its children, so each sub-panel is switched
        // explicitly after the superclass call.
        super.setEnabled(enabled);
        getBetreffVorlagePanel().setEnabled(enabled);
        getKommentarVorlagePanel().setEnabled(enabled);
        getInitiatorVorlagePanel().setEnabled(enabled);
        getDokumenteHinzufuegenVorlagePanel().setEnabled(enabled);
        getAufgabenartVorlagePanel().setEnabled(enabled);
        getBewertungsklasseVorlagePanel().setEnabled(enabled);
        getKommentarUebernehmenVorlagePanel().setEnabled(enabled);
        getAnhaengeUebernehmenVorlagePanel().setEnabled(enabled);
    }
}
