/*
 * Customer number field that writes each text change straight to the controller's current query.
 * In fill it loads the text, editability and enablement from the basis data.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.TextChangedListener;

public class NummerKundeTextfieldEdit extends NummerKundeTextfield {

	public NummerKundeTextfieldEdit(DetailPanel panel) {
		super(panel);
		
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant.D_NummerKunde");
		
		addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				if (controller.getCurrentQuery() != null) {
					controller.getCurrentQuery().setNummerBeiKunde(text);
				}
			}
		});
	}

	@Override
	public void fill() {
		// Without a current query, fill leaves the field untouched.
		if (controller.getCurrentQuery() != null) {
			setText(controller.getBasisData().getString(6));
			// Editability and enablement come from two separate basis-data booleans.
			setEditable(controller.getBasisData().getBool(34));
			setEnabled(controller.getBasisData().getBool(20));
		}
	}
}
