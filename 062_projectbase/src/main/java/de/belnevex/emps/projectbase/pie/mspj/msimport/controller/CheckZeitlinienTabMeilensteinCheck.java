/*
 * Ignores the event and copies getZeitlinien from the overview view's milestone tab into the
 * model. The controller's uview must already be assigned when it fires.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CheckZeitlinienTabMeilensteinCheck implements ActionListener {

	MSPController con ;
	
	public CheckZeitlinienTabMeilensteinCheck(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		
		con.getModel().setZeitlinien(con.getUview().getTabMei().getZeitlinien());
				
	}

}
