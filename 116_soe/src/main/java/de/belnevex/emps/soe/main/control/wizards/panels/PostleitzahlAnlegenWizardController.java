/*
 * Drives the wizard page for adding a Postleitzahl to an Ort, where the Ort is either selected
 * from the combo box or typed as a new name in its editor. Document listeners on the Postleitzahl,
 * Ortsteil and Ort editor text, plus the combo box commit listener, all lead into
 * updateNextButton. That method decides from the current field values and the shared
 * textComboBoxOrt whether Next is allowed. The caller fills the Ort list and the Land and
 * Landesteil fields through setters, then calls one of the createSoePostleitzahl overloads,
 * depending on whether a new Ort belongs to a SoeLand or a SoeLandesteil.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoePostleitzahl;
import de.belnevex.emps.soe.main.boundary.swing.wizards.PostleitzahlAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class PostleitzahlAnlegenWizardController {

    private final PostleitzahlAnlegenWizardPanel postleitzahlAnlegenWizardPanel;

    /**
     * When false, Next stays disabled regardless of the entered values; it starts as true.
     */
    private boolean postleitzahlensystem;
    private PersistentEMPSObjectComboBoxModel<SoeOrt> modelOrte;
    /**
     * Latest full text of the Ort combo box editor, kept current by its document listener; null
     * until the first edit, or when the text could not be read.
     */
    private String textComboBoxOrt;


    public PostleitzahlAnlegenWizardController(SoeController soeController) {
        postleitzahlAnlegenWizardPanel = new PostleitzahlAnlegenWizardPanel(soeController.getLauncher(),
                soeController.getTranslator().translate("Postleitzahl anlegen"));
        postleitzahlensystem = true;

        setAllListener();
        setAllModels();
        updateNextButton();
    }

    private void setAllListener() {
        postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getDocument().addDocumentListener(new DocumentListener() {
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


        postleitzahlAnlegenWizardPanel.getComboBoxOrt().addCommitListener(new ComboBoxCommitListener() {
            @Override
            public void valueCommited(AscComboBox comboBox) {
                updateNextButton();
            }
        });


        // The typed Ort text is tracked only when the editor is a ComboBoxEditOnlyEditor whose
        // component is an AscTextField. Otherwise textComboBoxOrt stays null, and only a selected
        // item can satisfy the Ort condition.
        if (postleitzahlAnlegenWizardPanel.getComboBoxOrt().getEditor() instanceof ComboBoxEditOnlyEditor) {
            ComboBoxEditOnlyEditor comboBoxEditOnlyEditor = (ComboBoxEditOnlyEditor)postleitzahlAnlegenWizardPanel.getComboBoxOrt().getEditor();
            Component editorComponent = comboBoxEditOnlyEditor.getEditorComponent();
            if (editorComponent instanceof AscTextField) {
                AscTextField<?> ascTextField = (AscTextField<?>)editorComponent;
                ascTextField.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        setTextComboBox(e);
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        setTextComboBox(e);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        setTextComboBox(e);
                    }

                    private void setTextComboBox(DocumentEvent e) {
                        try {
                            // Reads the whole document, not just the change, so the field mirrors
                            // the complete text after each insert or removal.
                            textComboBoxOrt = e.getDocument().getText(0, e.getDocument().getLength());
                        } catch (BadLocationException e1) {
                            textComboBoxOrt = null;
                        }
                        updateNextButton();
                    }
                });
            }
        }

        postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getDocument().addDocumentListener(new DocumentListener() {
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
        postleitzahlAnlegenWizardPanel.getComboBoxOrt().setModel(getModelOrte());
    }

    private PersistentEMPSObjectComboBoxModel<SoeOrt> getModelOrte() {
        if (modelOrte == null) {
            modelOrte = new PersistentEMPSObjectComboBoxModel<SoeOrt>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<SoeOrt> getPersistentEMPSObjects() {
                    return Collections.emptyList();
                }
            };
        }

        return modelOrte;
    }

    private void updateNextButton() {
        boolean enabled = false;

        // Three conditions must hold: a Postleitzahl value, either a selected item or typed text,
        // and typed text that is not empty. Example: text typed and then erased leaves
        // textComboBoxOrt as an empty string, which blocks Next even while an item is selected.
        if (postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue() != null
                && (postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() != null || textComboBoxOrt != null)
                && (textComboBoxOrt == null || !textComboBoxOrt.isEmpty())) {
            if (postleitzahlensystem) {
                enabled = true;

                // Only an actual SoeOrt can be checked for duplicates. When the selected SoeOrt
                // already reports the entered Postleitzahl and Ortsteil through
                // containsSoeXOrtPostleitzahlOhneStandort, Next is disabled again.
                if (postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() instanceof SoeOrt
                        && (((SoeOrt)postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem()).containsSoeXOrtPostleitzahlOhneStandort(
                                postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue(),
                                postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue()))) {
                    enabled = false;
                }
            }
        }

        postleitzahlAnlegenWizardPanel.setNextButtonEnabled(enabled);
    }


    public PostleitzahlAnlegenWizardPanel getPostleitzahlAnlegenWizardPanel() {
        return postleitzahlAnlegenWizardPanel;
    }

    public void setActive(boolean active) {
        postleitzahlAnlegenWizardPanel.setActive(active);
    }

    /**
     * Rebuilds the Ort list with a leading null entry before the given Orte; a null argument
     * leaves the box empty. The list itself is not kept, and the Next button is not recomputed
     * here.
     */
    public void setSoeOrte(List<SoeOrt> soeOrte) {
        getModelOrte().clear();

        if (soeOrte != null) {
            getModelOrte().add(null);
            getModelOrte().addAll(soeOrte);
        }
    }

    /**
     * Takes effect at the next updateNextButton call, which a field edit or a combo box commit
     * triggers.
     */
    public void setPostleitzahlensystem(boolean postleitzahlensystem) {
        this.postleitzahlensystem = postleitzahlensystem;
    }

    public void setTextFieldLandesteilValue(String name) {
        postleitzahlAnlegenWizardPanel.getTextFieldLandesteil().setValue(name);
    }

    public void setTextFieldLandValue(String name) {
        postleitzahlAnlegenWizardPanel.getTextFieldLand().setValue(name);
    }


    public void createSoePostleitzahl(SoeLand soeLand) {
        Object selectedItem = postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
        SoeOrt soeOrt;

        // Nothing is created when no Ort is selected. Any other non-SoeOrt value is taken as the
        // typed String name of a new Ort in soeLand. A non-String value would fail the cast.
        if (selectedItem == null) {
            return;
        } else if (selectedItem instanceof SoeOrt) {
            soeOrt = (SoeOrt)selectedItem;
        } else {
            soeOrt = soeLand.createSoeOrt((String)selectedItem, null, null);
        }

        // The Postleitzahl is created on the Ort first because the following cross entry needs it;
        // that entry links it to the Ort together with the entered Ortsteil.
        SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl(postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
        soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue());
    }

    /**
     * Works like the SoeLand overload, except that a typed Ort name is created inside the given
     * SoeLandesteil.
     */
    public void createSoePostleitzahl(SoeLandesteil soeLandesteil) {
        Object selectedItem = postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
        SoeOrt soeOrt;

        if (selectedItem == null) {
            return;
        } else if (selectedItem instanceof SoeOrt) {
            soeOrt = (SoeOrt)selectedItem;
        } else {
            soeOrt = soeLandesteil.createSoeOrt((String)selectedItem, null, null);
        }

        SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl(postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
        soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue());
    }
}
