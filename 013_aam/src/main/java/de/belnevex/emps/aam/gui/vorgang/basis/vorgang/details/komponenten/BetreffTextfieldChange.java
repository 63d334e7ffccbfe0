/*
 * Subject field used when a Vorgang is changed: it is marked mandatory, filled from entry 2 of the
 * basis data, and written to the Vorgang by update.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;

public class BetreffTextfieldChange extends BetreffTextfield {

	public BetreffTextfieldChange(final DetailPanel panel) {
		super(panel);
		setIsPflichtFeld(true);
		this.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (controller.getCurrentQuery() != null) {
					// With a current query, a null or empty text shows the mandatory warning and
					// restores the query's subject. A non-empty text stays only in the field until
					// update copies it.
					if (str == null || str.isEmpty()) {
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
		setText(controller.getBasisData().getString(2));
	}
	
	@Override
	public boolean isComplete() {
		return true;
	}
	
	@Override
	public void update() {
		panel.getVorgang().setBetreff(getText());
	}
	
	@Override
	public boolean changes() {			
		return false;
	}

}
