/*
 * Lets the user enter the data of a new country and builds the country entity from it. The
 * constructor creates the panel, wires the listeners and then runs one check, so the Next button
 * matches the panel's starting values before any edit fires a listener. Every edit of the name and
 * every committed continent reruns the same check. createSoeLand reads all panel fields and passes
 * them to the selected continent, which creates the country.
 */
package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.boundary.swing.wizards.LandAnlegenWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.entity.UtcKonstanten;
import de.belnevex.emps.soe.main.entity.Wochentage;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LandAnlegenWizardController {
	/**
	 * Created once in the constructor; every method reads its widgets and values through this
	 * panel.
	 */
	private final LandAnlegenWizardPanel landAnlegenWizardPanel;

	/**
	 * Erzeugt einen neuen {@link LandAnlegenWizardController}.
	 * 
	 * @param soeController
	 *            {@link SoeController}
	 */
	public LandAnlegenWizardController(SoeController soeController) {
		// The title is passed through the translator before the panel is built, so the panel shows
		// the translated text.
		this.landAnlegenWizardPanel = new LandAnlegenWizardPanel(soeController.getLauncher(), soeController.getTranslator().translate("Land anlegen"));

		// Listeners are attached first; the check right after then sets the Next button once for
		// the initial values.
		this.setAllListener();
		this.updateNextButton();
	}

	/**
	 * Setzt alle Listener am Panel und dessen Komponenten und fügt auch selbst Listener hinzu.
	 */
	private void setAllListener() {
		// All three document callbacks run the same check, so typing, deleting and attribute
		// changes in the name each re-evaluate the Next button.
		this.landAnlegenWizardPanel.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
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
		// The continent is part of the duplicate test in updateNextButton, so a new continent
		// selection must also re-evaluate.
		this.landAnlegenWizardPanel.getComboBoxKontinent().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButton();
			}
		});
	}

	/**
	 * Aktualisiert, ob der Next-Button gedrückt werden kann.
	 */
	private void updateNextButton() {
		boolean enabled = false;

		// Items of this combo are cast to SoeKontinent; the result is null while nothing is
		// selected.
		SoeKontinent soeKontinent = (SoeKontinent) this.landAnlegenWizardPanel.getComboBoxKontinent().getSelectedItem();
		// Example: with name "Chile" and a continent that already contains "Chile",
		// containsSoeLand returns true and Next stays disabled.
		if (soeKontinent != null && this.landAnlegenWizardPanel.getTextFieldName().getValue() != null && !soeKontinent.containsSoeLand(this.landAnlegenWizardPanel.getTextFieldName().getValue())) {
			enabled = true;
		}

		// The result is written on every call, so false also turns off a button that was enabled
		// before.
		this.landAnlegenWizardPanel.setNextButtonEnabled(enabled);
	}

	/**
	 * @return {@link LandAnlegenWizardPanel}
	 */
	public LandAnlegenWizardPanel getLandAnlegenWizardPanel() {
		return landAnlegenWizardPanel;
	}

	/**
	 * Bindet dieses Panel in die Oberfläche ein oder ent-bindet es.
	 * 
	 * @param active
	 *            ob aktiv oder nicht
	 */
	public void setActive(boolean active) {
		this.landAnlegenWizardPanel.setActive(active);
	}

	/**
	 * Erstellt die Land-Entity.
	 * 
	 * @return Land-Entity
	 */
	public SoeLand createSoeLand() {
		// There is no null check here, so a continent must be selected, as updateNextButton
		// requires before enabling Next.
		SoeKontinent soeKontinent = (SoeKontinent) this.landAnlegenWizardPanel.getComboBoxKontinent().getSelectedItem();

		// The time zone is optional and becomes null when not chosen; getName is called on both
		// weekend-day items without a null check. The trailing false, false, null and null are
		// fixed values that no widget of this panel feeds.
		return soeKontinent.createSoeLand(
				this.landAnlegenWizardPanel.getTextFieldName().getValue(),
				this.landAnlegenWizardPanel.getTextFieldEnglischerName().getValue(),
				this.landAnlegenWizardPanel.getTextFieldKuerzel2().getValue(),
				this.landAnlegenWizardPanel.getTextFieldKuerzel3().getValue(),
				this.landAnlegenWizardPanel.getTextFieldSprache().getValue(),
				this.landAnlegenWizardPanel.getTextFieldLandesvorwahl().getValue(),
				(this.landAnlegenWizardPanel.getComboBoxZeitzone().getSelectedItem() == null)? null : ((UtcKonstanten) this.landAnlegenWizardPanel.getComboBoxZeitzone().getSelectedItem()).getName(),
				((Wochentage) this.landAnlegenWizardPanel.getComboBoxWochenendtag1().getSelectedItem()).getName(),
				((Wochentage) this.landAnlegenWizardPanel.getComboBoxWochenendtag2().getSelectedItem()).getName(),
				false,
				false,
				null,
				null
				);
	}
}
