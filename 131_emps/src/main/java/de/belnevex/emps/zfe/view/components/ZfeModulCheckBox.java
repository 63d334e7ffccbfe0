/*
 * A Swing check box that holds a ZfeModul and uses that module's name as its label.
 */
package de.belnevex.emps.zfe.view.components;

import de.belnevex.emps.server.dataModel.zfe.ZfeModul;

import javax.swing.JCheckBox;

public class ZfeModulCheckBox extends JCheckBox {
	private static final long serialVersionUID = 8224291071903985715L;

	private ZfeModul zfeModul;
	
	public ZfeModulCheckBox(ZfeModul zfeModul) {
				
		this.zfeModul = zfeModul;
		
		setText(zfeModul.getName());
	}
	
	public ZfeModul getZfeModul() {
		return zfeModul;
	}

	/**
	 * Replaces only the held module; the label keeps the name that was set in the constructor.
	 */
	public void setZfeModul(ZfeModul zfeModul) {
		this.zfeModul = zfeModul;
	}

	
	
}
