/*
 * Shows a planning project element in a tabbed form with seven tabs: basis, parts list, project
 * plan, schedule and resource planning, execution, notes and documents. setObject accepts only a
 * WerkzeugProjektelement, stores it and refreshes the visible tab. Later tab switches make
 * stateChanged push the stored element into the newly selected tab, so each tab receives the
 * current element only when it is shown. Tab components come from caching getters, but all of them
 * are built in the constructor when the tabs are inserted.
 */
package de.belnevex.emps.wpm.gui.forms;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.forms.planungsprojekt.PlanungsprojektBasis;
import de.belnevex.emps.wpm.gui.forms.planungsprojekt.ProjektTerminUndRessourcenPlanung;
import de.belnevex.emps.wpm.gui.forms.planungsprojekt.Projektdurchfuehrung;
import de.belnevex.emps.wpm.gui.forms.planungsprojekt.Projektplan;
import de.belnevex.emps.wpm.gui.forms.planungsprojekt.Stueckliste;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PlanungsprojektForm extends AbstractDefaultForm implements ChangeListener {
    private static final long serialVersionUID = 1L;

    /**
     * Tab positions. Each insertTab call below uses its constant as the index, and the tabs are
     * inserted in ascending order. Constant and actual position therefore agree only while that
     * order is kept, and stateChanged relies on this.
     */
    public static final int BASIS = 0;
    public static final int STUECKLISTE = 1;
    public static final int PROJEKTPLAN = 2;
    public static final int PROJEKT_TERMIN_UND_RESSOURCEN_PLANUNG = 3;
    public static final int PROJEKTDURCHFUEHRUNG = 4;
    public static final int NOTIZEN = 5;
    public static final int DOKUMENTE = 6;

    /**
     * Element last accepted by setObject. It stays unchanged when setObject rejects another
     * object, and it is what every tab receives when selected.
     */
    private WerkzeugProjektelement werkzeugeinzelteil;

    private JxTabbedPane jxTabbedPane;

    private PlanungsprojektBasis planungsprojektBasis;
    private Stueckliste stueckliste;
    private Projektplan projektplan;
    private ProjektTerminUndRessourcenPlanung projektTerminUndRessourcenPlanung;
    private Projektdurchfuehrung projektdurchfuehrung;
    private TabNotizen notizPanel;
    private RegisterkarteDokumente registerkarteDokumente;

    public PlanungsprojektForm(Window parent, ModuleInterface modInterface, LauncherInterface launchInterface) {
        super(parent, modInterface, launchInterface);
        this.setLayout(new BorderLayout());

        // Each tab's translated title is also used as its tooltip.
        getTabbedPane().insertTab(TranslatorTexteMsm.BASIS(true), null, getPlanungsprojektBasis(), TranslatorTexteMsm.BASIS(true), BASIS);
        getTabbedPane().insertTab(TranslatorTexteMsm.STUECKLISTE(true), null, getStueckliste(), TranslatorTexteMsm.STUECKLISTE(true), STUECKLISTE);
        getTabbedPane().insertTab(TranslatorTexteMsm.PROJEKTPLAN(true), null, getProjektplan(), TranslatorTexteMsm.PROJEKTPLAN(true), PROJEKTPLAN);
        getTabbedPane().insertTab(TranslatorTexteMsm.PROJEKTTERMIN_UND_RESSOURCENPANUNG(true), null, getProjektTerminUndRessourcenPlanung(), TranslatorTexteMsm.PROJEKTTERMIN_UND_RESSOURCENPANUNG(true), PROJEKT_TERMIN_UND_RESSOURCEN_PLANUNG);
        getTabbedPane().insertTab(TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true), null, getProjektdurchfuehrung(), TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true), PROJEKTDURCHFUEHRUNG);
        // Only the notes and documents tabs carry icons; the other tabs are inserted with none.
        getTabbedPane().insertTab(TranslatorTexteMsm.NOTIZEN(true), getGraphic().getIconsForAnything().getNotice(), getNotizPanel(),  TranslatorTexteMsm.NOTIZEN(true), NOTIZEN);
        getTabbedPane().insertTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(getLauncherInterface().getGraphic()), getDokumetenPanel(), RegisterkarteDokumente.getRegisterkartenname(), DOKUMENTE);

        this.add(getTabbedPane(), BorderLayout.CENTER);

        // The listener is registered only after all tabs exist, so inserting the tabs cannot call
        // stateChanged before any element has been set.
        getTabbedPane().addChangeListener(this);
    }

    private JxTabbedPane getTabbedPane() {
        if (jxTabbedPane == null) {
            jxTabbedPane = new JxTabbedPane(getLauncherInterface());
        }
        return jxTabbedPane;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // Fuellt die Tabs des JTabbedPane je nach Wahl des benutzers
        Integer selIndex = getTabbedPane().getSelectedIndex();

        if (selIndex == null) {
            return;
        }

        // Only the selected tab is updated, and an index of -1 (no selection) matches no branch
        // and does nothing. For example, selecting the notes tab (index 5) passes the element to
        // the notes panel through setPersistentEMPSObject, while every other tab keeps whatever it
        // last received.
        if (BASIS == selIndex) {
            getPlanungsprojektBasis().setObject(werkzeugeinzelteil);
        } else if (STUECKLISTE == selIndex) {
            getStueckliste().setObject(werkzeugeinzelteil);
        } else if (PROJEKTPLAN == selIndex) {
            getProjektplan().setObject(werkzeugeinzelteil);
        } else if (PROJEKT_TERMIN_UND_RESSOURCEN_PLANUNG == selIndex) {
            getProjektTerminUndRessourcenPlanung().setObject(werkzeugeinzelteil);
        } else if (PROJEKTDURCHFUEHRUNG == selIndex) {
            getProjektdurchfuehrung().setObject(werkzeugeinzelteil);
        } else if (NOTIZEN == selIndex) {
            getNotizPanel().setPersistentEMPSObject(werkzeugeinzelteil);
        } else if (DOKUMENTE == selIndex) {
            getDokumetenPanel().setReferenzobjekt(werkzeugeinzelteil);
        }

    }

    private PlanungsprojektBasis getPlanungsprojektBasis() {
        if (planungsprojektBasis == null) {
            planungsprojektBasis = new PlanungsprojektBasis(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return planungsprojektBasis;
    }

    private Stueckliste getStueckliste() {
        if (stueckliste == null) {
            stueckliste = new Stueckliste(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return stueckliste;
    }

    private Projektplan getProjektplan() {
        if (projektplan == null) {
            projektplan = new Projektplan(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return projektplan;
    }

    private ProjektTerminUndRessourcenPlanung getProjektTerminUndRessourcenPlanung() {
        if (projektTerminUndRessourcenPlanung == null) {
            projektTerminUndRessourcenPlanung = new ProjektTerminUndRessourcenPlanung(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return projektTerminUndRessourcenPlanung;
    }

    private Projektdurchfuehrung getProjektdurchfuehrung() {
        if (projektdurchfuehrung == null) {
            projektdurchfuehrung = new Projektdurchfuehrung(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return projektdurchfuehrung;
    }

    private TabNotizen getNotizPanel() {
        if (notizPanel == null) {
            notizPanel = new TabNotizen(getModuleInterface(), getLauncherInterface(), false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_WPM);
        }
        return notizPanel;
    }

    private RegisterkarteDokumente getDokumetenPanel() {
        if (registerkarteDokumente == null) {
            // The documents tab is not constructed here. It is obtained from the document
            // management client for this launcher and then cached like the other tabs.
            registerkarteDokumente = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(), getModuleInterface());
        }
        return registerkarteDokumente;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
        // instanceof is also false for null, so null or any other type disables the whole form. It
        // then returns without replacing the stored element or refreshing any tab.
        if (!(abstractPersistentEMPSObject instanceof WerkzeugProjektelement)) {
            setEnabled(false);
            return;
        }
        setEnabled(true);

        this.werkzeugeinzelteil = (WerkzeugProjektelement)abstractPersistentEMPSObject;

        // Calling stateChanged directly refreshes the visible tab with the new element, because no
        // change event fires when the selected tab stays the same.
        stateChanged(new ChangeEvent(werkzeugeinzelteil));
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Forwards listener removal to the five planning tabs. Each getter returns the panel
        // already built in the constructor, so no new panel is created here.
        getPlanungsprojektBasis().removeAllEMPSObjectListener();
        getStueckliste().removeAllEMPSObjectListener();
        getProjektplan().removeAllEMPSObjectListener();
        getProjektTerminUndRessourcenPlanung().removeAllEMPSObjectListener();
        getProjektdurchfuehrung().removeAllEMPSObjectListener();
    }

}
