/*
 * Pairs a risk status with its display text, so lists and combo boxes show the text through
 * toString while callers read back the status.
 */
package de.belnevex.emps.rcm.entitaeten;

import de.belnevex.emps.server.dataModel.rcm.Risiko;

public class RisikoStatusItem {

	protected Risiko.RISIKOSTATUS status;
	protected String text;



	public RisikoStatusItem(Risiko.RISIKOSTATUS status, String text) {
		this.status = status;
		this.text = text;
	}

	@Override
	public String toString(){
		return text;
	}

	public Risiko.RISIKOSTATUS getStatus() {
		return status;
	}
}
