/*
 * Settings entry for one project phase over one or several business areas. Each area's on state
 * comes from isProjectphaseEnabled.
 */
package de.belnevex.emps.server.dataModel.aam.gbeinstellungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.List;

/**
 * Whether a project phase can be used in the business areas of a group.
 */
public class GbEinstellungenEntryProjektphase extends AbstractGbEinstellungenEntry {

	private static final long serialVersionUID = 1L;

	private final long projektphaseId;

	public GbEinstellungenEntryProjektphase(Projektphase projektphase, String gruppeBezeichnung, Geschaeftsbereich geschaeftsbereich) {
		// One area becomes a one-element list, so the loaded selection is that area's own state
		// and is never null.
		this(projektphase, gruppeBezeichnung, list(geschaeftsbereich));
	}

	public GbEinstellungenEntryProjektphase(Projektphase projektphase, String gruppeBezeichnung, List<Geschaeftsbereich> geschaeftsbereiche) {
		// Only the phase's name and id are kept. Mixed states across the areas, such as true and
		// false, give a null selection.
		super(projektphase.getName(), gruppeBezeichnung, geschaeftsbereiche, gb -> gb.isProjektphaseEnabled(projektphase));
		this.projektphaseId = projektphase.getId();
	}

	@Override
	public String getGbEinstellungenTypBezeichnung() {
		return new TranslatableString("Projektphase").getString();
	}

	public long getProjektphaseId() {
		return projektphaseId;
	}
}
