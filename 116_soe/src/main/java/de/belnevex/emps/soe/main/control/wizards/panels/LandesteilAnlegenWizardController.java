/*
 * Drives the panel for creating one Landesteil under a SoeLand. It builds the panel with a
 * translated title and watches the name field. The Next button is enabled only while three things
 * hold: a name is present, the land is marked as subdivided, and the name is not already used by
 * one of the Landesteile passed in. createSoeLandesteil then reads the name and Kuerzel fields to
 * create the entity.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.boundary.swing.wizards.LandesteilAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LandesteilAnlegenWizardController {
    private final LandesteilAnlegenWizardPanel landesteilAnlegenWizardPanel;

    private List<SoeLandesteil> soeLandesteile;
    private boolean landUnterteilt;

    public LandesteilAnlegenWizardController(SoeController soeController) {
        landesteilAnlegenWizardPanel = new LandesteilAnlegenWizardPanel(soeController.getLauncher(),
                soeController.getTranslator().translate("Landesteil anlegen"));
        // Defaults to true, so a name alone can enable Next until setLandUnterteilt says
        // otherwise.
        landUnterteilt = true;

        setAllListener();
        updateNextButton();
    }

    private void setAllListener() {
        landesteilAnlegenWizardPanel.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                updateNextButton();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateNextButton();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateNextButton();
            }
        });
    }

    /**
     * Neither this setter nor setSoeLandesteile recomputes the Next button; a new value takes
     * effect only on the next edit of the name field.
     */
    public void setLandUnterteilt(boolean landUnterteilt) {
        this.landUnterteilt = landUnterteilt;
    }

    public void setSoeLandesteile(List<SoeLandesteil> soeLandesteile) {
        this.soeLandesteile = soeLandesteile;
    }

    public void setTextFieldLandValue(String name) {
        landesteilAnlegenWizardPanel.getTextFieldLand().setValue(name);
    }

    public void createSoeLandesteil(SoeLand soeLand) {
        // The two trailing arguments are passed as null, and the created Landesteil is not
        // returned to the caller.
        soeLand.createSoeLandesteil(landesteilAnlegenWizardPanel.getTextFieldName().getValue(),
                landesteilAnlegenWizardPanel.getTextFieldKuerzel().getValue(), null, null);
    }

    private void updateNextButton() {
        boolean enabled = false;

        if (landesteilAnlegenWizardPanel.getTextFieldName().getValue() != null && landUnterteilt) {
            enabled = true;

            if (soeLandesteile != null) {
                for (SoeLandesteil l : soeLandesteile) {
                    // The comparison is exact and case-sensitive: with existing names Nord and
                    // Sued, typing Nord disables Next while nord keeps it enabled.
                    if (l.getName().equals(landesteilAnlegenWizardPanel.getTextFieldName().getValue())) {
                        enabled = false;
                    }
                }
            }
        }

        landesteilAnlegenWizardPanel.setNextButtonEnabled(enabled);
    }


    public LandesteilAnlegenWizardPanel getLandesteilAnlegenWizardPanel() {
        return landesteilAnlegenWizardPanel;
    }


    public void setActive(boolean active) {
        landesteilAnlegenWizardPanel.setActive(active);
    }

    public interface LandesteilAnlegenWizardListener {
        void ausgewaehltesLandChanged(SoeLand soeLand);

        void angelegtesLandChanged(String name);
    }
}
