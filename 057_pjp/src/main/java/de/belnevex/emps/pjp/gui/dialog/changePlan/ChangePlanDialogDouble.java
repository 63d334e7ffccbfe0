/*
 * Specialises the plan change dialog for cost amounts held as Double. Each of the five fields
 * shows exactly two decimals, and the current plan and actual cost fields are read-only. Addition
 * and subtraction use plain double arithmetic. A main method opens the dialog with test launcher
 * and module interfaces.
 */
package de.belnevex.emps.pjp.gui.dialog.changePlan;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;

import java.awt.Dialog;
import java.awt.Window;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.WindowConstants;

public class ChangePlanDialogDouble
	extends ChangePlanDialog<Double> {

	private AscTextField<Double> textFieldMehrkosten;
	private AscTextField<Double> textFieldRestkosten;
	private AscTextField<Double> textFieldGesamtkosten;
	private AscTextField<Double> textFieldPlanaktuell;
	private AscTextField<Double> textFieldIst;

	public ChangePlanDialogDouble(final Window parent, final LauncherInterface launcher, final ModuleInterface modul,
					final String elementName, final Double newPlan, final Double oldPlan, final Double istWert) {

		super(parent, modul, launcher, elementName, newPlan, oldPlan, istWert);

		// Sizes the window after the base constructor has added the panels and fields.
		pack();
	}

	private Format getNumberFormat() {
		// Uses the default locale's number format, so grouping and the decimal sign follow that
		// locale.
		final NumberFormat format = NumberFormat.getNumberInstance();
		// Minimum and maximum are both 2, so 1234.5 is shown with two decimals, for example
		// 1,234.50 in an English locale.
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format;
	}

	/**
	 * The base constructor calls these getters before this class's constructor body runs, so each
	 * field is built lazily. The fields have no initializer, so what is assigned there is not
	 * reset afterwards.
	 */
	@Override
	protected AscTextField<Double> getTextFieldMehr() {
		if(textFieldMehrkosten == null) {
			textFieldMehrkosten = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator())
			.format(getNumberFormat())
			.caption(translate("Geplante Mehrkosten"))
			.get();
		}
		return textFieldMehrkosten;
	}

	@Override
	protected AscTextField<Double> getTextFieldIst() {
		if(textFieldIst == null) {
			textFieldIst = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator())
			.format(getNumberFormat())
			.caption(translate("Ist-Kosten"))
			.editable(false)
			.get();
		}
		return textFieldIst;
	}

	@Override
	protected AscTextField<Double> getTextFieldAktuell() {
		if(textFieldPlanaktuell == null) {
			textFieldPlanaktuell = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator())
			.format(getNumberFormat())
			.caption(translate("Aktuelle Plankosten"))
			.editable(false)
			.get();
		}
		return textFieldPlanaktuell;
	}

	@Override
	protected AscTextField<Double> getTextFieldRest() {
		if(textFieldRestkosten == null) {
			textFieldRestkosten = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator())
			.format(getNumberFormat())
			.caption(translate("Geplante Restkosten"))
			.get();
		}
		return textFieldRestkosten;
	}

	@Override
	protected AscTextField<Double> getTextFieldGesamt() {
		if(textFieldGesamtkosten == null) {
			textFieldGesamtkosten = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator())
			.format(getNumberFormat())
			.caption(translate("Plankosten Gesamt"))
			.get();
		}
		return textFieldGesamtkosten;
	}

	@Override
	protected Double plus(final Double a, final Double b) {
		return Double.valueOf(a + b);
	}

	@Override
	protected Double minus(final Double a, final Double b) {
		return Double.valueOf(a - b);
	}

	/**
	 * Demo values: new 10000, old 5000, actual 3500, so the extra field starts at 5000.00 and the
	 * rest at 6500.00. Modality is switched to application-wide here.
	 */
	public static void main(final String[] args) {
		final ChangePlanDialogDouble cpd = new ChangePlanDialogDouble(null, new TestLauncherInterface(), new TestModuleInterface(), "Testelement", Double.valueOf(10000), Double.valueOf(5000), Double.valueOf(3500));
		cpd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		cpd.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		cpd.setVisible(true);
	}

}
