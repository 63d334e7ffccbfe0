/*
 * Models a print template for a Belegart, which owns Textbaustein dependants and is referenced by
 * Beleg objects. Removal deletes its text blocks, then detaches every referencing Beleg, and only
 * then removes the template itself. New text blocks are created on the server, with client calls
 * forwarded through executeOnServer.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.DruckvorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Druckvorlage extends DruckvorlageBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// Textbausteine
		for (Textbaustein textbaustein : getAllTextbausteine()) {
			// Text blocks belong to the template and are deleted along with it.
			textbaustein.removeFromSystem();
		}
		
		// Beleg
		for (Beleg beleg : getAllBelege()) {
			// Referencing documents are kept and only lose their template reference.
			beleg.setDruckvorlage(null);
		}
		
		super.removeFromSystem();
	}

	public Belegart getBelegartEnum() {
		// valueOf throws for an unknown or null stored name.
		return Belegart.valueOf(super.getBelegart());
	}

	public void setBelegart(Belegart belegart) {
		super.setBelegart(belegart.name());
	}
	
	public List<Beleg> getAllBelege() {
		return getGreedyList(Beleg.class, super.getDependants(Beleg.class)); 
	}

	public List<Textbaustein> getAllTextbausteine() {
		return getGreedyList(Textbaustein.class, super.getDependants(Textbaustein.class)); 
	}

	public Textbaustein createTextbaustein(String name) {
		if (!this.isServer()) {
			// On a client the name is forwarded, and the server's result is cast back.
			return (Textbaustein) this.executeOnServer(name);
		}
		else {
			Map<String, Object> map = new HashMap<String, Object>();
			// The keys are column names that link the new text block to this template and set its
			// name.
			map.put("druckvorlage_id", this);
			map.put("name", name);
			
			return (Textbaustein) getObject(createObject(Textbaustein.class, map));
		}
	}

	@Override
	public String toString() {
		return getName();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
