/*
 * Holds a read-only snapshot of one cost change from the status report, linked to the
 * SbProjektElement it belongs to. It also has one mutable flag that says whether the change is
 * counted in the forecast. Setting that flag notifies registered PropertyChangeListeners under
 * WIRD_BERUECKSICHTIGT_IN_PROGNOSE, and the change support is created lazily on first use.
 * SbProjektElement reads this flag together with the final cost and final hours to total the
 * forecast additions over its subtree. Identity rests on the source id alone.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Serialisierbare Daten einer Kostenaenderung im Statusbericht.
 */
public class SbKostenaenderung  implements Serializable {
	private static final long serialVersionUID = -8775888168879620503L;
	
	/**
	 * Property name carried by every event fired when the forecast flag changes. Listeners can
	 * compare PropertyChangeEvent.getPropertyName against it.
	 */
	public static final String WIRD_BERUECKSICHTIGT_IN_PROGNOSE = "WIRD_BERUECKSICHTIGT_IN_PROGNOSE";
	
	private final SbProjektElement parent;
	/**
	 * Id of the source object. It is the only value used by equals and hashCode, so two snapshots
	 * of the same change are equal even if their other values differ.
	 */
	private final long realObjectId;
	
	private final String vorgangNummer;
	private final String vorgangBetreff;
	
	private final Long vorgangTypId;
	private final String vorgangTypName;
	
	private final DateUtil vorgangAngelegtAm;
	private final DateUtil vorgangFaelligAm;
	
	private final Long vorgangStatusId;
	private final String vorgangStatusName;
	
	private final Double vorgangWahrscheinlichkeit;
	
	private final Double kostenAenderungKosten;
	private final Double kostenAenderungKostenGewichtet;
	private final Double kostenAenderungKostenFinal;
	
	private final Duration kostenAenderungStunden;
	private final Duration kostenAenderungStundenGewichtet;
	private final Duration kostenAenderungStundenFinal;
	
	private final Boolean kostenAenderungFreigegegeben;
	private final Boolean kostenAenderungAbgelehnt;
	
