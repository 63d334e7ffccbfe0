// Replacement for the maker's library type de.belnevex.adm_base.bean.ITagesMerkmal (not available): the view of a day mark.
package de.belnevex.adm_base.bean;

public interface ITagesMerkmal {
	String getName();
}
