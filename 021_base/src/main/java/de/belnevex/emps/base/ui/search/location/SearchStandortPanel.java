/*
 * Provides the search-term input for locations. On first access it defines a Location attribute
 * container with five text attributes: name, description, identifier, street and token.
 * setLocationTypeOfInteressed can add a filter on location type ids to that container. Used on its
 * own, the panel creates a SearchStandortAction with itself as the callback, which opens a
 * SearchStandortDialog. Embedded panels override getSearchAction to route searches elsewhere.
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

	public SearchStandortPanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface, boolean isToolbar, int searchType) {
		super(parent, launcherInterface, moduleInterface, isToolbar, searchType);
	}

	@Override
	public void start() {
		super.start();
		// Toolbar panels keep the base border; only the non-toolbar form gets the "Standort
		// wählen" caption.
		if(!super.isToolbar()) {
			super.setBorder(new CaptionBorder(super.translate("Standort w\u00e4hlen")));
		}
	}

	@Override
	public SearchStandortAction getSearchAction() {
		// Created once, with this panel as the action's search callback.
		if(searchAction == null) {
			searchAction = new SearchStandortAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), this);
		}
		return searchAction;
	}

	/**
	 * Converts the types to their ids in list order, keeping duplicates. An empty list adds an
	 * element with an empty id list.
	 */
	public void setLocationTypeOfInteressed(List<LocationType> locationTypes){
		List<Long> locationTypeIdList = new ArrayList<>();
		for (LocationType locationType : locationTypes) {
			locationTypeIdList.add(locationType.getId());
		}
		// Adds the element to the container already held by the base class; this call does not
		// trigger the lazy build in getAttributeSearchContainer.
		super.getAttributeSearchContainer().addElement("a_location_type_id", Long.class, locationTypeIdList);
	}

	@Override
	public AttributeSearchContainer getAttributeSearchContainer() {
		// Checks the base-class field, so the container is built once. Later calls return that
		// same container, including any elements added afterwards.
		if(super.getAttributeSearchContainer() == null) {
			AttributeSearchContainer attributeSearchContainer = new AttributeSearchContainer();
			attributeSearchContainer.setTypeOfTable(Location.class);
			attributeSearchContainer.addElement("name", String.class);
			attributeSearchContainer.addElement("description", String.class);
			attributeSearchContainer.addElement("identifier", String.class);
			attributeSearchContainer.addElement("street", String.class);
			attributeSearchContainer.addElement("token", String.class);
			super.setAttributeSearchContainer(attributeSearchContainer);
		}
		return super.getAttributeSearchContainer();
	}
}
