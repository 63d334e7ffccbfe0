package de.belnevex.emps.server.dataModel.projekte.mpc;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer.MPCDATA;

import java.io.Serializable;

public class MpcEintrag implements IAbstractPersistentEMPSObject {

	private Long dbId;

	private Long persObjId;

	private Enum<MPCDATA> key;

	private BuchungsPeriode buchungsPeriode;

	private Double doubleValue;

	private Vkgruppe vkGruppe;
	private Integer projektTeamCount;
	private Double auftragsWert;
	private String kundenNummer;

	private Long longValue;

	private String stringValue;

	/**
	 * Legt einen Eintrag an, dessen Wert je nach Typ (Double, Long oder String) abgelegt wird
	 *
	 * @param persObjId
	 * @param key
	 * @param monat
	 *            wenn null oder 0 wird der Eintrag dem Jahresplan zugerechnet
	 * @param jahr
	 *            wenn null, wird 0 verwendet
	 * @param value
	 */
	public MpcEintrag(Long persObjId, Enum<MPCDATA> key, Integer monat, Integer jahr, Object value) {
		this.persObjId = persObjId;
		setKey(key);

		// A null month or year becomes 0, so a null month files the entry under the yearly plan
		// (month 0).
		int m = monat != null ? monat : 0;
		int j = jahr != null ? jahr : 0;
		this.buchungsPeriode = new BuchungsPeriode(m, j);

		// Only Double, Long and String are kept; any other type or null leaves all three values
		// null, so getValue returns null.
		if (value instanceof Double) {
			this.doubleValue = (Double) value;
		}
		else if (value instanceof Long) {
			this.longValue = (Long) value;
		}
		else if (value instanceof String) {
			this.stringValue = (String) value;
		}
	}

	/**
	 * Langfassung, bei der alle Werte direkt übergeben werden
	 *
	 * @param persObjId
	 * @param key
	 * @param monat
	 *            wenn null oder 0 wird der Eintrag dem Jahresplan zugerechnet
	 * @param jahr
	 *            wenn null, wird 0 verwendet
	 * @param doubleValue
	 * @param longValue
	 * @param stringValue
	 */
	public MpcEintrag(Long persObjId, Enum<MPCDATA> key, Integer monat, Integer jahr, Double doubleValue, Long longValue, String stringValue) {
		this.persObjId = persObjId;
		setKey(key);

		int m = monat != null ? monat : 0;
		int j = jahr != null ? jahr : 0;

		this.buchungsPeriode = new BuchungsPeriode(m, j);
		this.doubleValue = doubleValue;
		this.longValue = longValue;
		this.stringValue = stringValue;
	}

	public Long getPersObjId() {
		return persObjId;
	}

	public void setPersObjId(Long persObjId) {
		this.persObjId = persObjId;
	}

	public void setBuchungsperiode(BuchungsPeriode bp) {
		this.buchungsPeriode = bp;
	}

	public void setKey(Enum<MPCDATA> key2) {
		this.key = key2;
	}

	public Enum<MPCDATA> getKey() {
		return key;
	}

	public Long getDBId() {
		return dbId;
	}

	public void setDBId(Long dbId) {
		this.dbId = dbId;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		// Never returns null: a missing period is reported as 0/0, but that substitute is not
		// stored.
		return ObjectUtils.coalesce(buchungsPeriode, new BuchungsPeriode(0, 0));
	}

	public void setBuchungsPeriode(BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
	}

	public Double getDouble() {
		return doubleValue;
	}

	public void setDouble(Double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public Vkgruppe getVkGruppe() {
		return vkGruppe;
	}

	public void setVkGruppe(Vkgruppe vkGruppe) {
		this.vkGruppe = vkGruppe;
	}

	public Integer getProjektTeamCount() {
		return projektTeamCount;
	}

	public void setProjektTeamCount(Integer projektTeamCount) {
		this.projektTeamCount = projektTeamCount;
	}

	public Double getAuftragsWert() {
		return auftragsWert;
	}

	public void setAuftragsWert(Double auftragsWert) {
		this.auftragsWert = auftragsWert;
	}

	public String getKundenNummer() {
		return kundenNummer;
	}

	public void setKundenNummer(String kundenNummer) {
		this.kundenNummer = kundenNummer;
	}

	public Long getLong() {
		return longValue;
	}

	public void setLong(Long l) {
		this.longValue = l;
	}

	public String getString() {
		return stringValue;
	}

	public void setString(String stringValue) {
		this.stringValue = stringValue;
	}

	/**
	 * Wird genutzt, damit nur der Eintrag genutzt wird, der einen Wert enthält
	 *
	 * @return Gibt den Wert entsprechend gesetzten Attributes zurück
	 */
	public Object getValue() {
		// Takes the first non-null of double, long and string, so if more than one is set the
		// Double wins, then the Long.
		return ObjectUtils.coalesce(getDouble(), getLong(), getString());
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {

	}

	@Override
	public long getId() {
		// Unboxes the database id, so this throws while the entry has not been given one.
		return getDBId();
	}

	@Override
	public String getName() {
		return toString();
	}

	@Override
	public String toString() {
		// Used as the name as well, so any change here also changes getName.
		return getDBId() + " " + getPersObjId() + " " + getBuchungsPeriode() + " " + getKey() + " " + getValue();
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}

}
