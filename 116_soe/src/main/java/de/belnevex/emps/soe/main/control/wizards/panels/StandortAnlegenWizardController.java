package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.boundary.swing.wizards.StandortAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Controller for the last page of the add-Standort wizard: name, type and sign of the new Standort
 * and the Ort it lies in. The Ort is picked or typed here when the Land has no Postleitzahl system;
 * otherwise it is shown read-only as chosen on the Postleitzahl page.
 */
public class StandortAnlegenWizardController {

	private final StandortAnlegenWizardPanel standortAnlegenWizardPanel;
	private final DefaultComboBoxModel<Object> modelOrte = new DefaultComboBoxModel<Object>();
	/** Live text of the Ort combo editor; null until the editor changes. */
	private String textComboBoxOrt;

	@SuppressWarnings("unchecked")
	public StandortAnlegenWizardController(SoeController soeController) {
		standortAnlegenWizardPanel = new StandortAnlegenWizardPanel(soeController.getLauncher(),
				soeController.getTranslator().translate("Standort anlegen"));
		// The combo box works on this controller's own model, so setComboBoxOrt and
		// setComboBoxOrtValue can replace its entries without touching the panel.
		standortAnlegenWizardPanel.getComboBoxOrt().setModel(modelOrte);

		setAllListener();
		// Sets the button once before any input event arrives, so Next starts in the state the
		// empty fields call for.
		updateNextButton();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setAllListener() {
		DocumentListener updater = new DocumentListener() {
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
		};
		standortAnlegenWizardPanel.getTextFieldName().getDocument().addDocumentListener(updater);

		ComboBoxCommitListener commitListener = new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButton();
			}
		};
		standortAnlegenWizardPanel.getComboBoxTyp().addCommitListener(commitListener);
		standortAnlegenWizardPanel.getComboBoxOrt().addCommitListener(commitListener);

