/*
 * Connector that writes to its output the sum of two numeric input fields for the CHANCE typ and
 * their difference for any other typ. The result is always a Double, and an empty input counts as
 * zero.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;

@SuppressWarnings("serial")
class AuswirkungAenderer<T extends Number>
    extends TwoInputOneOutputFieldConnector<T> {

    private KOMPONENTEN_TYP typ;

    public AuswirkungAenderer(AscTextField<?> input1, AscTextField<?> input2, AscTextField<T> output) {
        super(input1, input2, output);
    }


    public void setKomponentenTyp(KOMPONENTEN_TYP typ) {
        this.typ = typ;
    }


    @Override
    public void doUpdate() {
        Number val1 = (Number) (null == input1.getValue() ? 0 : input1.getValue());
        Number val2 = (Number) (null == input2.getValue() ? 0 : input2.getValue());
        // setKomponentenTyp must be called before the first update. Inputs 200 and 50 give 250.0
        // for a chance and 150.0 otherwise.
        if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
            output.setValue((T) new Double(val1.doubleValue() + val2.doubleValue()));
        }
        else {
            output.setValue((T) new Double(val1.doubleValue() - val2.doubleValue()));
        }
    }

}
