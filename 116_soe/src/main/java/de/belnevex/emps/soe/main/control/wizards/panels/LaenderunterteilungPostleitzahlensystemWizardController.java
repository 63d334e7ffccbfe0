package de.belnevex.emps.soe.main.control.wizards.panels;

import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.boundary.swing.wizards.LaenderunterteilungPostleitzahlensystemWizardPanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard step that asks whether the country is subdivided and whether it has a postcode system; it
 * keeps the subdivision name field and the Next button in line with the radio buttons and writes
 * the choices onto a SoeLand.
 */
public class LaenderunterteilungPostleitzahlensystemWizardController {
	/**
	 * Listener, der über Änderungen benachrichtigt wird.
	 *
	 */
	public interface LaenderunterteilungPostleitzahlensystemWizardListener {
		/**
		 * Diese Methode wird aufgerufen, wenn die Auswahl auf landUnterteilt geändert wurde.
		 *
		 * @param selected
		 *            ob selected, also landUnterteilt
		 */
		public void landUnterteiltChanged(boolean selected);

		/**
		 * Diese Methode wird aufgerufen, wenn die Auswahl auf postleitzahlen geändert wurde.
		 *
		 * @param selected
		 *            ob selected, also postleitzahlen
		 */
		public void postleitzahlenChanged(boolean selected);
	}

	private final LaenderunterteilungPostleitzahlensystemWizardPanel laenderunterteilungPostleitzahlensystemWizardPanel;
	private final LaenderunterteilungPostleitzahlensystemWizardListener listener;

	/**
	 * Erzeugt einen neuen {@link LaenderunterteilungPostleitzahlensystemWizardController}.
	 *
	 * @param soeController
	 *            {@link SoeController}
	 * @param listener
	 *            {@link LaenderunterteilungPostleitzahlensystemWizardListener}
	 */
	public LaenderunterteilungPostleitzahlensystemWizardController(SoeController soeController, LaenderunterteilungPostleitzahlensystemWizardListener listener) {
		// The panel is built here and owned by this controller; callers reach it only through the
		// getter.
		this.laenderunterteilungPostleitzahlensystemWizardPanel = new LaenderunterteilungPostleitzahlensystemWizardPanel(soeController.getLauncher(), soeController.getTranslator().translate("Länderunterteilung & Postleitzahlensystem festlegen"));

		this.listener = listener;

		// Listeners go on first, then both updates run once so the initial enabled state and Next
		// button match the radio buttons before any user event.
		this.setAllListener();
		this.updateEnabled();
		this.updateNextButton();
	}

	/**
	 * Setzt alle Listener am Panel und dessen Komponenten und fügt auch selbst Listener hinzu.
	 */
	private void setAllListener() {
		this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonLandUnterteilt().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Every state change, selected or deselected, reaches the listener, so it sees
				// both true and false transitions.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					listener.landUnterteiltChanged(true);
				} else {
					listener.landUnterteiltChanged(false);
				}

				// Editability must be refreshed before the Next check so the subdivision name
				// field is mandatory exactly when the Next rule demands it.
				updateEnabled();
				updateNextButton();
			}
		});
		// All three document events re-evaluate Next so typing, deleting or attribute changes in
		// the name field take effect at once.
		this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().getDocument().addDocumentListener(new DocumentListener() {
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
		this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonPostleitzahlen().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					listener.postleitzahlenChanged(true);
				} else {
					listener.postleitzahlenChanged(false);
				}

				// Only the Next button is refreshed here; the postcode choice does not change
				// which fields are editable.
				updateNextButton();
			}
		});
	}

	/**
	 * Führt das Enabled-Update am Panel aus.
	 */
	private void updateEnabled() {
		// Reset to not mandatory and read-only first, then re-enable only when the subdivided
		// option is selected, so no stale state survives a toggle.
		this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().setIsPflichtFeld(false);
		this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().setEditable(false);

		if (this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonLandUnterteilt().isSelected()) {
			this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().setIsPflichtFeld(true);
			this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().setEditable(true);
		}
	}

	/**
	 * Aktualisiert, ob der Next-Button gedrückt werden kann.
	 */
	private void updateNextButton() {
		boolean enabled = false;

		// Next is allowed when the country is not subdivided, or when it is and the subdivision
		// name has a non-null value; an empty name blocks Next only if the field reports null for
		// it.
		if (!this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonLandUnterteilt().isSelected() || this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().getValue() != null) {
			enabled = true;
		}

		this.laenderunterteilungPostleitzahlensystemWizardPanel.setNextButtonEnabled(enabled);
	}

	/**
	 * @return {@link LaenderunterteilungPostleitzahlensystemWizardPanel}
	 */
	public LaenderunterteilungPostleitzahlensystemWizardPanel getLaenderunterteilungPostleitzahlensystemWizardPanel() {
		return laenderunterteilungPostleitzahlensystemWizardPanel;
	}

	/**
	 * Bindet dieses Panel in die Oberfläche ein oder ent-bindet es.
	 *
	 * @param active
	 *            ob aktiv oder nicht
	 */
	public void setActive(boolean active) {
		this.laenderunterteilungPostleitzahlensystemWizardPanel.setActive(active);
	}

	/**
	 * Setzt die Weiterschaltung am Land.
	 *
	 * @param soeLand
	 *            {@link SoeLand}
	 */
	public void setLaenderunterteilungPostleizahlensystem(SoeLand soeLand) {
		// Nothing is written while the panel is inactive, so an unused step leaves the SoeLand
		// unchanged.
		if (this.laenderunterteilungPostleitzahlensystemWizardPanel.isActive()) {
			soeLand.setLandUnterteilt(this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonLandUnterteilt().isSelected());
			soeLand.setPostleitzahlensystem(this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonPostleitzahlen().isSelected());
			// The subdivision name is written only when subdivided; otherwise any earlier name on
			// the SoeLand is kept.
			if (this.laenderunterteilungPostleitzahlensystemWizardPanel.getRadioButtonLandUnterteilt().isSelected()) {
				soeLand.setBezeichnungLaenderunterteilung(this.laenderunterteilungPostleitzahlensystemWizardPanel.getTextFieldBezeichnungUnterteilung().getValue());
			}
		}
	}
}
