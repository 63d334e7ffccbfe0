/*
 * Declares the server-side view of a free text: a language, a name, a short code and a
 * description. It also exposes its type as an enum and an associated persistent object, and
 * inherits storage access from IUndoable.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;

/**
 * Objekt-Interface der Serverseite
 */
public interface IFreieTexte extends IAbstractPersistentEMPSObject, IUndoable  { 

	public ISprachen getSprache() ;
	
	public void setName(final String name) ;
	
	public void setKuerzel(final String kuerzel) ;
	
	public void setBeschreibung(final String beschreibung) ;
	
	
	//Standard-Methode-------
	
	
	@Override
	public void removeFromSystem() ;

	/**
	 * @return Freier Text Kuerzel
	 */
	public String getKuerzel() ;

	
	/**
	 * @return Freier Text Beschreibung
	 */
	public String getBeschreibung() ;
	
	/**
	 * The setter takes the concrete Sprachen class, while getSprache returns the ISprachen
	 * interface.
	 */
	public void setSprache(final Sprachen sprache) ;
	
	public FreieTexte.FreieTexteTyp getFreieTexteTypEnum();
	
	public PersistentEMPSObject getObject();
}
