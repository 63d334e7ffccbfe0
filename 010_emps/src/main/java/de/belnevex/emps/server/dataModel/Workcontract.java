/*
 * Represents one period of a person's status, bounded by a start date and an optional end date. It
 * holds the shift plan, working-time model, field-service daily model, teams, location, cost
 * centres and booking flags for that period. fireObjectCreate, fireObjectChange and
 * fireObjectDelete each call the superclass first and then, on the server, send virtual change
 * events to the person and the shift plan. They then recompute target and credited hours on the
 * person's balance days in the affected span and rebuild the balance from the earliest affected
 * date. createWorkContractByCopyLast uses fillWorkcontractMap and setContractValuesInContract to
 * carry these settings into a following status and trims the previous status so the two do not
 * overlap. The public isFLM field caches a flag derived from the employing team.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IWorkcontract;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Ein Vertrag ist ein Status einer Person. (Nicht zu verwechseln mit Arbeitsvertrag)
 * Hier sind einige Informationen "gesammelt" (Schichtplan, Arbeitszeitmodell, Tätigkeit, Standort, und einige Buchungsspezifische Dinge: aussendienst, ...).
 * </p>
 */
public class Workcontract extends WorkcontractBean implements IWorkcontract {

	/**
	 * Secondment types, each with a short and a long translatable label. The bean stores the
	 * constant's name() string, and getAbordnungstypEnum turns it back into a constant with
	 * valueOf.
	 */
	public enum Abordnungstyp {

		KEINE(new TranslatableString("keine"), new TranslatableString("keine Abordnung")),

		EXTERNE_ZEITERFASSUNG(new TranslatableString("ABOmeZ"), new TranslatableString("Abordnung mit externer Zeiterfassung")),

		MANUELLE_ZEITERFASSUNG(new TranslatableString("ABOmmZ"), new TranslatableString("Abordnung mit manueller Zeiterfassung"));

		private final TranslatableString kurz;

		private final TranslatableString lang;

		private Abordnungstyp(final TranslatableString kurz, final TranslatableString lang) {
			this.kurz = kurz;
			this.lang = lang;
		}

		public TranslatableString getKurz() {
			return kurz;
		}

		public TranslatableString getLang() {
			return lang;
		}
	}

	/**
	 * Return codes of getStatus: -1 means the status lies in the past, 0 means it is valid today
	 * and 1 means it starts in the future.
	 */
	public static final int VERGANGENHEIT = -1;

	public static final int GUELTIG = 0;

	public static final int ZUKUNFT = 1;

	/**
	 * Lazy cache for isFLM(), where null means not yet computed. fireObjectChange resets it when
	 * angestellt_team_id changes, so the next call reads the team again. Because the field is
	 * public, other code can also set or clear it directly.
	 */
	public Boolean isFLM = null;

	private final static Logger log = LoggerFactory.getLogger(Workcontract.class);

	public Workcontract() {
		super();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Related objects to notify when this status is created. Arrays.asList accepts null
		// elements, so any reference that is not set appears as a null entry.
		return Arrays.asList(getPerson(), getAngestelltTeam(), getTeam(), getSchichtplan(), getDailymodelAussendienst(), getWorkingtimemodel(),
				getAbwesenheitsart(), getCostcentre(), getFlmCostcentre());
	}

	@Override
	public String getName() {
		// Builds "person: start - end" in the medium day-month-year format. An open-ended status,
		// with no validTo, shows only the start date.
		String von = null;
		String bis = null;

		if (getValidFrom() != null)
			von = FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(getValidFrom());

		if (getValidTo() != null)
			bis = FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(getValidTo());

		if (bis != null) {
			return getPerson().getName() + ": " + von + " - " + bis;
		} else {
			return getPerson().getName() + ": " + von;
		}
	}

	/**
	 *
	 * @return Die Person, welche den Vertrag/Status besitzt
	 */
	public Person getPerson() {
		// Casts the object stored under person_id to Person; the same cast-getter pattern is used
		// for every reference below.
		return (Person) super.getPersonId();
	}

	// F\u00FCr virtuelle Objekt\u00E4nderungen
	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// Resets the person's pending-booking state on every attribute change, before the
		// attribute is inspected and whether or not this runs on the server.
		Person person = getPerson();
		if (person != null)
			person.resetNochZuVerbuchen();

