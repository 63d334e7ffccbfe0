/*
 * Records, while a project is copied, which copy belongs to which original, so copied entities can
 * be pointed at the copies of what they reference. Each entity kind has its own HashMap keyed by
 * the original, so lookups rely on the entities' equals and hashCode. The project head is held as
 * a single original/copy pair. Setters reject null, and getters return an empty Optional for
 * anything not registered, so an original must be registered before its copy can be looked up.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Helper-Klasse, die beim Kopieren eines Projekts zu jedem Original die zugehörige Kopie speichert.
 */
public class ProjektCopyInformation {
	/**
	 * Each map is keyed by the original with its copy as value; registering the same original
	 * again replaces the earlier copy.
	 */
	private final Map<ProjektVorgang, ProjektVorgang> mapProjektVorgang = new HashMap<>();
	private final Map<ProjektTeam, ProjektTeam> mapProjektTeam = new HashMap<>();
	private final Map<XVorgangPerson, XVorgangPerson> mapXVorgangPerson = new HashMap<>();
	private final Map<XVorgangVorgang, XVorgangVorgang> mapXVorgangVorgang = new HashMap<>();
	private final Map<ProjektplanChangelogEntry, ProjektplanChangelogEntry> mapProjektplanChangelogEntry = new HashMap<>();
	private final Map<ProjektplanChange, ProjektplanChange> mapProjektplanChange = new HashMap<>();
	private final Map<ProjektplanSzenario, ProjektplanSzenario> mapProjektplanSzenario = new HashMap<>();
	/**
	 * Only one project head pair is stored; both fields stay null until setProjektKopf is called.
	 */
	private ProjektKopf original;
	private ProjektKopf copy;

	/**
	 * A second call replaces the stored pair, so one instance serves the copy of one project head
	 * at a time.
	 */
	public void setProjektKopf(final ProjektKopf original, final ProjektKopf copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		this.original = original;
		this.copy = copy;
	}

	/**
	 * Compares with equals against the single stored original; any other project head, or any call
	 * made before setProjektKopf, yields empty.
	 */
	public Optional<ProjektKopf> getProjektKopf(final ProjektKopf original) {
		if (Objects.equals(original, this.original)) {
			return Optional.ofNullable(copy);
		}
		return Optional.empty();
	}

	/**
	 * A null argument fails with NullPointerException before the map is touched, so no map ever
	 * holds a null key or value.
	 */
	public void setProjektVorgang(final ProjektVorgang original, final ProjektVorgang copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapProjektVorgang.put(original, copy);
	}

	/**
	 * Empty when this Vorgang was never registered, for example when its copy has not been made
	 * yet.
	 */
	public Optional<ProjektVorgang> getProjektVorgang(final ProjektVorgang original) {
		final ProjektVorgang projektVorgang = mapProjektVorgang.get(original);
		return Optional.ofNullable(projektVorgang);
	}

	public void setProjektTeam(final ProjektTeam original, final ProjektTeam copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapProjektTeam.put(original, copy);
	}

	/**
	 * A null argument also gives empty, since HashMap.get accepts null and no null key is ever
	 * stored.
	 */
	public Optional<ProjektTeam> getProjektTeam(final ProjektTeam original) {
		final ProjektTeam projektTeam = mapProjektTeam.get(original);
		return Optional.ofNullable(projektTeam);
	}

	public void setXVorgangPerson(final XVorgangPerson original, final XVorgangPerson copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapXVorgangPerson.put(original, copy);
	}

	public Optional<XVorgangPerson> getXVorgangPerson(final XVorgangPerson original) {
		final XVorgangPerson xVorgangPerson = mapXVorgangPerson.get(original);
		return Optional.ofNullable(xVorgangPerson);
	}

	public void setXVorgangVorgang(final XVorgangVorgang original, final XVorgangVorgang copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapXVorgangVorgang.put(original, copy);
	}

	public Optional<XVorgangVorgang> getXVorgangVorgang(final XVorgangVorgang original) {
		final XVorgangVorgang xVorgangVorgang = mapXVorgangVorgang.get(original);
		return Optional.ofNullable(xVorgangVorgang);
	}

	public void setProjektplanChangelogEntry(final ProjektplanChangelogEntry original, final ProjektplanChangelogEntry copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapProjektplanChangelogEntry.put(original, copy);
	}

	public Optional<ProjektplanChangelogEntry> getProjektplanChangelogEntry(final ProjektplanChangelogEntry original) {
		final ProjektplanChangelogEntry projektplanChangelogEntry = mapProjektplanChangelogEntry.get(original);
		return Optional.ofNullable(projektplanChangelogEntry);
	}

	public void setProjektplanChange(final ProjektplanChange original, final ProjektplanChange copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapProjektplanChange.put(original, copy);
	}

	public Optional<ProjektplanChange> getProjektplanChange(final ProjektplanChange original) {
		final ProjektplanChange projektplanChange = mapProjektplanChange.get(original);
		return Optional.ofNullable(projektplanChange);
	}

	public void setProjektplanSzenario(final ProjektplanSzenario original, final ProjektplanSzenario copy) {
		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(copy);
		mapProjektplanSzenario.put(original, copy);
	}

	public Optional<ProjektplanSzenario> getProjektplanSzenario(final ProjektplanSzenario original) {
		final ProjektplanSzenario projektplanSzenario = mapProjektplanSzenario.get(original);
		return Optional.ofNullable(projektplanSzenario);
	}

}
