/*
 * Links a report to one data container at a path and records the calling module and object, an
 * optional object collector type and an optional filter. These are stored as text columns and
 * turned back into enums on read. Paths form a tree with "|" as the separator. The list methods
 * find a container's descendants among all containers of the same report by path prefix. Creation
 * notifies the owning report, and the deletion checks for the filter and report columns return OK
 * entries.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BerichtDatencontainerEnumBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BerichtDatencontainerEnum extends BerichtDatencontainerEnumBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Datencontainer des Berichts");


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		 return Arrays.asList(getBericht());
	}

	@Override
    public String getName() {
		// Joins the report's string form and the stored container text around " ==> ".
		return getBericht() + " ==> " + getDatencontainer();
    }

    public Bericht getBericht(){
		return (Bericht) super.getBerichtId();
	}

	public BerichtFilter getBerichtFilter() {
		return (BerichtFilter) super.getBerichtFilterId();
	}

	public void setBerichtFilter(BerichtFilter berichtFilter){
		super.setBerichtFilterId(berichtFilter);
	}

	/**
	 * Each enum getter returns null when its column is empty; otherwise valueOf is used, which
	 * throws if the stored text names no constant.
	 */
	public DatencontainerEnum getDatencontainerEnum() {
		if(super.getDatencontainer()!=null) {
			return  DatencontainerEnum.valueOf(super.getDatencontainer());
		}
		return null;
    }

	public BerichtAufrufModul getBerichtAufrufModulEnum() {
		if(super.getBerichtAufrufModul() != null) {
			return BerichtAufrufModul.valueOf(super.getBerichtAufrufModul());
		}
		return null;
	}

	public BerichtAufrufObjekt getBerichtAufrufObjektEnum() {
		if(super.getBerichtAufrufObjekt()!= null) {
			return BerichtAufrufObjekt.valueOf(super.getBerichtAufrufObjekt());
		}
		return null;
	}

	public ObjectCollectorType getObjectCollectorTypeEnum() {
		if(super.getObjectCollectorType() != null) {
			return ObjectCollectorType.valueOf(super.getObjectCollectorType());
		}
		return null;
	}

	/**
	 * Distinct collector types of the descendants below, in first-seen order. A type shared by
	 * several descendants appears once.
	 */
	public List<ObjectCollectorType> getAllObjectCollectorTypes(){
		List<ObjectCollectorType> list = new ArrayList<>();
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerWithObjectCollectorTypes();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum){
			if(!list.contains(berichtDatencontainerEnum.getObjectCollectorTypeEnum())){
				list.add(berichtDatencontainerEnum.getObjectCollectorTypeEnum());
			}
		}
		return list;
	}
	/**
	 * Scans all containers of the same report, this one included. It keeps those with a collector
	 * type and no filter that lie below this container, i.e. whose path starts with this path and
	 * "|"; a sibling whose name merely starts alike (TAGDATEN, TAGDATENURLAUB) is not below it.
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerWithObjectCollectorTypes(){
		List<BerichtDatencontainerEnum> list = new ArrayList<>();
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getBericht().getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum ){
			if(berichtDatencontainerEnum.getObjectCollectorType()==null ||
					berichtDatencontainerEnum.getBerichtFilter() != null){
				continue;
			}
			if(!berichtDatencontainerEnum.getPath().startsWith(getPath() + "|")){
				continue;
			}
			list.add(berichtDatencontainerEnum);
		}
		return list;
	}


	/**
	 * Descendants of this path that have a filter. With the flag true, only those with a collector
	 * type are kept; with it false, only those without one. Because && binds tighter than ||, each
	 * line of the condition tests the filter or one flag case on its own.
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerWithBerichtFilter(boolean withObjectCollectorTypes){
		List<BerichtDatencontainerEnum> list = new ArrayList<>();
		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getBericht().getAllBerichtDatencontainerEnum();
		for(BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum ){
			if(berichtDatencontainerEnum.getBerichtFilter() == null
					|| withObjectCollectorTypes && berichtDatencontainerEnum.getObjectCollectorType()==null
					|| !withObjectCollectorTypes && berichtDatencontainerEnum.getObjectCollectorType()!=null){
				continue;
			}
			// Same "|" prefix rule as above, so this container itself never appears in the result.
			if(!berichtDatencontainerEnum.getPath().startsWith(getPath() + "|")){
				continue;
			}
			list.add(berichtDatencontainerEnum);
		}
		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtFilterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "bericht_filter_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(DeletionCheckResultEntry parent) {
		// Unlike the filter column check, this OK entry is built without a column name.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
