/*
 * Wizard page for choosing the project or order that the new assignment belongs to, wrapping a
 * PanelAuftrag. The constructor refills the panel's combo model with a leading null entry followed
 * by the plan's projects. Projects whose latest assignment is recent sort before stale ones, and
 * within each group they sort by name. Staleness is judged against a configured month count and
 * the server's current date. Advancing runs the base validation and then the panel's own check,
 * and write hands the selection on to the panel.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.wizardPanel.AdmileoWizardPanel;
import de.belnevex.emps.pep.PanelAuftrag;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Comparator;
import java.util.stream.Stream;

public class WizardPanelPersonaleinsatzAuftrag extends AdmileoWizardPanel {

    private final PanelAuftrag panelAuftrag;
    private final Pep pep;
    private Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;

    public WizardPanelPersonaleinsatzAuftrag(Window parentWindow, ModuleInterface module, LauncherInterface launcher,
            Pep pep, DataModel dataModel) {
        super(parentWindow, module, launcher, launcher.getTranslator().translate("Projektumgebung"));
        this.pep = pep;

        // This month count decides staleness in the sort below; the constant is handed to the
        // dataserver as the default value.
        this.konfigAnzahlMonateProjektKeinEinsatzAlt = launcher.getDataserver().getKonfig(
                "pep.anzahlMonateProjektKeinEinsatzAlt",
                Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT);

        this.panelAuftrag = new PanelAuftrag(parentWindow, launcher, pep);

        setLayout(new BorderLayout());

        add(panelAuftrag, BorderLayout.CENTER);

        final ListComboBoxModel<PersonaleinsatzProjektSerializable> listComboBoxModel = panelAuftrag.getListComboBoxModel();
        listComboBoxModel.clear();
        // Leerer Eintrag, damit alternativ zum Selektieren eines Auftrags /
        // Projekts auch "keinen Auftrag / kein Projekt" ausgewählt werden kann.
        listComboBoxModel.add(null);

        // Today's date comes from the server with the time part dropped, so the comparison does
        // not depend on the client clock or the time of day.
        DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();

        Comparator<PersonaleinsatzProjektSerializable> urteilNameAsc = (o1,
                o2) -> {
            return o1.getName().compareTo(o2.getName());
        };

        Comparator<PersonaleinsatzProjektSerializable> urteilDatumJuengsterEinsatzAsc = (o1,
                o2) -> {
            DateUtil datumJuengsterEinsatz1 = o1.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());
            DateUtil datumJuengsterEinsatz2 = o2.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());

            // A project without any assignment counts as stale. Otherwise it is stale when its
            // latest assignment plus the configured months lies before today; for example, with 6
            // months configured, a latest assignment 8 months ago makes the project stale.
            boolean alt1 = (datumJuengsterEinsatz1 == null) ? true
                    : datumJuengsterEinsatz1
                            .addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue())
                            .before(heute);
            boolean alt2 = (datumJuengsterEinsatz2 == null) ? true
                    : datumJuengsterEinsatz2
                            .addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue())
                            .before(heute);

            // Equal staleness returns 0, so the name comparator decides the order. A stale first
            // project returns 1 and sorts after a current one.
            if ((alt1 && alt2) || (!alt1 && !alt2)) {
                return 0;
            } else if (alt1 && !alt2) {
                return 1;
            } else {
                return -1;
            }
        };

        Stream<PersonaleinsatzProjektSerializable> projektSerializables = pep.getPersonaleinsatzplanDaten()
                .getPersonaleinsatzProjekte().stream();

        // The sorted projects are appended after the null entry, so "no project" stays at the top
        // whatever the sort order.
        projektSerializables.sorted(urteilDatumJuengsterEinsatzAsc.thenComparing(urteilNameAsc))
                .forEach(l -> {
                    listComboBoxModel.add(l);
                });

    }

    @Override
    public void onActivate() {
        super.onActivate();

        UiUtils.addListenerOnPflichtfelder(this,
                () -> setNextButtonEnabled(getNextButtonEnabled()));

    }

    public void write(PersonaleinsatzSerializable personaleinsatzSerializable) {
        panelAuftrag.write(personaleinsatzSerializable);
    }

    protected boolean getNextButtonEnabled() {
        boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
        setNextButtonEnabled(haveAllPflichtfelderAValue);
        return haveAllPflichtfelderAValue;
    }

    @Override
    public boolean nextButtonTriggered() {
        boolean nextButtonTriggered = super.nextButtonTriggered();
        if (nextButtonTriggered) {
            // The panel's own check runs only when the base validation has passed, and its result
            // decides whether the wizard moves on.
            return panelAuftrag.check();
        } else {
            return nextButtonTriggered;
        }
    }

}
