/*
 * Runs a two-page modal wizard that creates a new SoeLand and then applies the subdivision and
 * postcode-system choices to it. The constructor builds the pages from two panel controllers and
 * shows the dialog. Once the dialog returns finished, it asks the first controller to build the
 * land and hands that land to the second controller. The controllers are created lazily by private
 * getters and cached in fields, so the pages on screen and the calls made after finishing reach
 * the same instances that hold the user's input.
 */
package de.belnevex.emps.soe.main.control.wizards;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.panels.LaenderunterteilungPostleitzahlensystemWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandAnlegenWizardController;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class LandHinzufuegenWizard {

    private final SoeController soeController;
    private final List<AscWizardPanel> wizardPanels;

    private LandAnlegenWizardController landAnlegenWizardController;
    private LaenderunterteilungPostleitzahlensystemWizardController laenderunterteilungPostleitzahlensystemWizardController;

    public LandHinzufuegenWizard(SoeController controller) {
        this.soeController = controller;
        wizardPanels = new ArrayList<>();
        // Insertion order is page order, so the land's own data is entered before its subdivision
        // and postcode settings.
        wizardPanels.add(getLandAnlegenWizardController().getLandAnlegenWizardPanel());
        wizardPanels.add(getLaenderunterteilungPostleitzahlensystemWizardController().getLaenderunterteilungPostleitzahlensystemWizardPanel());

        final AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(), soeController.getLauncher(),
                soeController.getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.grau)
                .size(new Dimension(650, 500)).title(soeController.getTranslator().translate("Landesteil hinzufügen"))
                .get();
        wizard.setPanels(wizardPanels);
        // With DOCUMENT_MODAL modality this call returns only after the dialog has closed, so the
        // isFinished check below sees the final state of the run.
        wizard.setVisible(true);

        if (wizard.isFinished()) {
            // The land must exist before the second controller can write its settings onto it, so
            // these two calls cannot be swapped.
            final SoeLand soeLand = getLandAnlegenWizardController().createSoeLand();
            getLaenderunterteilungPostleitzahlensystemWizardController().setLaenderunterteilungPostleizahlensystem(soeLand);
        }
    }

    private LandAnlegenWizardController getLandAnlegenWizardController() {
        if (landAnlegenWizardController == null) {
            landAnlegenWizardController = new LandAnlegenWizardController(soeController);
        }
        return landAnlegenWizardController;
    }

    private LaenderunterteilungPostleitzahlensystemWizardController getLaenderunterteilungPostleitzahlensystemWizardController() {
        if (laenderunterteilungPostleitzahlensystemWizardController == null) {
            // No other page in this wizard depends on these choices, so both callbacks leave
            // everything unchanged.
            laenderunterteilungPostleitzahlensystemWizardController = new LaenderunterteilungPostleitzahlensystemWizardController(soeController, new LaenderunterteilungPostleitzahlensystemWizardController.LaenderunterteilungPostleitzahlensystemWizardListener() {
                @Override
                public void postleitzahlenChanged(boolean postleitzahlen) {
                }

                @Override
                public void landUnterteiltChanged(boolean landUnterteilt) {
                }

            });
        }
        return laenderunterteilungPostleitzahlensystemWizardController;
    }

}
