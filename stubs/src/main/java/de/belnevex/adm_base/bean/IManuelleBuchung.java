// Replacement for the maker's library type de.belnevex.adm_base.bean.IManuelleBuchung (not available): the view of a manual booking.
package de.belnevex.adm_base.bean;

public interface IManuelleBuchung {
}
