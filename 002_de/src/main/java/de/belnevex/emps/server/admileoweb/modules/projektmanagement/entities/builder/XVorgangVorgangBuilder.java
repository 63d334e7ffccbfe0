/*
 * Builds the column map for a predecessor-successor link between two ProjektVorgang objects,
 * starting either from the two tasks or from an existing link, and returns the live map through
 * toMap. Equality and hashing follow the map contents.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class XVorgangVorgangBuilder {

	private final Map<String, Object> values;

	private XVorgangVorgangBuilder() {
		this(new HashMap<String, Object>());
	}

	private XVorgangVorgangBuilder(final Map<String, Object> values) {
		this.values = values;
	}

	public XVorgangVorgangBuilder withIsSzenarioEntry(final boolean isSzenarioEntry) {
		values.put("is_szenario_entry", isSzenarioEntry);
		return this;
	}

	public XVorgangVorgangBuilder withIsChangelogEntry(final boolean isChangelogEntry) {
		values.put("is_changelog_entry", isChangelogEntry);
		return this;
	}

	public XVorgangVorgangBuilder withIsDeleted(final boolean isDeleted) {
		values.put("is_deleted", isDeleted);
		return this;
	}

	/**
	 * vorgaenger must not be null; only its id is stored.
	 */
	public XVorgangVorgangBuilder withVorangehenderVorgang(final ProjektVorgang vorgaenger) {
		values.put("vorangehender_vorgang_id", vorgaenger.getId());
		return this;
	}

	public XVorgangVorgangBuilder withFolgenderVorgang(final ProjektVorgang nachfolger) {
		values.put("folgender_vorgang_id", nachfolger.getId());
		return this;
	}

	/**
	 * Returns the builder's own map rather than a copy.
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
		final XVorgangVorgangBuilder other = (XVorgangVorgangBuilder) obj;
		return Objects.equals(values, other.values);
	}

	/**
	 * source becomes the preceding and target the following task; ids 7 and 9 give
	 * {vorangehender_vorgang_id=7, folgender_vorgang_id=9}, with no flags set.
	 */
	public static XVorgangVorgangBuilder builder(final ProjektVorgang source, final ProjektVorgang target) {
		final XVorgangVorgangBuilder builder = new XVorgangVorgangBuilder();
		builder.values.put("vorangehender_vorgang_id", source.getId());
		builder.values.put("folgender_vorgang_id", target.getId());
		return builder;
	}

	public static XVorgangVorgangBuilder builder(final XVorgangVorgang link) {
		// For an XVorgangVorgangImpl all object data except id is copied into a fresh HashMap, so
		// edits to the builder leave the entity's data unchanged.
		if (link instanceof final XVorgangVorgangImpl linkImpl) {
			final Map<String, Object> mappedMap = linkImpl.getObjectData();
			final Set<Map.Entry<String, Object>> entrySet = mappedMap.entrySet();
			final Map<String, Object> map = new HashMap<>();
			entrySet.stream().forEach(e -> map.put(e.getKey(), e.getValue()));
			map.remove("id");
			return new XVorgangVorgangBuilder(map);
		}

		// Other implementations keep the two task ids and the three flags; getPufferzeit is not
		// read, so no buffer-time key is written.
		return builder(link.getVorangehenderVorgang(), link.getFolgenderVorgang()).withIsDeleted(link.getIsDeleted())
				.withIsChangelogEntry(link.getIsChangelogEntry())
				.withIsSzenarioEntry(link.getIsSzenarioEntry());
	}

}
