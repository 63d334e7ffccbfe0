/*
 * Collects a person's rebooking data: first and last booking date, total booked time, active and
 * limit flags, and two remaining bookable durations. It moves through a map keyed by the integer
 * constants 0 to 7. The map constructor reads each field back under its key, and provideDataMap
 * writes each field under the same key, so the two must stay in step. The Person constructor
 * leaves all these fields unset here. Callers then build the date range with proposeFirstDate and
 * proposeLastDate and add to the total with addStunden.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;

import java.util.HashMap;
import java.util.Map;

public class PersonUmbuchungsDataCollection extends DataCollectionJan<Person> {
	private Person person;
	/**
	 * Map key for the person. Each key below must be unique and used identically in the map
	 * constructor and in provideDataMap.
	 */
	private static final int PERSON = 0;

	private DateUtil firstDate;
	private static final int FIRSTDATE = 1;

	private DateUtil lastDate;
	private static final int LASTDATE = 2;

	private Duration duration; // Summe der Buchungen
	private static final int DURATION = 3;

	/**
	 * Defaults to false on the Person constructor path.
	 */
	private boolean isAktivOrInNacharbeit = false;
	private static final int ISAKTIV = 4;

	private boolean isHLimit;
	private static final int ISHLIMIT = 5;

	private Duration nochBuchbarDiesesElement;
	private static final int NOCHBUCHBARDIESESELEMENT = 6;

	private Duration nochBuchbarProjektStruktur;
	private static final int NOCHBUCHBARPROJEKTSTRUKTUR = 7;

    public PersonUmbuchungsDataCollection(Person obj) {
        super(obj);
    }

    /**
     * Restores every field from the map using the key constants, so a map built by provideDataMap
     * round-trips to the same values.
     */
    public PersonUmbuchungsDataCollection(Map<Integer, Object> dataMap) {
        super(dataMap);
    	
    	person = (Person) getObject(PERSON);
		duration = getDuration( DURATION);
		firstDate = getDateUtil(FIRSTDATE);
		lastDate = getDateUtil( LASTDATE);
		isAktivOrInNacharbeit = getBool( ISAKTIV);
		isHLimit = getBool( ISHLIMIT);
		nochBuchbarDiesesElement = getDuration(NOCHBUCHBARDIESESELEMENT);
		nochBuchbarProjektStruktur = getDuration(NOCHBUCHBARPROJEKTSTRUKTUR);
    }

    /**
     * Stores the person passed in as an argument, not the person field, under key 0. Unset fields
     * are stored as null values.
     */
    @Override
    public Map<Integer, Object> provideDataMap(Person person) {
        Map<Integer, Object> retMap = new HashMap<>();
            retMap.put(PERSON, person);
            retMap.put(FIRSTDATE, firstDate );
            retMap.put(LASTDATE, lastDate );
            retMap.put(DURATION, duration );
            retMap.put(ISAKTIV, isAktivOrInNacharbeit);
            retMap.put(ISHLIMIT, isHLimit );
            retMap.put(NOCHBUCHBARDIESESELEMENT, nochBuchbarDiesesElement );
            retMap.put(NOCHBUCHBARPROJEKTSTRUKTUR, nochBuchbarProjektStruktur );
            
        return retMap;
    }

	/**
	 * Keeps the earliest date seen. With firstDate at 5 March, proposing 3 March replaces it,
	 * while proposing 7 March leaves it unchanged.
	 */
	public void proposeFirstDate(DateUtil du) {
		if(this.firstDate == null || firstDate.after(du)) {
			firstDate = du;
		}
	}

	/**
	 * Keeps the latest date seen. The first proposal is always taken, and later ones replace it
	 * only if they come after it.
	 */
	public void proposeLastDate(DateUtil du) {
		if(this.lastDate == null || lastDate.before(du)) {
			lastDate = du;
		}
	}

	public void setStatusAktiv(boolean b) {
		isAktivOrInNacharbeit = b;
	}
	
	public void setIsHlimit(boolean b) {
		isHLimit = b;
	}
	
	public boolean getIsAktiv() {
		return isAktivOrInNacharbeit;
	}

	/**
	 * Starts the total at zero on first use, so the sum begins from the first added duration
	 * rather than failing on null.
	 */
	public void addStunden(Duration d) {
		if (duration == null) {
			duration = Duration.ZERO_DURATION;
		}
		duration = duration.plus(d);
	}
	
	public Duration getDuration() {
		return duration;
	}


	public DateUtil getFirstDate() {
		return firstDate;
	}

	public DateUtil getLastDate() {
		return lastDate;
	}

	public boolean getIsHLimit()
	{
		return isHLimit;
	}

	public Duration getNochBuchbarDiesesElement() {
		return nochBuchbarDiesesElement;
	}

	public void setNochBuchbarDiesesElement(Duration nochBuchbarDiesesElement) {
		this.nochBuchbarDiesesElement = nochBuchbarDiesesElement;
	}

	public Duration getNochBuchbarProjektStruktur() {
		return nochBuchbarProjektStruktur;
	}

	public void setNochBuchbarProjektStruktur(Duration nochBuchbarProjektStruktur) {
		this.nochBuchbarProjektStruktur = nochBuchbarProjektStruktur;
	}

	
}
