/*
 * Lists the modules a report can be called from, each with a fixed id string and an ordered list
 * of BerichtAufrufObjekt constants. Through DatenknotenInterface they form the top level of a
 * data-node tree. A module's children are its objects, and each object's getChildren adds data
 * containers and further objects, so the tree runs module, object, container. A lookup by module
 * id scans all constants in declaration order.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf;

import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Module, die beim Berichtsaufruf auftreten können
 */
public enum BerichtAufrufModul implements DatenknotenInterface {
	/**
	 * Each constant's id equals its own name. The object lists come from Arrays.asList, so they
	 * are fixed size and adding or removing elements throws UnsupportedOperationException.
	 */
	OGM("OGM", Arrays.asList(BerichtAufrufObjekt.FIRMA, BerichtAufrufObjekt.TEAM, BerichtAufrufObjekt.PERSON))
	, FLM("FLM", Arrays.asList(BerichtAufrufObjekt.FIRMA, BerichtAufrufObjekt.TEAM, BerichtAufrufObjekt.PERSON))
	, MPM("MPM", Arrays.asList(BerichtAufrufObjekt.ORDNUNGSKNOTEN, BerichtAufrufObjekt.PORTFOLIOKNOTEN, BerichtAufrufObjekt.PROJEKT, BerichtAufrufObjekt.ARBEITSPAKET, BerichtAufrufObjekt.MITARBEITER_RESSOURCE, BerichtAufrufObjekt.TEAM_RESSOURCE, BerichtAufrufObjekt.QUALIFIKATIONS_RESSOURCE))
	, PJC("PJC", Arrays.asList(BerichtAufrufObjekt.PROJEKT))
	, DKM("DKM", Arrays.asList(BerichtAufrufObjekt.DOKUMENTENKNOTEN))
	, WPM("WPM", Arrays.asList(BerichtAufrufObjekt.WERKZEUGPLANUNGSGRUPPE, BerichtAufrufObjekt.WERKZEUG_PROJEKTELEMENT))
	, ASM("ASM", Arrays.asList(BerichtAufrufObjekt.AUFGABE))
	;

	private final String moduleId;
	private final List<BerichtAufrufObjekt> berichtAufrufObjekteList;

	BerichtAufrufModul(String moduleId, List<BerichtAufrufObjekt> berichtAufrufObjekteList) {
		this.moduleId = moduleId;
		this.berichtAufrufObjekteList = berichtAufrufObjekteList;
	}

	/**
	 * Returns the stored fixed-size list itself, so callers share it with the constant.
	 */
	public List<BerichtAufrufObjekt> getBerichtAufrufObjekteList() {
		return berichtAufrufObjekteList;
	}

	/**
	 *
	 * @param modulkuerzel Kürzel des Moduls
	 * @return BerichtAufrufModul über Übergabewert
	 */
	public static BerichtAufrufModul getBerichtAufrufModulByModulkuerzel(final String modulkuerzel) {
		// The match uses equals on the stored id, so it is case-sensitive; an unknown or null
		// kuerzel matches nothing and yields null, which callers must check.
		for (BerichtAufrufModul berichtAufrufModul : BerichtAufrufModul.values()) {
			if (berichtAufrufModul.getModuleId().equals(modulkuerzel)) {
				return berichtAufrufModul;
			}
		}
		return null;
	}

	@Override
	public String getModuleId() {
		return moduleId;
	}

	@Override
	public String getName() {
		// Modules carry no display name; names live on BerichtAufrufObjekt, whose getModuleId is
		// null in turn.
		return null;
	}

	@Override
	public List<DatenknotenInterface> getChildren() {
		// Builds a new list on each call so the result can be typed as DatenknotenInterface; MPM,
		// for example, yields its seven objects in declaration order.
		List<DatenknotenInterface> list = new ArrayList<>();
		for (BerichtAufrufObjekt berichtAufrufObjekt : getBerichtAufrufObjekteList()) {
			list.add(berichtAufrufObjekt);
		}
		return list;
	}

	@Override
	public boolean isDatencontainerEnum() {
		return false;
	}

	@Override
	public boolean isObjectCollectorType() {
		return false;
	}

	@Override
	public boolean isFilterType() {
		return false;
	}
}
