/*
 * Holds one editable planned-cost row for a project account, with costs, hours, hourly rate, an
 * optional activity/cost-centre link, a person, a description and a deletion flag. A row is filled
 * in one of three ways: from the account's current planned-cost data, from the bare account when
 * no such data exists, or blank for a project element with a negative temporary id. The setters
 * keep costs, hours and rate in step. With a link, hours follow from costs and rate; without one,
 * whichever of rate or costs is missing is derived from the other two. Before the first change, a
 * setter snapshots the row so that isEdited can compare against it.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.plankosten.handler.PlankostenDatenHandler;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

public class SProjektkontoDaten implements Serializable, Comparable<SProjektkontoDaten> {

	private static final long serialVersionUID = -1149534125945947739L;
	/**
	 * Shared by every instance in the JVM; decrementAndGet hands out -1, -2, -3 and so on, so each
	 * new unsaved row gets a distinct negative temporary id.
	 */
	private static final AtomicLong ID_GENERATOR = new AtomicLong(0);

	/**
	 * The project account's id, copied from the account in the loading constructor; null for rows
	 * created blank for a project element.
	 */
	private final Long id;
	/**
	 * Id of the loaded planned-cost record; null both for blank rows and for accounts without
	 * current planned-cost data.
	 */
	private final Long plankostenDatenId;
	private final Long generatedId; // negative Nummer vergeben, wenn noch keine DB ID vergebein wurde
	private final SProjektElement sProjektElement;
	private SKontoElement sKontoElement;
	private final Integer nummerDerPlankostenAnpassung;
	private double plankosten;
	private SXLeistungsartKostenstelle sXLeistungsartKostenstelle;
	private Duration planstunden;
	private Double stundensatz;
	private final SPerson sPerson;
	private String beschreibung;

	private boolean isDeleted;
	private final DateUtil timestamp;
	/**
	 * Fixed at construction: true when the account has at least one booking, always false for
	 * blank rows.
	 */
	private final boolean hasKostenbuchungen;

	/**
	 * Snapshot of the values before the first edit; null until storeInitialState runs from the
	 * first setter call.
	 */
	private SProjektkontoDaten initialState;

	/**
	 * Asks PlankostenDatenHandler for the account's current planned-cost data and copies it. If
	 * there is none, the row gets zero costs, null hours and rate, and no timestamp. In both
	 * branches a missing project element makes orElseThrow throw NoSuchElementException.
	 */
	public SProjektkontoDaten(final XProjektKonto xProjektKonto) {
		final Optional<PlankostenDaten> aktuellePlankostenDaten = new PlankostenDatenHandler(xProjektKonto.getDataServer())
				.getAktuellePlankostenDaten(xProjektKonto);
		if (aktuellePlankostenDaten.isPresent()) {
			final PlankostenDaten plankostenDaten = aktuellePlankostenDaten.get();
			this.id = xProjektKonto.getId();
			this.plankostenDatenId = plankostenDaten.getId();
			this.generatedId = null;
			this.sProjektElement = new SProjektElement(plankostenDaten.getPlankosten().getProjektElement().orElseThrow());
			this.sKontoElement = new SKontoElement(plankostenDaten.getPlankosten().getKontoElement());
			this.nummerDerPlankostenAnpassung = plankostenDaten.getNummerDerAnpassung();
			this.plankosten = plankostenDaten.getKosten();
			final XLeistungsartKostenstelle xLAKS = plankostenDaten.getXLeistungsartKostenstelle();
			this.sXLeistungsartKostenstelle = xLAKS == null ? null : new SXLeistungsartKostenstelle(xLAKS);
			// Without a link, hours and rate are read only when the record has stored hours;
			// otherwise both stay null, which marks a row without hours.
			if (xLAKS == null) {
				this.planstunden = plankostenDaten.getStunden() == null ? null : plankostenDaten.getStundenAsDuration();
				this.stundensatz = plankostenDaten.getStunden() == null ? null : plankostenDaten.getStundensatzAsDouble();
			} else {
				this.planstunden = plankostenDaten.getStundenAsDuration();
				this.stundensatz = plankostenDaten.getStundensatzAsDouble();
			}
			this.sPerson = plankostenDaten.getPerson_2() == null ? null : new SPerson(plankostenDaten.getPerson_2());
			this.beschreibung = plankostenDaten.getBeschreibung();
			this.isDeleted = plankostenDaten.getIsDeleted();
			this.timestamp = plankostenDaten.getTimestamp();
			this.initialState = null;
			this.hasKostenbuchungen = !xProjektKonto.getBuchungen().isEmpty();
		} else {
			this.id = xProjektKonto.getId();
			this.plankostenDatenId = null;
			this.generatedId = null;
			this.sProjektElement = new SProjektElement(xProjektKonto.getProjektElement().orElseThrow());
			this.sKontoElement = new SKontoElement(xProjektKonto.getKontoElement());
			this.nummerDerPlankostenAnpassung = null;
			this.plankosten = 0d;
			this.planstunden = null;
			this.stundensatz = null;
			this.sPerson = null;
			this.beschreibung = "";
			this.isDeleted = false;
			this.timestamp = null;
			this.initialState = null;
			this.hasKostenbuchungen = !xProjektKonto.getBuchungen().isEmpty();
		}
	}

	/**
	 * Shallow copy used only by storeInitialState: referenced objects such as elements, person and
	 * timestamp are shared, not duplicated. The copied initialState is always null there, because
	 * the snapshot is taken only while the field is still null.
	 */
	private SProjektkontoDaten(final SProjektkontoDaten other) {
		this.id = other.id;
		this.plankostenDatenId = other.plankostenDatenId;
		this.generatedId = other.generatedId;
		this.sProjektElement = other.sProjektElement;
		this.sKontoElement = other.sKontoElement;
		this.nummerDerPlankostenAnpassung = other.nummerDerPlankostenAnpassung;
		this.plankosten = other.plankosten;
		this.sXLeistungsartKostenstelle = other.sXLeistungsartKostenstelle;
		this.planstunden = other.planstunden;
		this.stundensatz = other.stundensatz;
		this.sPerson = other.sPerson;
		this.beschreibung = other.beschreibung;
		this.isDeleted = other.isDeleted;
		this.timestamp = other.timestamp;
		this.initialState = other.initialState;
		this.hasKostenbuchungen = other.hasKostenbuchungen;
	}

	/**
	 * New unsaved row for the given project element: no id, a negative generated id, zero costs,
	 * hours and rate, no account element yet, and a timestamp for the current moment.
	 */
	public SProjektkontoDaten(final SProjektElement sProjektElement) {
		this.id = null;
		this.plankostenDatenId = null;
		this.generatedId = ID_GENERATOR.decrementAndGet();
		this.sProjektElement = sProjektElement;
		this.sKontoElement = null;
		this.nummerDerPlankostenAnpassung = null;
		this.plankosten = 0d;
		this.sXLeistungsartKostenstelle = null;
		this.planstunden = Duration.ZERO_DURATION;
		this.stundensatz = 0d;
		this.sPerson = null;
		this.beschreibung = "";
		this.isDeleted = false;
		this.timestamp = new DateUtil();
		this.initialState = null;
		this.hasKostenbuchungen = false;
	}

	/**
	 * Only the first call stores anything, so every later setter keeps the pre-edit snapshot and
	 * isEdited compares against the original values, not the previous edit.
	 */
	private void storeInitialState() {
		if (this.initialState == null) {
			this.initialState = new SProjektkontoDaten(this);
		}
	}

	private SProjektkontoDaten getInitialState() {
		return initialState;
	}

	/**
	 * Returns false until some setter has run. After that it compares project element, account
	 * element, costs (exact double comparison), link, hours, person, description and deletion flag
	 * against the snapshot. Setting every value back to its original makes it false again.
	 */
	public boolean isEdited() {
		if (getInitialState() == null) {
			return false;
		}
		return !Objects.equals(getSProjektElement(), getInitialState().getSProjektElement()) ||
				!Objects.equals(getSKontoElement(), getInitialState().getSKontoElement()) ||
				getPlankosten() != getInitialState().getPlankosten() ||
				!Objects.equals(getSXLeistungsartKostenstelle(), getInitialState().getSXLeistungsartKostenstelle()) ||
				!Objects.equals(getPlanstunden(), getInitialState().getPlanstunden()) ||
				!Objects.equals(getSPerson(), getInitialState().getSPerson()) ||
				!Objects.equals(getBeschreibung(), getInitialState().getBeschreibung()) ||
				isDeleted() != getInitialState().isDeleted();
	}

	public Long getId() {
		return id;
	}

	public Long getPlankostenDatenId() {
		return plankostenDatenId;
	}

	private Long getGeneratedId() {
		return generatedId;
	}

	public SProjektElement getSProjektElement() {
		return sProjektElement;
	}

	public SKontoElement getSKontoElement() {
		return sKontoElement;
	}

	/**
	 * Choosing an account element that is not an hours carrier clears hours, rate and link.
	 * Passing null removes the element but keeps those three values.
	 */
	public void setKontoElement(final KontoElement kontoElement) {
		this.storeInitialState();
		this.sKontoElement = kontoElement == null ? null : new SKontoElement(kontoElement);
		if (kontoElement != null && !this.getSKontoElement().isStundentraeger()) {
			this.planstunden = null;
			this.stundensatz = null;
			this.sXLeistungsartKostenstelle = null;
		}
	}

	public Integer getNummerDerPlankostenAnpassung() {
		return nummerDerPlankostenAnpassung;
	}

	public double getPlankosten() {
		return plankosten;
	}

	/**
	 * Rows whose account element is not an hours carrier only store the costs. Otherwise a null
	 * rate or null hours become zero first. With a link, hours are recomputed from the rate: costs
	 * 800 at rate 80 give 10 hours, and a zero rate gives zero hours. Without a link, a zero rate
	 * with nonzero hours is derived as costs over hours: 800 over 10 h gives 80. A nonzero rate
	 * recomputes the hours instead.
	 */
	public void setPlankosten(final double plankosten) {
		this.storeInitialState();
		this.plankosten = plankosten;
		if (this.getSKontoElement() != null && !this.getSKontoElement().isStundentraeger()) {
			return;
		}
		if (this.getStundensatz() == null) {
			this.stundensatz = 0d;
		}
		if (this.getPlanstunden() == null) {
			this.planstunden = Duration.ZERO_DURATION;
		}
		if (this.getSXLeistungsartKostenstelle() != null) {
			if (this.getStundensatz().doubleValue() == 0d) {
				this.planstunden = Duration.ZERO_DURATION;
			} else {
				this.planstunden = new Duration(plankosten / this.getStundensatz().doubleValue(), 3600L * 1000L);
			}
		} else {
			if (this.getStundensatz().doubleValue() == 0d && !this.getPlanstunden().equals(Duration.ZERO_DURATION)) {
				this.stundensatz = plankosten / this.getPlanstunden().getStundenDezimal();
			} else if (this.getStundensatz().doubleValue() != 0d) {
				// with neither rate nor hours the hours stay zero (no division by a zero rate)
				this.planstunden = new Duration(plankosten / this.getStundensatz().doubleValue(), 3600L * 1000L);
			}
		}
	}

	public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
		return sXLeistungsartKostenstelle;
	}

	/**
	 * A null link only removes the link and leaves hours and rate untouched. Otherwise the rate
	 * valid at a reference date is looked up, where the date comes from today and the element's
	 * runtime start and end. A missing rate counts as 0. The result is passed to setStundensatz
	 * without dropping the link, and changeStunden picks whether hours or costs follow.
	 */
	public void setXLeistungsartKostenstelle(final XLeistungsartKostenstelle xLeistungsartKostenstelle, final boolean changeStunden) {
		this.storeInitialState();
		this.sXLeistungsartKostenstelle = xLeistungsartKostenstelle == null ? null : new SXLeistungsartKostenstelle(xLeistungsartKostenstelle);
		if (xLeistungsartKostenstelle != null) {
			final DateUtil bezugsDatum = DateUtil.getDate(new DateUtil(), this.getSProjektElement().getLaufzeitStart(), this.getSProjektElement().getLaufzeitEnde());
			final Stundensatz stundensatz = xLeistungsartKostenstelle.getStundensatzAtDate(bezugsDatum);
			final Double stundensatzAsDouble = stundensatz == null ? 0 : stundensatz.getStundensatzNetto().doubleValue();
			setStundensatz(stundensatzAsDouble == null ? 0 : stundensatzAsDouble, changeStunden, false);
		}
	}

	public Duration getPlanstunden() {
		return planstunden;
	}

	/**
	 * Null hours also clear the link and the rate, while costs are kept. With a link, costs become
	 * rate times hours. Without one, a zero rate and nonzero hours derive the rate instead: costs
	 * 500 over 5 h gives 100. Otherwise costs become rate times hours, so zero hours give zero
	 * costs.
	 */
	public void setPlanstunden(final Duration planstunden) {
		this.storeInitialState();
		this.planstunden = planstunden;
		if (planstunden == null) {
			this.sXLeistungsartKostenstelle = null;
			this.stundensatz = null;
		} else {
			if (this.getStundensatz() == null) {
				this.stundensatz = 0d;
			}
			if (this.getSXLeistungsartKostenstelle() != null) {
				this.plankosten = this.getStundensatz() * planstunden.getStundenDezimal();
			} else {
				if (this.getStundensatz().doubleValue() == 0d && !planstunden.equals(Duration.ZERO_DURATION)) {
					this.stundensatz = this.getPlankosten() / planstunden.getStundenDezimal();
				} else {
					this.plankosten = this.getStundensatz() * planstunden.getStundenDezimal();
				}
			}
		}
	}

	public Double getStundensatz() {
		return stundensatz;
	}

	/**
	 * With changeStunden set, hours become costs divided by rate, or zero when the rate is 0.
	 * Without it, costs become hours times rate: 10 h at 90 gives 900, and null hours give 0.
	 * storeInitialState is a no-op when this is reached from setXLeistungsartKostenstelle.
	 */
	public void setStundensatz(final double stundensatz, final boolean changeStunden, final boolean removeXLeistungsartKostenstelle) {
		this.storeInitialState();
		this.stundensatz = stundensatz;
		if (removeXLeistungsartKostenstelle) {
			this.sXLeistungsartKostenstelle = null;
		}
		if (changeStunden) {
			if (stundensatz == 0d) {
				this.planstunden = Duration.ZERO_DURATION;
			} else {
				this.planstunden = new Duration(getPlankosten() / stundensatz, 3600L * 1000L);
			}
		} else {
			if (this.getPlanstunden() == null) {
				this.plankosten = 0;
			} else {
				this.plankosten = this.getPlanstunden().getStundenDezimal() * stundensatz;
			}
		}
	}

	public SPerson getSPerson() {
		return sPerson;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(final String beschreibung) {
		this.storeInitialState();
		this.beschreibung = beschreibung;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(final boolean isDeleted) {
		this.storeInitialState();
		this.isDeleted = isDeleted;
	}

	public DateUtil getTimestamp() {
		return timestamp;
	}

	public boolean hasKostenbuchungen() {
		return hasKostenbuchungen;
	}

	/**
	 * Built from the same two fields as equals, so equal rows hash alike. Loaded rows have a null
	 * generatedId and blank rows a null id.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((generatedId == null) ? 0 : generatedId.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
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
		SProjektkontoDaten other = (SProjektkontoDaten) obj;
		if (generatedId == null) {
			if (other.generatedId != null) {
				return false;
			}
		} else if (!generatedId.equals(other.generatedId)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(final SProjektkontoDaten o) {
		// A row without a timestamp sorts before any row with one; two such rows compare equal.
		if (this.getTimestamp() == null) {
			return o != null && o.getTimestamp() == null ? 0 : -1;
		}
		if (o == null || o.getTimestamp() == null) {
			return 1;
		}
		return this.getTimestamp().compareTo(o.getTimestamp());
	}
}
