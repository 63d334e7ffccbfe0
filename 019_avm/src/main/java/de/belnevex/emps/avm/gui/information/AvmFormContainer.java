/*
 * Supplies the placeholder form the form container shows when no specific form applies, choosing
 * it by which tab of the module frame is selected. Tabs 0 and 1 each get their own empty form,
 * built on first use, kept in a field and reused. Any other tab falls back to the inherited empty
 * form. The controller is asked for its frame on every call, so that frame must exist by then.
 */
package de.belnevex.emps.avm.gui.information;

import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

import javax.swing.BorderFactory;

public class AvmFormContainer extends AdmileoFormContainer {

	public final static int FORM_AUFGABE = 0;
	public final static int FORM_NUTZUNGSMUSTER = 1;
	public final static int FORM_AUFGABENART = 2;
	public final static int FORM_WORKFLOW = 3;
	public final static int FORM_ZUSTAND = 4;
	public final static int FORM_BEWERTUNGSKLASSE = 5;
	public final static int FORM_AUFGABENVORLAGE = 6;

	private final AvmController avmController;
	private FormEmpty formEmptyKonfiguration;
	private FormEmpty formEmptyAufgabe;

	public AvmFormContainer(AvmController avmController, FormAreaInterface formArea, LauncherInterface launcherInterface, String modulToken) {
		super(formArea, launcherInterface, modulToken);
		this.avmController = avmController;
	}

	/**
	 * Each of the two cached forms is built once, with form type -1 and an empty titled border.
	 * Returning to a tab therefore yields the same instance again rather than a new one.
	 */
	@Override
	protected AbstractForm getEmptyForm() {

		if(avmController.getAvmFrame().getSelectedTab() == 1) { // Konfiguration
			if (this.formEmptyKonfiguration == null) {
				this.formEmptyKonfiguration = new FormEmpty(super.getModulToken(), getLauncherInterface());
				formEmptyKonfiguration.setFormType(-1);
				this.formEmptyKonfiguration.setBorder(BorderFactory.createTitledBorder(""));
			}

			return this.formEmptyKonfiguration;
		} else if (avmController.getAvmFrame().getSelectedTab() == 0) { // "Aufgabe"
			if (this.formEmptyAufgabe == null) {
				this.formEmptyAufgabe = new FormEmpty(super.getModulToken(), getLauncherInterface());
				formEmptyAufgabe.setFormType(-1);
				this.formEmptyAufgabe.setBorder(BorderFactory.createTitledBorder(""));
			}

			return this.formEmptyAufgabe;
		}

		return super.getEmptyForm();
	}

}
