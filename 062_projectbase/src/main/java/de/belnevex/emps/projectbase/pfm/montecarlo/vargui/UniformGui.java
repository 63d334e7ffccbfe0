/*
 * Builds the detail panel for a uniformly distributed variable: an editable name, minimum and
 * maximum, plus a read-only type field. initCoreElements first creates the name and bound fields
 * with the stored values, and makeDetailPanel then attaches the commit listeners and lays
 * everything out. Each bound is checked against the other bound as stored in the variable, so the
 * rule is that the minimum must be strictly below the maximum. A null commit shows the
 * required-fields message and restores the stored value.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.vargui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MontecarloVariable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UniformGui {
	private final MontecarloVariable uBV;
	private AscTextField<String> nameTF;
	private AscTextField<String> typTF;
	private AscTextField<Double> maximumTF;
	private AscTextField<Double> minimumTF;
	/**
	 * Kept as a field, although it is only assigned and applied within makeDetailPanel.
	 */
	private TableLayout layout;

	public UniformGui(final MontecarloVariable u) {
		this.uBV = u;
	}

	public void makeDetailPanel(final JPanel pane, final MonteCarloMethode monteCarloMethode) {

		// Must run before the listeners below are added, because it creates the fields they attach
		// to.
		initCoreElements(monteCarloMethode);

		nameTF.addCommitListener(new CommitListener<java.lang.String>() {
			public void valueCommited(final AscTextField<String> textField) {
				if (textField.getValue() != null) {
					uBV.setName(textField.getValue());
				}
				else {
					final String message = "Alle Pflichtfelder müssen ausgefüllt sein!";
					UiUtils.showMessageDialog(monteCarloMethode.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, monteCarloMethode
							.getLauncher().getTranslator());
					textField.setValue(uBV.getName());
				}
			}
		});

		maximumTF.addCommitListener(new CommitListener<java.lang.Double>() {
			public void valueCommited(final AscTextField<Double> textField) {
				if (textField.getValue() != null) {
					// Compared with the stored minimum, not the minimum field. With a minimum of
					// 10, a maximum of 10 is refused and 10.5 is accepted. A refused value is not
					// written, so the variable keeps its old maximum.
					if (textField.getValue() <= uBV.getMin()) {
						final String message = monteCarloMethode.getLauncher().getTranslator()
								.translate("Minimum muss kleiner sein als Maximum");
						UiUtils.showMessageDialog(monteCarloMethode.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, monteCarloMethode
								.getLauncher().getTranslator());
					}
					else {
						uBV.setMax(textField.getValue());
					}
				}
				else {
					final String message = monteCarloMethode.getLauncher().getTranslator()
							.translate("Alle Pflichtfelder müssen ausgefüllt sein!");
					UiUtils.showMessageDialog(monteCarloMethode.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, monteCarloMethode
							.getLauncher().getTranslator());
					textField.setValue(uBV.getMax());
				}
			}
		});

		minimumTF.addCommitListener(new CommitListener<Double>() {
			public void valueCommited(final AscTextField<Double> textField) {
				if (textField.getValue() != null) {
					// The mirror check: with a stored maximum of 20, a minimum of 20 or more is
					// refused and the variable keeps its old minimum.
					if (textField.getValue() >= uBV.getMax()) {
						final String message = monteCarloMethode.getLauncher().getTranslator()
								.translate("Minimum muss kleiner sein als Maximum");
						UiUtils.showMessageDialog(monteCarloMethode.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, monteCarloMethode
								.getLauncher().getTranslator());
					}
					else {
						uBV.setMin(textField.getValue());
					}
				}
				else {
					final String message = monteCarloMethode.getLauncher().getTranslator()
							.translate("Alle Pflichtfelder müssen ausgefüllt sein!");
					UiUtils.showMessageDialog(monteCarloMethode.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, monteCarloMethode
							.getLauncher().getTranslator());
					textField.setValue(uBV.getMin());
				}
			}
		});

		final TextFieldBuilderText typTFB = new TextFieldBuilderText(monteCarloMethode.getLauncher(), monteCarloMethode
				.getLauncher().getTranslator());
		typTFB.caption(monteCarloMethode.getLauncher().getTranslator().translate("Typ:"));
		typTF = typTFB.get();
		typTF.setValue(uBV.getType().toString());
		typTF.setEditable(false);

		// -2.0 = preferred, -1.0 = fill
		double p = -2.0;
		double f = -1.0;
		// The value -1.0 in f is the fill size, the same as JxTableLayout.FILL in the other
		// panels. The layout has two fixed columns of 200, one filling column, and five rows at
		// preferred height.
		double layOuter[][] = { { 200, 200, f }, { p, p, p, p, p } };
		layout = new JxTableLayout(layOuter);
		pane.setLayout(layout);

		pane.add(nameTF, "0,0");
		// The minimum sits left of the maximum in the second row.
		pane.add(minimumTF, "0,1");
		pane.add(maximumTF, "1,1");
		pane.add(typTF, "1,0");
	}

	private void initCoreElements(final MonteCarloMethode monteCarloMethode) {
		final TextFieldBuilderText namTFB = new TextFieldBuilderText(monteCarloMethode.getLauncher(), monteCarloMethode
				.getLauncher().getTranslator());
		namTFB.caption(monteCarloMethode.getLauncher().getTranslator().translate("Bezeichnung:"));
		nameTF = namTFB.get();
		// A missing name is shown as an empty string rather than passing null to the field.
		if (uBV.getName() != null) {
			nameTF.setValue(uBV.getName());
		}
		else {
			nameTF.setValue("");
		}
		nameTF.setIsPflichtFeld(false);

		final TextFieldBuilderFloatingPoint maximumTFB = new TextFieldBuilderFloatingPoint(monteCarloMethode
				.getLauncher(), monteCarloMethode.getLauncher().getTranslator());
		maximumTFB.caption(monteCarloMethode.getLauncher().getTranslator().translate("Maximum:"));
		maximumTF = maximumTFB.get();
		maximumTF.setIsPflichtFeld(false);
		maximumTF.setVerifyInputWhenFocusTarget(true);
		// The bound fields start with the stored values, so the first comparisons in the listeners
		// are against what is displayed.
		maximumTF.setValue(uBV.getMax());

		final TextFieldBuilderFloatingPoint minimumTFB = new TextFieldBuilderFloatingPoint(monteCarloMethode
				.getLauncher(), monteCarloMethode.getLauncher().getTranslator());
		minimumTFB.caption(monteCarloMethode.getLauncher().getTranslator().translate("Minimum:"));
		minimumTF = minimumTFB.get();
		minimumTF.setIsPflichtFeld(false);
		minimumTF.setVerifyInputWhenFocusTarget(true);
		minimumTF.setValue(uBV.getMin());
	}
}