		// Clears the shared static caches on Company that depend on this status: the separation
		// date affects the yearly leavers cache, while the absence type and validity dates affect
		// the passive-persons cache.
		if (attribute.equalsIgnoreCase("separationdate"))
			Company.personsWithAustrittOnYear.clear();
		else if (attribute.equalsIgnoreCase("a_abwesenheitsart_im_vertrag_id") || attribute.equalsIgnoreCase("valid_from")
				|| attribute.equalsIgnoreCase("valid_to"))
			Company.personsPassiveForCompany.clear();

		// Old values are captured before super.fireObjectChange. The branches below read the
		// getters after that call and treat those results as the new values, so the old span would
		// otherwise be lost.
		DateUtil oldValidFrom = getValidFrom();
		DateUtil oldValidTo = getValidTo();
		Schichtplan oldSchichtplan = getSchichtplan();
		super.fireObjectChange(attribute, newValue);
		if (isServer()) {
			if (getPerson() != null) {
				// The event name is the attribute plus "_virtual", so listeners on the person
				// learn which field of its status changed.
				getObjectStore().fireVirtualObjectChange(getPerson().getId(), attribute + "_virtual", this);

				// A shift-plan change notifies both the old and the new plan, each only if it is
				// not null, so both sides refresh.
				if (attribute.equals("schichtplan_id")) {
					if (oldSchichtplan != null)
						getObjectStore().fireVirtualObjectChange(oldSchichtplan.getId(), attribute + "_virtual", this);
					if (getSchichtplan() != null)
						getObjectStore().fireVirtualObjectChange(getSchichtplan().getId(), attribute + "_virtual", this);
				}
				switch (attribute) {
				case "valid_from":
				case "valid_to":
				case "buchungspflicht":
					// For a change to the dates or the booking duty, every assignment of the
					// person from the old start onward is flagged for recheck of its work package
					// and its person. DateUtil(Long.MAX_VALUE) serves as the open upper bound.
					List<Personaleinsatz> personaleinsaetze = getPerson().getPersonaleinsaetze(oldValidFrom, new DateUtil(Long.MAX_VALUE));
					personaleinsaetze.forEach(p -> {
						p.setCheckArbeitspaketZugewiesen(true);
						p.setCheckPersonZugewiesen(true);
					});
					break;

				default:
					break;
				}

			}

			// Statuses with external time capture skip all balance work. Each branch below
			// refreshes the balance days in this status's span, then calls updateSaldo with a
			// reason text translated into the system language.
			if (!getExterneZeiterfassung()) {
				if (attribute.equals("schichtplan_id")) {
					// Sollstunden an allen Tagen belegen
					// Saldo neu bestimmen
					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						// Target hours are requested for a single day, and the entry is read using
						// the date-only key of that day.
						Map<DateUtil, Duration> sollStunden = getPerson().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null);
						Duration soll = sollStunden.get(balanceDay.getDatum().getOnlyDate());
						balanceDay.setSoll(soll);
					}
					// The reason text is translated into the system language by an
					// OnlineTranslator bound to this object store's DataServer, then passed to
					// updateSaldo from the old start date.
					DataServer dataServer = DataServer.getInstance(getObjectStore());

					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Schichtplan im Personenstatus ge\u00E4ndert");
					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("a_abwesenheitsart_im_vertrag_id")) {
					// Angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Abwesenheit im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("gleitzeit_aktiv")) {
					// Angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Gleitzeitkonto im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("angestellt_team_id")) {
					// Angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Team im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("team_id")) {
					// Angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Einsatzteam im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("location_id")) {
					// Angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Standort im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("workingtimemodel_id")) {
					// Tagesmodell und angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					// The new model is resolved from newValue, the id as a Long, rather than from
					// the getter. A null newValue leaves every day in the span without an indoor
					// daily model.
					Workingtimemodel workingtimemodel = null;
					if (newValue != null)
						workingtimemodel = (Workingtimemodel) getObject((Long) newValue);
					for (BalanceDay balanceDay : balanceDays) {
						Dailymodel tagesModell = null;
						// The working-time model chooses the daily model per date, so days in the
						// same span can get different models.
						if (workingtimemodel != null)
							tagesModell = workingtimemodel.getTagesModell(balanceDay.getDatum());
						balanceDay.setDailymodelInnendienst(tagesModell);

						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Arbeitszeitmodell im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("dailymodel_aussendienst_id")) {
					// Au\u00DFendienstmodell und angerechnete Stunden an allen Tagen belegen
					// Saldo neu bestimmen

					List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
					// The new field-service daily model is resolved from the id in newValue. The
					// same model, or null, is then written to every balance day in the span.
					Dailymodel dailymodel = null;
					if (newValue != null)
						dailymodel = (Dailymodel) getObject((Long) newValue);
					for (BalanceDay balanceDay : balanceDays) {
						balanceDay.setDailymodelAussendienst(dailymodel);

						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Au\u00DFendienstzeitmodell im Personenstatus ge\u00E4ndert");

					getPerson().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("valid_from")) {
					// Sollstunden neu setzen
					// Angerechnete Sollstunden neu setzen
					// Saldo neu bestimmen

					DateUtil newValidFrom = getValidFrom();
					List<BalanceDay> balanceDays;
					// Only the days between the old and new start dates are refreshed, whichever
					// of the two is earlier. For example, a start moved from day 10 to day 15
					// refreshes the days from 10 to 15, and a start moved from day 15 to day 10
					// refreshes the same range.
					if (newValidFrom.after(oldValidFrom)) {
						balanceDays = getPerson().getBalanceDay(oldValidFrom,
								newValidFrom);

					} else {
						balanceDays = getPerson().getBalanceDay(newValidFrom,
								oldValidFrom);
					}
					for (BalanceDay balanceDay : balanceDays) {
						Map<DateUtil, Duration> sollStunden = getPerson().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null);
						balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("G\u00FCltigkeitszeitraum im Personenstatus ge\u00E4ndert");
					// The balance is rebuilt from the earlier of the old and new start date, so
					// the days of the moved span are included.
					getPerson().updateSaldo(DateUtil.min(oldValidFrom, newValidFrom), translate, null);
				} else if (attribute.equals("valid_to")) {
					// Sollstunden neu setzen
					// Angerechnete Sollstunden neu setzen
					// Saldo neu bestimmen

					DateUtil newValidTo = getValidTo();
					List<BalanceDay> balanceDays;
					// A null end means the status is open-ended. If the old end was open, days
					// from the new end onward are refreshed; if the new end is open, days from the
					// old end onward. Otherwise only the days between the two ends are refreshed:
					// an end moved from day 20 to day 25 covers days 20 to 25.
					if (oldValidTo == null)
						balanceDays = getPerson().getBalanceDay(newValidTo,
								null);
					else if (newValidTo == null)
						balanceDays = getPerson().getBalanceDay(oldValidTo,
								null);
					else if (newValidTo.after(oldValidTo)) {
						balanceDays = getPerson().getBalanceDay(oldValidTo,
								newValidTo);
					} else {
						balanceDays = getPerson().getBalanceDay(newValidTo,
								oldValidTo);
					}
					for (BalanceDay balanceDay : balanceDays) {
						Map<DateUtil, Duration> sollStunden = getPerson().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null);
						balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

						Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}
					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("G\u00FCltigkeitszeitraum im Personenstatus ge\u00E4ndert");
					// The balance is rebuilt from the earlier of the old and new end dates, so
					// every day whose coverage changed is included.
					getPerson().updateSaldo(DateUtil.min(oldValidTo, newValidTo), translate, null);
				}
			}
		}
		// Runs outside the server check, so the cached FLM flag is also cleared wherever the
		// change is processed.
		if (attribute.equals("angestellt_team_id")) {
			isFLM = null;
		}
	}

	// F\u00FCr virtuelle Objektanlagen
	@Override
	public void fireObjectCreate() {
		// The start is captured before super.fireObjectCreate. The passive-persons cache is
		// cleared only when an absence type is set, since only then can the new status affect it.
		DateUtil oldValidFrom = getValidFrom();
		super.fireObjectCreate();

		if (getAAbwesenheitsartImVertragId() != null)
			Company.personsPassiveForCompany.clear();

		if (isServer()) {
			// On the server, a create_virtual event goes to the shift plan, if there is one, so
			// the plan sees the new member.
			if (getSchichtplan() != null)
				getObjectStore().fireVirtualObjectChange(getSchichtplan().getId(), "create_virtual", this);
			if (!getExterneZeiterfassung()) {
				// Sollstunden an allen Tagen belegen
				// Angerechnete Stunden an allen tagen belegen
				// Saldo neu bestimmen

				List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
				for (BalanceDay balanceDay : balanceDays) {
					Map<DateUtil, Duration> sollStunden = getPerson().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null);
					balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

					Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
					balanceDay.setAngerechnet(angerechneteStunden);
				}
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Personenstatus angelegt");
				getPerson().updateSaldo(oldValidFrom, translate, null);
			}

			// Every assignment from the start onward is flagged for recheck, just as for changes
			// to the dates or the booking duty.
			List<Personaleinsatz> personaleinsaetze = getPerson().getPersonaleinsaetze(oldValidFrom, new DateUtil(Long.MAX_VALUE));
			personaleinsaetze.forEach(p -> {
				p.setCheckArbeitspaketZugewiesen(true);
				p.setCheckPersonZugewiesen(true);
			});
		}
	}

	// F\u00FCr virtuelle Objektl\u00F6schungen
	@Override
	synchronized protected void fireObjectDelete() {
		// Clears the passive-persons cache unconditionally. The shift plan is notified before
		// super.fireObjectDelete runs, while the status still holds its references.
		Company.personsPassiveForCompany.clear();
		DateUtil oldValidFrom = getValidFrom();
		if (isServer() && getSchichtplan() != null)
			getObjectStore().fireVirtualObjectChange(getSchichtplan().getId(), "delete_virtual", this);
		super.fireObjectDelete();
		if (isServer() && !getExterneZeiterfassung()) {
			// After deletion, target and credited hours are recomputed over the span this status
			// covered, and the balance is rebuilt from its former start.
			List<BalanceDay> balanceDays = getPerson().getBalanceDay(getValidFrom(), getValidTo());
			for (BalanceDay balanceDay : balanceDays) {
				Map<DateUtil, Duration> sollStunden = getPerson().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null);
				Duration soll = sollStunden.get(balanceDay.getDatum().getOnlyDate());
				balanceDay.setSoll(soll);

				Duration angerechneteStunden = getPerson().getAngerechneteStunden(balanceDay.getDatum(), true);
				balanceDay.setAngerechnet(angerechneteStunden);
			}
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			String translate = (new OnlineTranslator(dataServer, dataServer.getSystemSprache())).translate("Personenstatus gel\u00F6scht");
			getPerson().updateSaldo(oldValidFrom, translate, null);
		}
	}

	/**
	 * Kopiert die Einstellungen dieses Personenstatus in einen neuen Personenstatus.
	 * Beginnt dieser Personenstatus bereits am Datum validFrom, wird er selbst weiterverwendet.<br>
	 * @param angestelltTeam Das Team, in dem die Person angestellt ist<br>
	 * @param person Auf welche Person bezieht sich der Vertrag?<br>
	 * @param validFrom Beginn des Personenstatus<br>
	 * @param validTo Ende des Personenstatus<br>
	 * @param verleihstatus Ist es ein Verleihstatus?
	 * @return Das PersonenstatusObjekt
	 */
	public Workcontract createWorkContractByCopyLast(Team angestelltTeam,
			Person person, DateUtil validFrom, DateUtil validTo,
			boolean verleihstatus) {

		Workcontract wc;
		// If this status already starts at validFrom, it is reused and only its employing team is
		// replaced. In that case the validTo, person and verleihstatus arguments are not applied.
		if (DateUtil.equals(getValidFrom(), validFrom)) {
			// Alten erweitern
			wc = this;
			setAngestelltTeam(angestelltTeam);
		} else {

			// Otherwise the creation map is seeded with this status's values, then person, dates,
			// employing team and loan flag are overridden. The new object is created and fetched
			// back by its returned id.
			Map<String, Object> map = new HashMap<String, Object>();
			map = fillWorkcontractMap(map, this);
			map.put("person_id", person);
			map.put("valid_from", validFrom);
			map.put("valid_to", validTo);
			map.put("angestellt_team_id", angestelltTeam);
			map.put("is_verleih_status", verleihstatus);

			wc = (Workcontract) getObject(createObject(de.belnevex.emps.server.dataModel.Workcontract.class, map));
		}
		// Setting the values again through setters also carries separationdate and
		// buchungspflicht, which the creation map does not contain. When the status is reused,
		// each setter writes back its current value.
		setContractValuesInContract(wc);

		/**
		 * Der bisherige Personenstatus darf den neuen nicht überlappen
		 */
		if (!equals(wc) && (verleihstatus == getIsVerleihStatus())) {
			if (validTo == null || validTo.after(getValidFrom())) {
				DateUtil du = new DateUtil(validFrom);
				DateUtil newValidTo = du.addDay(-1);
				DateUtil oldValidTo = getValidTo();
				if (oldValidTo == null || oldValidTo.after(newValidTo)) {
					setValidTo(newValidTo);
				}
			}
		}
		return wc;
	}

	/**
	 * Füllt die Map mit den Werten für die CreateObject-Methoden
	 */
	public static Map<String, Object> fillWorkcontractMap(final Map<String, Object> map, final Workcontract workcontract) {

		// Keys are the column names expected by createObject. A null source yields defaults: false
		// for the flags, null for references, and true for personaleinsatzplan_freigegeben. The
		// same map passed in is filled and returned.
		if (workcontract != null) {
			map.put("zeiterfassung", workcontract.getZeiterfassung());
			map.put("arbeitszeit_laut_sollzeit", workcontract.getArbeitszeitLautSollzeit());
			map.put("externe_zeiterfassung", workcontract.getExterneZeiterfassung());
			map.put("manuell_buchen_stunden", workcontract.getManuellBuchenStunden());
			map.put("manuell_buchen_zeit", workcontract.getManuellBuchenZeit());
			map.put("aussendienst", workcontract.getAussendienst());
			map.put("schichtplan_id", workcontract.getSchichtplan());
			map.put("dailymodel_aussendienst_id", workcontract.getDailymodelAussendienst());
			map.put("workingtimemodel_id", workcontract.getWorkingtimemodel());
			map.put("entrydate", workcontract.getEntrydate());
			map.put("hr_first_date", workcontract.getHrFirstDate());
			map.put("a_abwesenheitsart_im_vertrag_id", workcontract.getAbwesenheitsart());
			map.put("hr_last_date", workcontract.getHrLastDate());
			map.put("activity_id", workcontract.getActivity());
			map.put("location_id", workcontract.getLocation());
			map.put("gleitzeit_aktiv", workcontract.getGleitzeitAktiv());
			map.put("is_arbeitnehmerueberlassung", workcontract.getIsArbeitnehmerueberlassung());
			map.put("team_id", workcontract.getTeam());
			map.put("arbeitszeit_laut_sollzeit", workcontract.getArbeitszeitLautSollzeit());
			map.put("costcentre_id", workcontract.getCostcentre());
			map.put("flm_costcentre_id", workcontract.getFlmCostcentre());
			map.put("personaleinsatzplan_freigegeben", workcontract.getPersonaleinsatzplanFreigegeben());
		} else {
			map.put("zeiterfassung", false);
			map.put("arbeitszeit_laut_sollzeit", false);
			map.put("externe_zeiterfassung", false);
			map.put("manuell_buchen_stunden", false);
			map.put("manuell_buchen_zeit", false);
			map.put("aussendienst", false);
			map.put("schichtplan_id", null);
			map.put("dailymodel_aussendienst_id", null);
			map.put("workingtimemodel_id", null);
			map.put("entrydate", null);
			map.put("hr_first_date", null);
			map.put("a_abwesenheitsart_im_vertrag_id", null);
			map.put("hr_last_date", null);
			map.put("activity_id", null);
			map.put("location_id", null);
			map.put("gleitzeit_aktiv", false);
			map.put("is_arbeitnehmerueberlassung", false);
			map.put("team_id", null);
			map.put("arbeitszeit_laut_sollzeit", false);
			map.put("costcentre_id", null);
			map.put("flm_costcentre_id", null);
			map.put("personaleinsatzplan_freigegeben", true);
		}

		return map;
	}

	/**
	 * Copies this status's settings into wc through its setters, each of which fires the matching
	 * change handling on wc.
	 */
	public void setContractValuesInContract(Workcontract wc) {
		wc.setWorkingtimemodel(getWorkingtimemodel());
		wc.setDailymodelAussendienst(getDailymodelAussendienst());
		wc.setEntrydate(getEntrydate());
		wc.setSeparationdate(getSeparationdate());
		wc.setHrFirstDate(getHrFirstDate());
		wc.setAbwesenheitsartImVertrag(getAbwesenheitsart());
		wc.setHrLastDate(getHrLastDate());
		wc.setBuchungspflicht(getBuchungspflicht());
		wc.setActivity(getActivity());
		wc.setLocation(getLocation());
		wc.setGleitzeitAktiv(getGleitzeitAktiv());
		wc.setIsArbeitnehmerueberlassung(getIsArbeitnehmerueberlassung());
		wc.setTeam(getTeam());
		wc.setSchichtplan(getSchichtplan());
		wc.setManuellBuchenStunden(getManuellBuchenStunden());
		wc.setManuellBuchenZeit(getManuellBuchenZeit());
		wc.setAussendienst(getAussendienst());
		wc.setCostcentre(getCostcentre());
		wc.setPersonaleinsatzplanFreigegeben(getPersonaleinsatzplanFreigegeben());
	}
	
	/**
	 * @return the abwesenheitsart
	 */
	public AbwesenheitsartImVertrag getAbwesenheitsart() {
		return (AbwesenheitsartImVertrag) super.getAAbwesenheitsartImVertragId();
	}

	/**
	 * @param abwesenheitsartImVertrag the abwesenheitsart to set
	 */
	public void setAbwesenheitsartImVertrag(AbwesenheitsartImVertrag abwesenheitsartImVertrag) {
		super.setAAbwesenheitsartImVertragId(abwesenheitsartImVertrag);
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	/**
	 * Returns the location unchanged; unlike getCostcentreGueltig, it does not depend on isFLM.
	 */
	public Location getLocationGueltig() {
		return getLocation();
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	/**
	 * @return das Tätigkeitsobjekt des Status
	 */
	public Activity getActivity() {
		return (Activity) super.getActivityId();
	}

	public void setActivity(Activity activity) {
		super.setActivityId(activity);
	}

	/**
	 * @return das Arbeitszeitmodell im Vertrag
	 */
	public Workingtimemodel getWorkingtimemodel() {
		return (Workingtimemodel) super.getWorkingtimemodelId();
	}

	public void setWorkingtimemodel(Workingtimemodel workingtimemodel) {
		super.setWorkingtimemodelId(workingtimemodel);
	}

	/**
	 * @return der Schichtplan, welcher der Person gewährt wird
	 */
	public Schichtplan getSchichtplan() {
		return (Schichtplan) super.getSchichtplanId();
	}

	/**
	 * @param schichtplan a value of an employees shift-timetable
	 */
	public void setSchichtplan(Schichtplan schichtplan) {
		super.setSchichtplanId(schichtplan);
	}

	/**
	 * @return das Team, in welchem die Person ist
	 */
	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	/**
	 * @param team der Teamkontext für den Personenstatus
	 */
	public void setTeam(Team team) {
		super.setTeamId(team);
	}

	/**
	 * @param angestelltTeam a team value of an employee status
	 */
	public void setAngestelltTeam(Team angestelltTeam) {
		super.setAngestelltTeamId(angestelltTeam);
	}
	public Team getAngestelltTeam() {
		return (Team) super.getAngestelltTeamId();
	}

	/**
	 * Ermittelt ob Status gerade gültig ist oder nicht.
	 *
	 * @return Workcontract.GUELTIG, .ZUKUNFT, .VERGANGENHEIT
	 */
	public int getStatus() {
		DateUtil von = null;
		DateUtil bis = null;
		// Today is the server date with its time part removed, so all comparisons below are by
		// date.
		DateUtil heute = new DateUtil(getServerDate());
		heute.makeOnlyDate();

		if (getValidFrom() != null)
			von = new DateUtil(getValidFrom());

		if (getValidTo() != null)
			bis = new DateUtil(getValidTo());

		// With both dates set, the status is in the past once today is after both. It is valid if
		// the start is no later than today and the end is not before today; otherwise it lies in
		// the future. For example, with a span from day 1 to day 5, day 3 is valid, day 6 is past
		// and day 0 is future.
		if (von != null && bis != null) {
			if (heute.afterDate(von) && heute.afterDate(bis))
				return Workcontract.VERGANGENHEIT;

			if (von.beforeDate(heute.addDay(1))
					&& !bis.beforeDate(heute))
				return Workcontract.GUELTIG;

			return Workcontract.ZUKUNFT;
		} else if ((bis == null) && (von != null)) {
			if (von.beforeDate(heute.addDay(1))) {
				return Workcontract.GUELTIG;
			} else if (von.afterDate(heute
					.addDay(-1))) {
				return Workcontract.ZUKUNFT;
			}
			return Workcontract.VERGANGENHEIT;
		}
		return Workcontract.VERGANGENHEIT;
	}

	public void schreibeImPersonenStatusGeerbteWerteFest() {
		DateUtil serverDate = new DateUtil(getServerDate());
		serverDate = (DateUtil) serverDate.getOnlyDate();

		DateUtil validFrom = getValidFrom();
		DateUtil validTo = getValidTo();

		// An open end falls back to the separation date.
		if (validTo == null) {
			validTo = getSeparationdate();
		}

		// Only statuses that started before today are handled. With a location set, the status is
		// logged and isFLM() is evaluated, which fills the FLM cache. getValidFrom must not be
		// null here.
		if (validFrom.before(serverDate)) {
			Location location = getLocation();
			if (location == null) {
				setLocation(null);
			} else {
				log.info("Fremdleistungsperson ohne Einsatzteam {}", this);
				isFLM();

			}
		}
	}

	/**
	 *
	 * @return das Au\u00DFendienstzeitmodell, welches der Person gewährt wird
	 */
	public Dailymodel getDailymodelAussendienst() {
		return (Dailymodel) super.getDailymodelAussendienstId();
	}

	public void setDailymodelAussendienst(Dailymodel dailymodelAussendienst) {
		super.setDailymodelAussendienstId(dailymodelAussendienst);
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Person, team and employing team come first, followed by the superclass's inline objects.
		// References that are not set are added as null entries.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		ret.add(getPerson());
		ret.add(getTeam());
		ret.add(getAngestelltTeam());
		ret.addAll(super.getInlineObjects());

		return ret;
	}

	/**
	 * @return der Status, welcher der Kontrakt ist
	 */
	public PersonenStatus getPersonenStatus() {
		return (PersonenStatus) super.getAPersonenStatusId();
	}

	/**
	 * @param status sets the status of the employees workcontract
	 */
	public void setPersonenStatus(
			PersonenStatus status) {
		super.setAPersonenStatusId(status);
	}

	/**
	 *
	 * @param shortText Kurztext statt Langtext liefern
	 * @return die Bezeichnung des Zeiterfassungsmodus
	 */
	public String getZeiterfassungModus(boolean shortText) {
		// When time capture is on, the modes are checked in a fixed priority. A working-time model
		// wins first, then target time, external capture, manual hours and manual come/go, with
		// the field-service manager as the fallback. For example, with no working-time model and
		// the external flag set, the short result is "EXT".
		if (getZeiterfassung()) {
			if (getWorkingtimemodel() != null) {
				if (shortText)
					return (new TranslatableString("INT")).toString();
				return (new TranslatableString("Interne admileo Zeiterfassung"))
						.toString();
			}
			if (getArbeitszeitLautSollzeit()) {
				if (shortText)
					return (new TranslatableString("SOLL")).toString();
				return (new TranslatableString("Arbeitszeit laut Sollzeit")).toString();
			}
			if (getExterneZeiterfassung()) {
				if (shortText)
					return (new TranslatableString("EXT")).toString();
				return (new TranslatableString("Externe Zeiterfassung")).toString();
			}
			if (getManuellBuchenStunden()) {
				if (shortText)
					return (new TranslatableString("MAN h")).toString();
				return (new TranslatableString("Manuelle Buchung Stunden")).toString();
			}
			if (getManuellBuchenZeit()) {
				if (shortText)
					return (new TranslatableString("MAN ZE")).toString();
				return (new TranslatableString("Manuelle Buchung Kommt/Geht"))
						.toString();
			}

			if (shortText)
				return (new TranslatableString("ADM")).toString();
			return (new TranslatableString("Au\u00DFendienst-Manager")).toString();
		}
		// With time capture off, the result is the "none" label, whatever the other flags say.
		if (shortText)
			return (new TranslatableString("nein")).toString();
		return (new TranslatableString("keine Zeiterfassung")).toString();
	}

	public boolean isValidAtDate(DateUtil theDate) {
		// Both the start date and the end date are inclusive.
		return (!getValidFrom().afterDate(theDate) && (getValidTo() == null || !getValidTo().beforeDate(theDate)));
	}

	public Costcentre getCostcentre() {
		return (Costcentre) super.getCostcentreId();
	}

	public void setCostcentre(Costcentre costcentre) {
		super.setCostcentreId(costcentre);
	}

	public Costcentre getFlmCostcentre() {
		return (Costcentre) super.getFlmCostcentreId();
	}

	public void setFlmCostcentre(Costcentre costcentre) {
		super.setFlmCostcentreId(costcentre);
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public boolean isFLM() {
		// Computed once, from whether the employing team exists and reports itself as FLM. Without
		// an employing team the result is false. Later calls return the cached value until it is
		// reset.
		if (isFLM == null) {
			isFLM = ((getAngestelltTeam() != null) && getAngestelltTeam().isFLM());
		}
		return isFLM;
	}

	public Boolean isManuellerBucherStunden() {
		// Returns TRUE regardless of this status's fields.
		return true;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		// Exposes the FLM flag under the key "isFLM"; reading it fills the cache as a side effect.
		return Collections.singletonMap("isFLM", isFLM());
	}

	public Element getXmlElement(Document document, Sprachen sprache) {
		Element tempNode;
		// Builds a "workcontract" element with valid_from as an attribute, so a start date is
		// required. valid_to is added only when set. id, person_id, aussendienst and the loan flag
		// are added as child nodes holding string values.
		tempNode = document.createElement("workcontract");

		tempNode.setAttribute("valid_from", XmlUtils.admXmlTransferFormaterDate.format(this.getValidFrom()));
		if (this.getValidTo() != null) {
			tempNode.setAttribute("valid_to", XmlUtils.admXmlTransferFormaterDate.format(this.getValidTo()));
		}
		tempNode.appendChild(DataServer.getNode(document, "id", this.getId() + ""));

		tempNode.appendChild(DataServer.getNode(document, "person_id", this.getPerson().getId() + ""));

		tempNode.appendChild(DataServer.getNode(document, "aussendienst", this.getAussendienst() + ""));
		tempNode.appendChild(DataServer.getNode(document, "is_verleih_status", this.isVerleihStatus() + ""));

		return tempNode;
	}

	public Costcentre getCostcentreGueltig() {
		// An FLM status reads and writes the FLM cost centre, while any other status uses the
		// regular one, so both fields stay tied to the team's flag.
		if (isFLM()) {
			return getFlmCostcentre();
		}
		return getCostcentre();
	}

	public void setCostcentreGueltig(Costcentre costcentre) {
		if (isFLM())
			setFlmCostcentre(costcentre);
		else
			setCostcentre(costcentre);
	}

	public boolean isBuchungspflichtig() {
		return getBuchungspflicht();
	}

	public Boolean isVerleihStatus() {
		return getIsVerleihStatus();
	}

	public Abordnungstyp getAbordnungstypEnum() {
		// valueOf needs the stored string to be exactly one constant's name. Any other string
		// throws IllegalArgumentException, and null throws NullPointerException.
		return Abordnungstyp.valueOf(getAbordnungstyp());
	}

	public void setAbordnungstyp(Abordnungstyp abordnungstyp) {
		super.setAbordnungstyp(abordnungstyp.name());
	}

	/**
	 * Tooltip shown for the flexitime flag.
	 */
	public static final TranslatableString GleitzeitAktivTooltip = new TranslatableString("F\u00FCr die Person wird ein Tagessaldo berechnet und sie kann Gleitzeit nehmen");

	@Override
	public TranslatableString getKlassenname() {
		// Display name of this object type.
		return new TranslatableString("Personenstatus");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		// Returns true, allowing follow-up reminders on statuses.
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
		// Each reference column except person_id returns an error entry with the default in-use
		// message for this status.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFlmCostcentreId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngestelltTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAPersonenStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartImVertragId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkingtimemodelId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// For the person column the result is an OK entry, so this status does not report itself
		// as a blocker when its person is checked for deletion.
		return new DeletionCheckResultEntryOK(this);
	}

}
