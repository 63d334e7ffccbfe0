/*
 * Collects column values for a ProjektVorgang in a string-keyed map through chainable with-methods
 * and hands the map out with toMap. A builder starts either from a name, project head and dates,
 * or as a copy of an existing ProjektVorgang without its id. Each with-method overwrites one key,
 * so later calls win. Entity arguments are reduced to their ids, Durations to a millisecond number
 * and the type enum to its name. Equality and hash follow the map contents alone.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.base.MappedMap;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ProjektVorgangBuilder {

	/**
	 * Keys are column-style names such as start_datum; a key set to null stays in the map, so it
	 * differs from an absent key for containsKey and for equals.
	 */
	private final Map<String, Object> values;

	private ProjektVorgangBuilder() {
		this(new HashMap<String, Object>());
	}

	private ProjektVorgangBuilder(final Map<String, Object> values) {
		this.values = values;
	}

	public ProjektVorgangBuilder withIsSzenarioEntry(final boolean isSzenarioEntry) {
		values.put("is_szenario_entry", isSzenarioEntry);
		return this;
	}

	public ProjektVorgangBuilder withIsChangelogEntry(final boolean isChangelogEntry) {
		values.put("is_changelog_entry", isChangelogEntry);
		return this;
	}

	public ProjektVorgangBuilder withName(final String name) {
		values.put("name", name);
		return this;
	}

	public ProjektVorgangBuilder withBeschreibung(final String beschreibung) {
		values.put("beschreibung", beschreibung);
		return this;
	}

	public ProjektVorgangBuilder withDurationInDays(final Integer duration) {
		values.put("dauer_in_tagen", duration);
		return this;
	}

	public ProjektVorgangBuilder withSortOrder(final Long order) {
		values.put("sort_order", order);
		return this;
	}

	/**
	 * Stores whatever DateUtil.fromLocalDate returns for the LocalDate, not the LocalDate itself;
	 * builder(name, ...) writes the same key the same way.
	 */
	public ProjektVorgangBuilder withStartDate(final LocalDate startDate) {

		final var fromLocalDate = DateUtil.fromLocalDate(startDate);
		values.put("start_datum", fromLocalDate);

		return this;
	}

	public ProjektVorgangBuilder withEndDate(final LocalDate endDate) {
		final var fromLocalDate = DateUtil.fromLocalDate(endDate);
		values.put("ende_datum", fromLocalDate);

		return this;
	}

	/**
	 * Stores the enum constant's name() as a String; a null type still puts the typ key, with a
	 * null value, rather than leaving it out.
	 */
	public ProjektVorgangBuilder withProjektVorgangTyp(final ProjektVorgangTyp pojoTyp) {
		if (pojoTyp != null) {
			values.put("typ", pojoTyp.name());
		} else {
			values.put("typ", null);
		}
		return this;
	}

	public ProjektVorgangBuilder withNummer(final String nummer) {
		values.put("nummer", nummer);
		return this;
	}

	/**
	 * Only the status entry's id is kept; null writes an explicit null id.
	 */
	public ProjektVorgangBuilder withXVorgangStatusProjekt(final XVorgangStatusProjekt initialStatus) {
		if (initialStatus != null) {
			values.put("x_vorgang_status_projekt_id", initialStatus.getId());
		} else {
			values.put("x_vorgang_status_projekt_id", null);
		}
		return this;
	}

	/**
	 * Keeps plan.getMilliSekundenAbsolut() instead of the Duration, so the map holds a plain
	 * number; null puts plan_stunden with a null value.
	 */
	public ProjektVorgangBuilder withPlanStunden(final Duration plan) {
		if (plan != null) {
			final var milliSekundenAbsolut = plan.getMilliSekundenAbsolut();
			values.put("plan_stunden", milliSekundenAbsolut);
		} else {
			values.put("plan_stunden", null);
		}
		return this;
	}

	public ProjektVorgangBuilder withStundenKontingent(final Duration kontingent) {
		if (kontingent != null) {
			final var milliSekundenAbsolut = kontingent.getMilliSekundenAbsolut();
			values.put("stunden_kontingent", milliSekundenAbsolut);
		} else {
			values.put("stunden_kontingent", null);
		}
		return this;
	}

	public ProjektVorgangBuilder withFortschrittGeschaetzt(final Integer fortschrittGeschaetzt) {
		values.put("fortschritt_geschaetzt", fortschrittGeschaetzt);
		return this;
	}

	public ProjektVorgangBuilder withPlanKostenPersonen(final Double planKostenPersonen) {
		values.put("plan_kosten_personen", planKostenPersonen);
		return this;
	}

	public ProjektVorgangBuilder withKostenKontingent(final Double kostenKontingent) {
		values.put("kosten_kontingent", kostenKontingent);
		return this;
	}

	public ProjektVorgangBuilder withWeiterePlanKosten(final Double weiterePlanKosten) {
		values.put("weitere_plan_kosten", weiterePlanKosten);
		return this;
	}

	/**
	 * Stores the parent's id under parent_vorgang_id; null writes an explicit null.
	 */
	public ProjektVorgangBuilder withParent(final ProjektVorgang newParent) {
		if (newParent != null) {
			values.put("parent_vorgang_id", newParent.getId());
		} else {
			values.put("parent_vorgang_id", null);
		}
		return this;
	}

	public ProjektVorgangBuilder withConstraintType(final String constraintType) {
		values.put("constraint_type", constraintType);
		return this;
	}

	/**
	 * Unlike the start and end dates, this Date goes into the map as passed, without conversion.
	 */
	public ProjektVorgangBuilder withConstraintDatum(final Date constraintDatum) {
		values.put("constraint_date", constraintDatum);
		return this;
	}

	/**
	 * Returns the builder's own map, not a copy, so later with-calls also change a map already
	 * handed out.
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
		final ProjektVorgangBuilder other = (ProjektVorgangBuilder) obj;
		return Objects.equals(values, other.values);
	}

	public static ProjektVorgangBuilder builder(final ProjektVorgang projektVorgang) {
		// For a ProjektVorgangImpl every entry of its object data is copied into a fresh HashMap,
		// so later with-calls change the copy and not the entity's map; the values themselves are
		// shared. Removing id leaves the copy without the source's identity.
		if (projektVorgang instanceof final ProjektVorgangImpl projektVorgangImpl) {
			final MappedMap<String> mappedMap = projektVorgangImpl.getObjectData();
			final Set<Map.Entry<String, Object>> entrySet = mappedMap.entrySet();
			final Map<String, Object> map = new HashMap<>();
			entrySet.stream().forEach(e -> map.put(e.getKey(), e.getValue()));
			map.remove("id");
			return new ProjektVorgangBuilder(map);
		}

		// Any other implementation is rebuilt through the getters listed here; projekt_kopf_id,
		// constraint_type and constraint_date are not among them, so those keys are absent.
		return new ProjektVorgangBuilder().withBeschreibung(projektVorgang.getBeschreibung())
				.withDurationInDays(projektVorgang.getDurationInDays()).withEndDate(projektVorgang.getEndDate())
				.withFortschrittGeschaetzt(projektVorgang.getFortschrittGeschaetzt())
				.withIsChangelogEntry(projektVorgang.getIsChangelogEntry())
				.withIsSzenarioEntry(projektVorgang.getIsSzenarioEntry())
				.withKostenKontingent(projektVorgang.getKostenKontingent()).withName(projektVorgang.getName())
				.withNummer(projektVorgang.getNummer()).withParent(projektVorgang.getParent())
				.withPlanKostenPersonen(projektVorgang.getPlanKostenPersonen())
				.withPlanStunden(projektVorgang.getPlanStundenAsDuration())
				.withProjektVorgangTyp(projektVorgang.getProjektVorgangTyp())
				.withSortOrder(projektVorgang.getSortOrder()).withStartDate(projektVorgang.getStartDate())
				.withStundenKontingent(projektVorgang.getStundenKontingentAsDuration())
				.withWeiterePlanKosten(projektVorgang.getWeiterePlanKosten())
				.withXVorgangStatusProjekt(projektVorgang.getXVorgangStatusProjekt());
	}

	/**
	 * projektKopf must not be null because its id is read; every key besides these four stays
	 * absent until a with-method sets it.
	 */
	public static ProjektVorgangBuilder builder(final String name, final ProjektKopf projektKopf,
			final LocalDate startDate, final LocalDate endDate) {
		final ProjektVorgangBuilder projektVorgangBuilder = new ProjektVorgangBuilder();

		projektVorgangBuilder.values.put("name", name);
		projektVorgangBuilder.values.put("projekt_kopf_id", projektKopf.getId());
		projektVorgangBuilder.values.put("start_datum", DateUtil.fromLocalDate(startDate));
		projektVorgangBuilder.values.put("ende_datum", DateUtil.fromLocalDate(endDate));

		return projektVorgangBuilder;
	}

}
