/*
 * Runs one step of a wizard for entering a postal code. Listeners on the postal code field, the
 * place combo box (both its commit event and its free-text editor) and the district field all call
 * updateNextButton, which decides whether the Next button is enabled. The list of places comes
 * from outside through setSoeOrte. Changing postleitzahlensystem does not refresh the button by
 * itself; the next field event does. One of the two createSoePostleitzahl overloads then writes
 * the entry under a country or a region.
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

import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class PostleitzahlAnlegenWizardController {

	private final PostleitzahlAnlegenWizardPanel postleitzahlAnlegenWizardPanel;
	/**
	 * Also gates the Next button; the constructor starts it as true.
	 */
	private boolean postleitzahlensystem;
	
	private PersistentEMPSObjectComboBoxModel<SoeOrt> modelOrte;
	
	/**
	 * Full text currently typed into the combo box editor. It is null until the first edit and
	 * after a failed read, and an empty string blocks the Next button.
	 */
	private String textComboBoxOrt;
	
	public PostleitzahlAnlegenWizardController(SoeController soeController) {
		this.postleitzahlAnlegenWizardPanel = new PostleitzahlAnlegenWizardPanel(soeController.getLauncher(), soeController.getTranslator().translate("Postleitzahl anlegen"));

		this.postleitzahlensystem = true;
		
		// Listeners and the model are set up first, and the final updateNextButton call sets the
		// button from the still empty fields.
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
		// Free text is tracked only when the editor is a ComboBoxEditOnlyEditor whose component is
		// an AscTextField. Otherwise textComboBoxOrt stays null, and only a selected item can
		// satisfy the place check.
		if(postleitzahlAnlegenWizardPanel.getComboBoxOrt().getEditor() instanceof ComboBoxEditOnlyEditor) {
			ComboBoxEditOnlyEditor comboBoxEditOnlyEditor = (ComboBoxEditOnlyEditor)postleitzahlAnlegenWizardPanel.getComboBoxOrt().getEditor();
			if(comboBoxEditOnlyEditor.getEditorComponent() instanceof AscTextField<?>) {
				AscTextField<?> ascTextField = (AscTextField<?>) comboBoxEditOnlyEditor.getEditorComponent();
				ascTextField.getDocument().addDocumentListener(new DocumentListener() { // Die Listener sind für die Freitext Eingabe eines Ortes
					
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
							// Reads the whole document rather than the change in the event, so
							// after typing "Bonn" the field holds "Bonn".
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
	
	/**
	 * Created lazily and reused. Its getPersistentEMPSObjects returns an empty list, so entries
	 * come only from setSoeOrte.
	 */
	private PersistentEMPSObjectComboBoxModel<SoeOrt> getModelOrte() {
		if(modelOrte == null) {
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
		
		// Enabled only with a postal code value, a selected or typed place, typed text that is not
		// empty, and postleitzahlensystem true. For example, with code "12345" and an editor
		// cleared to "", textComboBoxOrt is "" and the button stays disabled.
		if (postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue() != null && 
		   (postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() != null || textComboBoxOrt != null) &&
		   (textComboBoxOrt == null || !textComboBoxOrt.isEmpty()) &&
		   postleitzahlensystem) {
			
			enabled = true;
			
			// An existing place that already holds this postal code and district combination keeps
			// the button disabled, so the same link is not created twice. Typed text that is not a
			// SoeOrt skips this check.
			if(postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem() instanceof SoeOrt) {
				
				if(((SoeOrt)postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem()).containsSoeXOrtPostleitzahlOhneStandort(
						(String) postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue(), 
						(String) postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue())) {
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
	 * A null list only empties the model. Otherwise a leading null entry comes before the places,
	 * so no place can be selected.
	 */
	public void setSoeOrte(List<SoeOrt> soeOrte) {
		getModelOrte().clear();
		if(soeOrte != null) {
			getModelOrte().add(null);
			getModelOrte().addAll(soeOrte);
		}
	}


	public void setPostleitzahlensystem(boolean postleitzahlensystem) {
		this.postleitzahlensystem = postleitzahlensystem;
	}


	public void setTextFieldLandesteilValue(String name) {
		postleitzahlAnlegenWizardPanel.getTextFieldLandesteil().setValue(name);
	}


	public void setTextFieldLandValue(String name) {
		postleitzahlAnlegenWizardPanel.getTextFieldLand().setValue(name);
	}

	/**
	 * Does nothing when no item is selected. A String selection, meaning typed text, creates a new
	 * place under the country. Either way, a postal code is then created on the place and linked
	 * to it together with the district field value.
	 */
	public void createSoePostleitzahl(SoeLand soeLand) { 
		SoeOrt soeOrt;
		Object selectedItem = postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
		if(selectedItem == null) {
			return;
		}
		if(selectedItem instanceof SoeOrt) {
			soeOrt = (SoeOrt) selectedItem;
		} else {
			soeOrt = soeLand.createSoeOrt((String) selectedItem, null, null); // Lat Lon können auf null gesetzt werden
		}
		SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl((String) postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
		soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, (String) postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue());
	}
	
	/**
	 * Same steps as the country overload, except that a new place from typed text is created under
	 * the region.
	 */
	public void createSoePostleitzahl(SoeLandesteil soeLandesteil) { 
		SoeOrt soeOrt;
		Object selectedItem = postleitzahlAnlegenWizardPanel.getComboBoxOrt().getSelectedItem();
		if(selectedItem == null) {
			return;
		}
		if(selectedItem instanceof SoeOrt) {
			soeOrt = (SoeOrt) selectedItem;
		} else {
			soeOrt = soeLandesteil.createSoeOrt((String) selectedItem, null, null); // Lat Lon können auf null gesetzt werden
		}
		SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl((String) postleitzahlAnlegenWizardPanel.getTextFieldPostleitzahl().getValue());
		soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, (String) postleitzahlAnlegenWizardPanel.getTextFieldOrtsteil().getValue());
	}
}
