/*
 * Wraps a MassnahmeStatus so a list or combo box shows the status's own toString while getStatus
 * returns the status itself; status must be non-null.
 */
package de.belnevex.emps.rcm.massnahme.entitaeten;

import de.belnevex.emps.server.dataModel.rcm.MassnahmeStatus;

public class MassnahmeStatusItem {
	protected MassnahmeStatus status;
	protected String text;
	
	public MassnahmeStatusItem(MassnahmeStatus status, String text) {
		this.status = status;
		this.text = this.status.toString();
	}
	@Override
	public String toString() {
		return text;
	}
	
	public MassnahmeStatus getStatus(){
		return status;
	}
	
}
