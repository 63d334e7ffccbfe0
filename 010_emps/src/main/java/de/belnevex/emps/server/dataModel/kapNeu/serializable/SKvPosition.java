/*
 * Mirrors one cost position and totals the planned and forecast costs of its partial positions.
 * Each constructor attaches its partial positions by calling setPosition on them, which fills this
 * object's list through getTeilPositionen. setProjektElement keeps the link to the owning project
 * element consistent in both directions, clears that element's cached distributed costs for this
 * account class and fires removed/added events. Every total and forecast check reads only partial
 * positions that are not marked deleted, optionally narrowed to one booking period.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionAddedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionRemovedUpdateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Eine {@link SKvPosition} fasst die Plankosten ihrer Teilpositionen zusammen.
 *
 * <p>
 * Die Kostenverteilung gehört nicht zur {@link SKvPosition}, sondern zu {@link SKvTeilPosition} des
 * Objektes.
 *
 */
public class SKvPosition extends SKvObject {
    private static final long serialVersionUID = -6191089941286383128L;
	/**
	 * Back-reference to the owning project element; only setProjektElement changes it, so that
	 * element's position list stays in step with this field.
	 */
	private SKvProjektElement projektElement;
    private final SKontoKlasse sKontoKlasse;
    private final int positionsNummer;
    private String positionsBezeichnung;
    private String positionsBeschreibung;
	/**
	 * Left null by every constructor and created on first access in getTeilPositionen; always read
	 * it through that getter.
	 */
	private List<SKvTeilPosition> teilpositionen;

    public SKvPosition(final KvPosition position) {
        super(position.getId());
        this.sKontoKlasse = new SKontoKlasse(position.getKontoKlasse());
        this.positionsNummer = position.getPositionsNummer();
        this.positionsBezeichnung = position.getBezeichnung();
        this.positionsBeschreibung = position.getBeschreibung();
        // Each copied partial position joins this position through setPosition, which adds it to
        // getTeilPositionen(); nothing else fills the list here. No project element is set yet, so
        // no cache is cleared, but a TeilpositionAddedUpdateEvent is fired on this position for
        // each one.
        position.getAllKvTeilposition().stream()
                .map(teilPosition -> new SKvTeilPosition(teilPosition))
                .forEach(teilPosition -> teilPosition.setPosition(this));
    }

	/**
	 * Erzeugt eine neue Plankosten-Position für die übergebenen Parameter.
	 */
	public SKvPosition(final SKontoKlasse sKontoKlasse, final int nummer,
			final String bezeichnung, final String beschreibung) {

		// Passes null instead of an entity id, unlike the other constructors, which keep an
		// existing id.
		super(null);

		this.sKontoKlasse = sKontoKlasse;
		this.positionsNummer = nummer;
        this.positionsBezeichnung = bezeichnung;
        this.positionsBeschreibung = beschreibung;
    }

	/**
	 * Copies the number, label, description and id. The account class is shared by reference, not
	 * copied, and the project element is not carried over, so the copy starts detached.
	 */
	public SKvPosition(final SKvPosition other) {
        super(other.getPersistetObjectId());

        this.sKontoKlasse = other.sKontoKlasse;
        this.positionsNummer = other.positionsNummer;
        this.positionsBezeichnung = other.positionsBezeichnung;
        this.positionsBeschreibung = other.positionsBeschreibung;

        // Deep-copies each partial position of the source and attaches the copy to this position;
        // the source's own list is left untouched.
        other.getTeilPositionen().stream()
                .map(teilPosition -> new SKvTeilPosition(teilPosition))
                .forEach(teilPosition -> teilPosition.setPosition(this));
    }

	/**
	 * Same as the copy constructor, except that the given account class replaces the source's.
	 */
	public SKvPosition(final SKvPosition other, final SKontoKlasse kontoKlasse) {
        super(other.getPersistetObjectId());

        this.sKontoKlasse = kontoKlasse;
        this.positionsNummer = other.positionsNummer;
        this.positionsBezeichnung = other.positionsBezeichnung;
        this.positionsBeschreibung = other.positionsBeschreibung;

        other.getTeilPositionen().stream()
                .map(teilPosition -> new SKvTeilPosition(teilPosition))
                .forEach(teilPosition -> teilPosition.setPosition(this));
    }

    public SKvProjektElement getProjektElement() {
        return this.projektElement;
    }

    public void setProjektElement(final SKvProjektElement projektElement) {
        // Returns early when the element is unchanged; otherwise the position would be removed and
        // re-added, and both events would fire needlessly.
        if (Objects.equals(getProjektElement(), projektElement)) {
            return;
        }

        // The old element is handled before the field is reassigned, so getProjektElement() still
        // returns it for the removal, the cache clear and the removed event.
        if (getProjektElement() != null) {
            getProjektElement().getPositionen().remove(this);

            if (hasProjektElement()) {
            	getProjektElement().clearVerteiltePlankostenCache(getSKontoKlasse());
            }

            getProjektElement().fireUpdateEvent(new PositionRemovedUpdateEvent(getProjektElement(), this));
        }

        // From here on getProjektElement() refers to the new element, which may be null to detach.
        this.projektElement = projektElement;

        // Adds this position to the new element's list, clears that element's cache for this
        // account class and then fires the added event on it.
        if (getProjektElement() != null) {
            getProjektElement().getPositionen().add(this);

            if (hasProjektElement()) {
                getProjektElement().clearVerteiltePlankostenCache(getSKontoKlasse());
            }

            getProjektElement().fireUpdateEvent(new PositionAddedUpdateEvent(getProjektElement(), this));
        }
    }

