package de.belnevex.emps.server.dataModel.projekte.knoten;

import java.util.List;

/**
 * The value range chosen for a filter criterion of an order node: a single value (type 1), several
 * values (type 2) or a range from a minimum to a maximum (type 3); type 0 or null means none.
 */
public interface OkWertebereichFiltreKriteriumInterface {

	OrdnungsknotenKriterium getOrdnungsknotenkriterium();

	Integer getWertebereichstyp();

	Object getEinzelWert();

	/**
	 * Read for type 2; the single value and the min and max are read for types 1 and 3.
	 */
	List<Object> getMehrfachwerte();

	Object getBereichMinWert();

	Object getBereichMaxWert();
}
