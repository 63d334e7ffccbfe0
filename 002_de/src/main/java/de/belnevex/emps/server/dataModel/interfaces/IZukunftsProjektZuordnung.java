package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.Date;

/**
 * Objekt-Interface der Serverseite
 */

public interface IZukunftsProjektZuordnung extends IAbstractPersistentEMPSObject {

	/**
	 * Future project assignment, defined through a project delivery service type.
	 */
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart();
	
	/**
	 * 
	 * @return true wenn bei ZukunftsProjektZuordnung eine eigene Laufzeit vorhanden ist.
	 */
	public boolean hasEigeneLaufzeit();
	
	/**
	 * Own runtime, which matters when hasEigeneLaufzeit is true; the real dates are the effective
	 * ones.
	 */
	public DateUtil getLaufzeitStart();
	
	public DateUtil getRealDatumStart();
	
	public DateUtil getLaufzeitEnde();

	public DateUtil getRealDatumEnde();
	
	public Duration getPlanDuration();
	
	public ProjektKnoten getRootElement();
	
	/**
	 * 
	 * @param start
	 * @param ende
	 * @return Liefert die Projektleistung im Betrachtungszeitraum wenn das Element zwischen Start und Ende nicht gestartet bzw. beendet wird. 
	 */
	public Duration getNochZuLeistenInZeitraum(Date start, Date ende);
	
	/**
	 * Resource the planned work is assigned to.
	 */
	public OrganisationsElement getZugewieseneRessource();
}
