/*
 * Shared base for the planning snapshots. It derives how far a project node may be moved given its
 * timeline and its date links, and maps a project element's status onto an APStatus. Subclasses
 * fill the key map and supply getTheObject.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;

import java.util.Date;
import java.util.Map;

public abstract class ProjektplanungDataCollectionBase<T extends IAbstractPersistentEMPSObject>  extends DataCollectionJan<T>{

	public ProjektplanungDataCollectionBase(Map<Integer, Object> map) {
		super(map);
	}

	public ProjektplanungDataCollectionBase(final T obj) {
		super(obj);
	}

	/**
	 * Frühestes der spätesten Enddaten aus Zeitlinie und Terminverkettungen zu Nachfolgern.
	 */
	protected java.util.Date calcMaxEndDateByLink(final ProjektKnoten knoten) {
		// The timeline limit is the starting value; a null result means neither the timeline nor
		// any link sets a limit. Example: a successor starts on the 10th with a 2-day buffer,
		// giving the 7th (10 - 2 - 1); with a timeline limit of the 8th, the earlier date, the
		// 7th, is returned.
		java.util.Date maxEndDate = knoten.getMaxEndDateZeitlinie();

		for(final ProjektKnoten nachfolger : knoten.getAllTerminverkettungsNachfolger()) {	
			// The link is looked up from this node toward the successor, and successors without a
			// link are skipped.
			final TerminVerkettung tv = knoten.getTerminVerkettungWith(nachfolger);
			if (tv == null) {
				continue;
			}
			final DateUtil maxDate = nachfolger.getRealDatumStart().addDay(-tv.getMindestPufferzeitInTagen()-1);

			if(maxEndDate == null || maxEndDate.after(maxDate)) {
				maxEndDate = maxDate;
			}
		}

		return maxEndDate;
	}

	/**
	 * Spätestes der frühesten Startdaten aus Zeitlinie und Terminverkettungen zu Vorgängern.
	 */
	protected java.util.Date calcMinStartDateByLink(final ProjektKnoten knoten) {
		java.util.Date minStartDate = knoten.getMinStartDateZeitlinie();

		for(final ProjektKnoten vorgaenger : knoten.getAllTerminverkettungsVorgaenger()) {
			final TerminVerkettung tv = vorgaenger.getTerminVerkettungWith(knoten);
			if (tv !=null){
    			// Example: a predecessor ends on the 5th with a 2-day buffer, so the earliest
    			// start is the 8th (5 + 2 + 1); across predecessors and the timeline, the latest
    			// date wins.
    			final DateUtil minDate = vorgaenger.getRealDatumEnde().addDay(tv.getMindestPufferzeitInTagen()+1);

			    if(minStartDate == null || minStartDate.before(minDate)) {
    				minStartDate = minDate;
    			}
			}
		}

		return minStartDate;
	}

	/**
	 *  Bildet den ProjektElementStatus des Projektelements auf einen APStatus ab.
	 */
	protected APStatus calcAPStatus(final XProjektLieferLeistungsart obj) {
		final ProjektElementStatus status = obj.getProjektElement().getStatus();
		
		// A null status would throw a NullPointerException at this switch. Both finished variants
		// map to ERLEDIGT, and any unlisted value falls back to IN_PLANUNG.
		switch (status) {
		case IN_PLANUNG:
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
		case IN_BEARBEITUNG:
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
		case RUHT:
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
		case ERLEDIGT_GEWONNEN: 
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		case ERLEDIGT_VERLOHREN:
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		default:
			return obj.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
		}
	}
		
	public abstract T getTheObject();

}
