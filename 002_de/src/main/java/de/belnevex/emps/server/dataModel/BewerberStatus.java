/*
 * Persistent applicant status entry whose name and description fields are listed as translatable.
 * Integer constants number the status codes. Creation notifies only the data server of its object
 * store, the tooltip is the name, and no logging targets are given.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ABewerberStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BewerberStatus extends ABewerberStatusBean {

	/**
	 * Field names whose values are treated as translatable text.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList("name", "beschreibung"));
	/**
	 * Fixed integer codes from 0 to 6, one per applicant status.
	 */
	public static final int NEU           = 0;
	public static final int GEPRUEFT      = 1;
	public static final int GEAENDERT     = 2;
	public static final int ABGELEHNT     = 3;
	public static final int EINGESTELLT   = 4;
	public static final int ARCHIVIERT    = 5;
	public static final int REM           = 6;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();

	}
}
