// Replacement for the maker's library type de.belnevex.adm_base.bean.IStundenbuchung (not available): the view of an hours booking on a work package.
package de.belnevex.adm_base.bean;

public interface IStundenbuchung {
}
