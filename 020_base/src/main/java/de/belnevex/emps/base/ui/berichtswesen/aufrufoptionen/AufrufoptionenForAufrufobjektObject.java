/*
 * Wraps one node of a report-call data tree as a table row and ties it to one report's data
 * containers. Each row knows its parent row, so its path and its governing data-container enum are
 * found by walking up the parent chain. Turning a row on or off creates or removes the report's
 * data container stored under that path. The row registers itself as a listener on the report when
 * built, and reports creation or deletion of a matching container to its own listener. Rows that
 * are neither containers nor collectors answer null to the activation query.
 */
package de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds immutable tree context; only the collector type and filter type are derived, once, in the
 * constructor.
 */
public class AufrufoptionenForAufrufobjektObject implements EMPSObjectListener{

	private final Bericht bericht;
	private final BerichtAufrufModul berichtAufrufModul;
	private final BerichtAufrufObjekt berichtAufrufObjekt;
	private final AufrufoptionenForAufrufobjektObject parent;
	private final DatenknotenInterface object;
	private final int level;
	private final LauncherInterface launcherInterface;
	private final AufrufoptionenForAufrufobjektObjectListener listener;
	
	private ObjectCollectorType objectCollectorType;
	private BerichtFilterType filterType;
	
	public AufrufoptionenForAufrufobjektObject(final Bericht bericht, final BerichtAufrufModul berichtAufrufModul, final BerichtAufrufObjekt berichtAufrufObjekt, final AufrufoptionenForAufrufobjektObject parent, final DatenknotenInterface object, final int level, final LauncherInterface launcherInterface, final AufrufoptionenForAufrufobjektObjectListener listener) {
		this.bericht = bericht;
		this.berichtAufrufModul = berichtAufrufModul;
		this.berichtAufrufObjekt = berichtAufrufObjekt;
		this.parent = parent;
		this.object = object;
		this.level = level;
		this.launcherInterface = launcherInterface;
		this.listener = listener;
		
		// A filter-type node takes its collector type from its parent, so a filter row inherits
		// the collector it hangs below.
		if(object instanceof ObjectCollectorType) {
			this.objectCollectorType = (ObjectCollectorType)object;
		}
		
		if((Object)object instanceof BerichtFilterType) {
			this.filterType = (BerichtFilterType)(Object)object;
			
			// A filter-type node must have a parent here, since the parent is dereferenced without
			// a null check.
			if(parent.getObject() instanceof ObjectCollectorType){
				this.objectCollectorType = (ObjectCollectorType)parent.getObject();
			}
		}
		
		// Registration is paired with removeAllEMPSObjectListener; without that call the report
		// keeps a reference to this row.
		getBericht().addEMPSObjectListener(this);
	}
	
	@Override
	public String toString() {
		return "AufrufoptionenForAufrufobjektObject [bericht=" + bericht + ", berichtAufrufModul=" + berichtAufrufModul + ", berichtAufrufObjekt=" + berichtAufrufObjekt + ", parent=" + parent
				 + ", object=" + object + ", level=" + level + ", launcherInterface=" + launcherInterface
				 + ", listener=" + listener + ", objectCollectorType=" + objectCollectorType + ", filterType=" + filterType + "]";
	}
	
	
	public Bericht getBericht() {
		return bericht;
	}
	
	public BerichtAufrufModul getBerichtAufrufModul() {
		return berichtAufrufModul;
	}
	
	public BerichtAufrufObjekt getBerichtAufrufObjekt() {
		return berichtAufrufObjekt;
	}
	
	public ObjectCollectorType getObjectCollectorType() {
		return objectCollectorType;
	}
	
	public BerichtFilterType getFilterType() {
		return filterType;
	}

	public AufrufoptionenForAufrufobjektObject getParent() {
		return parent;
	}
	/**
	 * Returns null for the root row, whose parent is null.
	 */
	public DatenknotenInterface getParentDatenknotenInterface() {
		if(getParent() != null) {
			return getParent().getObject();
		}
		else {
			return null;
		}
	}

	public DatenknotenInterface getObject() {
		return object;
	}

