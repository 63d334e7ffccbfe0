// Replacement for the maker's library type de.belnevex.adm_base.bean.IStundenkonto (not available): the view of an hours account.
package de.belnevex.adm_base.bean;

public interface IStundenkonto {
	String getName();
}
