/*
 * Holds one saved filter setup for the absence statistics: a name, a description, the table's sort
 * and filter settings as Properties, and the chosen absence types. The absence types are kept only
 * as IDs. setAbwesenheitsarten reduces objects to IDs, and getAbwesenheitsarten turns them back
 * into objects through a DataServer. clone gives the copy its own list and Properties, so editing
 * a copy leaves the original unchanged.
 */
package de.belnevex.emps.orga.model.hilfsElement;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class FilterConfigAbwesenheitsstatistik implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String beschreibung;
	/**
	 * Stores IDs rather than objects, in the order of the list last passed in, with duplicates
	 * kept.
	 */
	private List<Long> listAbwesenheitsart = new LinkedList<Long>();
	private Properties tableSortierungProperty = new Properties();
	private Properties filter = new Properties();


	public FilterConfigAbwesenheitsstatistik() {}

	public Properties getTableFilterEinstellung() {
		return filter;
	}

	public void setTableFilterEinstellung(Properties filter) {
		this.filter = filter;
	}

	public void setTableSortierungsEinstellung(Properties properties) {
		this.tableSortierungProperty = properties;
	}

	public Properties getTableSortierungsEinstellung() {
		return tableSortierungProperty;
	}

	public void setAbwesenheitsarten(List<IAbwesenheitsartAnTag> abwesenheitsarten) {
		// Clearing first makes the setter replace the earlier choice instead of appending to it.
		listAbwesenheitsart.clear();

		for(IAbwesenheitsartAnTag element : abwesenheitsarten) {
			listAbwesenheitsart.add(element.getId());
		}
	}

	public List<IAbwesenheitsartAnTag> getAbwesenheitsarten(DataServer dataServer) {
		LinkedList<IAbwesenheitsartAnTag> returnList = new LinkedList<IAbwesenheitsartAnTag>();

		for(Long element : listAbwesenheitsart) {
			// Every call looks each ID up again rather than caching objects here. The cast
			// requires the server to return an IAbwesenheitsartAnTag for each stored ID. The
			// result keeps the stored order.
			returnList.add((IAbwesenheitsartAnTag) dataServer.getObject(element));
		}

		return returnList;
	}
	@Override
	public FilterConfigAbwesenheitsstatistik clone(){
		try{
			// The copy gets its own ID list and its own Properties objects.
			FilterConfigAbwesenheitsstatistik copy = (FilterConfigAbwesenheitsstatistik) super.clone();
			copy.listAbwesenheitsart = new LinkedList<Long>(listAbwesenheitsart);
			copy.tableSortierungProperty = tableSortierungProperty == null ? null : (Properties) tableSortierungProperty.clone();
			copy.filter = filter == null ? null : (Properties) filter.clone();
			return copy;
		}catch (CloneNotSupportedException cse){
			// super.clone cannot throw here because the class implements Cloneable, so this branch
			// marks a state that should not occur.
			throw new InternalError();
		}
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public String getBeschreibung() {
		return beschreibung;
	}
}
