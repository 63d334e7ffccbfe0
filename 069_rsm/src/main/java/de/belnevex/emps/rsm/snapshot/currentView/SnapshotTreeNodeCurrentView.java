/*
 * Presents one RSMTreeObject of a snapshot's tree model as a SnapshotTreeNode. Most getters
 * delegate to the wrapped object or to its data collection. Children are wrapped fresh on each
 * call; they share the tree model and Laufzeit bounds and receive this node's object as their
 * parent. Histogram data is built lazily into a ResourceKapaModel cached per node, and sums are
 * derived from it. Icon and boldness are read by running the GUI's tree renderer on the wrapped
 * object.
 */
package de.belnevex.emps.rsm.snapshot.currentView;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.rsm.model.hilfsObjekte.AbstractRSMTreeObject;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SnapshotTreeNodeCurrentView implements SnapshotTreeNode {

	private final RSMGui gui;
	private final RSMTreeObject<?> ref;
	private final RSMTreeModel treeModel;
	/**
	 * Created on the first histogram request; later requests reuse it, so their netting flags have
	 * no effect.
	 */
	private ResourceKapaModel histogramModel;
	private final DateUtil laufzeitStart;
	private final DateUtil laufzeitEnde;

	/**
	 * Null for the root. For a person under a team it provides the team whose membership period
	 * narrows the histogram range.
	 */
	private final RSMTreeObject<?> parent;

	public SnapshotTreeNodeCurrentView(RSMGui gui, DateUtil laufzeitStart, DateUtil laufzeitEnde, RSMTreeModel rsmTreeModel, RSMTreeObject<?> ref, RSMTreeObject<?> parent) {
		this.gui = gui;
		this.laufzeitStart = laufzeitStart;
		this.laufzeitEnde = laufzeitEnde;
		this.treeModel = rsmTreeModel;
		this.ref = ref;
		this.parent = parent;
	}

	@Override
	public List<Date> getAbwesenheiten() {
		return ref.getAbwesenheiten();
	}

	@Override
	public List<? extends SnapshotTreeNode> getChildren() {
		List<SnapshotTreeNode> ret = new ArrayList<SnapshotTreeNode>();

		for (int i = 0; i < getTreeModel().getChildCount(ref); i++) {
			// Each child is wrapped with this node's ref as its parent, so the new node can
			// resolve its team.
			ret.add(new SnapshotTreeNodeCurrentView(gui, laufzeitStart, laufzeitEnde, treeModel, (RSMTreeObject<?>) getTreeModel().getChild(ref, i), ref));
		}

		return ret;
	}

	private RSMTreeModel getTreeModel() {
		return treeModel;
	}

	@Override
	public DateUtil getDatumEnde() {
		return ref.getDatumEnde();
	}

	@Override
	public DateUtil getDatumStart() {
		return ref.getDatumStart();
	}

	@Override
	public long getFertigstellung() {
		return (long) ref.getObject().getFertigstellung();
	}

	@Override
	public Color getGanttColor() {
		return gui.getGanttModel().getStatusColor(ref);
	}

	@Override
	public Duration getGeleistet() {
		return ref.getGeleistet();
	}

	@Override
	public ResourceKapaModel getHistogramModel(boolean sollAZNetto, boolean verteilterAZInNettoAZ, boolean groupByProjektTyp) {
		// The grouping flag is applied on every call, including calls that return the cached
		// model.
		ResourceKapaModel ret = getHistogramModel(sollAZNetto, verteilterAZInNettoAZ);
		ret.setGroupByProjektTyp(groupByProjektTyp);
		return ret;
	}

	/**
	 * Orga collections are unwrapped to their real objects. For a person whose parent is a team,
	 * the range is narrowed to the team membership: with a Laufzeit from day 0 to day 365 and
	 * membership from day 60 to day 180, the histogram covers days 60 to 180.
	 */
	private ResourceKapaModel getHistogramModel(boolean sollAZNetto, boolean verteilterAZInNettoAZ) {
		if (histogramModel == null) {
			histogramModel = new ResourceKapaModel(gui.getLauncher());
			histogramModel.setArbeitszeitNetto(sollAZNetto);
			histogramModel.setVerteilterUrlaubInNettoAZ(verteilterAZInNettoAZ);

			DateUtil min = laufzeitStart;
			DateUtil max = laufzeitEnde;

			Object element = ref.getObject();
			Object parent = null;
			if (this.parent != null) {
				parent = this.parent.getObject();
			}

			if (element instanceof RSMOrgaDataCollection) {
				RSMOrgaDataCollection orgaElement = (RSMOrgaDataCollection) element;
				element = orgaElement.getRealObject();
			}
			if (element instanceof Person) {
				Person p = (Person) element;

				Team t = null;
				if (parent != null) {
					if (parent instanceof RSMOrgaDataCollection) {
						parent = ((RSMOrgaDataCollection) parent).getRealObject();
					}

					if (parent instanceof Team) {
						t = (Team) parent;
					}
				}

				if (t != null) {
					min = DateUtil.max(p.getStartzeitInTeam(t, true), min);
					max = DateUtil.min(p.getEndezeitInTeam(t, true), max);
				}
			}

			// The parent is unwrapped here as well because the earlier unwrap only runs in the
			// person branch; for a person the parent is already unwrapped, so this test is false.
			if (parent instanceof RSMOrgaDataCollection) {
				parent = ((RSMOrgaDataCollection) parent).getRealObject();
			}

			histogramModel.setElement(element, parent, gui.getLauncher().getColors(), min, max);
		}
		return histogramModel;
	}

	@Override
	public long getID() {
		return ref.getID();
	}

	@Override
	public String getIconKey() {
		// The renderer is called for its side effect; getIconKey then reads state left by that
		// render, so the two calls must keep this order.
		gui.getTreeRenderer().getTreeCellRendererComponent(gui.getTree(), ref, false, false, false, 0, false);
		return gui.getTreeRenderer().getIconKey();
	}

	@Override
	public long getId() {
		return getID();
	}

	@Override
	public String getName() {
		return ref.getObject().getName();
	}

	@Override
	public Duration getNochZuLeisten() {
		return ref.getNochZuLeisten();
	}

	@Override
	public long getNumberOfWorkingDays() {
		return ref.getObject().getNumberOfWorkingDays();
	}

	@Override
	public RSMDataCollectionBase<?> getObject() {
		return ref.getObject();
	}

	@Override
	public Duration getPlan() {
		return ref.getObject().getPlanStunden();
	}

	@Override
	public OrganisationsElement getRealObject() {
		return ref.getRealObject();
	}

	@Override
	public long getSecondaryId() {
		if(ref.getObject() instanceof RSMProjektElementDataCollection){
			return ((RSMProjektElementDataCollection) ref.getObject()).getOrgaElement().getId();
		}

		// Elements that are not project elements report 0, so they are matched on their primary ID
		// together with that 0.
		return 0;
	}

	@Override
	public SummenEntry getSummenEntry(Date start, Date end, boolean sollAZNetto, boolean verteilterAZInNettoAZ) {
		Map<String, Map<Date, Duration>> data = getHistogramModel(sollAZNetto, verteilterAZInNettoAZ).getData();
		// A null data map is replaced by an empty map before the sum is built.
		data = ObjectUtils.coalesce(data, Collections.EMPTY_MAP);
		return SummenEntry.createSummenEntry(data, verteilterAZInNettoAZ, sollAZNetto, start, end);
	}

	@Override
	public Snapshot.ElementType getType() {
		// Orga collections are unwrapped first. A Team maps to TEAM, a Person to PERSON, and
		// everything else to AP, so UNDEFINED is never returned here.
		Object element = ref.getObject();
		Object parent = null;
		if (this.parent != null) {
			parent = this.parent.getObject();
		}

		if (element instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection orgaElement = (RSMOrgaDataCollection) element;
			element = orgaElement.getRealObject();
		}
		if (element instanceof Team) {
			return Snapshot.ElementType.TEAM;
		} else if (element instanceof Person) {
			return Snapshot.ElementType.PERSON;
		} else {
			return Snapshot.ElementType.AP;
		}
	}

	@Override
	public List<Date> getUrlaub() {
		return ref.getUrlaub();
	}

	@Override
	public boolean isBold() {
		// Same render-then-read order as getIconKey, here reading the renderer's font.
		gui.getTreeRenderer().getTreeCellRendererComponent(gui.getTree(), ref, false, false, false, 0, false);
		return gui.getTreeRenderer().getFont().isBold();
	}

	@Override
	public boolean isErledigt() {
		return ref.isErledigt();
	}

	@Override
	public boolean isUeberbucht() {
		return ref.isUeberbucht();
	}

	@Override
	public boolean isZukunft() {
		return ref.getObject().isZukunft();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XOR-ing its high and low halves, then combined with the
		// usual factor of 31.
		result = prime * result + (int) (getId() ^ (getId() >>> 32));
		result = prime * result + (int) (getSecondaryId() ^ (getSecondaryId() >>> 32));
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj instanceof SnapshotTreeNodeCurrentView) {
			return ((SnapshotTreeNodeCurrentView) obj).getID() == getID() && ((SnapshotTreeNodeCurrentView) obj).getSecondaryId() == getSecondaryId();
		}
		// Against other tree objects only the primary ID is compared; the secondary ID is ignored.
		if (obj instanceof AbstractRSMTreeObject) {
			return ((AbstractRSMTreeObject) obj).getID() == getID();
		}
		return false;
	}

	@Override
	public boolean isPlanbar() {
		return ref.isPlanbar();
	}
}
