/*
 * One table row: a report paired with one data-container kind, plus a tick flag that starts as
 * false. The generation-information container is fixed: it always reports itself as selected,
 * cannot be edited, and gets a disabled foreground colour. Every other container reports exactly
 * what was last set.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerGenerierungsinformationen;

import java.awt.Color;

public class DatencontainerAuswahlWizardTableModelObject {

	private final Bericht bericht;
	private final DatencontainerEnum datencontainer;

	private boolean selected;

	public DatencontainerAuswahlWizardTableModelObject(Bericht bericht, DatencontainerEnum datencontainer) {
		this.bericht = bericht;
		this.datencontainer = datencontainer;
	}

	public Bericht getBericht() {
		return bericht;
	}

	public DatencontainerEnum getDatencontainer() {
		return datencontainer;
	}

	public boolean isSelected() {
		// For the fixed container, setSelected still stores the flag, but isSelected ignores it
		// and returns true.
		if(datencontainer.getDatencontainerClass().equals(ContainerGenerierungsinformationen.class)) {
			return true;
		} else {
			return selected;
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public boolean isEditable(){
		if(datencontainer.getDatencontainerClass().equals(ContainerGenerierungsinformationen.class)) {
			return false;
		} else {
			return true;
		}
	}

	public Color getForeground() {
		// Null leaves editable rows in the table's default colour; only the fixed row gets the
		// disabled colour.
		if(isEditable()){
			return null;
		}
		return UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE;
	}

	public Color getBackground() {
		if(isEditable()){
			return null;
		}
		return null;
	}
}
