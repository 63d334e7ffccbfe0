// Replacement for the maker's model library interface de.belnevex.model.server.i18n.base.BaseSrvConstants (not available): the server's texts of the area "base", one method per key.
package de.belnevex.model.server.i18n.base;

public interface BaseSrvConstants {

	String create();

	String delete();

	String dokumentenkategorie();

	String updateAttribute();

	String updateLink();

	String zugriffNichtGewaehrt();
}
