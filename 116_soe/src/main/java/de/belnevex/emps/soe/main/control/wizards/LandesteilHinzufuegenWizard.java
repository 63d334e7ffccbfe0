/*
 * Runs a modal wizard that adds a SoeLandesteil, either under a land chosen or newly typed on the
 * first page, or under a land passed in by the caller. The one-argument constructor chains three
 * pages and wires listeners so that a land change on page one switches page two on or off and
 * prefills page three. After a finished run it produces the land, applies the page-two settings
 * and creates the Landesteil under it. The two-argument constructor goes straight to the
 * Landesteil page, seeded from the given land. Panel controllers are created lazily and cached, so
 * listeners, pages and finish steps share one instance each.
 */
package de.belnevex.emps.soe.main.control.wizards;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.panels.LaenderunterteilungPostleitzahlensystemWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandesteilAnlegenWizardController;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class LandesteilHinzufuegenWizard {

    private final SoeController soeController;
    private final List<AscWizardPanel> wizardPanels;

    private LandAuswaehlenAnlegenWizardController landAuswaehlenAnlegenWizardController;
    private LaenderunterteilungPostleitzahlensystemWizardController laenderunterteilungPostleitzahlensystemWizardController;
    private LandesteilAnlegenWizardController landesteilAnlegenWizardController;

    public LandesteilHinzufuegenWizard(SoeController controller) {
        this.soeController = controller;
        wizardPanels = new ArrayList<>();
        wizardPanels.add(getLandAuswaehlenAnlegenWizardController().getLandAuswaehlenAnlegenWizardPanel());
        wizardPanels.add(getLaenderunterteilungPostleitzahlensystemWizardController().getLaenderunterteilungPostleitzahlensystemWizardPanel());
        wizardPanels.add(getLandesteilAnlegenWizardController().getLandesteilAnlegenWizardPanel());

        final AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(), soeController.getLauncher(), soeController.getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.grau)
                .size(new Dimension(650, 500)).title(soeController.getTranslator().translate("Landesteil hinzufügen"))
                .get();
        wizard.setPanels(wizardPanels);
        wizard.setVisible(true);

        if (wizard.isFinished()) {
            // Order matters: the land is produced first, then receives the page-two settings, and
            // only then gets the new Landesteil attached.
            final SoeLand soeLand = getLandAuswaehlenAnlegenWizardController().createSoeLand();
            getLaenderunterteilungPostleitzahlensystemWizardController().setLaenderunterteilungPostleizahlensystem(soeLand);
            getLandesteilAnlegenWizardController().createSoeLandesteil(soeLand);
        }
    }

    /**
     * Shortcut for a known land: only the Landesteil page is shown, and on finish no land or
     * page-two settings are written.
     */
    public LandesteilHinzufuegenWizard(SoeController controller, SoeLand land) {
        this.soeController = controller;
        wizardPanels = new ArrayList<>();
        wizardPanels.add(getLandesteilAnlegenWizardController().getLandesteilAnlegenWizardPanel());

        getLandesteilAnlegenWizardController();

        final AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(), soeController.getLauncher(), soeController.getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.grau)
                .size(new Dimension(650, 500)).title(soeController.getTranslator().translate("Landesteil hinzufügen"))
                .get();
        wizard.setPanels(wizardPanels);
        // The page is prefilled before setVisible because that call blocks until the dialog
        // closes; with the land's name, existing Landesteile and subdivision flag in place, the
        // page starts from the land's current state.
        getLandesteilAnlegenWizardController().setTextFieldLandValue(land.getName());
        getLandesteilAnlegenWizardController().setSoeLandesteile(land.getAllSoeLandesteile());
        getLandesteilAnlegenWizardController().setLandUnterteilt(land.getLandUnterteilt());
        wizard.setVisible(true);

        if (wizard.isFinished()) {
            // The given land is used directly as the parent of the new Landesteil.
            getLandesteilAnlegenWizardController().createSoeLandesteil(land);
        }
    }

    private LandAuswaehlenAnlegenWizardController getLandAuswaehlenAnlegenWizardController() {
        if (landAuswaehlenAnlegenWizardController == null) {
            // This listener couples page one to the later pages: each change of the chosen or
            // typed land decides again whether page two is needed and resets what page three
            // shows.
            landAuswaehlenAnlegenWizardController = new LandAuswaehlenAnlegenWizardController(soeController, new LandAuswaehlenAnlegenWizardController.LandAuswaehlenAnlegenWizardListener() {
                @Override
                public void ausgewaehltesLandChanged(SoeLand soeLand) {
                    // Page two is switched off only when the land already has both settings
                    // stored; if either is null the user must supply it. Example: subdivision TRUE
                    // with postcode system null keeps page two active.
                    if (soeLand.getLandUnterteilt() != null
                            && soeLand.getPostleitzahlensystem() != null) {
                        getLaenderunterteilungPostleitzahlensystemWizardController().setActive(false);
                    } else {
                        getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
                    }
                    getLandesteilAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
                    getLandesteilAnlegenWizardController().setSoeLandesteile(soeLand.getAllSoeLandesteile());
                    // An unset flag counts as subdivided: null and TRUE give true, and only FALSE
                    // gives false.
                    getLandesteilAnlegenWizardController().setLandUnterteilt(!Boolean.FALSE.equals(soeLand.getLandUnterteilt()));

                }

                @Override
                public void angelegtesLandChanged(String land) {
                    // A newly typed land has no stored settings, so page two is activated and the
                    // list of existing Landesteile on page three is cleared with null.
                    getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
                    getLandesteilAnlegenWizardController().setTextFieldLandValue(land);
                    getLandesteilAnlegenWizardController().setSoeLandesteile(null);
                }
            });
        }
        return landAuswaehlenAnlegenWizardController;
    }

    private LaenderunterteilungPostleitzahlensystemWizardController getLaenderunterteilungPostleitzahlensystemWizardController() {
        if (laenderunterteilungPostleitzahlensystemWizardController == null) {
            laenderunterteilungPostleitzahlensystemWizardController = new LaenderunterteilungPostleitzahlensystemWizardController(soeController, new LaenderunterteilungPostleitzahlensystemWizardController.LaenderunterteilungPostleitzahlensystemWizardListener() {
                @Override
                public void landUnterteiltChanged(boolean landUnterteilt) {
                    // Keeps page three in step when the user toggles subdivision on page two;
                    // postcode-system changes do not affect this wizard.
                    getLandesteilAnlegenWizardController().setLandUnterteilt(landUnterteilt);
                }

                @Override
                public void postleitzahlenChanged(boolean postleitzahlen) {
                }
            });
        }
        return laenderunterteilungPostleitzahlensystemWizardController;
    }

    private LandesteilAnlegenWizardController getLandesteilAnlegenWizardController() {
        if (landesteilAnlegenWizardController == null) {
            landesteilAnlegenWizardController = new LandesteilAnlegenWizardController(soeController);
        }
        return landesteilAnlegenWizardController;
    }
}
