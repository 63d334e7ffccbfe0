/*
 * Serializable holder for one planned item, combining the ids, numbers and names of a tool
 * element, a parent part, a planning project and a manufacturing process with display colors, a
 * duration, a position, a deadline and a map from dates to long values. Setting that map also
 * derives the start and end dates from its earliest and latest key, and both dates have private
 * setters, so they change only that way. equals and hashCode compare only the duration, both
 * derived dates, the process id, the map, the position and the tool element id; names, numbers,
 * colors and the deadline are ignored.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.awt.Color;
import java.io.Serializable;
import java.util.Map;

public class Auslastungsobject implements Serializable {
	
	private static final long serialVersionUID = 653581132946108501L;
	
	private long werkzeugProjektelementId;
	private Long werkzeugProjektelementNummer;
	private String werkzeugProjektelementName;
	private long uebergeordnetesEinzelteilId;
	private Long uebergeordnetesEinzelteilNummer;
	private String uebergeordnetesEinzelteilName;
	private long planungsprojektId;
	private Long planungsprojektNummer;
	private String planungsprojektName;
	private long fertigungsverfahrenId;
	private String fertigungsverfahrenName;
	private Color fertigungsverfahrenColor;
	private String fertigstellungsstatusName;
	private Color fertigstellungsstatusColor;
	/**
	 * Starts at the zero duration, and setDauer keeps it non-null.
	 */
	private Duration dauer = Duration.ZERO_DURATION;
	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;
	private DateUtil fertigstellungstermin;
	private Map<DateUtil, Long> planProTagMap;
	/**
	 * Set only by setPlanProTagMap, so it is null until that runs; the same holds for endDate.
	 */
	private DateUtil startDate;
	private DateUtil endDate;
	
	public long getWerkzeugProjektelementId() {
		return werkzeugProjektelementId;
	}
	
	public void setWerkzeugProjektelementId(long werkzeugProjektelementID) {
		this.werkzeugProjektelementId = werkzeugProjektelementID;
	}
	
	public Long getWerkzeugProjektelementNummer() {
		return werkzeugProjektelementNummer;
	}
	
	public void setWerkzeugProjektelementNummer(Long werkzeugProjektelementNummer) {
		this.werkzeugProjektelementNummer = werkzeugProjektelementNummer;
	}
	
	public String getWerkzeugProjektelementName() {
		return werkzeugProjektelementName;
	}
	
	public void setWerkzeugProjektelementName(String werkzeugProjektelementName) {
		this.werkzeugProjektelementName = werkzeugProjektelementName;
	}
	
	public long getUebergeordnetesEinzelteilId() {
		return uebergeordnetesEinzelteilId;
	}
	
	public void setUebergeordnetesEinzelteilId(long uebergeordnetesEinzelteilID) {
		this.uebergeordnetesEinzelteilId = uebergeordnetesEinzelteilID;
	}
	
	public Long getUebergeordnetesEinzelteilNummer() {
		return uebergeordnetesEinzelteilNummer;
	}
	
	public void setUebergeordnetesEinzelteilNummer(Long uebergeordnetesEinzelteilNummer) {
		this.uebergeordnetesEinzelteilNummer = uebergeordnetesEinzelteilNummer;
	}
	
	public String getUebergeordnetesEinzelteilName() {
		return uebergeordnetesEinzelteilName;
	}
	
	public void setUebergeordnetesEinzelteilName(String uebergeordnetesEinzelteilName) {
		this.uebergeordnetesEinzelteilName = uebergeordnetesEinzelteilName;
	}
	
	public long getPlanungsprojektId() {
		return planungsprojektId;
	}
	
	public void setPlanungsprojektId(long planungsprojektID) {
		this.planungsprojektId = planungsprojektID;
	}
	
	public Long getPlanungsprojektNummer() {
		return planungsprojektNummer;
	}
	
	public void setPlanungsprojektNummer(Long planungsprojektNummer) {
		this.planungsprojektNummer = planungsprojektNummer;
	}
	
	public String getPlanungsprojektName() {
		return planungsprojektName;
	}
	
	public void setPlanungsprojektName(String planungsprojektName) {
		this.planungsprojektName = planungsprojektName;
	}
	
	public long getFertigungsverfahrenId() {
		return fertigungsverfahrenId;
	}
	
	public void setFertigungsverfahrenId(long fertigungsverfahrenID) {
		this.fertigungsverfahrenId = fertigungsverfahrenID;
	}
	
	public String getFertigungsverfahrenName() {
		return fertigungsverfahrenName;
	}
	
	public void setFertigungsverfahrenName(String fertigungsverfahrenName) {
		this.fertigungsverfahrenName = fertigungsverfahrenName;
	}
	
	public Color getFertigungsverfahrenColor() {
		return fertigungsverfahrenColor;
	}
	
	public void setFertigungsverfahrenColor(Color fertigungsverfahrenColor) {
		this.fertigungsverfahrenColor = fertigungsverfahrenColor;
	}
	
	public String getFertigstellungsstatusName() {
		return fertigstellungsstatusName;
	}
	
	public void setFertigstellungsstatusName(String fertigstellungsstatusName) {
		this.fertigstellungsstatusName = fertigstellungsstatusName;
	}
	
	public Color getFertigstellungsstatusColor() {
		return fertigstellungsstatusColor;
	}
	
	public void setFertigstellungsstatusColor(Color fertigstellungsstatusColor) {
		this.fertigstellungsstatusColor = fertigstellungsstatusColor;
	}
	
	public Duration getDauer() {
		return dauer;
	}
	
	public void setDauer(Duration dauer) {
		// Replaces null with the zero duration, so getDauer never returns null.
		if(dauer == null) {
			dauer = Duration.ZERO_DURATION;
		}
		this.dauer = dauer;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public DateUtil getFertigstellungstermin() {
		return fertigstellungstermin;
	}
	
	public void setFertigstellungstermin(DateUtil fertigstellungstermin) {
		this.fertigstellungstermin = fertigstellungstermin;
	}
	
	public boolean isFertigstellungsterminUeberschritten(DateUtil date) {
		// True only when both the deadline and date are set and the deadline's date part lies
		// strictly before that of date; the same day counts as not exceeded, and a missing value
		// gives false.
		if(getFertigstellungstermin() != null && date != null && getFertigstellungstermin().getOnlyDate().before(date.getOnlyDate())) {
			return true;
		}
		
		return false;
	}
	
	public Map<DateUtil, Long> getPlanProTagMap() {
		return planProTagMap;
	}
	
	/**
	 * Expects a non-null map; a null one throws NullPointerException at keySet after the field has
	 * already been assigned. Example: keys at times 200 and 100 give a start of 100 and an end of
	 * 200. For an empty map the start stays at Long.MAX_VALUE and the end at Long.MIN_VALUE.
	 */
	public void setPlanProTagMap(Map<DateUtil, Long> planProTagMap) {
		this.planProTagMap = planProTagMap;
		
		// Starting at the extremes lets the first key replace both bounds.
		Long startDate = Long.MAX_VALUE;
		Long endDate = Long.MIN_VALUE;
		for (DateUtil date : planProTagMap.keySet()) {
			startDate = Math.min(startDate, date.getTime());
			endDate = Math.max(endDate, date.getTime());
		}
		
		// Both dates are built anew from the millisecond values instead of reusing the key
		// objects.
		setStartDate(new DateUtil(startDate.longValue()));
		setEndDate(new DateUtil(endDate.longValue()));
	}
	
	public DateUtil getStartDate() {
		return startDate;
	}
	
	private void setStartDate(DateUtil startDate) {
		this.startDate = startDate;
	}
	
	public DateUtil getEndDate() {
		return endDate;
	}
	
	private void setEndDate(DateUtil endDate) {
		this.endDate = endDate;
	}
	
	/**
	 * Looks datum up by the map's key equality, so the result is true only when an equal key maps
	 * to a non-null value; it throws NullPointerException if no map has been set.
	 */
	public boolean isActiveAtDate(DateUtil datum) {
		return getPlanProTagMap().get(datum) != null;
	}
	
	@Override
	public String toString() {
		return "Auslastungsobject [werkzeugProjektelementNummer=" + werkzeugProjektelementNummer + ", werkzeugProjektelementName=" + werkzeugProjektelementName + ", fertigungsverfahrenName=" + fertigungsverfahrenName + ", dauer=" + dauer + ", position=" + position + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dauer == null) ? 0 : dauer.hashCode());
		result = prime * result + ((endDate == null) ? 0 : endDate.hashCode());
		// Folds the 64-bit id into an int by XOR-ing its high and low halves.
		result = prime * result + (int) (fertigungsverfahrenId ^ (fertigungsverfahrenId >>> 32));
		result = prime * result + ((planProTagMap == null) ? 0 : planProTagMap.hashCode());
		result = prime * result + position;
		result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
		result = prime * result + (int) (werkzeugProjektelementId ^ (werkzeugProjektelementId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires exactly the same class, so an instance of a subclass never equals an
		// Auslastungsobject.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Auslastungsobject other = (Auslastungsobject) obj;
		if (dauer == null) {
			if (other.dauer != null) {
				return false;
			}
		} else if (!dauer.equals(other.dauer)) {
			return false;
		}
		if (endDate == null) {
			if (other.endDate != null) {
				return false;
			}
		} else if (!endDate.equals(other.endDate)) {
			return false;
		}
		if (fertigungsverfahrenId != other.fertigungsverfahrenId) {
			return false;
		}
		if (planProTagMap == null) {
			if (other.planProTagMap != null) {
				return false;
			}
		} else if (!planProTagMap.equals(other.planProTagMap)) {
			return false;
		}
		if (position != other.position) {
			return false;
		}
		if (startDate == null) {
			if (other.startDate != null) {
				return false;
			}
		} else if (!startDate.equals(other.startDate)) {
			return false;
		}
		if (werkzeugProjektelementId != other.werkzeugProjektelementId) {
			return false;
		}
		return true;
	}
}
