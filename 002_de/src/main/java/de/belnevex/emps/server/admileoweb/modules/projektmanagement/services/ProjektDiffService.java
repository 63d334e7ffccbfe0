/*
 * Declares computing Diff lists between two ProjektPojo states or for a ProjektplanSzenario,
 * applying diffs, grouping them by id, and producing display names for diff actions, object types
 * and attributes.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAction;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAttribute;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;

import java.util.List;
import java.util.Map;

public interface ProjektDiffService {

	List<Diff> getDiff(ProjektPojo vorzustand, ProjektPojo nachzustand);

	List<Diff> getDiff(ProjektplanSzenario szenario);

	ProjektPojo applyDiffs(ProjektPojo vorzustand, ProjektPojo nachzustand, List<Diff> diffs);

	/**
	 * Groups diffs into lists keyed by object id; the next method keys them by vorgang id.
	 */
	Map<Long, List<Diff>> getDiffObjectIdMap(List<Diff> diffs);

	Map<Long, List<Diff>> getDiffVorgangIdMap(List<Diff> diffs);

	String getDiffActionName(DiffAction diffAction, ProjSrvConstants c);

	String getDiffObjectTypeName(DiffObjectType diffObjectType, ProjSrvConstants c);

	/**
	 * Unlike the two name methods above, this one takes no ProjSrvConstants argument.
	 */
	String getDiffAttributeName(DiffAttribute diffAttribute);

}
