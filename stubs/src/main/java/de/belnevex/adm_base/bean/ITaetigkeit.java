// Replacement for the maker's library type de.belnevex.adm_base.bean.ITaetigkeit (not available): the view of an activity that a time booking names.
package de.belnevex.adm_base.bean;

public interface ITaetigkeit {
	long getId();
	String getName();
}
