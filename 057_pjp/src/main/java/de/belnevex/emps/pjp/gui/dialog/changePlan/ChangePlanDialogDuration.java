/*
 * Specialises the plan change dialog for hour values held as Duration. The current plan and actual
 * hours fields are read-only, and the text fields use the duration builder's own formatting.
 * Addition and subtraction delegate to Duration's own methods. A main method opens the dialog with
 * test launcher and module interfaces.
 */
package de.belnevex.emps.pjp.gui.dialog.changePlan;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;

import java.awt.Window;

import javax.swing.JDialog;

public class ChangePlanDialogDuration
	extends ChangePlanDialog<Duration> {

	private AscTextField<Duration> textFieldMehrstunden;
	private AscTextField<Duration> textFieldReststunden;
	private AscTextField<Duration> textFieldGesamtstunden;
	private AscTextField<Duration> textFieldPlanaktuell;
	private AscTextField<Duration> textFieldIst;

	public ChangePlanDialogDuration(final Window parent, final LauncherInterface launcher, final ModuleInterface modul,
					final String elementName, final Duration newPlan, final Duration oldPlan, final Duration istWert) {

		super(parent, modul, launcher, elementName, newPlan, oldPlan, istWert);

		// Sizes the window after the base constructor has added the panels and fields.
		pack();
	}


	/**
	 * Built lazily because the base constructor calls this before the subclass constructor body
	 * runs. The field has no initializer, so the instance stays in place afterwards.
	 */
	@Override
	protected AscTextField<Duration> getTextFieldMehr() {
		if(textFieldMehrstunden == null) {
			textFieldMehrstunden = new TextFieldBuilderDuration(getLauncherInterface(), getTranslator())
				.caption(translate("Geplante Mehrstunden"))
				.get();
		}
		return textFieldMehrstunden;
	}

	@Override
	protected AscTextField<Duration> getTextFieldIst() {
		if(textFieldIst == null) {
			textFieldIst = new TextFieldBuilderDuration(getLauncherInterface(), getTranslator())
				.caption(translate("Ist-Stunden"))
				.editable(false)
				.get();
		}
		return textFieldIst;
	}

	@Override
	protected AscTextField<Duration> getTextFieldAktuell() {
		if(textFieldPlanaktuell == null) {
			textFieldPlanaktuell = new TextFieldBuilderDuration(getLauncherInterface(), getTranslator())
				.caption(translate("Aktuelle Planstunden"))
				.editable(false)
				.get();
		}
		return textFieldPlanaktuell;
	}

	@Override
	protected AscTextField<Duration> getTextFieldRest() {
		if(textFieldReststunden == null) {
			textFieldReststunden = new TextFieldBuilderDuration(getLauncherInterface(), getTranslator())
				.caption(translate("Geplante Reststunden"))
				.get();
		}
		return textFieldReststunden;
	}

	@Override
	protected AscTextField<Duration> getTextFieldGesamt() {
		if(textFieldGesamtstunden == null) {
			textFieldGesamtstunden = new TextFieldBuilderDuration(getLauncherInterface(), getTranslator())
				.caption(translate("Planstunden Gesamt"))
				.get();
		}
		return textFieldGesamtstunden;
	}

	@Override
	protected Duration plus(final Duration a, final Duration b) {
		// Calls a method on the first operand, so a null first operand throws a
		// NullPointerException.
		return a.plus(b);
	}

	@Override
	protected Duration minus(final Duration a, final Duration b) {
		// Same rule as plus: the first operand must not be null.
		return a.minus(b);
	}


	public static void main(final String[] args) {
		// The extra field starts at new minus old and the rest at new minus actual, computed with
		// Duration.minus from these three values.
		final ChangePlanDialogDuration cpd = new ChangePlanDialogDuration(null, new TestLauncherInterface(), new TestModuleInterface(), "Testelement", new Duration(4800), new Duration(4000), new Duration(3600));
		cpd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		cpd.setVisible(true);
	}
}
