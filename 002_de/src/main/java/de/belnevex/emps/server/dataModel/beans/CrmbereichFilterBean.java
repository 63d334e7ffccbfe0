/*
 * Persistent bean for a crmbereich_filter row, holding a filter name and three reference columns
 * that each store another object's Long id. The getters turn a stored id back into an object
 * through getObject, and the setters store only the id. Before deletion the bean walks the
 * x_crmbereichfilter_zusatzfelder rows that reference it through crm_bereich_filter_id, inside one
 * RecursiveAction. Subclasses supply a per-column deletion entry for each reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.RecursiveAction;

public abstract class CrmbereichFilterBean
		extends
			PersistentAdmileoObject
		implements
			CrmbereichFilterBeanConstants {

	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		   // A cancelled check returns before any dependents are loaded, and the inherited check
		   // is skipped.
		   if (getAsync().isCancelled()) {
		    return;
		   }
		   java.util.List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		   actions.add(new RecursiveAction() {
		   	@Override
		    protected void compute() {
		              	getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
		   		de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> depended_Object_x_crmbereichfilter_zusatzfelder = getGreedyList(getTypeForTable("x_crmbereichfilter_zusatzfelder"), getDependancy(getTypeForTable("x_crmbereichfilter_zusatzfelder"), "crm_bereich_filter_id").getDependencies());
		   		for(PersistentAdmileoObject x_crmbereichfilter_zusatzfelder : depended_Object_x_crmbereichfilter_zusatzfelder) {
		   	        // Cancelling mid-loop leaves only this lambda. invokeAll still returns, and
		   	        // super.checkDeletion below still runs with the entries attached so far.
		   	        if (getAsync().isCancelled()) {
		   	        return;
		   	        }
		   			// Each dependent is cast to XCrmbereichfilterZusatzfelderBean, so any other
		   			// type in this dependency list ends the action with a ClassCastException.
		   			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XCrmbereichfilterZusatzfelderBean)x_crmbereichfilter_zusatzfelder).checkDeletionForColumnCrmBereichFilterId(currentObjectEntry);
		   			// Only children that addChild accepts are checked further down the dependency
		   			// chain.
		   			if(currentObjectEntry.addChild(child)) {
		   				x_crmbereichfilter_zusatzfelder.checkDeletion(forkJoinPool, child);
		   			}
		   		}	});
		    }});
		   RecursiveAction.invokeAll(actions);
		  super.checkDeletion(forkJoinPool, currentObjectEntry);
		}
	/**
	 * The field is static, so the first instance that resolves the position fixes it for all
	 * instances. Until then it holds the Integer.MAX_VALUE sentinel.
	 */
	private static int crmBereichIdIndex = Integer.MAX_VALUE;
	private int getCrmBereichIdIndex() {
		if(crmBereichIdIndex == Integer.MAX_VALUE) {
			crmBereichIdIndex = getObjectKeys().indexOf("crm_bereich_id");
		}
		return crmBereichIdIndex;
	}
	/**
	 * Subclasses build the deletion result entry for this object's crm_bereich_id reference,
	 * relative to the entry of the object being checked.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCrmBereichId() {
		int index = getCrmBereichIdIndex();
		// The column holds the referenced object's id. Null means there is no reference and
		// returns null without any lookup; an id such as 42 is resolved through getObject(42).
		Long id = ((java.lang.Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setCrmBereichId(PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise only newObj.getId() is stored, not the object
		// itself.
		if(newObj == null) {
			setDataElement("crm_bereich_id", null, true);
		}else {
			setDataElement("crm_bereich_id", newObj.getId(), true);
		}
	}
	private static int filternameIndex = Integer.MAX_VALUE;
	private int getFilternameIndex() {
		// Resolved lazily like the other positions; a missing filtername column caches -1.
		if(filternameIndex == Integer.MAX_VALUE) {
			filternameIndex = getObjectKeys().indexOf("filtername");
		}
		return filternameIndex;
	}
	public java.lang.String getFiltername() {
		int index = getFilternameIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setFiltername(java.lang.String filtername) {
		setDataElement("filtername", filtername, false);
	}
	private static int organisationselementEbenentrennungCompanyIdIndex = Integer.MAX_VALUE;
	private int getOrganisationselementEbenentrennungCompanyIdIndex() {
		if(organisationselementEbenentrennungCompanyIdIndex == Integer.MAX_VALUE) {
			organisationselementEbenentrennungCompanyIdIndex = getObjectKeys().indexOf("organisationselement_ebenentrennung_company_id");
		}
		return organisationselementEbenentrennungCompanyIdIndex;
	}
	/**
	 * Per-column deletion entry for the company reference, built by subclasses like the
	 * crm_bereich_id one.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id the same way as getCrmBereichId, returning null when the column
	 * is empty.
	 */
	protected PersistentEMPSObject getOrganisationselementEbenentrennungCompanyId() {
		int index = getOrganisationselementEbenentrennungCompanyIdIndex();
		Long id = ((java.lang.Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the company object's id, or null to clear the reference.
	 */
	protected void setOrganisationselementEbenentrennungCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("organisationselement_ebenentrennung_company_id", null, true);
		}else {
			setDataElement("organisationselement_ebenentrennung_company_id", newObj.getId(), true);
		}
	}
	private static int organisationselementEbenentrennungTeamIdIndex = Integer.MAX_VALUE;
	private int getOrganisationselementEbenentrennungTeamIdIndex() {
		if(organisationselementEbenentrennungTeamIdIndex == Integer.MAX_VALUE) {
			organisationselementEbenentrennungTeamIdIndex = getObjectKeys().indexOf("organisationselement_ebenentrennung_team_id");
		}
		return organisationselementEbenentrennungTeamIdIndex;
	}
	/**
	 * Per-column deletion entry for the team reference, also left to subclasses.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The stored id is resolved through getObject; a null column gives null.
	 */
	protected PersistentEMPSObject getOrganisationselementEbenentrennungTeamId() {
		int index = getOrganisationselementEbenentrennungTeamIdIndex();
		Long id = ((java.lang.Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes the team object's id, or null when no team is given.
	 */
	protected void setOrganisationselementEbenentrennungTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("organisationselement_ebenentrennung_team_id", null, true);
		}else {
			setDataElement("organisationselement_ebenentrennung_team_id", newObj.getId(), true);
		}
	}
}
