/*
 * Builds the column map for assigning a person, team or work group to a ProjektVorgang. Each
 * static builder method sets vorgang_id and one of person_id, team_id or arbeitsgruppe_id; the
 * with-methods add flags and the role, and toMap returns the live map. builder(XVorgangPerson)
 * copies an existing assignment without its id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.MappedMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class XVorgangPersonBuilder {

	/**
	 * Booleans are stored boxed and ids as passed; a null id argument leaves the key present with
	 * a null value.
	 */
	private final Map<String, Object> values;

	private XVorgangPersonBuilder() {
		this(new HashMap<String, Object>());
	}

	private XVorgangPersonBuilder(final Map<String, Object> values) {
		this.values = values;
	}

	public XVorgangPersonBuilder withIsSzenarioEntry(final boolean isSzenarioEntry) {
		values.put("is_szenario_entry", isSzenarioEntry);
		return this;
	}

	public XVorgangPersonBuilder withIsChangelogEntry(final boolean isChangelogEntry) {
		values.put("is_changelog_entry", isChangelogEntry);
		return this;
	}

	public XVorgangPersonBuilder withIsVerantwortlich(final boolean isVerantwortlich) {
		values.put("verantwortlich", isVerantwortlich);
		return this;
	}

	public XVorgangPersonBuilder withIsAktiv(final boolean isAktiv) {
		values.put("aktiv", isAktiv);
		return this;
	}

	public XVorgangPersonBuilder withRolle(final String rolle) {
		values.put("rolle", rolle);
		return this;
	}

	/**
	 * Only the id is stored; projektVorgang must not be null since getId is called on it directly.
	 */
	public XVorgangPersonBuilder withVorgang(final ProjektVorgang projektVorgang) {
		values.put("vorgang_id", projektVorgang.getId());
		return this;
	}

	public XVorgangPersonBuilder withIsDeleted(final boolean isDeleted) {
		values.put("is_deleted", isDeleted);
		return this;
	}

	public XVorgangPersonBuilder withTeamId(final Long teamId) {
		values.put("team_id", teamId);
		return this;
	}

	public XVorgangPersonBuilder withPersonId(final Long personId) {
		values.put("person_id", personId);
		return this;
	}

	public XVorgangPersonBuilder withArbeitsgruppeId(final Long arbeitsgruppeId) {
		values.put("arbeitsgruppe_id", arbeitsgruppeId);
		return this;
	}

	/**
	 * Hands out the builder's own map, not a copy.
	 */
	public Map<String, Object> toMap() {
		return values;
	}

	@Override
	public int hashCode() {
		return Objects.hash(values);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final XVorgangPersonBuilder other = (XVorgangPersonBuilder) obj;
		return Objects.equals(values, other.values);
	}

	/**
	 * Example: vorgang id 5 and person id 12 give {vorgang_id=5, person_id=12}; team_id and
	 * arbeitsgruppe_id are absent, not null.
	 */
	public static XVorgangPersonBuilder builder(final ProjektVorgang projektVorgang, final WebPerson person) {
		final XVorgangPersonBuilder builder = new XVorgangPersonBuilder();
		builder.values.put("vorgang_id", projektVorgang.getId());
		builder.values.put("person_id", person.getId());
		return builder;
	}

	public static XVorgangPersonBuilder builder(final ProjektVorgang projektVorgang, final WebTeam team) {
		final XVorgangPersonBuilder builder = new XVorgangPersonBuilder();
		builder.values.put("vorgang_id", projektVorgang.getId());
		builder.values.put("team_id", team.getId());
		return builder;
	}

	public static XVorgangPersonBuilder builder(final ProjektVorgang projektVorgang, final Arbeitsgruppe arbeitsgruppe) {
		final XVorgangPersonBuilder builder = new XVorgangPersonBuilder();
		builder.values.put("vorgang_id", projektVorgang.getId());
		builder.values.put("arbeitsgruppe_id", arbeitsgruppe.getId());
		return builder;
	}

	public static XVorgangPersonBuilder builder(final XVorgangPerson xVorgangPerson) {
		// An XVorgangPersonImpl's object data is copied into a new HashMap minus id, so the
		// builder can be changed without touching the entity's map.
		if (xVorgangPerson instanceof final XVorgangPersonImpl xVorgangPersonImpl) {
			final MappedMap<String> mappedMap = xVorgangPersonImpl.getObjectData();
			final Set<Map.Entry<String, Object>> entrySet = mappedMap.entrySet();
			final Map<String, Object> map = new HashMap<>();
			entrySet.stream().forEach(e -> map.put(e.getKey(), e.getValue()));
			map.remove("id");
			return new XVorgangPersonBuilder(map);
		}
		// Otherwise the getters are read one by one; an empty Optional for team, work group or
		// person writes an explicit null, so all three keys are present and only those backed by a
		// present Optional carry an id. getVorgang() must not return null because withVorgang
		// reads its id.
		return new XVorgangPersonBuilder().withIsAktiv(xVorgangPerson.getAktiv()).withIsChangelogEntry(xVorgangPerson.getIsChangelogEntry())
				.withIsSzenarioEntry(xVorgangPerson.getIsSzenarioEntry()).withIsVerantwortlich(xVorgangPerson.isVerantwortlich())
				.withRolle(xVorgangPerson.getRolle()).withVorgang(xVorgangPerson.getVorgang()).withTeamId(xVorgangPerson.getTeam().map(WebTeam::getId).orElse(null))
				.withArbeitsgruppeId(xVorgangPerson.getArbeitsgruppe().map(Arbeitsgruppe::getId).orElse(null))
				.withPersonId(xVorgangPerson.getPerson_2().map(WebPerson::getId).orElse(null)).withIsDeleted(xVorgangPerson.getIsDeleted());
	}

}
