package de.belnevex.emps.server.dataModel.aam.gbeinstellungen;

import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Common part of the AAM settings of a business area group: the group, the business areas the
 * entry stands for (by id, so the entry can travel to the client), and whether the setting is on.
 * Over several areas the setting is null when it is not the same for all of them.
 */
abstract class AbstractGbEinstellungenEntry implements IGbEinstellungenEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private final String bezeichnung;
	private final String gruppeBezeichnung;
	private final String geschaeftsbereichBezeichnung;
	private final List<Long> geschaeftsbereichIds = new ArrayList<>();
	private final Boolean selectedBeimLaden;
	private Boolean selected;

	AbstractGbEinstellungenEntry(String bezeichnung, String gruppeBezeichnung, List<Geschaeftsbereich> geschaeftsbereiche,
			Predicate<Geschaeftsbereich> isEnabled) {
		this.bezeichnung = bezeichnung;
		this.gruppeBezeichnung = gruppeBezeichnung;
		// Names in list order, for example "A, B".
		this.geschaeftsbereichBezeichnung = geschaeftsbereiche.stream().map(Geschaeftsbereich::getName).collect(Collectors.joining(", "));
		// The first area sets the value and any later difference turns it to null for good. So
		// true, true gives true; true, false, true gives null; an empty list gives null.
		Boolean ret = null;
		for (int i = 0; i < geschaeftsbereiche.size(); i++) {
			Geschaeftsbereich gb = geschaeftsbereiche.get(i);
			geschaeftsbereichIds.add(gb.getId());
			boolean enabled = isEnabled.test(gb);
			if (i == 0) {
				ret = enabled;
			} else if (ret != null && ret != enabled) {
				ret = null;
			}
		}
		// Kept as the state at load time, which isChanged compares against.
		this.selectedBeimLaden = ret;
		this.selected = ret;
	}

	static List<Geschaeftsbereich> list(Geschaeftsbereich geschaeftsbereich) {
		return Collections.singletonList(geschaeftsbereich);
	}

	@Override
	public String getBezeichnung() {
		return bezeichnung;
	}

	@Override
	public String getGeschaeftsbereichGruppeBezeichnung() {
		return gruppeBezeichnung;
	}

	@Override
	public String getGeschaeftsbereichBezeichnung() {
		return geschaeftsbereichBezeichnung;
	}

	@Override
	public String getVorgangstypBezeichnung() {
		return "";
	}

	@Override
	public Boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isChanged() {
		// False while nothing was chosen over mixed areas. Once set, a mixed (null) start counts
		// as changed for either choice.
		return selected != null && !selected.equals(selectedBeimLaden);
	}

	/**
	 * Gives out the internal list itself, not a copy.
	 */
	public List<Long> getGeschaeftsbereichIds() {
		return geschaeftsbereichIds;
	}
}
