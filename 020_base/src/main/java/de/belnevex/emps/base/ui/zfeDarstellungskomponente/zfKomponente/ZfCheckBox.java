/*
 * Binds a `JCheckBox` to a true/false extra field, acting only when the field's current data type
 * is `WahrOderFalsch`. A click runs `valueChanged`, which notifies observers with this component.
 * `setWertToDatenbank` persists only states that differ from the field default and deletes a
 * stored value once the box returns to the default. `setWertToKomponente` shows the stored value,
 * or the default when none exists.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class ZfCheckBox extends ZfAbstractKomponente {
	private final JCheckBox checkBox;
	/**
	 * Created once and reused, so `removeListenerFromKomponente` detaches the same instance that
	 * was added.
	 */
	private ActionListener actionListener;

	protected ZfCheckBox(JCheckBox checkBox, ZfeZusatzfeld zusatzfeld, String tooltip, Translator translator, ZfeManager zfeManager) {
		super(checkBox.getName(), zusatzfeld, translator, zfeManager);
		this.checkBox = checkBox;
		this.addTooltip(tooltip);
	}

	private void addTooltip(String tooltip) {
		checkBox.setToolTipText(tooltip);
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	@Override
	protected void valueChanged() {
		// Without `setChanged`, `notifyObservers` would not notify anyone.
		setChanged();
		notifyObservers(this);
	}

	@Override
	public void addListenerToKomponente() {
		if (actionListener == null) {
			/*
			 * Wert wurde verändert. Es muss mit dem neuen Wert gearbeitet werden.
			 */
			actionListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					valueChanged();
				}
			};
		}

		// Each call registers one more time, so every add should be paired with a remove.
		checkBox.addActionListener(actionListener);
	}

	@Override
	public void removeListenerFromKomponente() {
		// Guards against removal before any add.
		if (actionListener != null) {
			checkBox.removeActionListener(actionListener);
		}
	}

	@Override
	public void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert) {
		ZfeManager zfeManager = getZfeManager();
		Translator translator = getTranslator();
		ZfeZusatzfeld zusatzfeld = getZusatzfeld();
		Object standardwert = getStandardwert();

		if (zfeManager != null && translator != null && zusatzfeld != null) {
			if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
				// No stored value exists yet. If the box matches the default, nothing is created.
				// For example, with default true and the box ticked, this returns early; with the
				// box unticked, a false value is created.
				if (wert == null) {
					if (standardwert instanceof Boolean) {
						Boolean standardwertWahrOderFalsch = (Boolean) standardwert;

						if (checkBox.isSelected() == standardwertWahrOderFalsch) {
							return;
						}
					}

					ZfeKonkreterWert konkreterWert = zfeManager.createZfeKonkreterWertWahrOderFalsch(zusatzfeld, checkBox.isSelected(),
							explizitesObjekt);
					// On a failed save, the user is told and the box is flipped back, so the
					// widget does not show an unsaved state.
					if (konkreterWert == null) {
						JOptionPane.showMessageDialog(checkBox.getRootPane(), translator.translate("Wert konnte nicht gespeichert werden!"));
						checkBox.setSelected(!checkBox.isSelected());
					}
				} else {
					if (standardwert instanceof Boolean) {
						Boolean standardwertWahrOderFalsch = (Boolean) standardwert;

						// Back at the default, the stored value is deleted and this component
						// stops listening to it. Only deviations from the default stay stored.
						if (checkBox.isSelected() == standardwertWahrOderFalsch) {
							wert.removeFromSystem();
							wert.removeEMPSObjectListener(this);
							return;
						}
					}

					wert.setWahrOderFalsch(checkBox.isSelected());
				}
			}
		}
	}

	@Override
	public void setWertToKomponente(ZfeKonkreterWert wert) {
		ZfeZusatzfeld zusatzfeld = getZusatzfeld();
		Object standardwert = getStandardwert();

		if (zusatzfeld == null) {
			return;
		}

		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
			// Without a stored value, the box shows the Boolean default, or unticked if no Boolean
			// default exists.
			if (wert == null) {
				if (standardwert instanceof Boolean) {
					Boolean wahrOderFalsch = (Boolean) standardwert;
					checkBox.setSelected(wahrOderFalsch);
				} else {
					checkBox.setSelected(false);
				}
				return;
			}

			// A stored value whose Boolean is null leaves the box as it is.
			if (wert.getWahrOderFalsch() != null) {
				checkBox.setSelected(wert.getWahrOderFalsch());
			}
		}
	}
}
