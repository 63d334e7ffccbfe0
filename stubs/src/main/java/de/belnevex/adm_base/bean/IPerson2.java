// Replacement for the maker's library type de.belnevex.adm_base.bean.IPerson2 (not available): the view of a person for the time recording.
package de.belnevex.adm_base.bean;

public interface IPerson2 {
}
