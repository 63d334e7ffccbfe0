/*
 * Shows the number of an existing query, read from basis-data string 0.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;

public class VorgangsnummerTextfieldChange extends VorgangsnummerTextfield {

	public VorgangsnummerTextfieldChange(final DetailPanel panel) {
		super(panel);
	}

	@Override
	public void fill() {
		// This is the same source the edit variant uses.
		this.setText(controller.getBasisData().getString(0));
	}
}
