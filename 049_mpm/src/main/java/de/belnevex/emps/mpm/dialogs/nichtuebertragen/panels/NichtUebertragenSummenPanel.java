/*
 * Shows four read-only sum fields in a two-by-two grid: hours in the top row and costs in the
 * bottom row, with the current view's sum on the left and the overall sum on the right. The panel
 * computes nothing itself; callers write the values through the public getters, which create each
 * field on first use. Both cost fields share one two-decimal NumberFormat, and each field carries
 * a translated tooltip saying whether its sum follows the table's filters.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.text.NumberFormat;

public class NichtUebertragenSummenPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscTextField<Duration> summeStundenAnsichtTextfield;
	private AscTextField<Duration> summeStundenGesamtTextfield;
	private AscTextField<Double> summeKostenAnsichtTextfield;
	private AscTextField<Double> summeKostenGesamtTextfield;

	/**
	 * Created lazily by getNumberFormat and shared by both cost fields, so any change to it alters
	 * how both display.
	 */
	private NumberFormat numberFormat;

	public NichtUebertragenSummenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		// The first two columns have a fixed width of 100 and the third absorbs any extra width,
		// while both rows take their preferred height.
		setLayout(new JxTableLayout(new double[][]{{100, 100, JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
		add(getSummeStundenAnsichtTextfield(), "0,0");
		add(getSummeStundenGesamtTextfield(), "1,0");
		add(getSummeKostenAnsichtTextfield(), "0,1");
		add(getSummeKostenGesamtTextfield(), "1,1");
	}

	/**
	 * Built non-editable because the value is set from code. Its tooltip pairs the caption with a
	 * translated note that this sum covers only the rows visible under the table's current
	 * filters.
	 */
	public AscTextField<Duration> getSummeStundenAnsichtTextfield() {
		if (summeStundenAnsichtTextfield == null) {
			summeStundenAnsichtTextfield = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption("Σ Stunden - Ansicht").editable(false).get();
			summeStundenAnsichtTextfield.setToolTipText(summeStundenAnsichtTextfield.getCaption(), launcher.getTranslator().translate("Zeigt die Summe der nicht übertragenen Stunden, die in der momentanen Ansicht (unter Berücksichtigung der Filtereinstellungen der Tabelle) dargestellt werden."));
		}
		return summeStundenAnsichtTextfield;
	}

	/**
	 * Holds the sum of all hours regardless of filtering, per its tooltip; the field is created
	 * once and reused on later calls.
	 */
	public AscTextField<Duration> getSummeStundenGesamtTextfield() {
		if (summeStundenGesamtTextfield == null) {
			summeStundenGesamtTextfield = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).caption("Σ Stunden - Gesamt").editable(false).get();
			summeStundenGesamtTextfield.setToolTipText(summeStundenGesamtTextfield.getCaption(), launcher.getTranslator().translate("Zeigt die Summe aller nicht übertragenen Stunden an."));
		}
		return summeStundenGesamtTextfield;
	}

	/**
	 * Uses the shared two-decimal format so that the view and total costs appear in the same
	 * notation.
	 */
	public AscTextField<Double> getSummeKostenAnsichtTextfield() {
		if (summeKostenAnsichtTextfield == null) {
			summeKostenAnsichtTextfield = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(getNumberFormat()).caption("Σ Kosten - Ansicht").editable(false).get();
			summeKostenAnsichtTextfield.setToolTipText(summeKostenAnsichtTextfield.getCaption(), launcher.getTranslator().translate("Zeigt die Summe der nicht übertragenen Kosten, die in der momentanen Ansicht (unter Berücksichtigung der Filtereinstellungen der Tabelle) dargestellt werden."));
		}
		return summeKostenAnsichtTextfield;
	}

	public AscTextField<Double> getSummeKostenGesamtTextfield() {
		if (summeKostenGesamtTextfield == null) {
			summeKostenGesamtTextfield = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(getNumberFormat()).caption("Σ Kosten - Gesamt").editable(false).get();
			summeKostenGesamtTextfield.setToolTipText(summeKostenGesamtTextfield.getCaption(), launcher.getTranslator().translate("Zeigt die Summe aller nicht übertragenen Kosten an."));
		}
		return summeKostenGesamtTextfield;
	}

	/**
	 * Uses the default locale's number format with exactly two fraction digits. For example,
	 * 1234.5 appears as 1,234.50 under an English locale and as 1.234,50 under a German one, and
	 * 3.456 is rounded to 3.46.
	 */
	private NumberFormat getNumberFormat() {
		if (numberFormat == null) {
			numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMinimumFractionDigits(2);
			numberFormat.setMaximumFractionDigits(2);
		}
		return numberFormat;
	}
}
