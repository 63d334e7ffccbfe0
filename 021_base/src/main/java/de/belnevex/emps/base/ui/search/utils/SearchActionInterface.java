/*
 * Supplies a search's criteria, result limit and search type, and takes the chosen object through
 * setObject, which the table panel calls on a double-click.
 */
package de.belnevex.emps.base.ui.search.utils;

import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;
import de.belnevex.emps.server.dataModel.search.FreieTexteSearchContainer;

public interface SearchActionInterface<T> {

    public void setObject(T object);

    public String getSearchValue();

    public int getMaxSearchResults();

    public FreieTexteSearchContainer getFreieTexteSearchContainer();

    public AttributeSearchContainer getAttributeSearchContainer();

    int getSearchtype();

    AbstractSearchAction<T> getSearchAction();
}
