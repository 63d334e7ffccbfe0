package de.belnevex.emps.server.dataModel.wiedervorlagen;

/**
 *
 * Zu nutzen bei Objekten (in der Regel {@link PersistentEMPSObject}), die den Namen für eine Wiedervorlage anders ermitteln möchten,
 * als es per Default vorgesehen ist.
 *
 */
public interface IWiedervorlageCustomNameObject {

	/**
	 *
	 * @return Name der als Betreff bzw. Name der Wiedervorlage genutzt werden soll
	 */
	String getWiedervorlagenName();
}
