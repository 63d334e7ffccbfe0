/*
 * Persistent table configuration type that joins the stored fields of TabellenKonfigurationBean to
 * the TabellenKonfiguration interface and fills in the two persistence hooks.
 */
package de.belnevex.emps.server.admileoweb.modules.table.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.table.entities.TabellenKonfiguration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.TabellenKonfigurationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TabellenKonfigurationImpl extends TabellenKonfigurationBean implements TabellenKonfiguration {

	/**
	 * The empty list means no objects are named to be notified when a configuration is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList();
	}

	/**
	 * The empty list means no logging targets are named for a configuration.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
