/*
 * Drives a wizard page where the user either picks an existing postcode–place link from a combo
 * box or enters a new postcode, place and Ortsteil. The constructor builds the panel, wires
 * listeners to the radio button, combo boxes and text fields, installs the two combo box models,
 * then sets field states and the next button once. Typing re-checks whether the next button may be
 * enabled, and committed values go to the listener as the chosen link or as the new postcode and
 * place text. Callers fill the combo boxes through the setters and later call createSoeOrt and
 * then createSoePostleitzahl, where the radio button decides between returning existing objects
 * and creating new ones.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoePostleitzahl;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.boundary.swing.wizards.PostleitzahlAuswaehlenAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class PostleitzahlAuswaehlenAnlegenWizardController {

	private final PostleitzahlAuswaehlenAnlegenWizardPanel postleitzahlAuswaehlenAnlegenWizardPanel;
	private final PostleitzahlAuswaehlenAnlegenWizardListener listener;

	private PersistentEMPSObjectComboBoxModel<SoeXOrtPostleitzahlStandort> modelPostleitzahlen;
	private PersistentEMPSObjectComboBoxModel<SoeOrt> modelOrte;
	/**
	 * Raw text in the Ort combo box editor, kept by the document listener added in updateEnabled,
	 * so a typed place name counts before it becomes the selected item; null when the document
	 * text could not be read.
	 */
	private String textComboBoxOrt;

	/**
	 * The closing updateEnabled and updateNextButton calls are needed because the listeners react
	 * only to later changes, so without them the initial field states and next button would not
	 * match the radio button.
	 */
	public PostleitzahlAuswaehlenAnlegenWizardController(SoeController soeController, PostleitzahlAuswaehlenAnlegenWizardListener listener) {
		this.postleitzahlAuswaehlenAnlegenWizardPanel = new PostleitzahlAuswaehlenAnlegenWizardPanel(soeController.getLauncher(), soeController.getTranslator().translate("Postleitzahl auswählen/anlegen"));
		this.listener = listener;

		setAllListener();
		setAllModels();

		updateEnabled();
		updateNextButton();
	}

	private void setAllListener() {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Selecting the choose option forwards the current pick, if any. Deselecting it
				// means the create option is active, so the typed postcode and place are forwarded
				// instead. Both paths then refresh the button and the field states.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem() != null) {
						listener.ausgewaehltePostleitzahlChanged((SoeXOrtPostleitzahlStandort) postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem());
					}
				} else {
					notifyOrtPostleitzahlChangedListener();
				}
				updateNextButton();
				updateEnabled();
			}
		});

		// A committed pick is forwarded only when non-null; the leading empty entry merely
		// disables the next button.
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				if (postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem() != null) {
					listener.ausgewaehltePostleitzahlChanged((SoeXOrtPostleitzahlStandort) postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem());
				}
				updateNextButton();
			}
		});

		// Commit only notifies the listener; the next button is already kept current by the
		// document listener below.
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().addCommitListener(new CommitListener<String>() {
			public void valueCommited(AscTextField<String> textField) {
				notifyOrtPostleitzahlChangedListener();
			}
		});

		// Re-checks the next button on every keystroke, so it follows typing even before the value
		// is committed.
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				updateNextButton();
			}

			public void insertUpdate(DocumentEvent e) {
				updateNextButton();
			}

			public void changedUpdate(DocumentEvent e) {
				updateNextButton();
			}
		});

		// Unlike the text fields, the Ort combo box has no document listener here, so the next
		// button is refreshed on commit as well.
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				notifyOrtPostleitzahlChangedListener();
				updateNextButton();
			}
		});

		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().addCommitListener(new CommitListener<String>() {
			public void valueCommited(AscTextField<String> textField) {
				notifyOrtPostleitzahlChangedListener();
			}
		});

		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				updateNextButton();
			}

			public void insertUpdate(DocumentEvent e) {
				updateNextButton();
			}

			public void changedUpdate(DocumentEvent e) {
				updateNextButton();
			}
		});
	}

	private void setAllModels() {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().setModel(getModelPostleitzahlen());
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().setModel(getModelOrte());
	}

	private PersistentEMPSObjectComboBoxModel<SoeXOrtPostleitzahlStandort> getModelPostleitzahlen() {
		if (this.modelPostleitzahlen == null) {
			// Starts empty; entries arrive only through setComboBoxPostleitzahlAuswaehlen.
			this.modelPostleitzahlen = new PersistentEMPSObjectComboBoxModel<SoeXOrtPostleitzahlStandort>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeXOrtPostleitzahlStandort> getPersistentEMPSObjects() {
					return Collections.emptyList();
				}

				@Override
				protected String getDisplayStringForItem(SoeXOrtPostleitzahlStandort item) {
					// Covers the leading null entry the setter inserts as the empty choice.
					if (item == null) {
						return null;
					}
					// Example: postcode 12345, place Musterstadt, Ortsteil Nord shows as "12345
					// Musterstadt - Nord"; without an Ortsteil it is "12345 Musterstadt".
					String string = item.getSoePostleitzahl().getPostleitzahl() + " " + item.getSoeOrt().getName();
					if (item.getOrtsteil() != null) {
						string += " - " + item.getOrtsteil();
					}
					return string;
				}
			};
		}
		return this.modelPostleitzahlen;
	}

	private PersistentEMPSObjectComboBoxModel<SoeOrt> getModelOrte() {
		if (this.modelOrte == null) {
			// Items are either existing SoeOrt objects from setComboBoxOrt or, once committed
			// through the editor, plain strings; other methods tell them apart with instanceof.
			this.modelOrte = new PersistentEMPSObjectComboBoxModel<SoeOrt>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeOrt> getPersistentEMPSObjects() {
					return Collections.emptyList();
				}
			};
		}
		return this.modelOrte;
	}

	/**
	 * In choose mode a non-null selection is enough. In create mode a postcode plus either a
	 * selected Ort or non-empty typed Ort text is required. An existing SoeOrt whose
	 * containsSoeXOrtPostleitzahlOhneStandort returns true for the entered postcode and Ortsteil
	 * disables the button again. Example: the place already holds 12345 without an Ortsteil, and
	 * the user enters 12345 with an empty Ortsteil, so the button stays off. A typed string skips
	 * that check.
	 */
	private void updateNextButton() {
		boolean enabled = false;
		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected() && this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem() != null) {
			enabled = true;
		} else if (!this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected() && this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getValue() != null && (this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() != null || (this.textComboBoxOrt != null && !this.textComboBoxOrt.isEmpty()))) {
			enabled = true;
			if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() instanceof SoeOrt) {
				if (((SoeOrt) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem()).containsSoeXOrtPostleitzahlOhneStandort(this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getValue(), this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().getValue())) {
					enabled = false;
				}
			}
		}

		this.postleitzahlAuswaehlenAnlegenWizardPanel.setNextButtonEnabled(enabled);
	}

	/**
	 * Resets every field to optional and read-only first, then opens only the set for the active
	 * mode. Landesteil and Land are never made editable here; they are filled through their
	 * setters.
	 */
	private void updateEnabled() {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().setIsPflichtFeld(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().setEnabled(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().setIsPflichtFeld(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().setEditable(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().setIsPflichtFeld(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().setEnabled(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().setEditable(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldLandesteil().setEditable(false);
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldLand().setEditable(false);

		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected()) {
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().setIsPflichtFeld(true);
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().setEnabled(true);
		} else {
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().setIsPflichtFeld(true);
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().setEditable(true);
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().setIsPflichtFeld(true);
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().setEnabled(true);
			// The editor text field is tracked directly because typed text is not the combo box's
			// selected item until it is committed.
			if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getEditor() instanceof ComboBoxEditOnlyEditor) {
				ComboBoxEditOnlyEditor comboBoxEditOnlyEditor = (ComboBoxEditOnlyEditor) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getEditor();
				Component editorComponent = comboBoxEditOnlyEditor.getEditorComponent();
				if (editorComponent instanceof AscTextField<?>) {
					AscTextField<?> ascTextField = (AscTextField<?>) editorComponent;
					ascTextField.getDocument().addDocumentListener(new DocumentListener() {
						public void removeUpdate(DocumentEvent e) {
							setTextComboBox(e);
						}

						public void insertUpdate(DocumentEvent e) {
							setTextComboBox(e);
						}

						public void changedUpdate(DocumentEvent e) {
							setTextComboBox(e);
						}

						// Stores the whole editor text, or null if it cannot be read, then
						// re-checks the next button with the new text.
						private void setTextComboBox(DocumentEvent e) {
							try {
								textComboBoxOrt = e.getDocument().getText(0, e.getDocument().getLength());
							} catch (BadLocationException e1) {
								textComboBoxOrt = null;
							}
							updateNextButton();
						}
					});
				}
			}
			this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().setEditable(true);
		}
	}

	/**
	 * Uses the same guard as the create branch of updateNextButton, without the containment check.
	 * The postcode is sent first, then the place name with " - Ortsteil" appended when present,
	 * for example "Musterstadt - Nord".
	 */
	private void notifyOrtPostleitzahlChangedListener() {
		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getValue() != null && (this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() != null || (this.textComboBoxOrt != null && !this.textComboBoxOrt.isEmpty()))) {
			this.listener.angelegtePostleitzahlChanged(this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
			String string;
			if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() instanceof SoeOrt) {
				string = ((SoeOrt) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem()).getName();
			} else {
				// Reached when the committed Ort is typed text rather than an existing SoeOrt.
				string = (String) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
			}
			if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().getValue() != null) {
				string += " - " + this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().getValue();
			}
			this.listener.angelegterOrtChanged(string);
		}
	}

	public PostleitzahlAuswaehlenAnlegenWizardPanel getPostleitzahlAuswaehlenAnlegenWizardPanel() {
		return this.postleitzahlAuswaehlenAnlegenWizardPanel;
	}

	public void setActive(boolean active) {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.setActive(active);
	}

	/**
	 * A null list leaves the box empty; otherwise a null entry is placed first so nothing is
	 * preselected, then the given links follow.
	 */
	public void setComboBoxPostleitzahlAuswaehlen(List<SoeXOrtPostleitzahlStandort> soeXOrtePostleitzahlenStandorte) {
		getModelPostleitzahlen().clear();
		if (soeXOrtePostleitzahlenStandorte != null) {
			getModelPostleitzahlen().add(null);
			getModelPostleitzahlen().addAll(soeXOrtePostleitzahlenStandorte);
		}
	}

	/**
	 * Same scheme as the postcode box: a cleared model, then a leading null entry and the places
	 * when a list is given.
	 */
	public void setComboBoxOrt(List<SoeOrt> soeOrte) {
		getModelOrte().clear();
		if (soeOrte != null) {
			getModelOrte().add(null);
			getModelOrte().addAll(soeOrte);
		}
	}

	/**
	 * Landesteil and Land are display-only; these setters are the only place their values are set
	 * here.
	 */
	public void setTextFieldLandesteilValue(String name) {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldLandesteil().setValue(name);
	}

	public void setTextFieldLandValue(String name) {
		this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldLand().setValue(name);
	}

	/**
	 * In choose mode this returns the Ort of the selected link, which needs a non-null selection,
	 * as the next button enforces. In create mode it returns null without a selection, reuses an
	 * existing SoeOrt, or creates a new one under the given land named by the typed string.
	 */
	public SoeOrt createSoeOrt(SoeLand soeLand) {
		Object selectedItem = this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected()) {
			return ((SoeXOrtPostleitzahlStandort) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem()).getSoeOrt();
		}
		if (selectedItem == null) {
			return null;
		}
		if (selectedItem instanceof SoeOrt) {
			return (SoeOrt) selectedItem;
		}
		return soeLand.createSoeOrt((String) selectedItem, null, null);
	}

	/**
	 * Same decision as the SoeLand variant, except that a new place is created under the given
	 * Landesteil.
	 */
	public SoeOrt createSoeOrt(SoeLandesteil soeLandesteil) {
		Object selectedItem = this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected()) {
			return ((SoeXOrtPostleitzahlStandort) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem()).getSoeOrt();
		}
		if (selectedItem == null) {
			return null;
		}
		if (selectedItem instanceof SoeOrt) {
			return (SoeOrt) selectedItem;
		}
		return soeLandesteil.createSoeOrt((String) selectedItem, null, null);
	}

	/**
	 * In choose mode this returns the selected link itself and ignores soeOrt. Otherwise it
	 * creates the postcode on soeOrt and links it with the entered Ortsteil, so soeOrt should come
	 * from createSoeOrt on the same input.
	 */
	public SoeXOrtPostleitzahlStandort createSoePostleitzahl(SoeOrt soeOrt) {
		if (this.postleitzahlAuswaehlenAnlegenWizardPanel.getRadioButtonPostleitzahlAuswaehlen().isSelected()) {
			return (SoeXOrtPostleitzahlStandort) this.postleitzahlAuswaehlenAnlegenWizardPanel.getComboBoxPostleitzahlAuswaehlen().getSelectedItem();
		}
		SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl(this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
		return soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, this.postleitzahlAuswaehlenAnlegenWizardPanel.getTextFieldOrtsteil().getValue());
	}

	/**
	 * ausgewaehltePostleitzahlChanged fires for choose mode picks. The other two fire together
	 * from notifyOrtPostleitzahlChangedListener in create mode, postcode first.
	 */
	public interface PostleitzahlAuswaehlenAnlegenWizardListener {
		void ausgewaehltePostleitzahlChanged(SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort);

		void angelegterOrtChanged(String ortsname);

		void angelegtePostleitzahlChanged(String postleitzahl);
	}

}
