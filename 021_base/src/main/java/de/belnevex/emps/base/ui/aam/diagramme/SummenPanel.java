/*
 * Shows three read-only totals side by side: a cost sum, transferred hours and a price sum, each
 * in its own captioned field with a translated HTML tooltip. The constructor builds a one-row,
 * three-column layout and adds the fields, which the private getters create lazily on first
 * access. The public setters go through the same getters, so they work whichever is called first.
 * Hours arrive as a Duration and are shown as hh:mm text. Costs and prices are passed to
 * floating-point fields as Double values.
 */
package de.belnevex.emps.base.ui.aam.diagramme;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

public class SummenPanel extends JMABPanel {

	/**
	 * The same gap is used vertically and horizontally.
	 */
	private static final int GAP = 3;

	// TableLayout: -1.0 = fill, -2.0 = preferred
	private static final double FILL_SIZE = -1.0;
	private static final double PREFERRED_SIZE = -2.0;

	private final LauncherInterface launcher;
	private final Translator translator;

	private AscTextField<String> textfieldStunden;
	private AscTextField<Double> textfieldKosten;
	private AscTextField<Double> textfieldPreis;

	public SummenPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		init();
	}

	private void init() {
		// Three equal fill columns share the width, and the single row takes the preferred height
		// of its fields.
		TableLayout tableLayout = new TableLayout(new double[][] { { FILL_SIZE, FILL_SIZE, FILL_SIZE }, { PREFERRED_SIZE } });
		tableLayout.setVGap(GAP);
		tableLayout.setHGap(GAP);
		setLayout(tableLayout);

		// Constraints are "column,row": cost in column 0, hours in column 1, price in column 2.
		add(getTextFieldKosten(), "0,0");
		add(getTextFieldStunden(), "1,0");
		add(getTextFieldPreis(), "2,0");
	}

	private AscTextField<Double> getTextFieldKosten() {
		if (textfieldKosten == null) {
			// A decimal field that allows negative values, shows 20 visible columns and cannot be
			// edited by the user.
			textfieldKosten = new TextFieldBuilderFloatingPoint(launcher, translator).format(FormatUtils.DECIMAL_MIT_NKS).negativ(true).caption(translator.translate("Summe Kosten")).visibleColumns(20).editable(false).get();
			textfieldKosten.setToolTipText(launcher.getTranslator().translate(
					//@formatter:off
					"<html>"
						+"<strong>Summe der Änderungskosten</strong><br>"
						+"Kosten für noch nicht freigegebene oder übertragene Änderungen werden mit der Wahrscheinlichkeit<br>"
						+"des Vorgangs verrechnet.<br>"
						+"Ausgleichsbuchungen sind hier bereits berücksichtigt."
					+"</html>"
					//@formatter:on
			));
			textfieldKosten.setEditable(false);
		}
		return textfieldKosten;
	}

	private AscTextField<String> getTextFieldStunden() {
		if (textfieldStunden == null) {
			// A text field rather than a numeric one, because setStunden formats the Duration into
			// a string itself. It is right-justified like the numeric fields.
			textfieldStunden = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Übertragen")).editable(false).rightJustify().get();
			textfieldStunden.setToolTipText(launcher.getTranslator().translate(
					//@formatter:off
					"<html>"
							+"<strong>Summe der Stunden der Änderungen</strong><br>"
							+"Stunden für noch nicht freigegebene oder übertragene Änderungen werden mit der Wahrscheinlichkeit<br>"
							+"des Vorgangs verrechnet."
					+"</html>"	
							//@formatter:on
			));
		}
		return textfieldStunden;
	}

	private AscTextField<Double> getTextFieldPreis() {
		if (textfieldPreis == null) {
			// Built the same way as the cost field, with only the caption and tooltip differing.
			textfieldPreis = new TextFieldBuilderFloatingPoint(launcher, translator).format(FormatUtils.DECIMAL_MIT_NKS).negativ(true).caption(translator.translate("Summe Preise")).visibleColumns(20).editable(false).get();
			textfieldPreis.setToolTipText(launcher.getTranslator().translate(
					//@formatter:off
					"<html>"
					+"<strong>Summe der erwarteten oder erzielten Preise</strong><br>"
					+"Preise für noch nicht abgeschlossene Vorgänge werden mit der Wahrscheinlichkeit<br>"
					+"des Vorgangs verrechnet."
					+"</html>"
					//@formatter:on
			));
		}
		return textfieldPreis;
	}

	public void setStunden(Duration stunden) {
		// A null duration clears the field instead of being formatted.
		if (stunden != null) {
			getTextFieldStunden().setText(FormatUtils.DURATION_FORMAT_HHMM.format(stunden));
		} else {
			getTextFieldStunden().setText("");
		}
	}

	/**
	 * The value goes directly to the field, which displays it with the decimal format set in
	 * getTextFieldKosten.
	 */
	public void setKosten(Double kosten) {
		getTextFieldKosten().setValue(kosten);
	}

	/**
	 * This works like setKosten, but for the price field.
	 */
	public void setPreis(Double preis) {
		getTextFieldPreis().setValue(preis);
	}

}
