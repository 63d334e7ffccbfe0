/*
 * Swing action that dials the selected phone number through the shared CTIClient. For login
 * persons with automatic communication notes it then opens a notes dialog. Callers set the number
 * with setTelefonnummer. Each number change and each availability callback from CTIClient runs
 * setEnabledAndTooltip again, and that method alone decides the enabled state and the tooltip.
 * Incoming-call callbacks are ignored.
 */
package de.belnevex.emps.base.cti;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.cti.p2p.CTICall;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AnrufenAction extends AbstractAction implements CTIListener {
	private static final long serialVersionUID = -2442548571735643371L;

	/**
	 * Number to dial; while it is null the action stays disabled.
	 */
	private Telefonnummer telefonnummer = null;
	private final String title;
	private final CTIClient cti;
	private final Translator translator;
	private final LauncherInterface launcher;
	private final Window parent;
	private final ModuleInterface moduleInterface;

	public AnrufenAction(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.parent = parent;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Returns null when CTI is not switched on in the configuration, and the action then stays
		// disabled. Registering as a listener keeps the enabled state in step with the line's
		// availability.
		this.cti = CTIClient.getInstance(launcher);
		if (this.cti != null) {
			this.cti.addCTIListener(this);
		}

		this.translator = launcher.getTranslator();
		this.title = translator.translate("Anrufen");
		this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getPhone());
		this.putValue(Action.NAME, title);
		this.setEnabledAndTooltip();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		cti.call(telefonnummer);

		// The notes dialog opens only when the login person's getAutoKomNotizen is true and
		// getPersistentEMPSObject returns non-null; it is shown after the call has been started.
		if (((Person) launcher.getLoginPerson()).getAutoKomNotizen()) {
			// Activity type looked up on the data server by Java constant 0 and passed to the
			// dialog.
			final AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 0);
			if (getPersistentEMPSObject() != null) {
				final AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(parent, moduleInterface,  launcher,
						getPersistentEMPSObject(), komArt, null);
				addKommunikationsNotizen.setRichtung(true);
				addKommunikationsNotizen.setVisible(true);
			}
		}
	}

	public void setTelefonnummer(Telefonnummer telefonnummer) {
		this.telefonnummer = telefonnummer;
		this.setEnabledAndTooltip();
	}

	/**
	 * Four outcomes. An available line with no number gives a disabled "choose a number" tooltip,
	 * and an available line with a number enables the action. No client or no line gives "not
	 * configured". A line that is set but not monitored gives "currently unavailable". Every
	 * unavailable case disables the action.
	 */
	private void setEnabledAndTooltip() {
		if (cti != null && cti.isAvailable()) {
			if (telefonnummer == null) {
				this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translator.translate("Bitte wählen Sie eine Telefonnummer aus.")));
				this.setEnabled(false);
			} else {
				this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translator.translate("Ruft die Telefonnummer unter Verwendung von CTI an.")));
				this.setEnabled(true);
			}
		} else {
			if (cti == null || cti.getTelefonLinie() == null) {
				this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translator.translate("CTI ist nicht konfiguriert. Bitte nehmen Sie die Konfiguration in den Einstellungen vor.")));
			} else {
				this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translator.translate("CTI steht momentan nicht zur Verfügung.")));
			}
			this.setEnabled(false);
		}
	}

	@Override
	public void ctiAvailable(boolean isAvailable) {
		setEnabledAndTooltip();
	}

	@Override
	public void incomingCall(CTICall call) {
		// do nothing
	}
	
	/**
	 * Returns null here; a non-null result is what lets actionPerformed open the notes dialog.
	 */
	public PersistentEMPSObject getPersistentEMPSObject(){
		return null;
	}
}
