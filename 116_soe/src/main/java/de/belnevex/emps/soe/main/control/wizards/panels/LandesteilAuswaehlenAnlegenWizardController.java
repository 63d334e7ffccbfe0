/*
 * Drives a wizard page where the user either picks an existing Landesteil from a combo box or
 * types a name and Kuerzel for a new one, with the radio button deciding which mode is active.
 * Each mode change, committed selection or committed name is forwarded to the
 * LandesteilAuswaehlenAnlegenWizardListener. updateEnabled and updateNextButton keep the editable
 * fields and the Next button consistent with the mode. setSoeLandesteile fills both the combo box
 * and the list used to reject duplicate names, and createSoeLandesteil finally returns either the
 * chosen entity or a newly created one.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.boundary.swing.wizards.LandesteilAuswaehlenAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LandesteilAuswaehlenAnlegenWizardController {
    private final LandesteilAuswaehlenAnlegenWizardPanel landesteilAuswaehlenAnlegenWizardPanel;

    /**
     * Notified from the Swing listeners below with either the chosen Landesteil or the typed name;
     * it must not be null, since the listeners call it without a check.
     */
    private final LandesteilAuswaehlenAnlegenWizardListener listener;
    /**
     * Existing Landesteile, used only for the duplicate-name check in create mode; while null,
     * that check is skipped.
     */
    private List<SoeLandesteil> soeLandesteile;

    private PersistentEMPSObjectComboBoxModel<SoeLandesteil> modelLandesteile;

    public LandesteilAuswaehlenAnlegenWizardController(SoeController soeController,
                                                       LandesteilAuswaehlenAnlegenWizardListener listener) {
        landesteilAuswaehlenAnlegenWizardPanel = new LandesteilAuswaehlenAnlegenWizardPanel(soeController.getLauncher(),
                soeController.getTranslator().translate("Landesteil ausw\u00e4hlen/anlegen"));
        this.listener = listener;

        // The initial field and button states are computed once here, after listeners and model
        // are in place; afterwards only the listeners recompute them.
        setAllListener();
        setAllModels();
        updateEnabled();
        updateNextButton();
    }

    private void setAllListener() {
        landesteilAuswaehlenAnlegenWizardPanel.getRadioButtonLandesteilAuswaehlen().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Selected means the user switched to selecting. On deselection the user switched
                // to creating, so the typed name is reported, even if it is null.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // A null selection, such as the leading null entry added by setSoeLandesteile,
                    // sends no notification.
                    if (landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem() != null) {
                        listener.ausgewaehlterLandesteilChanged((SoeLandesteil)landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem());
                    }
                } else {
                    listener.angelegterLandesteilChanged(landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue());
                }

                // Both mode-dependent updates run after the notification, on selection and on
                // deselection alike.
                updateNextButton();
                updateEnabled();
            }
        });

        landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().addCommitListener(new ComboBoxCommitListener() {
            @Override
            public void valueCommited(AscComboBox comboBox) {
                if (landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem() != null) {
                    listener.ausgewaehlterLandesteilChanged((SoeLandesteil)landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem());
                }
                updateNextButton();
            }
        });

        // Commits report the name in either mode but do not touch the Next button; the document
        // listener below recomputes it on every text change.
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
            @Override
            public void valueCommited(AscTextField<String> textField) {
                listener.angelegterLandesteilChanged(landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue());
            }
        });
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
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

    private void setAllModels() {
        landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().setModel(getModelLandesteile());
    }

    /**
     * Creates the model on first use and reuses it afterwards. getPersistentEMPSObjects returns an
     * empty list, so the entries handled in this class come from setSoeLandesteile.
     */
    public PersistentEMPSObjectComboBoxModel<SoeLandesteil> getModelLandesteile() {
        if (modelLandesteile == null) {
            modelLandesteile = new PersistentEMPSObjectComboBoxModel<SoeLandesteil>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<SoeLandesteil> getPersistentEMPSObjects() {
                    return Collections.emptyList();
                }
            };
        }

        return modelLandesteile;
    }

    /**
     * Starts from a fully locked state and then unlocks only the fields of the current mode.
     * Select mode makes the combo box required and enabled; create mode makes the name required
     * and the name and Kuerzel editable. The Land field stays read-only in both modes.
     */
    private void updateEnabled() {
        landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().setIsPflichtFeld(false);
        landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().setEnabled(false);
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().setIsPflichtFeld(false);
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().setEditable(false);
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel().setEditable(false);
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldLand().setEditable(false);

        if (landesteilAuswaehlenAnlegenWizardPanel.getRadioButtonLandesteilAuswaehlen().isSelected()) {
            landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().setIsPflichtFeld(true);
            landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().setEnabled(true);
        } else {
            landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().setIsPflichtFeld(true);
            landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().setEditable(true);
            landesteilAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel().setEditable(true);
        }
    }

    private void updateNextButton() {
        boolean enabled = false;

        // Select mode needs a non-null selection; create mode needs a non-null name that matches
        // no existing Landesteil name.
        if (landesteilAuswaehlenAnlegenWizardPanel.getRadioButtonLandesteilAuswaehlen().isSelected()
                && landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem() != null) {
            enabled = true;
        } else if (!landesteilAuswaehlenAnlegenWizardPanel.getRadioButtonLandesteilAuswaehlen().isSelected()
                && landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue() != null) {
            enabled = true;

            if (soeLandesteile != null) {
                for (SoeLandesteil l : soeLandesteile) {
                    // Null entries are skipped, and the first exact, case-sensitive match ends the
                    // scan: with Nord in the list, typing Nord disables Next.
                    if (l == null) {
                        continue;
                    }
                    if (l.getName().equals(landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue())) {
                        enabled = false;
                        break;
                    }
                }
            }
        }

        landesteilAuswaehlenAnlegenWizardPanel.setNextButtonEnabled(enabled);
    }


    public LandesteilAuswaehlenAnlegenWizardPanel getLandesteilAuswaehlenAnlegenWizardPanel() {
        return landesteilAuswaehlenAnlegenWizardPanel;
    }

    public void setActive(boolean active) {
        landesteilAuswaehlenAnlegenWizardPanel.setActive(active);
    }

    public void setTextFieldLandValue(String name) {
        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldLand().setValue(name);
    }

    /**
     * Stores the list for the duplicate check and rebuilds the model: it is cleared, then filled
     * with a null entry followed by all Landesteile, so a list of two gives three entries. A null
     * list leaves the box empty, and the Next button is not recomputed here.
     */
    public void setSoeLandesteile(List<SoeLandesteil> soeLandesteile) {
        this.soeLandesteile = soeLandesteile;

        getModelLandesteile().clear();

        if (soeLandesteile != null) {
            getModelLandesteile().add(null);
            getModelLandesteile().addAll(soeLandesteile);
        }
    }

    public SoeLandesteil createSoeLandesteil(SoeLand soeLand) {
        // An inactive panel contributes nothing and yields null; in select mode the selection
        // itself is returned, which can also be null.
        if (landesteilAuswaehlenAnlegenWizardPanel.isActive()) {
            if (landesteilAuswaehlenAnlegenWizardPanel.getRadioButtonLandesteilAuswaehlen().isSelected()) {
                return (SoeLandesteil)landesteilAuswaehlenAnlegenWizardPanel.getComboBoxLandesteilAuswaehlen().getSelectedItem();
            } else {
                // Create mode builds the new Landesteil from the name and Kuerzel fields, with the
                // two remaining arguments null.
                return soeLand.createSoeLandesteil(landesteilAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue(),
                        landesteilAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel().getValue(), null, null);
            }
        } else {
            return null;
        }
    }

    public interface LandesteilAuswaehlenAnlegenWizardListener {
        void ausgewaehlterLandesteilChanged(SoeLandesteil soeLandesteil);

        void angelegterLandesteilChanged(String name);
    }
}
