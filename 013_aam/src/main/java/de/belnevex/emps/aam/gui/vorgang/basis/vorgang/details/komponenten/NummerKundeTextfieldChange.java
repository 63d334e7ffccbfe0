/*
 * Customer number field that compares the Vorgang's own type with the DetailPanel's Vorgangstyp.
 * If the Vorgang's type is extern but the DetailPanel's Vorgangstyp is not, the field is coloured
 * FARBE_WEGFALL and changes reports content that would be lost. update clears the number when the
 * Vorgangstyp is not extern and otherwise copies the text.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;

public class NummerKundeTextfieldChange extends NummerKundeTextfield {

	public NummerKundeTextfieldChange(DetailPanel panel) {
		super(panel);
		
		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern()) {
			setWarnung(true);
		}
	}

	@Override
	public void fill() {
		setText(controller.getBasisData().getString(6));				
	}
	private void setWarnung(boolean warnung) {
		if (warnung) {
			getTextField().setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}
	@Override
	public void update() {
		if (!panel.getVorgangstyp().isExtern()) {
			panel.getVorgang().setNummerBeiKunde(null);
		} else {
			panel.getVorgang().setNummerBeiKunde(getText());
		}
	}
	
	@Override
	public boolean changes() {
		// Same condition as the constructor's warning. Text that update would replace with null
		// counts as a change.
		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern()) {
			if (getText() != null) {
				return true;
			}
		}
		
		if (!isComplete()) {
			return true;
		}
		
		return false;
	}
}
