/*
 * Search panel for locations: it builds an attribute search container over the location table with
 * six text attributes, can narrow that container to a list of location type ids, and creates one
 * search action bound to itself. start() adds a translated caption border unless the panel sits in
 * a toolbar.
 */
package de.belnevex.emps.base.ui.search.location;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class SearchStandortPanel extends AbstractSearchPanel<Location> {
	
	private static final long serialVersionUID = 1L;
	
	private SearchStandortAction searchAction;

	public SearchStandortPanel(Window window, LauncherInterface launcherInterface, ModuleInterface moduleInterface, boolean isToolbar, int searchType){
		super(window,launcherInterface, moduleInterface, isToolbar, searchType);
	}
	
	@Override
	public void start() {
		super.start();
		if (!super.isToolbar()) {//bei der Anzeige in der Toolbar soll der Rahmen weggelassen werden
			super.setBorder(new CaptionBorder(super.translate("Standort wählen")));
		}
	}

	@Override
	public SearchStandortAction getSearchAction() {
		// Created on first call and reused afterwards, so every caller shares one action that
		// refers back to this panel.
		if(this.searchAction == null){
			this.searchAction = new SearchStandortAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), this);
		}
		return this.searchAction;
	}
	
	/**
	 * Collects the id of each given type and adds them as one Long-valued criterion; an empty list
	 * adds an empty id list. The container is read through the superclass getter, which bypasses
	 * the lazy setup of the override below.
	 */
	public void setLocationTypeOfInteressed(List<LocationType> locationTypes){
		List<Long> locationTypeIdList = new ArrayList<>();
		for(LocationType locationType : locationTypes){
			locationTypeIdList.add(locationType.getId());
		}
		super.getAttributeSearchContainer().addElement("a_location_type_id", Long.class, locationTypeIdList);
	}

	@Override
	public AttributeSearchContainer getAttributeSearchContainer() {
		// Built only while the superclass holds no container; once stored, later calls return the
		// same instance, so criteria added later are kept.
		if (super.getAttributeSearchContainer() == null) {
			AttributeSearchContainer attributeSearchContainer = new AttributeSearchContainer();
			attributeSearchContainer.setTypeOfTable(Location.class);
			attributeSearchContainer.addElement("name", String.class);
			attributeSearchContainer.addElement("description", String.class);
			attributeSearchContainer.addElement("identifier", String.class);
			attributeSearchContainer.addElement("street", String.class);
			attributeSearchContainer.addElement("street_number", String.class);
			attributeSearchContainer.addElement("token", String.class);
			
			super.setAttributeSearchContainer(attributeSearchContainer);
		}
		return super.getAttributeSearchContainer();
	}
}
