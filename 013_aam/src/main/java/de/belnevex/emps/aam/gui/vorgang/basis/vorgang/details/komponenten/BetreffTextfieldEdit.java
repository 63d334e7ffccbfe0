/*
 * Subject field for editing in place: each non-empty change is written straight to the current
 * query. fill loads entry 2 of the basis data and the editable state from boolean 34, but only
 * when a query exists.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;

public class BetreffTextfieldEdit extends BetreffTextfield {

	public BetreffTextfieldEdit(final DetailPanel panel) {
		super(panel);
		this.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.d_Betreff", new ModulabbildArgs[]{});
		this.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (controller.getCurrentQuery() != null) {
					if (str != null && !str.isEmpty()) {
						// Sets the subject only when the query has none or a different one, so
						// retyping the same text leaves the query untouched. An empty text shows
						// the warning and restores the query's subject.
						if (controller.getCurrentQuery().getBetreff() == null
								|| !(controller.getCurrentQuery().getBetreff().equals(str))) {
							controller.getCurrentQuery().setBetreff(str);
						}
					} else {
						UiUtils.showMessageDialog(panel,
								panel.getController().tr(
										"Betreff ist ein Pflichtfeld und darf nicht leer sein!"),
								panel.getController().getTranslator());
						setText(controller.getCurrentQuery().getBetreff());
					}
				}
			}
		});
	}

	@Override
	public void fill() {
		if(controller.getCurrentQuery() != null){
			setText(controller.getBasisData().getString(2));
			setEditable(controller.getBasisData().getBool(34));
		}
	}
	
	@Override
	public boolean isComplete() {
		return true;
	}
}
