// Replacement for the maker's library type de.belnevex.adm_base.bean.IBuchungsart (not available): the view of a kind of booking.
package de.belnevex.adm_base.bean;

public interface IBuchungsart {
}
