/*
 * Settings entry for one root cause combined with one query type, over one or several business
 * areas. The base class reads each area's state through isProjectQueryRootCauseEnabled with both
 * objects. This class keeps only their ids and the type's name.
 */
package de.belnevex.emps.server.dataModel.aam.gbeinstellungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.List;

/**
 * Whether a root cause can be used for queries of one type in the business areas of a group.
 */
public class GbEinstellungenEntryGrund extends AbstractGbEinstellungenEntry {

	private static final long serialVersionUID = 1L;

	private final long projectQueryRootCauseId;
	private final long projectQueryTypeId;
	private final String vorgangstypBezeichnung;

	public GbEinstellungenEntryGrund(ProjectQueryRootCause grund, ProjectQueryType typ, String gruppeBezeichnung, Geschaeftsbereich geschaeftsbereich) {
		// A single area is wrapped in a one-element list, so the loaded selection is that area's
		// state and is never null.
		this(grund, typ, gruppeBezeichnung, list(geschaeftsbereich));
	}

	public GbEinstellungenEntryGrund(ProjectQueryRootCause grund, ProjectQueryType typ, String gruppeBezeichnung, List<Geschaeftsbereich> geschaeftsbereiche) {
		// The predicate is only run inside the base constructor. For example, two areas that give
		// true and false leave the selection null.
		super(grund.getName(), gruppeBezeichnung, geschaeftsbereiche, gb -> gb.isProjectQueryRootCauseEnabled(grund, typ));
		this.projectQueryRootCauseId = grund.getId();
		this.projectQueryTypeId = typ.getId();
		this.vorgangstypBezeichnung = typ.getName();
	}

	@Override
	public String getGbEinstellungenTypBezeichnung() {
		return new TranslatableString("Grund").getString();
	}

	@Override
	public String getVorgangstypBezeichnung() {
		return vorgangstypBezeichnung;
	}

	public long getProjectQueryRootCauseId() {
		return projectQueryRootCauseId;
	}

	public long getProjectQueryTypeId() {
		return projectQueryTypeId;
	}
}
