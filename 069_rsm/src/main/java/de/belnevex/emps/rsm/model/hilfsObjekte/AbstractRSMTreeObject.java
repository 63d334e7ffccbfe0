/*
 * Interface for tree nodes that wrap an RSM data collection. It exposes the node's ID, Duration
 * values, start and end dates, date lists and status flags. RSMTreeObject implements it by reading
 * from the wrapped collection.
 */
package de.belnevex.emps.rsm.model.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Date;
import java.util.List;

public interface AbstractRSMTreeObject {

	long getID();

	Duration getGeleistet();

	Duration getNochZuLeisten();

	OrganisationsElement getRealObject();

	RSMDataCollectionBase<?> getObject();

	boolean isErledigt();

	DateUtil getDatumEnde();

	DateUtil getDatumStart();

	boolean isUeberbucht();

	List<Date> getUrlaub();

	List<Date> getAbwesenheiten();

	boolean isPlanbar();

	Duration getPlan();
}
