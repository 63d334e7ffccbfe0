/*
 * Customer number field for a new Vorgang: fill does nothing, so nothing is loaded and the
 * inherited defaults apply.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;

public class NummerKundeTextfieldNew extends NummerKundeTextfield {

	public NummerKundeTextfieldNew(DetailPanel panel) {
		super(panel);
	}

	@Override
	public void fill() {}	
}