    public boolean hasProjektElement() {
        return getProjektElement() != null;
    }

    public int getNummer() {
        return this.positionsNummer;
    }

    public String getBezeichnung() {
        return this.positionsBezeichnung;
    }

    public void setBezeichnung(final String bezeichnung) {
        this.positionsBezeichnung = bezeichnung;
        fireUpdateEvent(new PositionChangedUpdateEvent(this));
    }

    public String getBeschreibung() {
        return this.positionsBeschreibung;
    }

    public void setBeschreibung(final String beschreibung) {
        this.positionsBeschreibung = beschreibung;
        fireUpdateEvent(new PositionChangedUpdateEvent(this));
    }

    public SKontoKlasse getSKontoKlasse() {
        return this.sKontoKlasse;
    }

	/**
	 * Creates the list lazily because constructors and deserialized instances may still hold null
	 * here.
	 */
	public List<SKvTeilPosition> getTeilPositionen() {
		if (this.teilpositionen == null) {
			this.teilpositionen = new ArrayList<>();
		}

		return this.teilpositionen;
	}

	/**
	 * Builds a new list on each call, so changes to the result do not alter this position. A
	 * partial position counts when its isRelevant is true, i.e. it is not marked deleted.
	 */
	public List<SKvTeilPosition> getRelevanteTeilPositionen() {
		return getTeilPositionen().stream()
				.filter(teilPosition -> teilPosition.isRelevant())
				.collect(Collectors.toList());
	}

	/**
	 * A null period matches only partial positions whose period is also null, because
	 * Objects.equals treats two nulls as equal.
	 */
	public List<SKvTeilPosition> getRelevanteTeilPositionen(final BuchungsPeriode buchungsPeriode) {
		return getRelevanteTeilPositionen().stream()
				.filter(teilPosition -> Objects.equals(buchungsPeriode, teilPosition.getBuchungsPeriode()))
				.collect(Collectors.toList());
	}

	public boolean isRelevant() {
		return !getRelevanteTeilPositionen().isEmpty();
	}

	/**
	 * Adds up the plan values of the relevant partial positions and returns 0 when there are none.
	 * Example: A (period P1, 100, deleted), B (P1, 200), C (no period, 50) give 250 here, 200 for
	 * P1 and 50 for null.
	 */
	public long getVerteiltePlankosten() {
		return getRelevanteTeilPositionen().stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePlankosten())
				.sum();
	}

	public double getVerteiltePlankostenAsDouble() {
		return KvUtils.toDouble(getVerteiltePlankosten());
	}

	public long getVerteiltePlankosten(final BuchungsPeriode buchungsPeriode) {
		return getRelevanteTeilPositionen(buchungsPeriode).stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePlankosten())
				.sum();
	}

	public double getVerteiltePlankostenAsDouble(final BuchungsPeriode buchungsPeriode) {
		return KvUtils.toDouble(getVerteiltePlankosten(buchungsPeriode));
	}

	/**
	 * A partial position without its own forecast adds its plan value, so with no forecasts
	 * anywhere this equals getVerteiltePlankosten().
	 */
	public long getVerteiltePrognGesamtkosten() {
		return getRelevanteTeilPositionen().stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePrognGesamtkosten())
				.sum();
	}

	public double getVerteiltePrognGesamtkostenAsDouble() {
		return KvUtils.toDouble(getVerteiltePrognGesamtkosten());
	}

	public long getVerteiltePrognGesamtkosten(final BuchungsPeriode buchungsPeriode) {
		return getRelevanteTeilPositionen(buchungsPeriode).stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePrognGesamtkosten())
				.sum();
	}

	public double getVerteiltePrognGesamtkostenAsDouble(final BuchungsPeriode buchungsPeriode) {
		return KvUtils.toDouble(getVerteiltePrognGesamtkosten(buchungsPeriode));
	}

	/**
	 * Total extra cost; each partial position without its own forecast adds 0.
	 */
	public long getVerteiltePrognMehrkosten() {
		return getRelevanteTeilPositionen().stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePrognMehrkosten())
				.sum();
	}

	public double getVerteiltePrognMehrkostenAsDouble() {
        return KvUtils.toDouble(getVerteiltePrognMehrkosten());
    }

	public long getVerteiltePrognMehrkosten(final BuchungsPeriode buchungsPeriode) {
		return getRelevanteTeilPositionen(buchungsPeriode).stream()
				.mapToLong(teilPosition -> teilPosition.getVerteiltePrognMehrkosten())
				.sum();
	}

	public double getVerteiltePrognMehrkostenAsDouble(final BuchungsPeriode buchungsPeriode) {
        return KvUtils.toDouble(getVerteiltePrognMehrkosten(buchungsPeriode));
    }

	/**
	 * allMatch is true on an empty stream, so a position with no relevant partial positions, or
	 * none in the given period, counts as following the plan.
	 */
	public boolean isPrognoseGemaessPlan() {
		return getRelevanteTeilPositionen().stream()
				.allMatch(teilPosition -> teilPosition.isPrognoseGemaessPlan());
	}

	public boolean isPrognoseGemaessPlan(final BuchungsPeriode buchungsPeriode) {
		return getRelevanteTeilPositionen(buchungsPeriode).stream()
				.allMatch(teilPosition -> teilPosition.isPrognoseGemaessPlan());
	}
}
