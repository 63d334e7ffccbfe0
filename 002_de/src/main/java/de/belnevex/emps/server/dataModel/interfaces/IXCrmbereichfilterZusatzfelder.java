package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * One condition of a contact filter: a field, a comparison and a value.
 */
public interface IXCrmbereichfilterZusatzfelder extends IAbstractPersistentEMPSObject {

	String getName();

	ICrmbereichFilter getCrmbereichFilter();

	IFelder getFelder();

	KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp();

	/**
	 * The comparison between the field and the value, as text.
	 */
	String getVergleichsoperator();

	String getWert();

	void removeFromSystem();
}
