/*
 * Contract that EinfacheAuftraegeObjektWrapper reaches through get() for status changes, the
 * completion date, planned and actual durations, name and description.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public interface IEinfacheAuftraegeObjekt extends IAbstractPersistentEMPSObject {

	@Override
	public long getId();
	
	public void aktivieren(boolean childrenAufNichtErledigtSetzen);

	public DateUtil getFertigstellung();

	public void setFertigstellungstermin(DateUtil fertigstellungstermin);

	public void erledigen();
	
	public boolean isErledigt();
	
	/**
	 * When this returns false, the wrapper ignores isArchiviert and uses the parent's status, or
	 * false without a parent.
	 */
	public boolean hasIsArchiviert();
	
	public boolean isArchiviert();
	
	public void archivieren();
	
	public Duration getPlanstunden();
	
	public Duration getIststunden();
	
	public void setName(String name);
	
	public String getBeschreibung();

	public void setBeschreibung(String beschreibung);
	
	public void setPlanstunden(Duration plan);
}
