// Replacement for the maker's library type de.belnevex.adm_base.bean.IOberflaechenelement (not available): the view of an element of the user interface that rights are given on.
package de.belnevex.adm_base.bean;

public interface IOberflaechenelement {
	long getId();
}
