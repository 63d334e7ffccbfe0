/*
 * When the file-ending combo box fires, the short code of the selected FileEndingItem is stored in
 * the model through setDateiendung.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import de.belnevex.emps.projectbase.pie.mspj.msexport.view.FileEndingItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class CheckDateinameEndung implements ActionListener {
	MSPController con;
	
	public CheckDateinameEndung(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		JComboBox	com_DateinameEndung =	(JComboBox)	e.getSource();
		// The selected item must be a FileEndingItem; with no selection, getSelectedItem yields
		// null and calling getKuerzel throws NullPointerException.
		con.model.setDateiendung(((FileEndingItem)com_DateinameEndung.getSelectedItem()).getKuerzel());
		
	}
	
}
