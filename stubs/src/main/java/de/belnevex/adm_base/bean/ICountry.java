// Replacement for the maker's library type de.belnevex.adm_base.bean.ICountry (not available): the view of a country.
package de.belnevex.adm_base.bean;

public interface ICountry {
	long getId();
	String getName();
}
