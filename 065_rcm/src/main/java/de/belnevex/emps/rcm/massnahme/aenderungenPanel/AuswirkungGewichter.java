/*
 * Connector that weights an impact value by a probability given in percent and writes the weighted
 * value to its output field.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.textfield.AscTextField;

@SuppressWarnings("serial")
class AuswirkungGewichter
	extends TwoInputOneOutputFieldConnector<Double> {

	public AuswirkungGewichter(AscTextField<? extends Number> input1, AscTextField<? extends Number> input2, AscTextField<Double> output) {
		super(input1, input2, output);
	}


	@Override
	public void doUpdate() {
		Number auswirkungValue = (Number)input1.getValue();
		Number wahrscheinlichkeitValue = (Number)input2.getValue();
		// Negative probabilities count as zero, and the output is cleared when either input is
		// empty. Impact 1000 with probability 40 gives 400.0.
		double wahrscheinlichkeitValueDouble = null == wahrscheinlichkeitValue ? 1 : Math.max(0, wahrscheinlichkeitValue.doubleValue())/100;

		Double auswirkungGewichtetValue = null;
		if (null != wahrscheinlichkeitValue && null != auswirkungValue) {
			auswirkungGewichtetValue = auswirkungValue.doubleValue() * wahrscheinlichkeitValueDouble;
		}
	
		output.setValue(auswirkungGewichtetValue);
	}

}
