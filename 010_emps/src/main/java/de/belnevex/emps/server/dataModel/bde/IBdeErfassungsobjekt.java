package de.belnevex.emps.server.dataModel.bde;

import java.util.Date;
import java.util.List;

/**
 * An object for which times can be recorded, such as a person or a machine.
 */
public interface IBdeErfassungsobjekt {
	/**
	 * Id des Objektes.
	 * @return id des Objektes.
	 */
	public long getId();
	
	/**
	 * Name des Objektes.
	 * @return Name des Objektes
	 */
	public String getName();
	
	/**
	 * Gibt Beschreibung des Objektes zurück
	 * @return Beschreibung des Objektes oder null, wenn nicht vorhanden
	 */
	public String getBeschreibung();
	
	/**
	 * Gibt ein Barcode zurück, das in der Datenbasis zum Objekt verlinkt ist.
	 * @return ein Barcode
	 */
	public Integer getBarcode();
	
	public String getBarcodeString();

	/**
	 * Returns the most recent recorded span for the given function object id.
	 */
	public IBdeErfassung getNewestErfassteZeit(long funktionsobjektId);
	
	/**
	 * Records a time for the given state and device; may throw a DatafoxException, for example a
	 * KonnektorConnectionException.
	 */
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet datafoxGeraet, IBdeErfassungsobjekt bezugsobjektToSet) throws DatafoxException;
	
	public List<IBdeZustand> getAllZustaende();
}