		// A typed Ort name counts as well as a selected Ort.
		if (standortAnlegenWizardPanel.getComboBoxOrt().getEditor() instanceof ComboBoxEditOnlyEditor) {
			Component editorComponent = ((ComboBoxEditOnlyEditor) standortAnlegenWizardPanel.getComboBoxOrt().getEditor()).getEditorComponent();
			if (editorComponent instanceof AscTextField) {
				((AscTextField<?>) editorComponent).getDocument().addDocumentListener(new DocumentListener() {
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
							// The whole text is read on every change. Null stands for "nothing
							// typed", the same as before the first edit.
							textComboBoxOrt = e.getDocument().getText(0, e.getDocument().getLength());
						} catch (BadLocationException e1) {
							textComboBoxOrt = null;
						}
						updateNextButton();
					}
				});
			}
		}
	}

	/**
	 * Next needs a name, a type and, while the Ort is chosen on this page, a selected or typed Ort.
	 */
	private void updateNextButton() {
		String name = standortAnlegenWizardPanel.getTextFieldName().getValue();
		boolean enabled = name != null && !name.isEmpty()
				&& standortAnlegenWizardPanel.getComboBoxTyp().getSelectedItem() instanceof SoeTypStandort;
		// A disabled Ort box means the Ort was fixed on the Postleitzahl page, so the Ort is not
		// checked then.
		if (enabled && standortAnlegenWizardPanel.getComboBoxOrt().isEnabled()) {
			enabled = getOrtAuswahl() != null;
		}
		standortAnlegenWizardPanel.setNextButtonEnabled(enabled);
	}

	/** The chosen SoeOrt, a typed Ort name, or null. */
	private Object getOrtAuswahl() {
		Object selectedItem = standortAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
		if (selectedItem instanceof SoeOrt) {
			return selectedItem;
		}
		// Order of precedence: a selected SoeOrt, then the trimmed typed text, then a selected
		// String entry. Blank text counts as no Ort, e.g. "  " gives null.
		if (textComboBoxOrt != null && !textComboBoxOrt.trim().isEmpty()) {
			return textComboBoxOrt.trim();
		}
		if (selectedItem instanceof String && !((String) selectedItem).trim().isEmpty()) {
			return ((String) selectedItem).trim();
		}
		return null;
	}

	public StandortAnlegenWizardPanel getStandortAnlegenWizardPanel() {
		return standortAnlegenWizardPanel;
	}

	public void setComboBoxOrtEnabled(boolean enabled) {
		standortAnlegenWizardPanel.getComboBoxOrt().setEnabled(enabled);
		updateNextButton();
	}

	/**
	 * Replaces the Ort choices; a leading null entry allows an empty selection, a null list leaves
	 * the box empty.
	 */
	public void setComboBoxOrt(List<SoeOrt> soeOrte) {
		modelOrte.removeAllElements();
		// Drops text typed for the previous choices, so it cannot count as the Ort for the new
		// list.
		textComboBoxOrt = null;
		if (soeOrte != null) {
			// The null entry comes first so that no Ort is preselected.
			modelOrte.addElement(null);
			for (SoeOrt soeOrt : soeOrte) {
				modelOrte.addElement(soeOrt);
			}
		}
		updateNextButton();
	}

	/**
	 * Shows an Ort chosen or typed on the Postleitzahl page as the only entry of the box.
	 */
	public void setComboBoxOrtValue(String ort) {
		modelOrte.removeAllElements();
		textComboBoxOrt = null;
		if (ort != null) {
			modelOrte.addElement(ort);
			// Selected so that getOrtAuswahl returns it as a String; with a null ort the box stays
			// empty.
			modelOrte.setSelectedItem(ort);
		}
		updateNextButton();
	}

	public void setTextFieldPostleitzahlValue(String postleitzahl) {
		standortAnlegenWizardPanel.getTextFieldPostleitzahl().setValue(postleitzahl);
	}

	public void setTextFieldLandesteilValue(String name) {
		standortAnlegenWizardPanel.getTextFieldLandesteil().setValue(name);
	}

	public void setTextFieldLandValue(String name) {
		standortAnlegenWizardPanel.getTextFieldLand().setValue(name);
	}

	/**
	 * Returns the Ort picked on this page, creating it in the Land when a new name was typed.
	 */
	public SoeOrt createSoeOrt(SoeLand soeLand) {
		Object auswahl = getOrtAuswahl();
		if (auswahl instanceof SoeOrt) {
			return (SoeOrt) auswahl;
		}
		if (auswahl == null) {
			return null;
		}
		// getOrtAuswahl returns only a SoeOrt, a String or null, so this cast holds. The new Ort
		// gets only its name. Each call with a typed name calls createSoeOrt again.
		return soeLand.createSoeOrt((String) auswahl, null, null);
	}

	/**
	 * Same as the SoeLand variant, but a new Ort is created in the Landesteil.
	 */
	public SoeOrt createSoeOrt(SoeLandesteil soeLandesteil) {
		Object auswahl = getOrtAuswahl();
		if (auswahl instanceof SoeOrt) {
			return (SoeOrt) auswahl;
		}
		if (auswahl == null) {
			return null;
		}
		return soeLandesteil.createSoeOrt((String) auswahl, null, null);
	}

	/**
	 * Creates the Standort in the Ort and links it there, taking Postleitzahl and Ortsteil from
	 * the given link when there is one.
	 */
	public SoeStandort createStandort(SoeOrt soeOrt, SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
		if (soeOrt == null) {
			return null;
		}
		Object typ = standortAnlegenWizardPanel.getComboBoxTyp().getSelectedItem();
		// A type that is not a SoeTypStandort is passed as null; all other fields of the Standort
		// stay null.
		SoeStandort soeStandort = soeOrt.createSoeStandort(
				standortAnlegenWizardPanel.getTextFieldName().getValue(),
				typ instanceof SoeTypStandort ? (SoeTypStandort) typ : null,
				null, null, null,
				standortAnlegenWizardPanel.getTextFieldZeichen().getValue(),
				null, null, null);
		// The link is made only for a created Standort. soeXOrtPostleitzahlStandort may be null
		// when there is no Postleitzahl link.
		if (soeStandort != null) {
			soeOrt.createSoeXOrtPostleitzahlStandort(soeStandort, soeXOrtPostleitzahlStandort);
		}
		return soeStandort;
	}
}
