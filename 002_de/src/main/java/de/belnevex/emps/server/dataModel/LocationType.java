/*
 * Represents a location type that also serves as a StandortTyp. Its creation is announced to the
 * DataServer of its object store, and its tooltip is its name. The constants are numeric codes for
 * four kinds of location.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.StandortTyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ALocationTypeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LocationType extends ALocationTypeBean implements StandortTyp {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return this.getName();
	}

	public static final int EIGENER_STANDORT = 1;
	public static final int FREMDLEISTUNGS_STANDORT = 2;
	public static final int PROJEKT_STANDORT = 3;
	public static final int ANLAGEN_STANDORT = 4;

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
