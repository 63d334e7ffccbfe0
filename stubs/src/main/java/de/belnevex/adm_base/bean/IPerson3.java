// Replacement for the maker's library type de.belnevex.adm_base.bean.IPerson3 (not available): a further view of a person.
package de.belnevex.adm_base.bean;

public interface IPerson3 {
}
