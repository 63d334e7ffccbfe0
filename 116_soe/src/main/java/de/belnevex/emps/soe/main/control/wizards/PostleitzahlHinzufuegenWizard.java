/*
 * Runs a modal wizard that adds a postcode, going from a land through an optional Landesteil to
 * the postcode page. In the one-argument constructor four pages are chained by listeners. Choosing
 * or typing a land switches the settings and Landesteil pages on or off and resets later pages.
 * Page-two toggles switch the Landesteil page and the postcode mode, and choosing a Landesteil
 * loads its places. After a finished run the land is produced and its settings applied; the
 * postcode then goes to a Landesteil or straight to the land, depending on the land's subdivision
 * flag. The two-argument constructor starts from a known land.
 */
package de.belnevex.emps.soe.main.control.wizards;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.panels.LaenderunterteilungPostleitzahlensystemWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandesteilAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.PostleitzahlAnlegenWizardController;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class PostleitzahlHinzufuegenWizard {

    private final SoeController soeController;
    private final List<AscWizardPanel> wizardPanels;

    private LandAuswaehlenAnlegenWizardController landAuswaehlenAnlegenWizardController;
    private LaenderunterteilungPostleitzahlensystemWizardController laenderunterteilungPostleitzahlensystemWizardController;
    private LandesteilAuswaehlenAnlegenWizardController landesteilAuswaehlenAnlegenWizardController;
    private PostleitzahlAnlegenWizardController postleitzahlAnlegenWizardController;

    public PostleitzahlHinzufuegenWizard(SoeController controller) {
        this.soeController = controller;
        wizardPanels = new ArrayList<>();
        wizardPanels.add(getLandAuswaehlenAnlegenWizardController().getLandAuswaehlenAnlegenWizardPanel());
        wizardPanels.add(getLaenderunterteilungPostleitzahlensystemWizardController().getLaenderunterteilungPostleitzahlensystemWizardPanel());
        wizardPanels.add(getLandesteilAuswaehlenAnlegenWizardController().getLandesteilAuswaehlenAnlegenWizardPanel());
        wizardPanels.add(getPostleitzahlAnlegenWizardController().getPostleitzahlAnlegenWizardPanel());

        final AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(), soeController.getLauncher(), soeController.getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.grau)
                .size(new Dimension(650, 500)).title(soeController.getTranslator().translate("Postleitzahl hinzufügen"))
                .get();
        wizard.setPanels(wizardPanels);
        wizard.setVisible(true);

        if (wizard.isFinished()) {
            final SoeLand soeLand = getLandAuswaehlenAnlegenWizardController().createSoeLand();
            getLaenderunterteilungPostleitzahlensystemWizardController().setLaenderunterteilungPostleizahlensystem(soeLand);
            // Branches on the flag just applied: a subdivided land needs a Landesteil as the
            // postcode's parent, otherwise the land itself is the parent. Example: a land with
            // subdivision TRUE yields a SoeLandesteil from page three, which then receives the
            // postcode.
            if (soeLand.getLandUnterteilt()) {
                SoeLandesteil soeLandesteil = getLandesteilAuswaehlenAnlegenWizardController().createSoeLandesteil(soeLand);
                getPostleitzahlAnlegenWizardController().createSoePostleitzahl(soeLandesteil);
            } else {
                getPostleitzahlAnlegenWizardController().createSoePostleitzahl(soeLand);
            }
        }
    }

    /**
     * For a known land, the page list depends on its subdivision flag: subdivided lands get the
     * Landesteil page before the postcode page, others only the postcode page. On finish no land
     * or settings are written.
     */
    public PostleitzahlHinzufuegenWizard(SoeController controller, SoeLand soeLand) {
        this.soeController = controller;
        wizardPanels = new ArrayList<>();
        if (soeLand.getLandUnterteilt()) {
            wizardPanels.add(getLandesteilAuswaehlenAnlegenWizardController().getLandesteilAuswaehlenAnlegenWizardPanel());
        }
        wizardPanels.add(getPostleitzahlAnlegenWizardController().getPostleitzahlAnlegenWizardPanel());

        final AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(), soeController.getLauncher(), soeController.getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.grau)
                .size(new Dimension(650, 500)).title(soeController.getTranslator().translate("Postleitzahl hinzufügen"))
                .get();
        wizard.setPanels(wizardPanels);
        // Prefilling happens before setVisible, which blocks until the dialog closes. Without a
        // Landesteil page, the postcode page gets the whole land's places and no Landesteil name.
        if (soeLand.getLandUnterteilt()) {
            getLandesteilAuswaehlenAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
            getLandesteilAuswaehlenAnlegenWizardController().setSoeLandesteile(soeLand.getAllSoeLandesteileAlphaSortiert());
        } else {
            getPostleitzahlAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
            getPostleitzahlAnlegenWizardController().setSoeOrte(soeLand.getAllSoeOrteAlphaSortiert());
            getPostleitzahlAnlegenWizardController().setTextFieldLandesteilValue(null);
        }
        getPostleitzahlAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
        // Both branches give the postcode page the land name and its postcode-system setting,
        // since page two is not shown here and cannot supply it.
        getPostleitzahlAnlegenWizardController().setPostleitzahlensystem(soeLand.getPostleitzahlensystem());

        wizard.setVisible(true);

        if (wizard.isFinished()) {
            // The same parent choice as in the one-argument constructor, applied to the land
            // passed in.
            if (soeLand.getLandUnterteilt()) {
                SoeLandesteil soeLandesteil = getLandesteilAuswaehlenAnlegenWizardController().createSoeLandesteil(soeLand);
                getPostleitzahlAnlegenWizardController().createSoePostleitzahl(soeLandesteil);
            } else {
                getPostleitzahlAnlegenWizardController().createSoePostleitzahl(soeLand);
            }
        }
    }

    private LandAuswaehlenAnlegenWizardController getLandAuswaehlenAnlegenWizardController() {
        if (landAuswaehlenAnlegenWizardController == null) {
            // This listener is the wizard's central coupling point: every land change re-decides
            // which later pages are active and resets their land-dependent fields.
            landAuswaehlenAnlegenWizardController = new LandAuswaehlenAnlegenWizardController(soeController, new LandAuswaehlenAnlegenWizardController.LandAuswaehlenAnlegenWizardListener() {
                @Override
                public void ausgewaehltesLandChanged(SoeLand soeLand) {
                    // Page two is needed unless both settings are already stored; a null in either
                    // keeps it active.
                    if (soeLand.getLandUnterteilt() != null
                            && soeLand.getPostleitzahlensystem() != null) {
                        getLaenderunterteilungPostleitzahlensystemWizardController().setActive(false);
                    } else {
                        getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
                    }
                    // Only an explicit TRUE activates the Landesteil page; FALSE and null
                    // deactivate it, so places then come from the land as a whole.
                    if (Boolean.TRUE.equals(soeLand.getLandUnterteilt())) {
                        getLandesteilAuswaehlenAnlegenWizardController().setActive(true);
                        getLandesteilAuswaehlenAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
                        getLandesteilAuswaehlenAnlegenWizardController().setSoeLandesteile(soeLand.getAllSoeLandesteileAlphaSortiert());
                    } else {
                        getLandesteilAuswaehlenAnlegenWizardController().setActive(false);
                    }
                    // An unset postcode system counts as present: null and TRUE give true, and
                    // only FALSE gives false.
                    getPostleitzahlAnlegenWizardController().setPostleitzahlensystem(!Boolean.FALSE.equals(soeLand.getPostleitzahlensystem()));
                    // Clears any Landesteil name left from an earlier choice, then lists the
                    // land's places alphabetically.
                    getPostleitzahlAnlegenWizardController().setTextFieldLandesteilValue(null);
                    getPostleitzahlAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
                    getPostleitzahlAnlegenWizardController().setSoeOrte(soeLand.getAllSoeOrteAlphaSortiert());

                }

                @Override
                public void angelegtesLandChanged(String land) {
                    // A newly typed land has no stored settings, Landesteile or places, so page
                    // two is activated and both lists are cleared with null.
                    getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
                    getLandesteilAuswaehlenAnlegenWizardController().setTextFieldLandValue(land);
                    getLandesteilAuswaehlenAnlegenWizardController().setSoeLandesteile(null);
                    getPostleitzahlAnlegenWizardController().setTextFieldLandValue(land);
                    getPostleitzahlAnlegenWizardController().setSoeOrte(null);
                }
            });
        }
        return landAuswaehlenAnlegenWizardController;
    }

    private LaenderunterteilungPostleitzahlensystemWizardController getLaenderunterteilungPostleitzahlensystemWizardController() {
        if (laenderunterteilungPostleitzahlensystemWizardController == null) {
            laenderunterteilungPostleitzahlensystemWizardController = new LaenderunterteilungPostleitzahlensystemWizardController(soeController, new LaenderunterteilungPostleitzahlensystemWizardController.LaenderunterteilungPostleitzahlensystemWizardListener() {
                // This handles the page-two subdivision toggle. Turning subdivision off disables
                // the Landesteil page and blanks the Landesteil name on the postcode page. In both
                // cases the place list is cleared, because its source switches between the land
                // and a Landesteil.
                @Override
                public void landUnterteiltChanged(boolean landUnterteilt) {
                    if (landUnterteilt) {
                        getLandesteilAuswaehlenAnlegenWizardController().setActive(true);
                    } else {
                        getLandesteilAuswaehlenAnlegenWizardController().setActive(false);
                        getPostleitzahlAnlegenWizardController().setTextFieldLandesteilValue("");
                    }
                    getPostleitzahlAnlegenWizardController().setSoeOrte(null);
                }

                @Override
                public void postleitzahlenChanged(boolean postleitzahlen) {
                    // Forwards the postcode-system choice so the postcode page follows page two.
                    getPostleitzahlAnlegenWizardController().setPostleitzahlensystem(postleitzahlen);
                }
            });
        }
        return laenderunterteilungPostleitzahlensystemWizardController;
    }

    private LandesteilAuswaehlenAnlegenWizardController getLandesteilAuswaehlenAnlegenWizardController() {
        if (landesteilAuswaehlenAnlegenWizardController == null) {
            landesteilAuswaehlenAnlegenWizardController = new LandesteilAuswaehlenAnlegenWizardController(soeController, new LandesteilAuswaehlenAnlegenWizardController.LandesteilAuswaehlenAnlegenWizardListener() {
                // Choosing an existing Landesteil narrows the postcode page to that Landesteil's
                // places, sorted alphabetically.
                @Override
                public void ausgewaehlterLandesteilChanged(SoeLandesteil soeLandesteil) {
                    getPostleitzahlAnlegenWizardController().setTextFieldLandesteilValue(soeLandesteil.getName());
                    getPostleitzahlAnlegenWizardController().setSoeOrte(soeLandesteil.getAllSoeOrteAlphaSortiert());
                }

                @Override
                public void angelegterLandesteilChanged(String landesteil) {
                    // A newly typed Landesteil brings no stored places, so only its name is passed
                    // on and the list is cleared.
                    getPostleitzahlAnlegenWizardController().setTextFieldLandesteilValue(landesteil);
                    getPostleitzahlAnlegenWizardController().setSoeOrte(null);
                }
            });
        }
        return landesteilAuswaehlenAnlegenWizardController;
    }

    private PostleitzahlAnlegenWizardController getPostleitzahlAnlegenWizardController() {
        if (postleitzahlAnlegenWizardController == null) {
            // Created without a listener: the last page notifies no other page.
            postleitzahlAnlegenWizardController = new PostleitzahlAnlegenWizardController(soeController);
        }
        return postleitzahlAnlegenWizardController;
    }
}
