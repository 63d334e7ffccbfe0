/*
 * Defines the fixed set of statuses a project element can take, each with a translatable display
 * name and description. Operative project types use IN_BEARBEITUNG, TECHN_ABGESCHLOSSEN and
 * KAUFM_ABGESCHLOSSEN, and portfolio types use the five planning and archive statuses, as
 * getInitialFor and getAllFor select. KEIN_STATUS covers any other type. The classification
 * predicates feed the static SQL helpers, which turn the constant names into WHERE fragments on a
 * status_string column, so stored values must match name() exactly.
 */
package de.belnevex.emps.server.dataModel.projekte.projektstatus;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum ProjektElementStatus {

	IN_BEARBEITUNG(new TranslatableString("in Bearbeitung"), new TranslatableString("Das Projekt-Element ist noch nicht abgeschlossen.")),

	TECHN_ABGESCHLOSSEN(new TranslatableString("techn. abgeschlossen"), new TranslatableString("Das Projekt-Element ist technisch abgeschlossen.")),

	KAUFM_ABGESCHLOSSEN(new TranslatableString("kaufm. abgeschlossen"), new TranslatableString("Das Projekt-Element ist kaufmännisch abgeschlossen.")),

	IN_PLANUNG(new TranslatableString("In Planung"), new TranslatableString("Das Projekt wird in die Ressourcenauslastung miteinbezogen.")), 

	AKTIV(new TranslatableString("Aktiv"), new TranslatableString("Das Projekt wurde dem Kunden in seiner jetzigen Form als Angebot dargelegt. Der Status verhindert ein weiteres Planen des Projekts. Das Projekt wird in die Ressourcenauslastung miteinbezogen.")),
	
	RUHT(new TranslatableString("Ruht"), new TranslatableString("Das Projekt wird nicht in die Ressourcenauslastung miteinbezogen.")),
	
	ERLEDIGT_GEWONNEN(new TranslatableString("Erledigt gewonnen"), new TranslatableString("Das Projekt ist zur Durchführung gelangt und befindet sich im Archiv.")),
	
	ERLEDIGT_VERLOHREN(new TranslatableString("Erledigt verloren"), new TranslatableString("Das Projekt ist nicht zur Durchführung gelangt und befindet sich im Archiv.")),
	
	KEIN_STATUS(new TranslatableString("Kein Status"), new TranslatableString(""));

	private final TranslatableString name;
	private final TranslatableString beschreibung;

	private ProjektElementStatus(TranslatableString name, TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	/**
	 * Looks up user-defined wording for the three operative statuses through special-word keys,
	 * and falls back to the built-in name when no entry exists; every other status, and any call
	 * without a data server, uses the built-in name.
	 */
	public String getName(DataServer dataServer) {
		if (dataServer == null) {
			return name.getString();
		}
		switch (this) {
		case IN_BEARBEITUNG:
			SpezielleWoerter wort1 = dataServer.getSpeziellesWortByKey("inBearbeitung");
			return wort1 != null ? wort1.getName() : name.toString();
		case TECHN_ABGESCHLOSSEN:
			SpezielleWoerter wort2 = dataServer.getSpeziellesWortByKey("technAbgeschlossen");
			return wort2 != null ? wort2.getName() : name.toString();
		case KAUFM_ABGESCHLOSSEN:
			SpezielleWoerter wort3 = dataServer.getSpeziellesWortByKey("kaufmAbgeschlossen");
			return wort3 != null ? wort3.getName() : name.toString();

		default:
			return name.getString();
		}

	}

	public String getBeschreibung() {
		return beschreibung.toString();
	}

	@Override
	public String toString() {
		return getName(null);
	}

	/**
	 * Returns null for a null type; a type that is neither operative nor portfolio starts at
	 * KEIN_STATUS, which getAllFor does not list for that type.
	 */
	public static ProjektElementStatus getInitialFor(Projekttyp projekttyp) {
		if (projekttyp == null) {
			return null;
		}

		if (projekttyp.isOperativ()) {
			return IN_BEARBEITUNG;
		} else if (projekttyp.isPortfolio()) {
			return IN_PLANUNG;
		} else { 
			return KEIN_STATUS;
		}
	}

	/**
	 * The lists come from Arrays.asList or Collections.emptyList, so callers cannot add elements
	 * to them.
	 */
	public static List<ProjektElementStatus> getAllFor(Projekttyp projekttyp) {

		if (projekttyp == null) {
			return Collections.emptyList();
		}

		if (projekttyp.isOperativ()) {
			return Arrays.asList(IN_BEARBEITUNG, TECHN_ABGESCHLOSSEN, KAUFM_ABGESCHLOSSEN);
		} else if (projekttyp.isPortfolio()) {
			return Arrays.asList(IN_PLANUNG, AKTIV, RUHT, ERLEDIGT_GEWONNEN, ERLEDIGT_VERLOHREN);
		} else { 
			return Collections.emptyList();
		}
	}

	/**
	 * KEIN_STATUS counts as closed, so elements without a status fall on the closed side of the
	 * SQL filters.
	 */
	public boolean isAbgeschlossenStatus() {
		return Arrays.asList(TECHN_ABGESCHLOSSEN, KAUFM_ABGESCHLOSSEN, ERLEDIGT_GEWONNEN, ERLEDIGT_VERLOHREN, KEIN_STATUS).contains(this);
	}

	/**
	 * A strict subset of the closed statuses: TECHN_ABGESCHLOSSEN is closed but not archived.
	 */
	public boolean isArchivStatus() {
		return Arrays.asList(KAUFM_ABGESCHLOSSEN, ERLEDIGT_GEWONNEN, ERLEDIGT_VERLOHREN).contains(this);
	}

	public static String getSqlAbgeschlossen() {
		// Filters values() in declaration order, yielding status_string IN ('TECHN_ABGESCHLOSSEN',
		// 'KAUFM_ABGESCHLOSSEN', 'ERLEDIGT_GEWONNEN', 'ERLEDIGT_VERLOHREN', 'KEIN_STATUS').
		String statusStringAbgeschlossen = getAll().stream()
				.filter(status -> status.isAbgeschlossenStatus()) 
				.map(status->"'" + status.name() + "'")
				.collect(Collectors.joining(", "));

		return "status_string IN (" + statusStringAbgeschlossen + ")";
	}

	/**
	 * Builds the same list as getSqlAbgeschlossen and negates it with NOT IN, so the two fragments
	 * split all non-null status values between them.
	 */
	public static String getSqlNichtAbgeschlossen() {
		String statusStringAbgeschlossen = getAll().stream()
				.filter(status -> status.isAbgeschlossenStatus()) 
				.map(status->"'" + status.name() + "'")
				.collect(Collectors.joining(", "));

		return "status_string NOT IN (" + statusStringAbgeschlossen + ")";
	}

	public static String getSqlKaufmAbgeschlossen() {
		return "status_string = '" + KAUFM_ABGESCHLOSSEN.name() + "'";
	}

	public static String getSqlNichtKaufmAbgeschlossen() {
		return "status_string != '" + KAUFM_ABGESCHLOSSEN.name() + "'";
	}

	/**
	 * Expects the exact constant name as written by the SQL helpers; valueOf throws
	 * IllegalArgumentException for any other non-null string.
	 */
	public static ProjektElementStatus get(String statusName) {
		if (statusName == null) {
			return null;
		}
		return ProjektElementStatus.valueOf(statusName);	      
	}

	public static List<ProjektElementStatus> getAll() {
		return Arrays.asList(ProjektElementStatus.values());
	}
}
