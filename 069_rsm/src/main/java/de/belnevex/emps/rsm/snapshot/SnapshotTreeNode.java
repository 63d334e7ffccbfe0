/*
 * Read-only contract for one node of a snapshot tree, extending the RSM tree-object interface with
 * identity, element type, display hints, child nodes and histogram and sum data. Several inherited
 * accessors are redeclared here.
 */
package de.belnevex.emps.rsm.snapshot;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.rsm.model.hilfsObjekte.AbstractRSMTreeObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import java.awt.Color;
import java.util.Date;
import java.util.List;

public interface SnapshotTreeNode extends AbstractRSMTreeObject{
	/**
	 * getId together with getSecondaryId identifies a node when it is matched across snapshots;
	 * the current view compares both.
	 */
	long getId();
	long getSecondaryId();
	@Override
    Duration getPlan();
	long getFertigstellung();
	long getNumberOfWorkingDays();
	boolean isZukunft();
	Snapshot.ElementType getType();
	String getIconKey();
	boolean isBold();
	
	@Override
    DateUtil getDatumStart();
	@Override
    DateUtil getDatumEnde();
	
	@Override
    Duration getGeleistet();
	
	Color getGanttColor();
	@Override
    Duration getNochZuLeisten();
	
	List<? extends SnapshotTreeNode> getChildren();
	String getName();
	/**
	 * The three flags select how working time is netted and whether results are grouped by project
	 * type.
	 */
	DefaultHistogramModel getHistogramModel(boolean sollAZNetto, boolean verteilterAZInNettoAZ, boolean groupByProjektTyp);
	/**
	 * The sum is taken over the given period, using the same netting flags as the histogram.
	 */
	SummenEntry getSummenEntry(Date laufzeitStart, Date laufzeitEnde, boolean sollAZNetto, boolean verteilterAZInNettoAZ);

	@Override
    List<Date> getAbwesenheiten();

	@Override
    long getID();


	@Override
    RSMDataCollectionBase<?> getObject();

	@Override
    OrganisationsElement getRealObject();

	@Override
    List<Date> getUrlaub();

	@Override
    boolean isErledigt();

	@Override
    boolean isUeberbucht();
}
