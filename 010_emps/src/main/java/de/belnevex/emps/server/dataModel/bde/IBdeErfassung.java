package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Date;

/**
 * A single recorded time span of a BDE object in one state, with the Datafox devices that opened
 * and closed it; an end of null means the span is still open.
 */
public interface IBdeErfassung extends IAbstractPersistentEMPSObject {
	
	/**
	 * Getter für den Zeitpunkt des Beginns des Zustands
	 * @return Date with the start timestamp.
	 */
	public Date getStart();
	
	/**
	 * Returns, what Datafox logged the start as created
	 * @return the start erfassungs geraet
	 */
	public DatafoxGeraet getStartErfassungsGeraet(); 
	
	/**
	 * Returns the time when this state has ended.
	 * @return the time or null if it is still active
	 */
	public Date getEnde();
	
	/**
	 * Returns, what Datafox ended this Zustand.
	 * @return the Datafox that set this end.
	 */
	public DatafoxGeraet getEndErfassungsGeraet();

	/**
	 * Setzt das Bezugsobjekt
	 * @param id
	 */
	void setBezugsobjekt(long id);
	
	public String getErfassungsobjektStr(); 
	public String getZustandStr();
	
	public Person getBearbeiter();
	public void setBearbeiter(Person bearbeiter);
	
	/**
	 * Getter für eine Meldung an den Anwender
	 * @return Ein String mit möglicher Ausgabe an Frontend 
	 */
	public String getMeldung();
	/**
	 * Takes no argument; the implementations shown store a fixed error text.
	 */
	public void setMeldung();
	
	public String getBezugsobjektStr();
	public IBdeErfassungsobjekt getErfassungsobjekt();
	public IBdeErfassungsobjekt getBezugsobjekt();
	public IBdeZustand getZustand();
	/**
	 * Validates the given values and applies only the non-null ones, and only if all pass; returns
	 * false and changes nothing otherwise.
	 */
	boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug, IBdeZustand nZustand, Date start, Date ende);
}
