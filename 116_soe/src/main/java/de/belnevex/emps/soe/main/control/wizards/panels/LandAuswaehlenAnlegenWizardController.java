/*
 * Wizard step in which the user either picks an existing country or enters the data for a new one;
 * a radio button chooses between the two modes. updateEnabled makes only the widgets of the
 * current mode active and mandatory, and updateNextButton allows Next only when that mode's
 * required values are present. Country selections and entered names are reported to the listener
 * given to the constructor. createSoeLand then returns either the picked country or a new one
 * created by the selected continent.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.boundary.swing.wizards.LandAuswaehlenAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.entity.UtcKonstanten;
import de.belnevex.emps.soe.main.entity.Wochentage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LandAuswaehlenAnlegenWizardController {
	/**
	 * Listener, der über Änderungen benachrichtigt wird.
	 * 
	 */
	public interface LandAuswaehlenAnlegenWizardListener {
		/**
		 * Diese Methode wird aufgerufen, wenn das Land sich geändert hat. Also, wenn es im Dropdown neu ausgewählt wurde.
		 * 
		 * @param soeLand
		 *            {@link SoeLand}
		 */
		public void ausgewaehltesLandChanged(SoeLand soeLand);

		/**
		 * Diese Methode wird aufgerufen, wenn das Land sich geändert hat.
		 * 
		 * @param name
		 *            Name
		 */
		public void angelegtesLandChanged(String name);
	}

	/**
	 * Created once in the constructor and read by every other method.
	 */
	private final LandAuswaehlenAnlegenWizardPanel landAuswaehlenAnlegenWizardPanel;
	/**
	 * Callback for selection and name changes; it is called from inside the Swing listeners and is
	 * never checked for null.
	 */
	private final LandAuswaehlenAnlegenWizardListener listener;

	/**
	 * Erzeugt einen neuen {@link LandAuswaehlenAnlegenWizardController}.
	 * 
	 * @param soeController
	 *            {@link SoeController}
	 * @param listener
	 *            {@link LandAuswaehlenAnlegenWizardListener}
	 */
	public LandAuswaehlenAnlegenWizardController(SoeController soeController, LandAuswaehlenAnlegenWizardListener listener) {
		// The translated title is handed to the panel, which is built before any listener is
		// attached.
		this.landAuswaehlenAnlegenWizardPanel = new LandAuswaehlenAnlegenWizardPanel(soeController.getLauncher(), soeController.getTranslator().translate("Land auswählen/anlegen"));

		this.listener = listener;

		// Listeners come first; updateEnabled and updateNextButton then set the widget states and
		// the Next button for the initial radio state.
		this.setAllListener();
		this.updateEnabled();
		this.updateNextButton();
	}

	/**
	 * Setzt alle Listener am Panel und dessen Komponenten und fügt auch selbst Listener hinzu.
	 */
	private void setAllListener() {
		this.landAuswaehlenAnlegenWizardPanel.getRadioButtonLandAuswaehlen().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A DESELECTED event on the select radio means create mode, so the name typed so
				// far is reported, which can be null. In select mode with an empty combo nothing
				// is reported.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem() != null) {
						listener.ausgewaehltesLandChanged((SoeLand) landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem());
					}
				} else {
					listener.angelegtesLandChanged(landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue());
				}

				// A mode switch changes both which fields count for Next and which fields are
				// editable, so both updates run.
				updateNextButton();
				updateEnabled();
			}
		});
		// Only a non-null committed country is passed on; committing an empty selection still
		// re-evaluates Next.
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				if (landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem() != null) {
					listener.ausgewaehltesLandChanged((SoeLand) landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem());
				}

				updateNextButton();
			}
		});
		// The listener gets the name only on commit, not on every keystroke; the document listener
		// below only re-evaluates Next.
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				listener.angelegtesLandChanged(landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue());
			}
		});
		// Every change to the name text re-evaluates Next, because both the non-null test and the
		// duplicate test depend on it.
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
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
		// The continent decides the duplicate test in create mode, so a new selection re-evaluates
		// Next.
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButton();
			}
		});
		// Both weekend days are required in create mode, so each commit re-evaluates Next.
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButton();
			}
		});
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButton();
			}
		});
	}

	/**
	 * Führt das Enabled-Update am Panel aus.
	 */
	private void updateEnabled() {
		// Every widget is first reset to disabled and optional, then only the current mode's group
		// is turned on, so a mode switch never leaves fields of the other mode active.
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().setEnabled(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().setIsPflichtFeld(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().setIsPflichtFeld(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldEnglischerName().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel2().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel3().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldSprache().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getTextFieldLandesvorwahl().setEditable(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxZeitzone().setEnabled(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().setIsPflichtFeld(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().setEnabled(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().setIsPflichtFeld(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().setEnabled(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().setIsPflichtFeld(false);
		this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().setEnabled(false);

		// Select mode makes only the country combo active and mandatory; all create fields stay
		// read-only.
		if (this.landAuswaehlenAnlegenWizardPanel.getRadioButtonLandAuswaehlen().isSelected()) {
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().setIsPflichtFeld(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().setEnabled(true);
		}
		else {
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().setIsPflichtFeld(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldEnglischerName().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel2().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel3().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldSprache().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getTextFieldLandesvorwahl().setEditable(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxZeitzone().setEnabled(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().setIsPflichtFeld(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().setEnabled(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().setIsPflichtFeld(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().setEnabled(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().setIsPflichtFeld(true);
			this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().setEnabled(true);
		}
	}

	/**
	 * Aktualisiert, ob der Next-Button gedrückt werden kann.
	 */
	private void updateNextButton() {
		boolean enabled = false;

		// Select mode needs only a chosen country. Create mode needs a continent, both weekend
		// days and a name not yet present in the continent.
		if (this.landAuswaehlenAnlegenWizardPanel.getRadioButtonLandAuswaehlen().isSelected() && this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem() != null) {
			enabled = true;
		}
		else if (!this.landAuswaehlenAnlegenWizardPanel.getRadioButtonLandAuswaehlen().isSelected() && this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue() != null) {
			// In create mode the continent comes from its own combo and is null while none is
			// chosen.
			SoeKontinent soeKontinent = (SoeKontinent) this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().getSelectedItem();
			// Example: name "Peru", a continent without "Peru" and both weekend days set give
			// true; with weekend day 2 empty Next stays disabled.
			if (soeKontinent != null && this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue() != null && !soeKontinent.containsSoeLand(this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue())
					&& this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().getSelectedItem() != null
					&& this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().getSelectedItem() != null) {
				enabled = true;
			}
		}

		// The result is written on every call, so a false result also disables a button enabled
		// earlier.
		this.landAuswaehlenAnlegenWizardPanel.setNextButtonEnabled(enabled);
	}

	/**
	 * @return {@link LandAuswaehlenAnlegenWizardPanel}
	 */
	public LandAuswaehlenAnlegenWizardPanel getLandAuswaehlenAnlegenWizardPanel() {
		return landAuswaehlenAnlegenWizardPanel;
	}

	/**
	 * Bindet dieses Panel in die Oberfläche ein oder ent-bindet es.
	 * 
	 * @param active
	 *            ob aktiv oder nicht
	 */
	public void setActive(boolean active) {
		this.landAuswaehlenAnlegenWizardPanel.setActive(active);
	}

	/**
	 * Erstellt die Land-Entity.
	 * 
	 * @return Land-Entity
	 */
	public SoeLand createSoeLand() {
		// Select mode returns the entity already held by the combo, unchanged; it is null when
		// nothing is selected.
		if (this.landAuswaehlenAnlegenWizardPanel.getRadioButtonLandAuswaehlen().isSelected()) {
			return (SoeLand) this.landAuswaehlenAnlegenWizardPanel.getComboBoxLandAuswaehlen().getSelectedItem();
		}
		// In create mode a continent must be selected, because createSoeLand is called on it
		// without a null check.
		SoeKontinent soeKontinent = (SoeKontinent) this.landAuswaehlenAnlegenWizardPanel.getComboBoxKontinent().getSelectedItem();

		// The time zone may be missing and then becomes null, while getName is called on both
		// weekend-day items directly. The trailing false, false, null and null are fixed values
		// that no widget of this panel feeds.
		return soeKontinent.createSoeLand(
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldName().getValue(),
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldEnglischerName().getValue(),
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel2().getValue(),
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldKuerzel3().getValue(),
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldSprache().getValue(),
				this.landAuswaehlenAnlegenWizardPanel.getTextFieldLandesvorwahl().getValue(),
				(this.landAuswaehlenAnlegenWizardPanel.getComboBoxZeitzone().getSelectedItem() == null)? null : ((UtcKonstanten) this.landAuswaehlenAnlegenWizardPanel.getComboBoxZeitzone().getSelectedItem()).getName(),
				((Wochentage) this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag1().getSelectedItem()).getName(),
				((Wochentage) this.landAuswaehlenAnlegenWizardPanel.getComboBoxWochenendtag2().getSelectedItem()).getName(),
				false,
				false,
				null,
				null
				);
	}
}
