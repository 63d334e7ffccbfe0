/*
 * Tax type master data. On creation it notifies the data server instance of its own object store.
 * It shows its name as tooltip and reports that it has free texts.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ASteuerartBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 
 * Class that handles a steuerart
 *  
 */
public class Steuerart extends ASteuerartBean {
	public Steuerart() {
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Steuerart");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Single-element immutable set holding the data server of the same object store; the cast
		// fits it to the declared element type.
		return Collections.singleton((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
