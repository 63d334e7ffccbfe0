/*
 * Family status lookup record: its creation is announced to the object store's DataServer, its
 * tooltip is its name, and it names no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AFamilystatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Familystatus extends AFamilystatusBean {

	/**
	 * Attribute names treated as translatable, held in a shared, mutable set.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "descrition"));

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	public String getToolTipText() {
		return getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
