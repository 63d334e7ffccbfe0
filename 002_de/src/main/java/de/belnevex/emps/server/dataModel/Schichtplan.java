/*
 * Manages a shift plan that owns two kinds of week model, Schichtwoche and SollzeitTage, both
 * linked to it through schichtplan_id. getWochen puts these models into one cycle.
 * getSchichtplanWeekmodel counts whole weeks from the valid start to pick the model for a date,
 * and getSoll asks that model for the hours. Removal, inline export and the tooltip all walk the
 * same two child lists.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.SchichtplanBean;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class Schichtplan extends SchichtplanBean implements Serializable
{
	
	/**
	 * Names the period that a target time refers to. The bean stores it as the constant's name
	 * string, and getSollzeitBezugObject and setSollzeitBezug convert between the two forms.
	 */
	public static enum SollzeitBezug {
		TAG, WOCHE, MONAT, JAHR
	}

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
    }

    @Override
    public void removeFromSystem()
    {
        // On a client the call is forwarded to the server; only the server branch deletes
        // anything.
        if (! isServer())
        {
            executeOnServer();
        }
        else
        {
            // The loop runs over its own copy of the weeks loaded by schichtplan_id. All children
            // are removed before deleteObject drops the plan itself.
            Vector<Schichtwoche> schichtwochen = new Vector<Schichtwoche>(getAll(Schichtwoche.class, "schichtplan_id = " + getId(), null) );
            for (int i=0; i < schichtwochen.size(); i++)
            {
                Schichtwoche sw = schichtwochen.elementAt(i);
                sw.removeFromSystem();
            }

            LazyList<SollzeitTage> sollzeit = getGreedyList(SollzeitTage.class, getDependants(SollzeitTage.class, "schichtplan_id"));
            for (SollzeitTage sollzeitTage : sollzeit) {
                sollzeitTage.removeFromSystem();
            }

            deleteObject();
        }
    }


	public List<Schichtwoche> getSchichtwochen() {
		return getLazyList(Schichtwoche.class, getDependants(Schichtwoche.class));
	}
	
	/**
	 * The order matters: getSchichtplanWeekmodel uses a model's position in this list as its week
	 * in the cycle, so shift weeks come before target-time entries.
	 */
	public List<Woche> getWochen() {
		List<Woche> ret = new LinkedList<Woche>();
		ret.addAll(getSchichtwochen());
		ret.addAll(getSollzeitTage());
		return ret;
	}
	
	public List<SollzeitTage> getSollzeitTage() {
		return getLazyList(SollzeitTage.class, getDependants(SollzeitTage.class));
	}
	
	/**
	 * Presets schichtplan_id so the new child is linked to this plan, then loads and returns the
	 * stored object. createSollzeitTage does the same for SollzeitTage.
	 */
	public Schichtwoche createAndGetSchichtwoche() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("schichtplan_id", getId());
		return (Schichtwoche) getObject(createObject(Schichtwoche.class, data));
	}
	
	public SollzeitTage createSollzeitTage() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("schichtplan_id", getId());
		return (SollzeitTage) getObject(createObject(SollzeitTage.class, data));
	}
	

    	
	   /**
     * Liefert die Workcontracts, welche diesen Plan referenzieren.
     */
		public Collection checkDependants()
	{
		List<PersistentAdmileoObject> err = new LinkedList<PersistentAdmileoObject>();
		err.addAll(getWorkcontracts());
		return err;
	}

    	public List<Workcontract> getWorkcontracts() {
    	    return getLazyList(Workcontract.class, getDependants(Workcontract.class));
    	}
    	
    	@Override
		public String getToolTipText() {
	    	Date validStart = getValidStart();
	    	// With no valid start there is no tooltip. Otherwise the tooltip is HTML with the name
	    	// and a medium-style date, a rule, then each model numbered from 1 in getWochen order,
	    	// for example "1: name<br>2: name<br>".
	    	if(validStart != null) {
			java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
			String str = getName() + " (" + df.format(validStart) + ")";
			str += "<hr>";
			
			Collection<Woche> collection = getWochen();
			int i = 1;
			for(Woche element: collection) {
				str += (i + ": " + element.getName() + "<br>");
				i++;
			}
			return "<html>" + str + "</html>";
		}
		else
			return null;						
	}
    	
	/**
	 * Returns null when the date lies before the start, which is first cut to its date part, or
	 * when there are no models. Example with three models: a date 17 days after the start gives 17
	 * / 7 = 2 and 2 % 3 = 2, so the third model. At 21 days, 3 % 3 = 0, and the cycle starts again
	 * with the first model.
	 */
	public Woche getSchichtplanWeekmodel(DateUtil date) {
		DateUtil arbeitszeitmodelStart = new DateUtil(getValidStart());
		arbeitszeitmodelStart.makeOnlyDate();
		
		// Prüfen, dass das Arbeitszeitmodell spätestens an diesem Datum beginnt.
		if (! arbeitszeitmodelStart.before(date) && ! arbeitszeitmodelStart.equals(date))
			return null;
		
		
		// Wochenmodelle besorgen.
		List<Woche> weekmodels = getWochen();

		// Falls Wochenmodelle vorhanden sind
		if(weekmodels.size() > 0) {

			// Berechnen, wievieltes Wochenmodell am übergebenen Tag gilt
			
			// Differenz der Tage seit Start des Arbeitszeitmodells
			int tage = DateUtil.differenzInTag(arbeitszeitmodelStart, date);
			
			// Anzahl der bereits vergangenen Wochen
			int wochen = tage / 7;
			
			// Wochennummer (im Wochenzyklus) in welche der übergebene Tag fällt 
			int weekmodelNummer = wochen % weekmodels.size();

			// Wochenmodell besorgen
			return weekmodels.get(weekmodelNummer);
		}

		// Falls keine Wochenmodelle vorhanden sind, null zurückgeben
		return null;
	}
	
	/**
	 * Returns null when no week model applies; otherwise the chosen model's hours for that day
	 * under the given contract.
	 */
	public Duration getSoll(DateUtil theDate, IContract contract) {
		Woche schichtwoche = getSchichtplanWeekmodel(theDate);
		if(schichtwoche == null)
			return null;
		return schichtwoche.getStunden(theDate, contract);
	}

	public SollzeitBezug getSollzeitBezugObject() {
		// valueOf throws IllegalArgumentException when the stored string names no constant, and
		// NullPointerException when nothing is stored.
		return SollzeitBezug.valueOf(super.getSollzeitBezug());
	}

	public void setSollzeitBezug(SollzeitBezug sollzeitBezug) {
		super.setSollzeitBezug(sollzeitBezug.toString());
	}

	public Duration getSollzeitDuration() {
		return toMinuten(super.getSollzeit());
	}

	/**
	 * Stores getMilliSekundenAbsolut of the duration, and null clears the value. Reading it back
	 * wraps the Long in new Duration(value, 1L).
	 */
	public void setSollzeit(Duration duration) {
		super.setSollzeit(toMillisekunde(duration));
	}
	
	private Duration toMinuten(Long value) {
		if(value == null)
			return null;
		else
			return new Duration(value, 1L);
	}

	private Long toMillisekunde(Duration value) {
		if(value == null)
			return null;
		else
			return value.getMilliSekundenAbsolut();
	}

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        ret.addAll(super.getInlineObjects());
        ret.addAll(getSchichtwochen());
        ret.addAll(getSollzeitTage());
        return ret;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        List<Dependency> ret = new LinkedList<Dependency>();
        ret.addAll(super.getInlineDependencies());
        ret.add(getDependancy(Schichtwoche.class));
        ret.add(getDependancy(SollzeitTage.class));
        return ret;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
