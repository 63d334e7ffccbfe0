/*
 * An empty zero-by-zero calculation table model with no cells.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

public class KalkulationTableModelNull extends KalkulationTableModelBase {
	public KalkulationTableModelNull() {
		super(0, 0);
	}
}
