/*
 * Builds the detail panel for a normally distributed variable: an editable name, mean and standard
 * deviation, plus a read-only type field. Each commit listener writes straight to the variable. A
 * null value is rejected by showing the required-fields message and restoring the stored value,
 * and a zero standard deviation is refused with a message. makeDetailPanel has to run before tr,
 * because it stores the method object that tr and the listeners use.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.vargui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MontecarloVariable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GaussGui {
	private final MontecarloVariable gV;
	private AscTextField<String> tFName;
	private AscTextField<String> tFType;
	private AscTextField<Double> tFMy;
	private AscTextField<Double> tFSigma;
	private MonteCarloMethode monteCarloMethode;

	public GaussGui(final MontecarloVariable gV) {
		this.gV = gV;
	}

	/**
	 * Looks up the translator through the stored method object, so it depends on makeDetailPanel
	 * having set it.
	 */
	public String tr(final String s) {
		return monteCarloMethode.getLauncher().getTranslator().translate(s);
	}

	public void makeDetailPanel(final JPanel pane, final MonteCarloMethode mc) {
		this.monteCarloMethode = mc;
		// Name
		final TextFieldBuilderText tfb = new TextFieldBuilderText(mc.getLauncher(), mc.getLauncher().getTranslator());
		tfb.caption(tr("Bezeichnung:"));
		tFName = tfb.get();
		// The fields are not marked mandatory; null input is handled in the commit listeners
		// instead.
		tFName.setVerifyInputWhenFocusTarget(true);
		tFName.setIsPflichtFeld(false);
		tFName.addCommitListener(new CommitListener<java.lang.String>() {
			public void valueCommited(final AscTextField<String> textField) {
				if (textField.getValue() != null) {
					gV.setName(textField.getValue());
				}
				else {
					final String message = tr("Alle Pflichtfelder müssen ausgefüllt sein!");
					UiUtils.showMessageDialog(mc.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, mc.getLauncher().getTranslator());
					textField.setValue(gV.getName());
				}
			}
		});
		tFName.setValue(gV.getName());

		// Mittellwert
		final TextFieldBuilderFloatingPoint tfbM = new TextFieldBuilderFloatingPoint(mc.getLauncher(), mc.getLauncher()
				.getTranslator());
		tfbM.caption(tr("Mittelwert:"));
		tFMy = tfbM.get();
		tFMy.setVerifyInputWhenFocusTarget(true);
		tFMy.setIsPflichtFeld(false);
		// A committed mean replaces the variable's mean, and a null commit puts the stored mean
		// back into the field.
		tFMy.addCommitListener(new CommitListener<Double>() {
			public void valueCommited(final AscTextField<Double> textField) {
				if (textField.getValue() != null) {
					gV.setMy(textField.getValue());
				}
				else {
					final String message = tr("Alle Pflichtfelder müssen ausgefüllt sein!");
					UiUtils.showMessageDialog(mc.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, mc.getLauncher().getTranslator());
					textField.setValue(gV.getMy());
				}
			}
		});
		tFMy.setValue(gV.getMy());

		// Standardabweichung
		final TextFieldBuilderFloatingPoint tfbS = new TextFieldBuilderFloatingPoint(mc.getLauncher(), mc.getLauncher()
				.getTranslator());
		tfbS.caption(tr("Standardabweichung:"));

		tFSigma = tfbS.get();
		tFSigma.setVerifyInputWhenFocusTarget(true);
		tFSigma.setIsPflichtFeld(false);
		tFSigma.addCommitListener(new CommitListener<Double>() {
			public void valueCommited(final AscTextField<Double> textField) {
				if (textField.getValue() != null) {
					// Zero is refused because it would describe a distribution with no spread; the
					// variable keeps its previous sigma.
					if (textField.getValue() == 0.0) {
						final String message = tr("Die Standardabweichung darf nicht 0 sein!");
						UiUtils.showMessageDialog(mc.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE,
								mc.getLauncher().getTranslator());
					}
					else {
						gV.setSigma(textField.getValue());
					}
				}
				else {
					final String message = tr("Alle Pflichtfelder müssen ausgefüllt sein!");
					UiUtils.showMessageDialog(mc.getModul().getFrame(), message, JOptionPane.ERROR_MESSAGE, mc.getLauncher().getTranslator());
					textField.setValue(gV.getSigma());
				}
			}
		});
		tFSigma.setValue(gV.getSigma());

		// Typ
		final TextFieldBuilderText tfbt = new TextFieldBuilderText(mc.getLauncher(), mc.getLauncher().getTranslator());
		tfbt.caption(tr("Typ:"));
		tFType = tfbt.get();
		tFType.setEditable(false);
		tFType.setVerifyInputWhenFocusTarget(true);
		tFType.setValue(gV.getType().toString());
		//LAYOUT (-2.0 = preferred)
		final double p = -2.0;
		// Two columns of 200 and one that fills, with five rows at preferred height and a last row
		// that takes the leftover space.
		double size[][] = { { 200, 200, JxTableLayout.FILL }, { p, p, p, p, p, JxTableLayout.FILL } };
		pane.setLayout(new JxTableLayout(size));
		pane.add(tFName, "0,0");
		pane.add(tFType, "1,0");
		// The mean and the standard deviation share the second row, under the name and the type.
		pane.add(tFMy, "0,1");
		pane.add(tFSigma, "1,1");
	}
}