	/**
	 * The only data field that is not final. It can change after construction through the setter.
	 */
	private boolean kostenAenderungWirdBeruecksichtigtInPrognose;
	private final boolean isWirdBeruecksichtigtEditable;
	
	
	/**
	 * Stays null until a listener is added or removed or the flag is set, because it is only
	 * created inside getPropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport;

	
	public SbKostenaenderung(final SbProjektElement parent, final StatusberichtQcmKostenaenderung sbKostenaenderung) {
		this.parent = parent;
		
		this.realObjectId = sbKostenaenderung.getId();
		
		this.vorgangNummer = sbKostenaenderung.getVorgangNummer();
		this.vorgangBetreff = sbKostenaenderung.getVorgangBetreff();
		
		// If the source has no type, the id becomes null and the name becomes an empty string
		// rather than null. The status fields below follow the same rule.
		this.vorgangTypId = sbKostenaenderung.getVorgangTyp() == null ? null : sbKostenaenderung.getVorgangTyp().getId();
		this.vorgangTypName = sbKostenaenderung.getVorgangTyp() == null ? "" : sbKostenaenderung.getVorgangTyp().getName();
		
		this.vorgangAngelegtAm = sbKostenaenderung.getVorgangAngelegtAm();
		this.vorgangFaelligAm = sbKostenaenderung.getVorgangFaelligAm();
		
		this.vorgangStatusId = sbKostenaenderung.getVorgangStatus() == null ? null : sbKostenaenderung.getVorgangStatus().getId();
		this.vorgangStatusName = sbKostenaenderung.getVorgangStatus() == null ? "" : sbKostenaenderung.getVorgangStatus().getName();
		
		this.vorgangWahrscheinlichkeit = sbKostenaenderung.getVorgangWahrscheinlichkeit();
		
		this.kostenAenderungKosten = sbKostenaenderung.getKostenaenderungKostenAbsolut();
		this.kostenAenderungKostenGewichtet = sbKostenaenderung.getKostenaenderungKostenGewichtet();
		this.kostenAenderungKostenFinal = sbKostenaenderung.getKostenaenderungKostenFinal();
		
		this.kostenAenderungStunden = sbKostenaenderung.getKostenaenderungStundenAbsolutAsDuration();
		this.kostenAenderungStundenGewichtet = sbKostenaenderung.getKostenaenderungStundenGewichtetAsDuration();
		this.kostenAenderungStundenFinal = sbKostenaenderung.getKostenaenderungStundenFinalAsDuration();
		
		this.kostenAenderungFreigegegeben = sbKostenaenderung.getKostenaenderungFreigegeben();
		this.kostenAenderungAbgelehnt = sbKostenaenderung.getKostenaenderungAbgelehnt();

		// Both the flag and whether it may be edited are taken from the source once, at
		// construction.
		this.kostenAenderungWirdBeruecksichtigtInPrognose = sbKostenaenderung.getWirdBeruecksichtigtInPrognose();
		this.isWirdBeruecksichtigtEditable = sbKostenaenderung.isWirdBeruecksichtigtEditable();
	}


	public SbProjektElement getParent() {
		return parent;
	}


	public long getRealObjectId() {
		return realObjectId;
	}


	public String getVorgangNummer() {
		return vorgangNummer;
	}


	public String getVorgangBetreff() {
		return vorgangBetreff;
	}


	public Long getVorgangTypId() {
		return vorgangTypId;
	}


	public String getVorgangTypName() {
		return vorgangTypName;
	}


	public DateUtil getVorgangAngelegtAm() {
		return vorgangAngelegtAm;
	}


	public DateUtil getVorgangFaelligAm() {
		return vorgangFaelligAm;
	}


	public Long getVorgangStatusId() {
		return vorgangStatusId;
	}


	public String getVorgangStatusName() {
		return vorgangStatusName;
	}


	public Double getVorgangWahrscheinlichkeit() {
		return vorgangWahrscheinlichkeit;
	}


	public Double getKostenAenderungKosten() {
		return kostenAenderungKosten;
	}


	public Double getKostenAenderungKostenGewichtet() {
		return kostenAenderungKostenGewichtet;
	}


	public Double getKostenAenderungKostenFinal() {
		return kostenAenderungKostenFinal;
	}


	public Duration getKostenAenderungStunden() {
		return kostenAenderungStunden;
	}


	public Duration getKostenAenderungStundenGewichtet() {
		return kostenAenderungStundenGewichtet;
	}


	public Duration getKostenAenderungStundenFinal() {
		return kostenAenderungStundenFinal;
	}


	public Boolean getKostenAenderungFreigegegeben() {
		return kostenAenderungFreigegegeben;
	}


	public Boolean getKostenAenderungAbgelehnt() {
		return kostenAenderungAbgelehnt;
	}


	/**
	 * Boxes the primitive field, so the returned Boolean is never null.
	 */
	public Boolean getKostenAenderungWirdBeruecksichtigtInPrognose() {
		return kostenAenderungWirdBeruecksichtigtInPrognose;
	}


	/**
	 * Reads the old value before assigning, so the event carries both the old and the new value.
	 * PropertyChangeSupport fires only when the two differ, so setting the same value notifies
	 * nobody. isWirdBeruecksichtigtEditable is not consulted here.
	 */
	public void setKostenAenderungWirdBeruecksichtigtInPrognose(boolean wirdBereuecksichtigt) {
		boolean alterWert = getKostenAenderungWirdBeruecksichtigtInPrognose();
		this.kostenAenderungWirdBeruecksichtigtInPrognose = wirdBereuecksichtigt;
		
		getPropertyChangeSupport().firePropertyChange(WIRD_BERUECKSICHTIGT_IN_PROGNOSE, alterWert, wirdBereuecksichtigt);
	}


	public boolean isWirdBeruecksichtigtEditable() {
		return isWirdBeruecksichtigtEditable;
	}


	/**
	 * Creates the support on the first call with this object as the event source, and returns the
	 * same instance on every later call.
	 */
	private PropertyChangeSupport getPropertyChangeSupport() {
		if (this.changeSupport == null)
			this.changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	/**
	 * Adding a listener creates the change support if it does not exist yet.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().removePropertyChangeListener(listener);
	}


	/**
	 * Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
	 * Long.hashCode does, then adds 31. For id 5 the result is 31 + 5 = 36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (realObjectId ^ (realObjectId >>> 32));
		return result;
	}


	/**
	 * Equal when the runtime class is exactly the same and the ids match. Parent, values and the
	 * forecast flag are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SbKostenaenderung other = (SbKostenaenderung) obj;
		if (realObjectId != other.realObjectId)
			return false;
		return true;
	}

	
}
