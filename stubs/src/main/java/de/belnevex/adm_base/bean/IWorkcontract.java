// Replacement for the maker's library type de.belnevex.adm_base.bean.IWorkcontract (not available): the view of a work contract.
package de.belnevex.adm_base.bean;

public interface IWorkcontract {
	boolean getAussendienst();
}
