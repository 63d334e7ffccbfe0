/*
 * Records one person's employment status over a validity period and keeps the data that depends on
 * it consistent. The change, create and delete hooks clear shared static caches on Company and
 * send virtual change events to the person, company or shift plan. For contracts without external
 * time capture, they also recompute the target and credited hours of the affected balance days and
 * then rebuild the person's balance with updateSaldo. The contract also serves as a bookable
 * target of type GRUNDLAST: hour bookings point to it through workcontract_id, and a cached total
 * of booked time is kept current by the buchungCreated, buchungChanged and buchungRemoved
 * callbacks. Copy helpers carry the settings over to a contract that starts later and shorten the
 * current one. Several methods send the call to the server through executeOnServer when they run
 * on a client.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IWorkcontract;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.context.shared.enums.Zeiterfassungsmodus;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Personenstatus;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Workcontract extends WorkcontractBean implements IWorkcontract, IAbstractBuchbar, Personenstatus {
	/**
	 * The three status constants are the only values getStatus returns: VERGANGENHEIT for a period
	 * that has ended, GUELTIG for one that covers today, and ZUKUNFT for one that starts later.
	 */
	public static final int VERGANGENHEIT = -1;

	public static final int GUELTIG = 0;

	public static final int ZUKUNFT = 1;

	/**
	 * Cached result of isFLM(). Null means it has not been computed yet. fireObjectChange sets it
	 * back to null when angestellt_team_id changes, because the value comes from the employing
	 * team.
	 */
	public Boolean isFLM = null;

	private static final Logger log = LoggerFactory.getLogger(Workcontract.class);

	public Workcontract() {
		super();
	}

	/**
	 * Each type carries a short and a long translatable label. setAbordnungstyp stores the
	 * constant's name as a string, and getAbordnungstypEnum reads it back with valueOf. Renaming a
	 * constant therefore makes rows stored under the old name unreadable.
	 */
	public enum Abordnungstyp {
		KEINE(new TranslatableString("keine"), new TranslatableString("keine Abordnung")), EXTERNE_ZEITERFASSUNG(
				new TranslatableString("ABOmeZ"), new TranslatableString("Abordnung mit externer Zeiterfassung")), MANUELLE_ZEITERFASSUNG(
				new TranslatableString("ABOmmZ"), new TranslatableString("Abordnung mit manueller Zeiterfassung"));

		private final TranslatableString kurz;
		private final TranslatableString lang;

		private Abordnungstyp(TranslatableString kurz, TranslatableString lang) {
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

	public static final TranslatableString GleitzeitAktivTooltip = new TranslatableString("Für die Person wird ein Tagessaldo berechnet und sie kann Gleitzeit nehmen");

	/**
	 * Arrays.asList keeps null entries, so the list always has nine elements, and any reference
	 * that is not set appears as null.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2(), getAngestelltTeam(), getTeam(), getSchichtplan(), getDailymodelAussendienst_2(), getWorkingtimemodel(), getAbwesenheitsart(), getCostcentre(), getFlmCostcentre());
	}

	@Override
	public String getName() {
		String von = null;
		String bis = null;
		if (getValidFrom() != null) {
			von = FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(getValidFrom());
		}
		if (getValidTo() != null) {
			bis = FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(getValidTo());
		}
		if (bis != null) {
			return getPerson_2().getName() + ": " + von + " - " + bis;
		} else {
			return getPerson_2().getName() + ": " + von;
		}

	}

	public Person getPerson_2() {
		// Casts the bean's generic person reference to Person. The rest of the class reaches the
		// person only through this accessor.
		return (Person) super.getPersonId();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The person's cached still-to-book hours are reset before anything else, because every
		// attribute handled below can change them.
		Person person = getPerson_2();
		if (person != null) {
			person.resetNochZuVerbuchen();
		}

		// These clear static caches shared by all Company instances. A separation date affects the
		// yearly list of leavers. Absence type and validity dates affect which persons count as
		// passive.
		if (attribute.equalsIgnoreCase("separationdate")) {
			Company.personsWithAustrittOnYear.clear();
		}else if(attribute.equalsIgnoreCase("a_abwesenheitsart_im_vertrag_id") || attribute.equalsIgnoreCase("valid_from") || attribute.equalsIgnoreCase("valid_to")) {
			Company.personsPassiveForCompany.clear();
		}

		// Read before super.fireObjectChange, after which the getters return the new values. The
		// old values bound the recalculation ranges below and identify the previous shift plan
		// that must be notified.
		DateUtil oldValidFrom = getValidFrom();
		DateUtil oldValidTo = getValidTo();
		Schichtplan oldSchichtplan = getSchichtplan();

		super.fireObjectChange(attribute, newValue);

		// Events and balance recalculation run only on the server. On a client the method ends
		// after the cache resets and the FLM reset at the end.
		if (isServer()) {
			if (getPerson_2() != null) {
				// The event name is the attribute with "_virtual" appended. For example, valid_to
				// is sent to the person as valid_to_virtual, so observers of the person learn that
				// one of its contracts changed.
				getObjectStore().fireVirtualObjectChange(getPerson_2().getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
				if (attribute.equalsIgnoreCase("separationdate")) {
					// A separation date is also reported to the current company of the employing
					// team.
					getObjectStore().fireVirtualObjectChange(getAngestelltTeam().getCurrentCompany().getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
				}

				// Both the previous and the new shift plan are notified, so observers of either
				// plan see that this contract moved. A side that is null is skipped.
				if (attribute.equals("schichtplan_id")) {
					if (oldSchichtplan != null) {
						getObjectStore().fireVirtualObjectChange(oldSchichtplan.getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
					}
					if (getSchichtplan() != null) {
						getObjectStore().fireVirtualObjectChange(getSchichtplan().getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
					}
				}

				// For period or booking obligation changes, every personnel deployment from the
				// old start onward is flagged to recheck its work package and person assignment.
				// new DateUtil(Long.MAX_VALUE) acts as an open upper bound.
				switch (attribute) {
				case "valid_from":
				case "valid_to":
				case "buchungspflicht": {
					List<Personaleinsatz> personaleinsaetze = getPerson_2().getPersonaleinsaetze(oldValidFrom, new DateUtil(Long.MAX_VALUE));
					personaleinsaetze.forEach(p -> {
						p.setCheckArbeitspaketZugewiesen(true);
						p.setCheckPersonZugewiesen(true);
					});
				}
				default:
					break;
				}
			}

			// Each branch below handles one attribute. It refreshes the affected balance days,
			// then calls updateSaldo with a translated reason text, starting from the old start
			// date unless the branch picks another one.
			if (!getExterneZeiterfassung()) {

				if (attribute.equals("schichtplan_id")) {

					// A shift plan changes the target hours, so each day in the contract period
					// gets its target from a single-day getSollStunden call. The result map is
					// read by the day's date without time.
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Map<DateUtil, Duration> sollStunden = getPerson_2().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null, false);

						Duration soll = sollStunden.get(balanceDay.getDatum().getOnlyDate());
						balanceDay.setSoll(soll);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Schichtplan im Personenstatus geändert");
						getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("a_abwesenheitsart_im_vertrag_id")) {
					// For the absence type only the credited hours are recomputed; the stored
					// target hours are left as they are. The next four branches follow the same
					// pattern.
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("gleitzeit_aktiv")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Gleitzeitkonto im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("angestellt_team_id")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Team im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("team_id")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Einsatzteam im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("location_id")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					for (BalanceDay balanceDay : balanceDays) {
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Standort im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("workingtimemodel_id")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

					// newValue holds the id of the new model as a Long and is resolved with
					// getObject. A null value clears the inner-service daily model on every day.
					// Otherwise each day gets the daily model that the new working time model
					// gives for that date.
					Workingtimemodel workingtimemodel = null;
					if (newValue != null) {
						workingtimemodel = (Workingtimemodel) getObject(((Long) newValue).longValue());
					}

					for (BalanceDay balanceDay : balanceDays) {
						Dailymodel tagesModell = null;
						if (workingtimemodel != null) {
							tagesModell = workingtimemodel.getTagesModell(balanceDay.getDatum());
						}
						balanceDay.setDailymodelInnendienst(tagesModell);
						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Arbeitszeitmodell im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);
				} else if (attribute.equals("dailymodel_aussendienst_id")) {
					List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());
					// Unlike the working time model, the field service daily model is one fixed
					// model, so every day in the period receives the same object, or null when the
					// reference was cleared.
					Dailymodel dailymodel = null;
					if (newValue != null) {
						dailymodel = (Dailymodel) getObject(((Long) newValue).longValue());
					}

					for (BalanceDay balanceDay : balanceDays) {
						balanceDay.setDailymodelAussendienst(dailymodel);

						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Außendienstzeitmodell im Personenstatus geändert");
					getPerson_2().updateSaldo(oldValidFrom, translate, null);

				} else if (attribute.equals("valid_from")) {

					// Only the days between the old and the new start are refreshed, whichever is
					// earlier. For example, a start moved from day 10 to day 15 refreshes days 10
					// through 15, and a move from day 15 to day 10 refreshes the same range.
					DateUtil newValidFrom = getValidFrom();

					List<BalanceDay> balanceDays;
					if (newValidFrom.after(oldValidFrom)) {
						balanceDays = getPerson_2().getBalanceDay(oldValidFrom, newValidFrom);
					} else {
						balanceDays = getPerson_2().getBalanceDay(newValidFrom, oldValidFrom);
					}

					for (BalanceDay balanceDay : balanceDays) {
						Map<DateUtil, Duration> sollStunden = getPerson_2().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true,
								null, false);
						balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Gültigkeitszeitraum im Personenstatus geändert");
					// The saldo is rebuilt from the earlier of the old and the new start, so the
					// days between them are covered whichever direction the start moved.
					getPerson_2().updateSaldo(DateUtil.min(oldValidFrom, newValidFrom), translate, null);

				} else if (attribute.equals("valid_to")) {
					DateUtil newValidTo = getValidTo();

					// A null end date means an open end. If either the old or the new end is null,
					// the range runs from the one that is set with no upper bound. For example, an
					// end moved from day 30 to day 20 refreshes days 20 through 30.
					List<BalanceDay> balanceDays;
					if (oldValidTo == null) {
						balanceDays = getPerson_2().getBalanceDay(newValidTo, null);
					}else if (newValidTo == null) {
						balanceDays = getPerson_2().getBalanceDay(oldValidTo, null);
					} else if (newValidTo.after(oldValidTo)) {
						balanceDays = getPerson_2().getBalanceDay(oldValidTo, newValidTo);
					} else {
						balanceDays = getPerson_2().getBalanceDay(newValidTo, oldValidTo);
					}

					for (BalanceDay balanceDay : balanceDays) {
						Map<DateUtil, Duration> sollStunden = getPerson_2().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false,
								true, null, false);
						balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

						Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
						balanceDay.setAngerechnet(angerechneteStunden);
					}

					DataServer dataServer = DataServer.getInstance(getObjectStore());
					String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache())
							.translate("Gültigkeitszeitraum im Personenstatus geändert");
					// The balance is rebuilt from the earlier of the two end dates, so the days
					// between them are covered whichever way the end moved.
					getPerson_2().updateSaldo(DateUtil.min(oldValidTo, newValidTo), translate, null);
				}
			}

		}

		// Runs on client and server alike, so the next isFLM() call reads the new employing team.
		if (attribute.equals("angestellt_team_id")) {
			isFLM = null;
		}
	}

	@Override
	public void fireObjectCreate() {
		// Captured before super.fireObjectCreate so that the saldo rebuild and the deployment
		// query below start at the contract's start date.
		DateUtil oldValidFrom = getValidFrom();

		super.fireObjectCreate();

		// A new contract with an absence type can change who counts as passive, so the shared
		// cache is cleared.
		if(getAAbwesenheitsartImVertragId() != null) {
			Company.personsPassiveForCompany.clear();
		}

		if (isServer()) {
			if (getSchichtplan() != null) {
				// Only the shift plan receives a create event; the person and teams are covered by
				// getToBeNotifiedOfCreation.
				getObjectStore().fireVirtualObjectChange(getSchichtplan().getId(), "create_virtual", ObjectChangeData.ofPersistentObject(this));
			}

			if (!getExterneZeiterfassung()) {
				// The whole period of the new contract is refreshed: target hours with a
				// single-day lookup, then credited hours, before the balance is rebuilt from the
				// start date.
				List<BalanceDay> balanceDays = getPerson_2().getBalanceDay(getValidFrom(), getValidTo());

				for (BalanceDay balanceDay : balanceDays) {
					Map<DateUtil, Duration> sollStunden = getPerson_2().getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null, false);
					balanceDay.setSoll(sollStunden.get(balanceDay.getDatum()));

					Duration angerechneteStunden = getPerson_2().getAngerechneteStunden(balanceDay.getDatum(), true);
					balanceDay.setAngerechnet(angerechneteStunden);
				}
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Personenstatus angelegt");
				getPerson_2().updateSaldo(oldValidFrom, translate, null);
			}

			// Unlike the balance refresh, the deployment flags are set even for contracts with
			// external time capture.
			List<Personaleinsatz> personaleinsaetze = getPerson_2().getPersonaleinsaetze(oldValidFrom, new DateUtil(Long.MAX_VALUE));
			personaleinsaetze.forEach(p -> {
				p.setCheckArbeitspaketZugewiesen(true);
				p.setCheckPersonZugewiesen(true);
			});
		}
	}

	/**
	 * Person, dates, external time capture and shift plan are read before the object is removed,
	 * because the follow-up work in onDelete needs them and they may no longer be readable
	 * afterwards.
	 */
	@Override
	public void removeFromSystem() {
		Person person = getPerson_2();
		DateUtil validFrom = getValidFrom();
		DateUtil validTo = getValidTo();
		boolean externeZeiterfassung = getExterneZeiterfassung();
		Schichtplan schichtplan = getSchichtplan();

		// The contract is removed first, so the recalculation in onDelete already sees the person
		// without this contract.
		super.removeFromSystem();
		onDelete(person, validFrom, validTo, externeZeiterfassung, schichtplan);
	}

	@Override
	public void delete() {
		Person person = getPerson_2();
		DateUtil validFrom = getValidFrom();
		DateUtil validTo = getValidTo();
		boolean externeZeiterfassung = getExterneZeiterfassung();
		Schichtplan schichtplan = getSchichtplan();

		// Same order as removeFromSystem: values captured, object deleted, follow-up work done
		// with the captured values.
		super.delete();
		onDelete(person, validFrom, validTo, externeZeiterfassung, schichtplan);
	}

	/**
	 * The fourth argument tells whether the contract uses external time capture; the balance
	 * recalculation is skipped for such contracts.
	 */
	private void onDelete(Person person, DateUtil validFrom, DateUtil validTo, boolean externeZeiterfassung,
			Schichtplan schichtplan) {
		// Cleared on every deletion, whether or not the contract had an absence type.
		Company.personsPassiveForCompany.clear();

		if (isServer() && schichtplan != null) {
			getObjectStore().fireVirtualObjectChange(schichtplan.getId(), "delete_virtual", ObjectChangeData.ofPersistentObject(this));
		}

		// The recalculation is skipped when the person is already deleted. Otherwise it covers the
		// removed contract's whole period and rebuilds the balance from its start.
		if (isServer() && !externeZeiterfassung && !person.isDeleted()) {
			List<BalanceDay> balanceDays = person.getBalanceDay(validFrom, validTo);

			for (BalanceDay balanceDay : balanceDays) {
				Map<DateUtil, Duration> sollStunden = person.getSollStunden(balanceDay.getDatum(), balanceDay.getDatum(), false, true, null,
						false);

				Duration soll = sollStunden.get(balanceDay.getDatum().getOnlyDate());
				balanceDay.setSoll(soll);
				Duration angerechneteStunden = person.getAngerechneteStunden(balanceDay.getDatum(), true);
				balanceDay.setAngerechnet(angerechneteStunden);
			}
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			String translate = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Personenstatus gelöscht");

			person.updateSaldo(validFrom, translate, null);
		}
	}

	/** Setzt Die neuen Workcontractdaten vom Wokcontract und kopiert sie zum neuen */
	public Workcontract createWorkContractByCopyLast(Team angestelltTeam, Person person, DateUtil validFrom, DateUtil validTo, boolean verleihstatus) {
		// If the requested start equals this contract's start, this contract is reused and only
		// its employing team changes. Otherwise a new contract is created from this one's map,
		// with person, dates, employing team and leasing flag replaced.
		Workcontract wc;
		if (DateUtil.equals(getValidFrom(), validFrom)) {
			wc = this;
			setAngestelltTeam(angestelltTeam);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map = fillWorkcontractMap(map, this);
			map.put("person_id", person);
			map.put("valid_from", validFrom);
			map.put("valid_to", validTo);
			map.put("angestellt_team_id", angestelltTeam);
			map.put("is_verleih_status", verleihstatus);

			wc = (Workcontract) getObject(createObject(Workcontract.class, map));

		}
		// Copies the remaining settings, including separation date and booking obligation, which
		// fillWorkcontractMap does not carry. When wc is this contract, each value is written back
		// onto itself.
		setContractValuesInContract(wc);

		// Only for a newly created contract with the same leasing flag is this contract shortened
		// to end the day before the new start, and only if it ended later or was open. For
		// example, a contract from day 1 with no end followed by one from day 20 gets day 19 as
		// its end; one that already ended on day 15 keeps it.
		if (!equals(wc)) {
			if (verleihstatus == getIsVerleihStatus() && (validTo == null || validTo.after(getValidFrom())))
					{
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

	/** Erzeugt eine Map mit den Daten eines Workcontract */
	public static Map<String, Object> fillWorkcontractMap(Map<String, Object> map, Workcontract workcontract) {

		// Keys are column names, and the passed map itself is filled and returned. With a null
		// contract, the flags default to false, references to null, and
		// personaleinsatzplan_freigegeben to true, so a map without a template still names every
		// column.
		if (workcontract != null) {
			map.put("zeiterfassung", workcontract.getZeiterfassung());
			map.put("arbeitszeit_laut_sollzeit", workcontract.getArbeitszeitLautSollzeit());
			map.put("externe_zeiterfassung", workcontract.getExterneZeiterfassung());
			map.put("manuell_buchen_stunden", workcontract.getManuellBuchenStunden());
			map.put("manuell_buchen_zeit", workcontract.getManuellBuchenZeit());
			map.put("aussendienst", workcontract.getAussendienst());
			map.put("schichtplan_id", workcontract.getSchichtplan());
			map.put("dailymodel_aussendienst_id", workcontract.getDailymodelAussendienst_2());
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

	public void setContractValuesInContract(Workcontract wc) {
		// Copies settings from this contract onto wc. Validity dates, person, employing team,
		// leasing flag, FLM cost centre and the time capture flags zeiterfassung and
		// externe_zeiterfassung are not set here, so callers must provide them.
		wc.setWorkingtimemodel(getWorkingtimemodel());
		wc.setDailymodelAussendienst(getDailymodelAussendienst_2());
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
		wc.setArbeitszeitLautSollzeit(getArbeitszeitLautSollzeit());
		wc.setAngerechnetLautLeistungserfassung(getAngerechnetLautLeistungserfassung());
		wc.setAussendienst(getAussendienst());
		wc.setCostcentre(getCostcentre());
		wc.setPersonaleinsatzplanFreigegeben(getPersonaleinsatzplanFreigegeben());
	}

	public AbwesenheitsartImVertrag getAbwesenheitsart() {
		// This and the following typed accessors cast the bean's generic references to their
		// concrete classes. A stored reference of another type fails with ClassCastException.
		return (AbwesenheitsartImVertrag) super.getAAbwesenheitsartImVertragId();
	}

	public void setAbwesenheitsartImVertrag(AbwesenheitsartImVertrag abwesenheitsartImVertrag) {
		super.setAAbwesenheitsartImVertragId(abwesenheitsartImVertrag);
	}

	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	public Activity getActivity() {
		return (Activity) super.getActivityId();
	}

	public void setActivity(Activity Activity) {
		super.setActivityId(Activity);
	}

	public Workingtimemodel getWorkingtimemodel() {
		return (Workingtimemodel) super.getWorkingtimemodelId();
	}

	public void setWorkingtimemodel(Workingtimemodel workingtimemodel) {
		super.setWorkingtimemodelId(workingtimemodel);
	}

	public Schichtplan getSchichtplan() {
		return (Schichtplan) super.getSchichtplanId();
	}

	public void setSchichtplan(Schichtplan schichtplan) {
		super.setSchichtplanId(schichtplan);
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	public void setTeam(Team team) {
		super.setTeamId(team);
	}

	public void setAngestelltTeam(Team team) {
		super.setAngestelltTeamId(team);
	}

	public Team getAngestelltTeam() {
		return (Team) super.getAngestelltTeamId();
	}

	public int getStatus() {
		// Compares dates without time against the server's current date. Worked cases for a period
		// from day 5 to day 10: on day 12 it returns VERGANGENHEIT, on day 7 GUELTIG, and on day 3
		// ZUKUNFT. With no end, a start on or before today gives GUELTIG and a later start gives
		// ZUKUNFT. A missing start always ends in VERGANGENHEIT.
		DateUtil von = null;
		DateUtil bis = null;
		DateUtil heute = getServerDate().getOnlyDate();

		if (getValidFrom() != null) {
			von = new DateUtil(getValidFrom());
		}

		if (getValidTo() != null) {
			bis = new DateUtil(getValidTo());
		}

		if (von != null && bis != null) {
			if (heute.afterDate(von) && heute.afterDate(bis)) {
				return VERGANGENHEIT;
			} else {
				if (von.beforeDate(heute.addDay(1)) && !bis.beforeDate(heute)) {
					return GUELTIG;
				}
				return ZUKUNFT;
			}
		} else if (bis == null && von != null) {
			if (von.beforeDate(heute.addDay(1))) {
				return GUELTIG;
			}
			if (von.afterDate(heute.addDay(-1))) {
				return ZUKUNFT;
			}
		}

		return VERGANGENHEIT;
	}

	public Dailymodel getDailymodelAussendienst_2() {
		// Returns the same reference as getDailymodelAussendienst. This name is the one used by
		// the notification, copy and map methods.
		return (Dailymodel) super.getDailymodelAussendienstId();
	}

	public Dailymodel getDailymodelAussendienst() {
		return (Dailymodel) super.getDailymodelAussendienstId();
	}

	public void setDailymodelAussendienst(Dailymodel dailymodelAussendienst) {
		super.setDailymodelAussendienstId(dailymodelAussendienst);
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getPerson_2());
		ret.add(getTeam());
		ret.add(getAngestelltTeam());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	// PersonenStatus
	public PersonenStatus getPersonenStatus() {
		return (PersonenStatus) super.getAPersonenStatusId();
	}

	public void setPersonenStatus(PersonenStatus personenStatus) {
		super.setAPersonenStatusId(personenStatus);
	}

	public Zeiterfassungsmodus getZeiterfassungsmodus() {
		// The checks run in a fixed priority: a set working time model wins over every flag, then
		// Sollzeit, Leistungserfassung, extern, manual hours and manual times. For example,
		// zeiterfassung true with no model and only externe_zeiterfassung set yields EXTERN. With
		// zeiterfassung false the mode is KEINE whatever the other flags say.
		if (getZeiterfassung()) {
			if (getWorkingtimemodel() != null) {
				return Zeiterfassungsmodus.INTERN;
			} else if (getArbeitszeitLautSollzeit()) {
				return Zeiterfassungsmodus.SOLLZEIT;
			} else if (getAngerechnetLautLeistungserfassung()) {
				return Zeiterfassungsmodus.LEISTUNGSERFASSUNG;
			} else if (getExterneZeiterfassung()) {
				return Zeiterfassungsmodus.EXTERN;
			} else if (getManuellBuchenStunden()) {
				return Zeiterfassungsmodus.MANUELL_H;
			} else if (getManuellBuchenZeit()) {
				return Zeiterfassungsmodus.MANUELL_ZEIT;
			} else {
				return Zeiterfassungsmodus.NUR_ADM;
			}
		} else {
			return Zeiterfassungsmodus.KEINE;
		}
	}

	public String getZeiterfassungModus(boolean shortText) {
		// Maps each mode to a translated text, short or long. The default branch is reached only
		// for a mode without a case here, and then null is returned.
		Zeiterfassungsmodus zeiterfassungsmodus = getZeiterfassungsmodus();
		switch (zeiterfassungsmodus) {
		case EXTERN:
			if (shortText) {
				return new TranslatableString("EXT").toString();
			} else {
				return new TranslatableString("Externe Zeiterfassung").toString();
			}
		case INTERN:
			if (shortText) {
				return new TranslatableString("INT").toString();
			} else {
				return new TranslatableString("Interne Zeiterfassung").toString();
			}
		case KEINE:
			if (shortText) {
				return new TranslatableString("nein").toString();
			} else {
				return new TranslatableString("keine Zeiterfassung").toString();
			}
		case MANUELL_H:
			if (shortText) {
				return new TranslatableString("MAN h").toString();
			} else {
				return new TranslatableString("Manuelle Buchung Stunden").toString();
			}
		case MANUELL_ZEIT:
			if (shortText) {
				return new TranslatableString("MAN ZE").toString();
			} else {
				return new TranslatableString("Manuelle Buchung Kommt/Geht").toString();
			}
		case NUR_ADM:
			if (shortText) {
				return new TranslatableString("ADM").toString();
			} else {
				return new TranslatableString("Außendienst-Manager").toString();
			}
		case SOLLZEIT:
			if (shortText) {
				return new TranslatableString("SOLL").toString();
			} else {
				return new TranslatableString("Arbeitszeit laut Sollzeit").toString();
			}
		case LEISTUNGSERFASSUNG:
			if (shortText) {
				return new TranslatableString("Leistungserfassung").toString();
			} else {
				return new TranslatableString("Arbeitszeit laut Leistungserfassung").toString();
			}
		default:
			return null;
		}
	}

	/** Setzt alle Eigenschaften für den Zeiterfassungsmodus */
	public void setZeiterfassungsModus(Zeiterfassungsmodus artDerZeiterfassung) {
		// Each case sets zeiterfassung and clears the flags that getZeiterfassungsmodus checks
		// ahead of the chosen mode. INTERN leaves the working time model unchanged, and
		// getZeiterfassungsmodus reports INTERN only while a model is set.
		switch (artDerZeiterfassung) {
		case EXTERN:
			setZeiterfassung(true);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(true);
			setManuellBuchenZeit(false);
			setAussendienst(false);
			break;
		case INTERN:

			setZeiterfassung(true);
			setManuellBuchenStunden(false);

			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(false);
			setManuellBuchenZeit(false);
			setAussendienst(false);
			break;
		case KEINE:
			setZeiterfassung(false);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(false);
			setExterneZeiterfassung(false);
			setManuellBuchenZeit(false);
			break;
		case MANUELL_H:
			setZeiterfassung(true);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(false);
			setManuellBuchenStunden(true);
			setManuellBuchenZeit(false);
			setAussendienst(false);
			break;
		case MANUELL_ZEIT:
			break;
		case NUR_ADM:
			setZeiterfassung(true);
			setManuellBuchenStunden(false);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(false);
			setManuellBuchenZeit(false);
			setAussendienst(true);
			break;
		case SOLLZEIT:
			setZeiterfassung(true);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(true);
			setAngerechnetLautLeistungserfassung(false);
			setExterneZeiterfassung(false);
			setManuellBuchenZeit(false);
			setAussendienst(false);
			break;
		case LEISTUNGSERFASSUNG:
			setZeiterfassung(true);
			setWorkingtimemodel(null);
			setArbeitszeitLautSollzeit(false);
			setAngerechnetLautLeistungserfassung(true);
			setExterneZeiterfassung(false);
			setManuellBuchenZeit(false);
			setAussendienst(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The start date must not be null. A contract whose validity begins on the given date itself
	 * is reported as valid.
	 */
	public boolean isValidAtDate(DateUtil theDate) {
		// The end date counts as inclusive, and a null end leaves the contract open. For example,
		// a period from day 5 to day 10 is valid on day 10 but not on day 11.
		return !getValidFrom().afterDate(theDate) && (getValidTo() == null || !getValidTo().beforeDate(theDate));
	}

	public boolean isGueltig() {
		// Uses the server date, not the client clock, so client and server give the same answer.
		return isValidAtDate(getServerDate());
	}

	public Costcentre getCostcentre() {
		return (Costcentre) getCostcentreId();
	}

	public void setCostcentre(Costcentre costcentre) {
		super.setCostcentreId(costcentre);
	}

	public Costcentre getFlmCostcentre() {
		return (Costcentre) getFlmCostcentreId();
	}

	public void setFlmCostcentre(Costcentre costcentre) {
		super.setFlmCostcentreId(costcentre);
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public boolean isFLM() {
		// Computed once and then cached. Without an employing team the result is false.
		if (isFLM == null) {

			isFLM = getAngestelltTeam() != null && getAngestelltTeam().isFLM();
		}
		return isFLM;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		// Calling isFLM() here also fills the cache, so serialising the contract fixes the value
		// until the employing team changes.
		return Collections.singletonMap("isFLM", isFLM());
	}

	public Element getXmlElement(Document document, Sprachen sprache) {
		// The start date is written as a required attribute and the end only when set. Id, person
		// id, field service flag and leasing flag become child text nodes built by string
		// concatenation.
		Element tempNode = document.createElement("workcontract");
		tempNode.setAttribute("valid_from", XmlUtils.admXmlTransferFormaterDate.format(getValidFrom()));
		if (getValidTo() != null) {
			tempNode.setAttribute("valid_to", XmlUtils.admXmlTransferFormaterDate.format(getValidTo()));
		}
		tempNode.appendChild(DataServer.getNode(document, "id", "" + getId()));
		tempNode.appendChild(DataServer.getNode(document, "person_id", "" + getPerson_2().getId()));
		tempNode.appendChild(DataServer.getNode(document, "aussendienst", "" + getAussendienst()));
		tempNode.appendChild(DataServer.getNode(document, "is_verleih_status", "" + isVerleihStatus()));
		return tempNode;
	}

	public Costcentre getCostcentreGueltig() {
		// FLM contracts use the FLM cost centre, all others the normal one. The setter below
		// writes to the same field this getter reads.
		if (isFLM()) {
			return getFlmCostcentre();
		}
		return getCostcentre();
	}

	public void setCostcentreGueltig(Costcentre costcentre) {
		if (isFLM()) {
			setFlmCostcentre(costcentre);
		} else {
			setCostcentre(costcentre);
		}
	}

	public boolean isBuchungspflichtig() {
		return getBuchungspflicht();
	}

	public Boolean isVerleihStatus() {
		return getIsVerleihStatus();
	}
	
	public Abordnungstyp getAbordnungstypEnum() {
		// valueOf throws IllegalArgumentException for a stored name that matches no constant.
		return Abordnungstyp.valueOf(getAbordnungstyp());
	}
	
	public void setAbordnungstyp(Abordnungstyp abordnungstyp) {
		super.setAbordnungstyp(abordnungstyp.name());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Personenstatus");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	// deletion start
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
		// Every referenced column reports this contract as a blocker, so a cost centre, team,
		// shift plan or model still used by a contract cannot be deleted. The only exception is
		// person_id, which returns OK.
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
		return new DeletionCheckResultEntryOK(this);
	}
	// deletion end

	public Boolean isManuellerBucherStunden() {
		return true;
	}

	@Override
	public IAbstractBuchbar.TYP getTyp() {
		// As a bookable target, the contract always counts as base load.
		return IAbstractBuchbar.TYP.GRUNDLAST;
	}

	private Dependency getStundenbuchungenDependancies() {
		// Bookings are found through their workcontract_id column with buchungszeit listed as
		// well. getFirstBuchungstag and getLastBuchungstag take the first and last list entry as
		// the earliest and latest booking, so they rely on this order.
		return getDependancy(Stundenbuchung.class,
				"workcontract_id",
				Arrays.asList("buchungszeit"));
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getLazyList(Stundenbuchung.class,
				getStundenbuchungenDependancies().getDependencies());
	}

	@Override
	public Stundenbuchung createBuchung(Date datum, Duration dauer,
			Person person, Activity leistungsArt, String kommentar) {
		// A client forwards the same arguments to the server. On the server the booking stores the
		// absolute minutes of the duration, so the sign is dropped, and stand_geleistet is set to
		// the server date.
		if (!isServer()) {
			return (Stundenbuchung) executeOnServer(datum, dauer, person,
					leistungsArt, kommentar);
		} else {
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("minuten", dauer.getMinutenAbsolut());
			attributes.put("buchungszeit", datum);
			attributes.put("workcontract_id", getId());
			attributes.put("person_id", person);
			attributes.put("a_activity_id", leistungsArt);

			attributes.put("kommentar", kommentar);
			attributes.put("stand_geleistet", getServerDate());
			Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(
					createObject(Stundenbuchung.class, attributes));
			// The cached total is updated only when the booking was actually created.
			if (stundenbuchung != null) {
				buchungCreated(dauer, getServerDate(), datum);
			}
			return stundenbuchung;
		}
	}

	/**
	 * Cached total of booked time for this contract. It is null until getIstStunden first loads
	 * it, and the three booking callbacks then keep it current.
	 */
	private Duration geleistet;

	@Override
	public Duration getIstStunden() {
		if (geleistet == null) {
			if (isServer()) {
				// On the server the total comes from one aggregate query over all bookings with
				// this contract's id, read from the key sum. No bookings, or a null sum, give
				// ZERO_DURATION, so the cache is never left null after a load. For example,
				// bookings of 30 and 90 give new Duration(120).
				List<Map> gel = getObjectStore().evaluate(
						Arrays.asList("sum(minuten)"),
						Arrays.asList("stundenbuchung"),
						"workcontract_id="
								+ getId());
				Duration ret = null;
				if (gel != null && !gel.isEmpty()) {
					Long sum = (Long) gel.get(0).get("sum");
					if (sum != null) {
						ret = new Duration(sum.longValue());
					}
				}
				geleistet = ret == null ? Duration.ZERO_DURATION : ret;
			} else {
				geleistet = (Duration) executeOnServer();
			}
		}

		return geleistet;

	}

	@Override
	public Date getStandGeleistet() {
		// Takes stand_geleistet from the last booking in list order. With no bookings it returns
		// null.
		List<Stundenbuchung> buchungen = getBuchungen();
		if (buchungen.isEmpty()) {
			return null;
		}
		return buchungen.get(buchungen.size() - 1).getStandGeleistet();
	}

	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		// Returns null rather than zero when no booking exists on the date. For example, bookings
		// of 60 and 30 add up to 90.
		Duration ret = null;
		for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
			if (ret == null) {
				ret = stdBuchung.getArbeitszeit();
			} else {
				ret = ret.plus(stdBuchung.getArbeitszeit());
			}
		}
		return ret;
	}

	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		Duration ret = null;
		// Goes through the person's bookings for the date and counts only those assigned to this
		// contract. A null person gives null.
		if (person == null) {
			return ret;
		}

		for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
			if (buchung != null
					&& ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
				if (ret == null) {
					ret = buchung.getArbeitszeit();
				} else {
					ret = ret.plus(buchung.getArbeitszeit());
				}
			}
		}
		return ret;
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		// The server queries the store for the contract id and the date. A client filters the
		// lazily loaded booking list instead and compares only the date part.
		if (isServer()) {
			String selection = "stundenbuchung."
					+ "workcontract_id = "
					+ getId() + " and "
					+ attributEqualsDate("buchungszeit", date);
			return getAll(Stundenbuchung.class, selection,
					Collections.singletonList("id"));
		} else {
			List<Stundenbuchung> ret = new ArrayList<>();
			for (Stundenbuchung s : getBuchungen()) {
				if (DateUtil.equals(s.getBuchungszeit(), date)) {
					ret.add(s);
				}
			}
			return ret;
		}

	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(
			Date from, Date to) {
		// Besides the range condition, the two equality clauses add bookings whose stand_geleistet
		// falls on either boundary date. Results are sorted by stand_geleistet.
		String selection = "stundenbuchung."
				+ "workcontract_id = "
				+ this.getId() + " and ("
				+ attributBetweenDates("stand_geleistet", from, to)
				+ " or "
				+ attributEqualsDate("stand_geleistet", from) + " or "
				+ attributEqualsDate("stand_geleistet", to) + ")";
		return this.getAll(Stundenbuchung.class, selection,
				Arrays.asList("stand_geleistet"));
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		// Filters this contract's bookings for the date down to those whose person equals the
		// given one.
		List<Stundenbuchung> ret = new LinkedList<>();

		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
			if (stundenbuchung.getPerson_2().equals(person)) {
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	@Override
	public boolean hasBuchungenAtDate(Date date) {

		List<Stundenbuchung> list = getAllBuchungenAtDate(date);

		// A null list counts the same as an empty one.
		if (list == null) {
			return false;
		} else {
			if (!list.isEmpty()) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public Date getFirstBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (!l.isEmpty()) {
			return l.get(0).getBuchungszeit();
		}
		return null;
	}

	@Override
	public Date getLastBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (!l.isEmpty()) {
			return l.get(l.size() - 1).getBuchungszeit();
		}
		return null;
	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		// An open-ended contract has no completion date and returns an empty Optional.
		DateUtil validTo = getValidTo();
		if (validTo != null) {
			return Optional.of(validTo.toLocalDate());
		} else {
			return Optional.empty();
		}
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {

		Activity ret = null;

		// The activity is taken from the person for that date, not from the contract, and is
		// returned only if it is itself valid on that date; otherwise the result is null.
		Activity activity = person.getActivity(datum);
		if (activity != null) {
			if (activity.isGueltig(datum)) {
				ret = activity;
			}
		}
		return ret;
	}

	@Override
	public Set<String> getKommentarHistory() {
		// The TreeSet removes duplicates and sorts alphabetically. Blank comments are skipped, but
		// the rest are stored untrimmed, so texts that differ only in surrounding spaces appear
		// separately.
		Set<String> set = new TreeSet<>();
		List<Stundenbuchung> buchungen = this.getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			if (stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().trim().isEmpty()) {
				set.add(stundenbuchung.getKommentar());
			}
		}
		return set;
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	@Override
	public boolean isErledigt() {
		// This and the next four overrides give fixed answers: never completed, always the active
		// status, no plan, its own runtime, and no planned hours.
		return false;
	}

	@Override
	public APStatus getAPStatus() {
		return DataServer.getInstance(getObjectStore())
				.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
	}

	@Override
	public boolean hasPlan() {
		return false;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	@Override
	public Duration getPlanStunden() {
		return null;
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		// A client forwards the call to the server. The returned list holds the dates that could
		// not be booked.
		if (!isServer()) {
			return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
		}
		List<DateUtil> ret = new LinkedList<>();

		for (DateUtil dateUtil : selectedObjects) {
			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
			// Days with nothing left to book are skipped. A null duration books exactly the
			// remaining hours. A duration larger than the remainder is not booked, and the date is
			// reported instead. For example, with 4 hours left, 6 hours is rejected and 3 hours is
			// booked.
			if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
				if (duration == null) {
					createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
				} else {
					if (duration.greaterThan(nochZuVerbuchenStunden)) {
						ret.add(dateUtil);
					} else {
						createBuchung(dateUtil, duration, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		// Subtracts from the current total, loading it first if it is not cached, then sends the
		// new value as a virtual geleistet event.
		geleistet = getIstStunden().minus(duration);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {
		// Adds the difference, which may be negative, to the current total and sends the new value
		// as a virtual geleistet event.
		geleistet = getIstStunden().plus(diff);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
		// When no total is cached, getIstStunden loads the whole sum and duration is not added on
		// top. Otherwise duration is added to the cached total.
		geleistet = geleistet == null ? getIstStunden() : geleistet.plus(duration);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	public boolean hasRight(Person p, List<String> mabIds) {
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = getDataServer()
				.getRollenUndZugriffsrechteManagement();
		// Access is granted if any of the given UI element ids is not hidden for p with respect to
		// this contract's person. Otherwise the deployment team, when set, and then the employing
		// team are asked in that order.
		return mabIds.stream()
				.anyMatch(
						mabId -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(p, mabId,
								getPerson_2()) != ReadWriteState.HIDDEN)
				|| (getTeam() != null && getTeam().hasRight(p, mabIds))
				|| getAngestelltTeam().hasRight(p, mabIds);
	}

	public void setBeschreibung(String beschreibung) {
		// Writes only when the contract has free texts and a user is logged on. It uses that
		// user's language and the name, description and abbreviation text type.
		if (hasFreieTexte()) {
			Person loggedOnUser = DataServer.getInstance(getObjectStore()).getLoggedOnUser();
			if (loggedOnUser != null) {
				setBeschreibungOfFreiTexteObject(beschreibung, loggedOnUser.getSprache(),
						FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			}
		}
	}

	public Boolean setBeschreibungOfFreiTexteObject(String beschreibung, ISprachen sprache,
			FreieTexte.FreieTexteTyp freieTexteTyp) {
		if (!hasFreieTexte()) {
			return false;
		}

		if (freieTexteTyp == null) {
			return false;
		}

		// If the text in the requested language is missing or has an empty description, the
		// description goes into the first other released language that has a text object. The
		// return value tells whether any text was written.
		FreieTexte freieText = getFreieTexte(sprache, freieTexteTyp);

		if (freieText == null || freieText.getBeschreibung() == null || freieText.getBeschreibung().isEmpty()) {
			List<Sprachen> systemSprachen = new ArrayList<>(getDataServer().getSprachenFreigegeben());
			systemSprachen.remove(sprache);
			for (Sprachen sprachen : systemSprachen) {
				freieText = getFreieTexte(sprachen, freieTexteTyp);
				if (freieText != null) {
					freieText.setBeschreibung(beschreibung);
					return true;
				}
			}
			return false;
		}

		freieText.setBeschreibung(beschreibung);
		return true;
	}

	@Override
	public List<String> getPfad() {
		List<String> list = new LinkedList<>();

		// Always a single step, the translated word for base load, in the logged-on user's
		// language.
		list.add(new OnlineTranslator(getDataServer(), getDataServer().getLoggedOnUser().getSprache())
				.translate("Grundlast"));

		return list;
	}

	@Override
	public String getBuchungszielName() {
		// The booking target name is the period label from getName. Number, root name and root
		// number are always empty.
		return getName();
	}

	@Override
	public Optional<String> getBuchungszielNummer() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootName() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		return Optional.empty();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to the contract are logged on its person and deployment team.
		return Arrays.asList(getPerson_2(), getTeam());
	}
}
