// Replacement for the maker's model library interface de.belnevex.model.server.i18n.unternehmen.UntSrvConstants (not available): the server's texts of the area "unternehmen", one method per key.
package de.belnevex.model.server.i18n.unternehmen;

public interface UntSrvConstants {

	String aktiv();

	String angerechneteZeitTrotzGanztaegigemUrlaub();

	String arbeitsgruppe();

	String aussendienst();

	String doppeltGebucht();

	String inaktiv();

	String kernzeitverletzung();

	String manuellEingetragen();

	String sollzeitOhneAngerechneteZeit();

	String tagNichtKorrektGebucht();

	String team();
}