	public int getLevel() {
		return level;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public AufrufoptionenForAufrufobjektObjectListener getListener() {
		return listener;
	}
	
	public List<DatenknotenInterface> getChildren() {
		return getObject().getChildren();
	}

	
	private BerichtDatencontainerEnum getBerichtDatencontainerEnum() {
		BerichtDatencontainerEnum berichtDatencontainer = null;
		
		berichtDatencontainer = getBericht().getBerichtDatencontainer(getPath());
		
		if(getDatencontainerEnum(this) != null) {
		}

		return berichtDatencontainer;
	}
	
	//Recursive
	private DatencontainerEnum getDatencontainerEnum(AufrufoptionenForAufrufobjektObject object) {
		DatencontainerEnum datencontainerEnum = null;
		
		if(object != null ) {
			if(!(object.getObject() instanceof DatencontainerEnum)) {
				datencontainerEnum = getDatencontainerEnum(object.getParent());
			}
			else {
				datencontainerEnum = (DatencontainerEnum)object.getObject();
			}
		}
		
		return datencontainerEnum;
	}
	
	/**
	 * Builds HTML text: a module id is translated through the launcher, else the node's own name
	 * is used; collector rows are italic, plain rows bold, container and filter rows unstyled, all
	 * prefixed by the tree indentation.
	 */
	public String getName() {
		String name = "";
		
		if(getObject().getModuleId() != null) {
			name += getLauncherInterface().translateModul(getObject().getModuleId());
		}
		else {
			name += getObject().getName();
		}
		
		if(!isDatencontainerEnum() && !isFilterType()) {
			if(isObjectCollectorType()) {
				name = "<i>" + name + "</i>";
			}
			else {
				name = "<b>" + name + "</b>";
			}
		}
		
		name = "<html>" + getEinrueckung() + name + "</html>";
		
		return name;
	}
	
	
	/**
	 * Draws one segment per level from 0 to level inclusive, so level 2 gives three segments; the
	 * last segment carries the marker o for containers, x for collectors and > for filters.
	 * Example: a container at level 2 gives "+-----o ", while a plain row at level 0 gives "".
	 */
	private String getEinrueckung() {
		String ret = "";
		int startValue = 0;
		
		for(int i=startValue; i<=getLevel(); i++) {
			if(isDatencontainerEnum()) {
				if(i==startValue && i==getLevel()) {
					ret += "+--o ";
				}
				else if(i==startValue) {
					ret += "+--";
				}
				else if(i==getLevel()) {
					ret += "---o ";
				}
				else {
					ret += "---";
				}
			}
			else if(isObjectCollectorType()) {
				if(i==startValue && i==getLevel()) {
					ret += "+--x ";
				}
				else if(i==startValue) {
					ret += "+--";
				}
				else if(i==getLevel()) {
					ret += "---x ";
				}
				else {
					ret += "---";
				}
			}
			else if(isFilterType()) {
				if(i==startValue && i==getLevel()) {
					ret += "+--> ";
				}
				else if(i==startValue) {
					ret += "+--";
				}
				else if(i==getLevel()) {
					ret += "---> ";
				}
				else {
					ret += "---";
				}
			}
			else {
				if(i==startValue && i==getLevel()) {
					ret += "";
				}
				else if(i==startValue) {
					ret += "+--";
				}
				else {
					ret += "---";
				}
			}
		}
		
		return ret; 
	}
	
	
	public boolean isDatencontainerEnum() {
		return getObject().isDatencontainerEnum();
	}
	
	public boolean isObjectCollectorType() {
		return getObject().isObjectCollectorType();
	}
	
	public boolean isFilterType() {
		return getObject().isFilterType();
	}
	
	
	/**
	 * Returns true or false only for container and collector rows, depending on whether the report
	 * already holds a container under this row's path; any other row yields null, so callers must
	 * handle a null Boolean.
	 */
	public Boolean isAkiviert() {
		BerichtDatencontainerEnum berichtDatencontainer = getBerichtDatencontainerEnum();
		
		if(isDatencontainerEnum() || isObjectCollectorType()) {
			if(berichtDatencontainer == null){
				return false;
			}
			return true;
		}
		else {
			return null;
		}
	}
	
	/**
	 * The argument is unboxed, so it must not be null. Rows with no container enum above them are
	 * ignored.
	 */
	public void setAktiviert(Boolean akiviert) {
		BerichtDatencontainerEnum berichtDatencontainer;
		DatencontainerEnum datencontainerEnum = getDatencontainerEnum(this);
		
		if(datencontainerEnum != null) {
			if(akiviert) {
				berichtDatencontainer = bericht.getBerichtDatencontainer(getPath());
				// Creation happens only when no container exists yet under this path, so repeated
				// activation does not duplicate containers; the current filter is carried over.
				if(berichtDatencontainer == null) {
					bericht.createBerichtDatencontainer(datencontainerEnum, getBerichtAufrufModul(), getBerichtAufrufObjekt(), getObjectCollectorType(), getPath(), getSelectedBerichtFilter());
				}
				
				// Activating a collector also activates its parent, recursing upward until a
				// non-collector row is reached. Deactivation removes only this row's own container
				// and does not propagate.
				if(isObjectCollectorType()) {
					getParent().setAktiviert(akiviert);
				}
			}
			else {
				berichtDatencontainer = bericht.getBerichtDatencontainer(getPath());
				if(berichtDatencontainer != null) {
					berichtDatencontainer.removeFromSystem();
				}
			}
		}
	}
	
	/**
	 * Joins the module name with every node name from root to this row, separated by "|"; for
	 * module M, root R and child C the result is "M|R|C". The string is the key used to find,
	 * create and match containers.
	 */
	public String getPath() {
		List<String> list = new ArrayList<String>();
		
		for(AufrufoptionenForAufrufobjektObject parent = this; parent != null; parent = parent.getParent()) {
			list.add(parent.getObject().name());
		}
		
		String path = getBerichtAufrufModul().name();
		for(int i=list.size()-1; i>=0; i--) {
			path += "|" + list.get(i); 
		}
		
		return path;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
	}
	
	/**
	 * Only container events for the same report and the same path trigger the listener, so each
	 * row reacts to its own container alone.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BerichtDatencontainerEnum) {
			BerichtDatencontainerEnum berichtDatencontainerEnum = (BerichtDatencontainerEnum)theObject;
			
			if(berichtDatencontainerEnum.getBericht().equals(getBericht()) && berichtDatencontainerEnum.getPath().equals(getPath())) {
				getListener().aktiviertChanged(this);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BerichtDatencontainerEnum) {
			BerichtDatencontainerEnum berichtDatencontainerEnum = (BerichtDatencontainerEnum)theObject;
			
			if(berichtDatencontainerEnum.getBericht().equals(getBericht()) && berichtDatencontainerEnum.getPath().equals(getPath())) {
				getListener().aktiviertChanged(this);
			}
		}
	}
	
	public void removeAllEMPSObjectListener() {
		if(getBericht() != null) {
			getBericht().removeEMPSObjectListener(this);
		}
	}
	
	public BerichtFilter getSelectedBerichtFilter() {
		if(getBerichtDatencontainerEnum() != null) {
			return getBerichtDatencontainerEnum().getBerichtFilter();
		}
		else {
			return null;
		}
	}
	
	/**
	 * A non-null filter is set on the existing container or creates one with it, which also
	 * activates the row; a null filter removes the container and so deactivates the row.
	 */
	public void setSelectedBerichtFilter(BerichtFilter berichtFilter) {
		BerichtDatencontainerEnum berichtDatencontainer;
		DatencontainerEnum datencontainerEnum = getDatencontainerEnum(this);
		
		if(datencontainerEnum != null) {
			if(berichtFilter != null) {
				berichtDatencontainer = bericht.getBerichtDatencontainer(getPath());
				if(berichtDatencontainer != null) {
					berichtDatencontainer.setBerichtFilter(berichtFilter);
				}
				else {
					bericht.createBerichtDatencontainer(datencontainerEnum, getBerichtAufrufModul(), getBerichtAufrufObjekt(), getObjectCollectorType(), getPath(), berichtFilter);
				}
			}
			else {
				berichtDatencontainer = bericht.getBerichtDatencontainer(getPath());
				if(berichtDatencontainer != null) {
					berichtDatencontainer.removeFromSystem();
				}
			}
		}
	}
	
	/**
	 * Non-filter rows get an immutable empty list; filter rows get the report's filters whose
	 * filter type equals this row's type.
	 */
	public List<BerichtFilter> getAllPossibleBerichtFilter() {
		if(getFilterType() == null) {
			return Collections.emptyList();
		}
		
		
		List<BerichtFilter> retBerichtFilter = new ArrayList<>();
		
		List<BerichtFilter> allBerichtFilter = getBericht().getAllBerichtFilter();
		for(BerichtFilter berichtFilter : allBerichtFilter) {
			if(berichtFilter.getFilterTypeEnum().equals(getFilterType())) {
				retBerichtFilter.add(berichtFilter);
			}
		}
		
		return retBerichtFilter;
	}

	
	/**
	 * Drives both the enabling of the panel's select and deselect actions and the per-row guard in
	 * bulk activation.
	 */
	public boolean isAktivierbarDeaktibierbar() {
		return isDatencontainerEnum() || isObjectCollectorType();
	}
}
