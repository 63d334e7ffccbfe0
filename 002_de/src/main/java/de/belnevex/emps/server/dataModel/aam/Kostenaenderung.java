/*
 * Represents one planned change to a project query, either an hour value or a cost value, together
 * with a target account and a target project element. While a change is not approved, its target
 * account, project element, hourly rate and cost are worked out from linked objects and two
 * configuration flags: a plan cost store, a cost-group/account link, activity/cost-centre links
 * and a team link. Approving an hour change copies those derived values into the stored columns,
 * and the getters then read only those columns. Creation, deletion and changes to relevant
 * attributes call invalidateKosten and invalidateStunden on the owning ProjectQuery. Deletion
 * checks and deleteReferenceForColumn copy values into stored columns before a referenced object
 * is removed.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.KostenaenderungDataCollection;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.KostenaenderungBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kostenaenderung
		extends
			KostenaenderungBean {
	/**
	 * The kind of a change depends only on whether an hour value is set (see getTyp). Each
	 * constant keeps the string that getString returned when the constant was created.
	 */
	public enum Typ {
		KOSTEN(new TranslatableString("Kosten")), STUNDEN(new TranslatableString("Stunden")),;
		private final String name;

		Typ(final TranslatableString name) {
			this.name = name.getString();
		}

		public String getName() {
			return name;
		}

	}

	/**
	 * Validation codes returned by getErrorCodes. isComplete is true only when none of them apply,
	 * and setFreigegeben(Person) approves only in that case.
	 */
	public enum Error {
		KEIN_ZIELKONTO(new TranslatableString("Es ist kein Konto angeben.")),
		KEIN_ZIELPROJEKT(new TranslatableString(
				"Es ist kein Projektelement angeben.")),

		KEIN_WERT(new TranslatableString(
				"Es kein Wert Kosten/Stunden angegeben.")),;

		private final String text;

		Error(final TranslatableString beschreibung) {
			this.text = beschreibung.getString();
		}

		public String getBeschreibung() {
			return text;
		}

	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjectQuery());
	}
	/**
	 * Invalidates both the cost and the hour totals of the owning query before the base creation
	 * handling runs.
	 */
	@Override
	protected void fireObjectCreate() {
		getProjectQuery().invalidateKosten();
		getProjectQuery().invalidateStunden();
		super.fireObjectCreate();
	}
	/**
	 * The query is read before super.delete() and invalidated afterwards, so the invalidation uses
	 * the reference as it stood before the deletion.
	 */
	@Override
	public void delete() {
		ProjectQuery projectQuery = getProjectQuery();
		super.delete();
		onDelete(projectQuery);
	}
	private void onDelete(final ProjectQuery projectQuery) {
		projectQuery.invalidateKosten();
		projectQuery.invalidateStunden();
	}
	/**
	 * Cost totals react to more attributes than hour totals, because hours feed into costs through
	 * the hourly rate, while account and activity links affect only costs. For example, a change
	 * to wert_kosten invalidates only costs, and a change to wert_stunden invalidates both. Names
	 * are compared ignoring case.
	 */
	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		/*
		 * Sobald sich etwas an
		 * Leistungsart/Plankostenspeicher/Werten/Freigabe/Uebertragung/Ablehnung
		 * ändert
		 */
		if (attribute.equalsIgnoreCase("is_freigegeben")
				|| attribute.equalsIgnoreCase("is_uebertragen")
				|| attribute.equalsIgnoreCase("is_abgelehnt")
				|| attribute.equalsIgnoreCase("plankostenspeicher_id")
				|| attribute.equalsIgnoreCase("wert_kosten")
				|| attribute.equalsIgnoreCase("wert_stunden")
				|| attribute
						.equalsIgnoreCase("x_leistungsart_kostenstelle_id")) {
			getProjectQuery().invalidateKosten();
		}
		if (attribute.equalsIgnoreCase("wert_stunden")
				|| attribute.equalsIgnoreCase("is_freigegeben")
				|| attribute.equalsIgnoreCase("is_uebertragen")
				|| attribute.equalsIgnoreCase("is_abgelehnt")) {
			getProjectQuery().invalidateStunden();
		}

		super.fireObjectChange(attribute, newValue);
	}

	public ProjectQuery getProjectQuery() {
		return (ProjectQuery) super.getProjectQueryId();
	}

	private boolean getKonfigurationUseKostengruppe() {
		return getDataServer().getKonfig("aem.kostengruppenNutzen",
				Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT).getBool();
	}

	private boolean getKonfigurationUseLeistungserbringer() {
		return getDataServer().getKonfig(
				"aem.planaenderungszielNutzen",
				Konfiguration.AEM_USE_PLANAENDERUNGSZIEL_DEFAULT).getBool();
	}

	/**
	 * Before approval, a linked plan cost store with a project element overrides the stored
	 * target. After approval only the stored column counts, because setIsFreigegeben has copied
	 * the derived element into it.
	 */
	public ProjektElement getProjektElementZiel() {
		if (!getIsFreigegeben() && getPlankostenspeicher() != null
				&& getPlankostenspeicher().getProjektElement() != null) {
			return getPlankostenspeicher().getProjektElement();
		}

		return (ProjektElement) super.getProjektelementZielId();
	}

	/**
	 * An approved change uses the stored column. An unapproved hour change with an activity takes
	 * the activity's primary account, and yields null if there is none rather than falling back.
	 * An unapproved cost change uses the account of its cost-group link when that configuration
	 * flag is on. Every other case falls through to the stored column.
	 */
	public KontoElement getKontoZiel() {

		if (getIsFreigegeben()) {
			return (KontoElement) super.getKontoelementZielId();
		}

		if (isStunden()) {
			if (getLeistungsart() != null) {
				return getLeistungsart()
						.getPrimaryKontoElement().orElse(null);

			}

		} else {
			if (getKonfigurationUseKostengruppe()) {
				final XKostengruppeKontoelement xKK = getXKostengruppeKontoelement();
				if (xKK != null) {
					return xKK.getKontoElement();
				}

			}
		}
		return (KontoElement) super.getKontoelementZielId();

	}

	public void setKontoZiel(final KontoElement kontoZiel) {
		super.setKontoelementZielId(kontoZiel);
	}

	public XKostengruppeKontoelement getXKostengruppeKontoelement() {
		return (XKostengruppeKontoelement) super
				.getXKostengruppeKontoelementId();
	}

	/**
	 * A non-null link also overwrites the stored target account with the link's account. A null
	 * clears only the link and keeps the account.
	 */
	public void setXKostengruppeKontoelement(
			final XKostengruppeKontoelement xkk) {
		super.setXKostengruppeKontoelementId(xkk);
		if (xkk != null) {
			setKontoZiel(xkk.getKontoElement());
		}

	}

	public Kostengruppe getKostengruppe() {

		final XKostengruppeKontoelement kostengruppeKontoelement = getXKostengruppeKontoelement();
		if (kostengruppeKontoelement != null) {
			return kostengruppeKontoelement.getKostengruppe();
		}
		return null;
	}

	/**
	 * A missing hour value yields a zero duration, not null, so callers such as getKosten and
	 * getName need no null check.
	 */
	public Duration getWertStundenAsDuration() {
		if (getWertStunden() != null) {
			return new Duration(getWertStunden(), 1);
		}
		return Duration.ZERO_DURATION;
	}

	/**
	 * Scales the hours by the query's probability factor; for example, a factor of 0.5 turns 10
	 * hours into 5. Unlike getKostenGewichtet, the weighting applies even after approval or
	 * transfer.
	 */
	public Duration getWertStundenGewichtetAsDuration() {
		if (getWertStunden() != null) {
			return new Duration(getWertStunden()
					* getProjectQuery().getWahrscheinlichkeitAsDouble(), 1);
		}
		return Duration.ZERO_DURATION;
	}

	/**
	 * A null argument throws a NullPointerException; there is no way to clear the hours through
	 * this overload.
	 */
	public void setWertStunden(final Duration wertStunden) {
		super.setWertStunden(wertStunden.getMilliSekundenAbsolut());
	}

	/**
	 * A rejected change counts as zero hours; otherwise it counts its weighted hours.
	 */
	public Duration getWertStundenFinal() {
		if (getIsAbgelehnt()) {
			if (getWertStundenGewichtetAsDuration() != null) {
				return Duration.ZERO_DURATION;
			}
		}
		return getWertStundenGewichtetAsDuration();
	}

	/**
	 * Cost changes return null even if the column holds a value, so the team link only matters for
	 * hour changes.
	 */
	public XTeamXLeistungsartKostenstelle getXTeamXLeistungsartKostenstelle() {
		if (!isStunden()) {
			return null;
		}
		return (XTeamXLeistungsartKostenstelle) super
				.getXTeamXLeistungsartKostenstelleId();
	}

	/**
	 * Like the team link, this returns null for cost changes whatever the column holds.
	 */
	public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
		if (!isStunden()) {
			return null;
		}
		return (XLeistungsartKostenstelle) super
				.getXLeistungsartKostenstelleId();
	}

	public void setXLeistungsartKostenstelle(
			final XLeistungsartKostenstelle xLeistungsartKostenstelle) {
		super.setXLeistungsartKostenstelleId(xLeistungsartKostenstelle);
	}

	/**
	 * A non-null team link also copies its activity/cost-centre link and its account into this
	 * change. A null clears only the team column.
	 */
	public void setXTeamXLeistungsartKostenstelle(
			final XTeamXLeistungsartKostenstelle xTeamXLeistungsartKostenstelle) {
		super.setXTeamXLeistungsartKostenstelleId(
				xTeamXLeistungsartKostenstelle);
		if (xTeamXLeistungsartKostenstelle != null) {
			setXLeistungsartKostenstelle(xTeamXLeistungsartKostenstelle
					.getXLeistungsartKostenstelle());
			setKontoZiel(xTeamXLeistungsartKostenstelle.getKontoElement());
		}

	}

	/**
	 * For hour changes, the derived target account is pinned into the stored column and the team
	 * link's activity link is kept. Only after that is the team reference cleared, so account and
	 * activity survive the removal. Both reads must come before the clear, because getKontoZiel
	 * and the activity lookup may depend on the link.
	 */
	public void removeXTeamXLeistungsartKostenstelle() {
		if (isStunden()) {

			setKontoZiel(getKontoZiel());
			setXLeistungsartKostenstelle(getXTeamXLeistungsartKostenstelle()
					.getXLeistungsartKostenstelle());

		}

		super.setXTeamXLeistungsartKostenstelleId(null);

	}

	/**
	 * The direct activity link takes precedence over the team link. Cost changes have no activity.
	 */
	public Activity getLeistungsart() {
		if (!isStunden()) {

			return null;
		}
		if (getXLeistungsartKostenstelle() != null) {
			return getXLeistungsartKostenstelle().getLeistungsArt();
		}
		if (getXTeamXLeistungsartKostenstelle() != null) {
			return getXTeamXLeistungsartKostenstelle().getLeistungsart();
		}
		return null;
	}

	/**
	 *
	 * @deprecated Nutze {@link #getLeistungsart()}
	 */
	@Deprecated
	public Activity getEffektiveLeistungsart() {
		return getLeistungsart();
	}

	/**
	 * If both costs and a non-zero hour value are stored, the rate is their quotient; for example,
	 * 500 over 4 hours gives 125. Otherwise an approved change derives the rate from its values.
	 * An unapproved change uses the activity link when activities carry rates and the
	 * planaenderungsziel flag is off; in every other case it tries the team link first and then
	 * the activity link.
	 */
	public double getStundensatz() {
		final Double wertKosten = getWertKosten();
		final Duration wertStunden = getWertStundenAsDuration();
		if (wertKosten != null && wertStunden != null
				&& !wertStunden.equals(Duration.ZERO_DURATION)) {
			return wertKosten / wertStunden.getStundenDezimal();
		} else {
			if (getIsFreigegeben()) {
				return getStundensatzAusWerten();
			} else {
				// erst Leistungserbringer, dann Leistungsart

				final Boolean laHatStundensatz = ProjektUtils
						.getLeistungsartenHabenStundensaetze(getDataServer());
				if (laHatStundensatz && !getKonfigurationUseLeistungserbringer()) {

					return getStundensatzAusXLeistungsartKostenstelle();
				}
				return getStundensatzAusLeistungserbringer();

			}

		}

	}

	private double getStundensatzAusLeistungserbringer() {

		// The rate of the team link (the service provider) wins when present; otherwise resolution
		// falls back to the activity link.
		final XTeamXLeistungsartKostenstelle leistungserbringer = getXTeamXLeistungsartKostenstelle();
		if (leistungserbringer != null) {
			return leistungserbringer.getStundensatz();
		}
		return getStundensatzAusXLeistungsartKostenstelle();
	}

	/**
	 * Only approved changes yield a non-zero value. For them getKosten returns the stored cost, so
	 * this path does not call back into getStundensatz.
	 */
	private double getStundensatzAusWerten() {
		if (getIsFreigegeben()) {
			final Double kosten = getKosten();
			final Duration stunden = getWertStundenAsDuration();
			if (kosten != null && stunden != null
					&& !stunden.equals(Duration.ZERO_DURATION)) {
				return kosten / stunden.getStundenDezimal();
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Tries the activity link's rate valid at the server date. Next it tries the team link's own
	 * rate, when the activity link behind it has a rate at that date. Failing both, it falls back
	 * to the values, which give 0 unless the change is approved.
	 */
	private double getStundensatzAusXLeistungsartKostenstelle() {

		if (getXLeistungsartKostenstelle() != null && getXLeistungsartKostenstelle()
				.getStundensatzAtDate(getServerDate()) != null) {
			return getXLeistungsartKostenstelle().getStundensatzAtDate(getServerDate())
				       .getStundensatz();
		}
		if (getXTeamXLeistungsartKostenstelle() != null && getXTeamXLeistungsartKostenstelle().getXLeistungsartKostenstelle()
						.getStundensatzAtDate(getServerDate()) != null) {
			return getXTeamXLeistungsartKostenstelle().getStundensatz();
		}
		return getStundensatzAusWerten();

	}
	/**
	 * An unapproved hour change is priced live as hours times rate; for example, 4 hours at 125
	 * gives 500. Approved changes and cost changes return the stored cost, or 0.0 if none is
	 * stored.
	 */
	public double getKosten() {
		if (isStunden() && getIsFreigegeben() == false) {
			final Duration wertStunden = getWertStundenAsDuration();
			return wertStunden.getStundenDezimal() * getStundensatz();
		} else {
			return getWertKosten() != null ? getWertKosten() : 0.0;

		}

	}
	/**
	 * Probability weighting applies only while the change is neither approved nor transferred; for
	 * example, 500 at a factor of 0.5 gives 250.
	 */
	public double getKostenGewichtet() {
		double ret = getKosten();
		if (getIsFreigegeben() == false && getIsUebertragen() == false) {
			ret *= getProjectQuery().getWahrscheinlichkeitAsDouble();
		}
		return ret;

	}
	/**
	 * Rejection overrides everything and counts as zero cost.
	 */
	public double getKostenFinal() {
		if (getIsAbgelehnt()) {
			return 0;
		}
		return getKostenGewichtet();
	}
	/**
	 * When an hour change is approved, its derived cost, account and project element are written
	 * into the stored columns before the flag is set. While the flag is still false the getters
	 * derive these values; once it is true they read only the stored columns.
	 * setProjektElementZiel may throw IllegalArgumentException here, and then the flag stays
	 * unchanged.
	 */
	@Override
	public void setIsFreigegeben(final boolean freigeben) {
		if (freigeben && isStunden()) {
			setWertKosten(getKosten());
			setKontoZiel(getKontoZiel());
			setProjektElementZiel(getProjektElementZiel());
		}
		super.setIsFreigegeben(freigeben);
	}

	public Waehrung getWaehrung() {
		return getProjectQuery().getWaehrung();
	}

	public String getWaehrungString() {
		return getProjectQuery().getWaehrungStr();
	}

	/**
	 * Does nothing when isComplete is false, so an incomplete change stays unapproved without any
	 * signal.
	 */
	public void setFreigegeben(final Person freigegebenVonPerson) {
		if (isComplete()) {
			setFreigebenVonPerson(freigegebenVonPerson);
			setIsFreigegeben(true);
		}

	}

	public Person getFreigegebenVonPerson() {
		return (Person) super.getFreigebenVonPersonId();
	}

	public void setFreigebenVonPerson(final Person freigebenVonPerson) {
		super.setFreigebenVonPersonId(freigebenVonPerson);
	}

	/**
	 * A change with both hours and costs set counts as an hour change.
	 */
	public boolean isStunden() {
		return getWertStunden() != null;
	}

	public Plankostenspeicher getPlankostenspeicher() {
		return (Plankostenspeicher) super.getPlankostenspeicherId();
	}

	/**
	 * On the client this forwards to the server and casts the returned map.
	 */
	public Map<Object, Object> getDataCollectionDataMap() {
		if (!isServer()) {
			return (Map<Object, Object>) executeOnServer();
		}
		return new KostenaenderungDataCollection(getDataServer())
				.provideDataMap(this);
	}

	/**
	 * Does nothing when the account is null, and without a cost group it sets only the account.
	 * Otherwise it searches for a link matching both ids. The first hit is used, which also sets
	 * the account; with no hit it falls back to setting the plain account.
	 */
	public void setXKostengruppeKontoelement(
			final Kostengruppe kostengruppe,
			final KontoElement konto) {
		if (konto != null) {
			if (kostengruppe == null) {
				setKontoZiel(konto);
				return;
			}

			final String select = "a_kostengruppe_id = " + kostengruppe.getId()
					+ " AND kontoelement_id = " + konto.getId();
			final List<XKostengruppeKontoelement> search = getDataServer()
					.search(XKostengruppeKontoelement.class, select, null);
			if (search != null && !search.isEmpty()) {
				setXKostengruppeKontoelement(search.get(0));
			} else {
				setKontoZiel(konto);
			}

		}

	}

	/**
	 * Approved or transferred changes are read-only.
	 */
	public boolean isEditable() {
		return !getIsFreigegeben() && !getIsUebertragen();
	}

	/**
	 * A null clears the target. A non-null element must share its root element with the query's
	 * project element; otherwise an IllegalArgumentException is thrown before anything is stored.
	 */
	public void setProjektElementZiel(
			final ProjektElement elemZiel) {

		if (elemZiel == null) {
			super.setProjektelementZielId(elemZiel);
		} else {
			final ProjektElement referenz = getProjectQuery()
					.getProjektElement().getRootElement();
			if (!elemZiel.getRootElement().equals(referenz)) {
				throw new IllegalArgumentException("Projektelement " + elemZiel
						+ " hat nicht Wurzelelement " + referenz);
			}
			super.setProjektelementZielId(elemZiel);
		}
	}

	/**
	 * A non-null plan cost store pushes its account, project element and cost-group/account link
	 * into this change. A null clears only the reference.
	 */
	public void setPlankostenspeicher(
			final Plankostenspeicher plankostenspeicher) {
		super.setPlankostenspeicherId(plankostenspeicher);
		if (plankostenspeicher != null) {
			setKontoZiel(plankostenspeicher.getKonto());
			setProjektElementZiel(plankostenspeicher.getProjektElement());
			setXKostengruppeKontoelement(plankostenspeicher.getKostengruppe(),
					plankostenspeicher.getKonto());
		}

	}

	/**
	 * Checks the derived getters, so the result depends on approval state, links and
	 * configuration. A change with only costs or only hours satisfies the value check.
	 */
	public List<Error> getErrorCodes() {
		final ArrayList<Error> ret = new ArrayList<>();
		if (getProjektElementZiel() == null) {
			ret.add(Error.KEIN_ZIELPROJEKT);
		}
		if (getKontoZiel() == null) {
			ret.add(Error.KEIN_ZIELKONTO);
		}
		if (getWertStunden() == null && getWertKosten() == null) {
			ret.add(Error.KEIN_WERT);
		}
		return ret;
	}

	public boolean isComplete() {

		return getErrorCodes().isEmpty();
	}
	/**
	 * Hours are formatted as hours:minutes with "h" appended; costs use the decimal format.
	 */
	@Override
	public String getName() {
		return (new TranslatableString("Typ %s, Wert %s, Konto %s Proj. %s",
				getTyp().getName(),
				isStunden()
						? FormatUtils.DURATION_FORMAT_HHMM
								.format(getWertStundenAsDuration()) + "h"
						: FormatUtils.DECIMAL_MIT_NKS.format(getWertKosten()),
				getKontoZiel(), getProjektElementZiel())).toString();
	}

	public Person getAngelegtVonPerson() {
		return (Person) super.getAngelegtVonPersonId();
	}

	public void setAngelegtVonPerson(
			final Person person) {
		super.setAngelegtVonPersonId(person);
	}

	/**
	 * Uses the same order as getLeistungsart: the direct activity link, then the team link, and
	 * null for cost changes.
	 */
	public Costcentre getKostenstelle() {
		if (!isStunden()) {

			return null;
		}
		if (getXLeistungsartKostenstelle() != null) {
			return getXLeistungsartKostenstelle().getKostenstelle();
		}
		if (getXTeamXLeistungsartKostenstelle() != null) {
			return getXTeamXLeistungsartKostenstelle().getKostenstelle();
		}
		return null;
	}

	public Typ getTyp() {
		return isStunden() ? Typ.STUNDEN : Typ.KOSTEN;
	}

	/**
	 * Creator, team link, approver, plan cost store and cost-group link references may be dropped
	 * (deleteReferenceForColumn handles several of them). The activity link, target account and
	 * target project element block deletion of the referenced object.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtVonPersonId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "angelegt_von_person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXTeamXLeistungsartKostenstelleId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this,
				"x_team_x_leistungsart_kostenstelle_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFreigebenVonPersonId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "freigeben_von_person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPlankostenspeicherId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "plankostenspeicher_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXKostengruppeKontoelementId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this,
				"x_kostengruppe_kontoelement_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementZielId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Ist zugewiesen"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementZielId(
			final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Ist zugewiesen"));
	}

	/**
	 * A transferred change blocks deletion of its project query. The message names the external
	 * system.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(
			final DeletionCheckResultEntry parent) {

		if (getIsUebertragen() == true) {
			return new DeletionCheckResultEntryError(this,
					new TranslatableString("Übertragen an %s",
							ProjektUtils.getFremdSystemNamePM(getDataServer())));
		} else {
			return new DeletionCheckResultEntryOK(this);
		}
	}

	/**
	 * Before the base class removes a reference, the data it supplied is copied into the stored
	 * columns. For a plan cost store this happens only while the change is unapproved, and the
	 * lookup uses the cost group of the current cost-group link. For a cost-group link, its
	 * account is kept as the target.
	 */
	@Override
	public void deleteReferenceForColumn(final String columnName) {
		switch (columnName) {
			case "x_team_x_leistungsart_kostenstelle_id" :
				removeXTeamXLeistungsartKostenstelle();
				break;
			case "plankostenspeicher_id" :
				final Plankostenspeicher plankostenspeicher = getPlankostenspeicher();
				if (!getIsFreigegeben()) {

					setKontoZiel(plankostenspeicher.getKonto());
					setProjektElementZiel(plankostenspeicher.getProjektElement());
					setXKostengruppeKontoelement(
							getKostengruppe(), plankostenspeicher.getKonto());
				}
				break;

			case "x_kostengruppe_kontoelement_id" :

				setKontoZiel(getXKostengruppeKontoelement().getKontoElement());
				break;

			default :
				break;
		}
		super.deleteReferenceForColumn(columnName);
	}
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kostenänderung");
	}

	/**
	 * Checks the flags in order of priority: rejected, then transferred, then approved, then open.
	 */
	public String getStatusText() {

		// A rejected change is shown as rejected, distinct from one neither transferred nor approved.
		if (this.getIsAbgelehnt()) {
			return new TranslatableString("abgelehnt").toString();
		}
		else if (this.getIsUebertragen()) {
			String fremdSystemNamePM = ProjektUtils.getFremdSystemNamePM(getDataServer());
			if (fremdSystemNamePM != null) {
				return new TranslatableString("übertragen an %1s", fremdSystemNamePM).toString();
			} else {
				return new TranslatableString("übertragen").toString();
			}
		}
		else if (this.getIsFreigegeben()) {
			return new TranslatableString("freigegeben").toString();
		} else {
			return new TranslatableString("offen").toString();
		}
	}

	/**
	 * On the server this creates a status report entry that references the given parent and this
	 * change, and records whether it counts in the forecast. On the client the call is forwarded.
	 */
	public StatusberichtQcmKostenaenderung createStatusberichtQcmKostenaenderung(final StatusberichtProjektElement parent,
			final boolean wird_beruecksichtigt) {
		if (!isServer()) {
			return (StatusberichtQcmKostenaenderung) executeOnServer(parent, wird_beruecksichtigt);
		}

		HashMap<String, Object> attr = new HashMap<>();

		attr.put("statusbericht_projektelement_id", parent);
		attr.put("kostenaenderung_id", this);
		attr.put("wird_beruecksichtigt_in_prognose", wird_beruecksichtigt);

		return (StatusberichtQcmKostenaenderung) getObject(createObject(StatusberichtQcmKostenaenderung.class, attr));
	}

	public List<StatusberichtQcmKostenaenderung> getStatusberichtKostenaenderung() {

		return this.getGreedyList(StatusberichtQcmKostenaenderung.class,
				getDependants(StatusberichtQcmKostenaenderung.class));
	}

	/**
	 * On the server, each dependent status report entry is marked first, then the change is
	 * removed, and the query captured beforehand is invalidated.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			getStatusberichtKostenaenderung().stream().forEach(elem -> elem.setKosteneanderungIsDeleted());
			ProjectQuery projectQuery = getProjectQuery();
			super.removeFromSystem();
			onDelete(projectQuery);

		}

	}
	/**
	 * Log entries for this change are attached to its project query.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getProjectQuery());
	}

}
