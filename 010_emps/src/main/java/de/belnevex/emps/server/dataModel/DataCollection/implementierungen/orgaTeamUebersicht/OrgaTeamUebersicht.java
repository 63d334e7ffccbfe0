/*
 * Base for organisation overview rows that hold counts of companies, teams and persons under
 * integer keys in a DataCollectionJan map. Subclasses fill those keys in provideDataMap. The
 * getters read them back through getInt, and toString prints all nine counts in key order, each on
 * a CRLF-terminated line.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.util.Map;

public abstract class OrgaTeamUebersicht<T extends PersistentEMPSObject> extends DataCollectionJan<T> {

	/**
	 * Keys 1 to 9 into the data map. Subclasses must write under exactly these keys for the
	 * getters to find the counts.
	 */
	protected static final int FIRMEN				 	= 1;
	protected static final int TEAMS_SICHTBAR 			= 2;
	protected static final int TEAMS_VERSTECKT		 	= 3;
	protected static final int PERSONEN_AKTIV 			= 4;
	protected static final int PERSONEN_EINGESTELLT 	= 5;
	protected static final int PERSONEN_ZUKUENFTIG 		= 6;
	protected static final int PERSONEN_VERSTECKT 		= 7;
	protected static final int PERSONEN_PASSIV 		= 8;
	protected static final int PERSONEN_FLM = 9;

	public OrgaTeamUebersicht(Map<Integer, Object> map) {
		super(map);
	}

	public OrgaTeamUebersicht(T obj) {
		super(obj);
	}

	/**
	 * Each getter is a plain getInt lookup on its key. What comes back for a key never written,
	 * such as FIRMEN in a team overview, is up to DataCollectionJan.
	 */
	public int getFirmen() {
		return getInt(FIRMEN);
	}

	public int getTeamsSichtbar() {
		return getInt(TEAMS_SICHTBAR);
	}

	public int getTeamsVersteckt() {
		return getInt(TEAMS_VERSTECKT);
	}

	public int getPersonenAktiv() {
		return getInt(PERSONEN_AKTIV);
	}

	public int getPersonenEingestellt() {
		return getInt(PERSONEN_EINGESTELLT);
	}

	public int getPersonenZukuenftig() {
		return getInt(PERSONEN_ZUKUENFTIG);
	}

	public int getPersonenVersteckt() {
		return getInt(PERSONEN_VERSTECKT);
	}

	public int getPersonenPassiv(){
		return getInt(PERSONEN_PASSIV);
	}

	public int getPersonenFLM() {
		return getInt(PERSONEN_FLM);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("FIRMEN: " + getFirmen() + "\r\n");
		b.append("TEAMS_SICHTBAR: " + getTeamsSichtbar() + "\r\n");
		b.append("TEAMS_VERSTECKT: " + getTeamsVersteckt() + "\r\n");
		b.append("PERSONEN_AKTIV: " + getPersonenAktiv() + "\r\n");
		b.append("PERSONEN_EINGESTELLT: " + getPersonenEingestellt() + "\r\n");
		b.append("PERSONEN_ZUKUENFTIG: " + getPersonenZukuenftig() + "\r\n");
		b.append("PERSONEN_VERSTECKT: " + getPersonenVersteckt() + "\r\n");
		b.append("PERSONEN_PASSIV: " + getPersonenPassiv() + "\r\n");
		b.append("PERSONEN_FLM: " + getPersonenFLM() + "\r\n");
		return b.toString();
	}
}
