/*
 * Check-box menu item usable as a leaf sort element, holding a display name, a property key and a
 * changeable sort index.
 */
package de.belnevex.emps.orga.tab.util;

import de.belnevex.base.ui.SortableTreeElement;

import java.util.List;

import javax.swing.JCheckBoxMenuItem;

public class SortMenuItem extends JCheckBoxMenuItem implements SortableTreeElement {
	
	private final String name;
	private String prop;
	
	private int indexForSorting;
	
	
	public SortMenuItem(String name, String pro, int indexForSorting, boolean sel) {
		super(name);
		this.name = name;
		this.prop = pro;
		this.indexForSorting = indexForSorting;
		super.setSelected(sel);
	}
	

	public String getIconkey() {
		return "zeichen";
	}
	

	public int getIndexForSorting() {
		return indexForSorting;
	}
	

	public String getSortName() {
		return name;
	}
	

	/**
	 * Returns null, not an empty list, for this leaf element.
	 */
	public List<SortableTreeElement> getSubTreeElements() {
		return null;
	}

	public void setIndexForSorting(int index) {
		indexForSorting = index;
	}


	public String getProperty() {
		return prop;
	}
	
	public void setProperty(String prop) {
		this.prop = prop;
	}
	
	/**
	 * Appends a suffix to the property, e.g. "name" gives "name_sort".
	 */
	public String getPropertySort(){
		return prop+"_sort";
	}
}
