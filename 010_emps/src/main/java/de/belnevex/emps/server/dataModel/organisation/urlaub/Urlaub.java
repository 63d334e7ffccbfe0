/*
 * Holds one absence or vacation entry of a person and keeps the person's time accounts in step
 * with it. The create, change and delete hooks split by side: the client resets cached day counts,
 * and the server refreshes the balance days, deletes or re-creates automatic manual bookings over
 * the affected dates, and recalculates the saldo with a translated reason. Day counts are built
 * from per-day target time, the bank holiday valuation of the person's location and the factor
 * times the type's rating. Workflow type selection, message creation, XML export, colour choice
 * and deletion checks all read the same state and storno strings through their enum getters.
 * Client calls to the server-only operations are forwarded with executeOnServer.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.beans.UrlaubBean;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Urlaub extends UrlaubBean implements Meldequelle, IUrlaub {
    public static final HashSet<String> TRANSLATABLES = null;

	/**
	 * Asks the person for the contracts covering the given ranges and returns false when that set
	 * contains a null entry, true otherwise.
	 */
	public static boolean checkZeitbereichGueltig(List<DateRange> zeitbereiche, Person person) {
		Set<Workcontract> workcontracts = person.getWorkcontracts(zeitbereiche);

		return !workcontracts.contains(null);
	}

	/**
	 * Returns true as soon as one non-null contract in the ranges has flextime switched off; null
	 * entries are skipped, and an empty set gives false.
	 */
	public static boolean checkWorkcontractOhneGleitzeitkonto(List<DateRange> zeitbereiche, Person person) {
		Set<Workcontract> workcontracts = person.getWorkcontracts(zeitbereiche);

		for (Workcontract workcontract : workcontracts) {
			if (workcontract != null && !workcontract.getGleitzeitAktiv()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
        // The range is read before the superclass call, and the balance-day loop, the cleanup and
        // the saldo update below use these captured dates. The booking deletion for the current
        // range reads getDatumVon and getDatumBis again instead.
        DateUtil oldDatumVon = getDatumVon();
        DateUtil oldDatumBis = getDatumBis();

		// On the client the cached day total of this entry and the client caches of every vacation
		// history of the person are cleared, so that the next read counts again.
		if (!isServer()) {
			resetCache();

			Person person = getPerson_2();

			if (person != null) {
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();

				for (UrlaubsHistory urlaubsHistory2 : urlaubsHistory) {
					urlaubsHistory2.resetClientCache();
				}
			}
		}

        super.fireObjectChange(attribute, newValue);

        if (isServer()) {
            Person person = getPerson_2();

            if (person != null) {
            	// Fires a virtual "urlaub_virtual" change on the person and on each of its
            	// vacation histories, so that views bound to them refresh.
            	getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);

				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();

				for (UrlaubsHistory urlaubsHistory2 : urlaubsHistory) {
					getObjectStore().fireVirtualObjectChange(urlaubsHistory2.getId(), "urlaub_virtual", null);
				}
            }

            if (attribute.equalsIgnoreCase("storno_zustand")) {
                stornoStatusChanged(newValue);
            }

            if (attribute.equalsIgnoreCase("gewandelt")) {
                urlaubGewandelt(newValue);
            }

            // The loop is inclusive of bis, so it runs one day past the old end. For an old range
            // Mon–Wed it updates Mon, Tue, Wed and Thu.
            DateUtil bis = oldDatumBis.addDay(1);
            for (DateUtil current = oldDatumVon; !current.afterDate(bis); current = current.addDay(1)) {
                person.updateBalanceDay(current);
            }

            // When the range or the factor changes, bookings are removed over both the old and the
            // new range, and target-time bookings are then rebuilt for the old range only, day by
            // day.
            if (attribute.equals("datum_von") || attribute.equals("datum_bis") || attribute.equals("faktor")) {
            	deleteManuelleBuchungen(oldDatumVon, oldDatumBis);
            	deleteManuelleBuchungen(getDatumVon(), getDatumBis());
                createManuelleBuchungen(oldDatumVon, oldDatumBis);
            }

            // The saldo is recalculated only for these attributes, starting from the old start
            // date, with the reason translated into the system language.
            if (attribute.equals("a_abwesenheitsart_an_tag_id") || attribute.equals("datum_bis") || attribute.equals("datum_von") || attribute.equals("faktor") || attribute.equals("gewandelt") || attribute.equals("person_id") || attribute.equals("storno_zustand") || attribute.equals("zustand")) {
    			DataServer dataServer = DataServer.getInstance(getObjectStore());
    			String string = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit geändert");

    			person.updateSaldo(oldDatumVon, string, oldDatumVon);
            }
        }
	}

	/**
	 * Removes only bookings that allow automatic deletion, on every day from von through bis. This
	 * happens only when the effective factor is at least 1.0 and the absence type does not require
	 * booking.
	 */
	private void deleteManuelleBuchungen(DateUtil von, DateUtil bis) {
		// The effective factor is faktor × rating / 100. For example, faktor 0.5 with rating 200
		// gives 1.0 and deletes, while faktor 1.0 with rating 50 gives 0.5 and leaves the bookings
		// in place.
		Double faktor = getFaktor() * getAbwesenheitsartAnTag().getRating() / 100.0;

		if (faktor >= 1.0) {
			Person person = getPerson_2();

			if (!getAbwesenheitsartAnTag().getBuchungspflicht()) {
			    for (DateUtil current2 = von; !current2.afterDate(bis); current2 = current2.addDay(1)) {
			        List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(current2);

			        for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
			        	if (manuelleBuchung.isAutomatischLoeschenErlaubt()) {
			        		manuelleBuchung.removeFromSystem();
			        	}
			        }
			    }
			}
		}
	}

    /**
     * Clears the client-side cached day total, so the next getUrlaubInTage call on the client
     * counts again.
     */
    public void resetCache() {
    	urlaubInTage = null;
    }

    @Override
    protected void fireObjectCreate() {
        if (!isServer()) {
            Person person = getPerson_2();

            if (person != null) {
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();

				for (UrlaubsHistory urlaubsHistory2 : urlaubsHistory) {
					urlaubsHistory2.resetClientCache();
				}
            }
        }

        super.fireObjectCreate();

        if (isServer()) {
            Person person = getPerson_2();

            if (person != null) {
            	getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);
            }

            // The server walks from the start through one day past the end, updates each balance
            // day, and then clears bookings the new absence supersedes before the saldo is
            // recalculated.
            DateUtil current = getDatumVon();
            DateUtil bis = getDatumBis().addDay(1);

            while (!current.afterDate(bis)) {
                person.updateBalanceDay(current);

                current = current.addDay(1);
            }

            deleteManuelleBuchungen(getDatumVon(), getDatumBis());

			DataServer dataServer = DataServer.getInstance(getObjectStore());
			String string = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit erzeugt");

			person.updateSaldo(getDatumVon(), string, getDatumVon());
        }
    }

    @Override
    protected synchronized void fireObjectDelete() {
        if (!isServer()) {
            Person person = getPerson_2();

            if (person != null) {
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();

				for (UrlaubsHistory urlaubsHistory2 : urlaubsHistory) {
					urlaubsHistory2.resetClientCache();
				}
            }
        }

        super.fireObjectDelete();

        if (isServer()) {
            Person person = getPerson_2();

            if (person != null) {
            	getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);
            }

            DateUtil current = getDatumVon();
            DateUtil bis = getDatumBis().addDay(1);

            while (!current.afterDate(bis)) {
                person.updateBalanceDay(current);

                current = current.addDay(1);
            }

            createManuelleBuchungen(getDatumVon(), getDatumBis());

            DataServer dataServer = DataServer.getInstance(getObjectStore());
			String string = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit gelöscht");

			person.updateSaldo(getDatumVon(), string, getDatumVon());
        }
    }

	/**
	 * Finds the booking type by its fixed name and creates it once if it is missing. For each day
	 * from startDay to endDate inclusive, it then books the day's target time where nothing else
	 * covers the day.
	 */
	private void createManuelleBuchungen(DateUtil startDay, DateUtil endDate) {
		Person person = getPerson_2();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
        ManuelleBuchungTyp theBuchungstyp = null;

        List<ManuelleBuchungTyp> theBuchungstypen = dataServer.getManuelleBuchungstypenByName("lt_Sollzeit_AbwesenheitGeloescht");

        if (theBuchungstypen != null && theBuchungstypen.size() > 0) {
            theBuchungstyp = theBuchungstypen.get(0);
        }
        else {
            HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("name", "lt_Sollzeit_AbwesenheitGeloescht");
            map.put("beschreibung", "Buchung durch System lt. Sollarbeitszeit weil eine Abwesenheit geändert wurde");

            theBuchungstyp = (ManuelleBuchungTyp) dataServer.getObject(dataServer.createObject(ManuelleBuchungTyp.class, map));
        }


        // The loop stops at the first day after the server date, so future days never receive an
        // automatic booking.
        for (DateUtil theDay = startDay; !theDay.after(endDate); theDay = theDay.addDay(1)) {
            if (theDay.after(getServerDate())) {
                break;
            }

            // A lending contract for the day takes precedence, and the regular contract is used
            // only when there is none.
            Workcontract workContract = person.getWorkcontractVerleih(theDay);

			if (workContract == null) {
                workContract = person.getWorkContract(theDay);
			}

            // Only contracts that require booking and either book hours manually or count work
            // time by target time get automatic bookings.
            if ((workContract != null && workContract.isBuchungspflichtig()) &&
                (workContract.getManuellBuchenStunden() || workContract.getArbeitszeitLautSollzeit()))
            {
                List<ManuelleBuchung> manBuchung = person.getManuelleBuchungen(theDay);
                IBalanceDay balanceDay = person.getBalanceDay(theDay);
                // The target hours for this day count only approved absences.
                Map<DateUtil, Duration> sollStundenMap = person.getSollStunden(theDay, theDay, true, false, Arrays.asList(Zustand.GENEHMIGT));
                Duration soll = sollStundenMap.get(theDay);

                if ((soll != null) && !soll.equals(Duration.ZERO_DURATION))
                {
                    List<Urlaub> nonWorkingDays = new LinkedList<Urlaub>();

                    for (Urlaub u: person.getUrlaube(theDay))
                    {
                        IAbwesenheitsartAnTag abwesenheitsartAnTag = u.getAbwesenheitsartAnTag();

                        // An absence blocks the booking only when its effective factor is exactly
                        // 1.0 and it either sets the target to zero or is one of the two special
                        // types named here. Every other absence is skipped.
                        if (((!abwesenheitsartAnTag.getSoll0()) && ((abwesenheitsartAnTag.getJavaConstant() == null) ||
                                        (!abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB) &&
                                         !abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.GLEITZEIT)))) ||
                                         u.getFaktor() * u.getAbwesenheitsartAnTag().getRating()/100.0 != 1.0)
                        {
                            continue;
                        }

                        nonWorkingDays.add(u);
                    }

                    // The booking is written only when no absence blocks the day, the person has
                    // no manual booking that day, and the balance day has no credited time (a null
                    // balance day or a null value counts as none).
                    if (nonWorkingDays.isEmpty() && manBuchung.isEmpty() && ((balanceDay == null) ||
                            (balanceDay.getAngerechnetAsDuration() == null) ||
                            balanceDay.getAngerechnetAsDuration().equals(Duration.ZERO_DURATION)) && (
                                (soll != null) && soll.greaterThan(Duration.ZERO_DURATION)))
                    {
                        person.createManuelleBuchung(theDay, soll, null, theBuchungstyp, true);
                    }
                }
            }
        }
    }

	@Override
	public void removeFromSystem() {
        // Removal runs only on the server. There, a "deleted" message of the short-term absence
        // type is raised only when no workflow belongs to the entry. The date-range exceptions are
        // then removed and every workflow is detached before the superclass removal.
        if (!isServer())
        {
        	executeOnServer();
        }else{
			DataServer server = DataServer.getInstance(getObjectStore());

        	if((getWorkflow()==null || getWorkflow().isEmpty()) && getAbwesenheitsartAnTag()!=null){
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
				boolean isKommendMeldung = true;
				Meldung objektmeldung = null;
				PersistentEMPSObject quelle = getPerson_2();
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) getPerson_2().getParentMeldequelle();
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				Person ausloeser = server.getLoggedOnUser();
				PersistentEMPSObject extraObject = this;
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung,
						objektmeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObject);
        	}

        	for(UrlaubAusnahme urlaubAushanme : getUrlaubAusnahmen()){
        		urlaubAushanme.removeFromSystem();
        	}

			for (Workflow element : getWorkflow()) {
				element.removeUrlaub(this);
			}

			super.removeFromSystem();
        }
	}

	/**
	 * Returns the person's vacation exceptions for this entry's date range; they are removed
	 * together with the entry.
	 */
	public List<UrlaubAusnahme> getUrlaubAusnahmen() {
		return getPerson_2().getUrlaubAusnahmen(getDatumVon(), getDatumBis());
	}

	/**
	 * Deletes every linked workflow instance with a translated reason and the given actor and
	 * reason constant, then removes the entry itself.
	 */
	public void removeUrlaubAndWorkflow(Person akteur, int grundConst) {
        if (!isServer()) {
        	executeOnServer(akteur, grundConst);
        } else {
    		String grund = new TranslatableString("Urlaub/ Abwesenheit gelöscht").toString();

    		for (Workflow element : getWorkflow()) {
    			DataServer.getInstance(getObjectStore()).deleteWorkflowInstance(element, grund, akteur, grundConst);
    		}

    		removeFromSystem();
        }
	}

	/**
	 * Liefert eine Liste von Workflows, die mit diesem Urlaub verbunden sind oder <br>
	 * eine leere Liste.
	 */
	public List<Workflow> getWorkflow(){
		return getLazyList(Workflow.class, getDependants(Workflow.class, "urlaub_id"));
	}


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The creation notice goes to the owning person, or to the data server when the entry has
		// no person.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);

		if (getPerson_2() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		} else {
			collection.add(getPerson_2());
		}

		return collection;
	}

	@Override
	public String getName() {
		// Builds a label of the form "type name (from - to)" from the inherited date format.
		return getAbwesenheitsartAnTag().getName() + " (" + df.format(getDatumVon()) + " - " + df.format(getDatumBis()) + ")";
	}

	@Override
	public String getToolTipText() {
		// The HTML tooltip shows the name, then a rule, then the substitute's text, or "--" when
		// there is no substitute.
		String str = "<html>" + getName();

		if (getVertretung() != null) {
			str += "<hr>" + getVertretung();
		} else {
			str += "<hr>--";
		}

		return str + "</html>";
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Person getEingetragenDurch() {
		return (Person) super.getPersonIdEingetragenDurch();
	}

	public Person getVertretung() {
		return (Person) super.getPersonIdVertretung();
	}

	public void setVertretung(Person person) {
		super.setPersonIdVertretung(person);
	}

	/**
	 * Appends to an existing remark with an HTML rule as the separator. A null remark is simply
	 * replaced.
	 */
	public void addBemerkung(String text) {
		if (getBemerkung() == null) {
			setBemerkung(text);
		} else {
			setBemerkung(getBemerkung() + "<hr>" + text);
		}
	}

	public IAbwesenheitsartAnTag getAbwesenheitsartAnTag() {
		return (AbwesenheitsartAnTag) super.getAAbwesenheitsartAnTagId();
	}

	public void setAbwesenheitsartAnTag(AbwesenheitsartAnTag aat) {
		super.setAAbwesenheitsartAnTagId(aat);
	}

	/**
	 * Client-side cache of the total day count; it stays null until it is first computed and after
	 * resetCache.
	 */
	private Double urlaubInTage = null;

	/**
	 * Liefert die Anzahl der Urlaubstage für den kompletten Urlaub.
	 */
	public double getUrlaubInTage(boolean holeTageszeitbuchungenAufClient) {
		// Loads the target times from the start through one day past the end, and hands them to
		// the overload that does the counting.
		return getUrlaubInTage(holeTageszeitbuchungenAufClient, getSollzeit(getPerson_2(), getDatumVon(), getDatumBis().addDay(1), holeTageszeitbuchungenAufClient));
	}

	double getUrlaubInTage(boolean holeTageszeitbuchungenAufClient, Map<DateUtil, Duration> mapSollzeit) {
		// On the server, or when time bookings are not fetched, the days are counted fresh each
		// call. The loop runs while bereichEnde (end plus one) is after the current day, so it
		// covers start through end inclusive, and days with an exception are skipped.
		if (isServer() || !holeTageszeitbuchungenAufClient) {
			DateUtil currentDate = getDatumVon();
			DateUtil bereichEnde = new DateUtil(getDatumBis().addDay(1));

			double urlaubstage = 0;

			while (bereichEnde.afterDate(currentDate)) {
				if (getPerson_2().getUrlaubAusnahme(currentDate) == null) {
					urlaubstage += getUrlaubInTage(currentDate, holeTageszeitbuchungenAufClient, mapSollzeit.get(currentDate));
				}

				currentDate = new DateUtil(currentDate.addDay(1));
			}

			return urlaubstage;
		} else {
			// On the client the total is computed once and cached. Exceptions come from the day's
			// time booking, and each day reloads its own target time through the two-argument
			// overload, so the map passed in is not used on this path.
			if (urlaubInTage == null) {
				DateUtil currentDate = getDatumVon();
				DateUtil bereichEnde = new DateUtil(getDatumBis().addDay(1));

				double urlaubstage = 0;

				while (bereichEnde.afterDate(currentDate)) {
					UrlaubAusnahme urlaubAusnahme = getPerson_2().getTageszeitbuchung(currentDate).getUrlaubAusnahme();

					if (urlaubAusnahme == null) {
						urlaubstage += getUrlaubInTage(currentDate, holeTageszeitbuchungenAufClient);
					}

					currentDate = new DateUtil(currentDate.addDay(1));
				}

				urlaubInTage = urlaubstage;
			}

			return urlaubInTage;
		}
	}

	/**
	 * Liefer die Anzahl der Urlaubstage an diesem Tag im Urlaub.
	 */
	public double getUrlaubInTage(DateUtil datum, boolean holeTageszeitbuchungenAufClient) {
		return getUrlaubInTage(datum, holeTageszeitbuchungenAufClient, getSollzeit(getPerson_2(), datum, datum, holeTageszeitbuchungenAufClient).get(datum));
	}

	/**
	 * Returns 0 for a day with a vacation exception, a missing or non-positive target time, or no
	 * known location. On a bank holiday the result is the holiday valuation times the effective
	 * factor; a holiday with no valuation gives 0. Otherwise the result is the effective factor
	 * itself. For example, faktor 1.0, rating 100 and valuation 0.5 give 0.5.
	 */
	public double getUrlaubInTage(DateUtil datum, boolean holeTageszeitbuchungenAufClient, Duration sollStunden) {
		double urlaubstage = 0;
		IUrlaubAusnahme urlaubAusnahme;

		if (!isServer() && holeTageszeitbuchungenAufClient) {
			urlaubAusnahme = getPerson_2().getTageszeitbuchung(datum).getUrlaubAusnahme();
		} else {
			urlaubAusnahme = getPerson_2().getUrlaubAusnahme(datum);
		}

		if (urlaubAusnahme != null) {
			return urlaubstage;
		}

		if ((sollStunden != null) && sollStunden.greaterThan(Duration.ZERO_DURATION)) {
			Location location = getPerson_2().getLocationAtDate(datum);

			if (location != null) {
				XBankholidayLocation bankholidayLocation = location.getXBankholidayLocation(datum);

				if (bankholidayLocation != null) {
					Double valuation = location.getValuation(bankholidayLocation.getBankHoliday());

					if (valuation != null) {
						urlaubstage += valuation * (getFaktor() * getAbwesenheitsartAnTag().getRating() / 100.0);
					}
				} else {
					urlaubstage += getFaktor() * getAbwesenheitsartAnTag().getRating() / 100.0;
				}
			}
		}

		return urlaubstage;
	}

	static Map<DateUtil, Duration> getSollzeit(Person person, DateUtil von, DateUtil bis, boolean holeTageszeitbuchungenAufClient) {
		// The client with fetching enabled maps each time booking's date to its gross target time;
		// Collectors.toMap throws if two bookings share a date. Every other case goes through the
		// person's target-hour query.
		if (!person.getObjectStore().isServer() && holeTageszeitbuchungenAufClient) {
			return person.getTageszeitBuchungen(von, bis).stream()
					.collect(Collectors.toMap(Tageszeitbuchung::getDate, Tageszeitbuchung::getSollZeitBrutto));
		} else {
			return getSollzeit(person, von, bis);
		}
	}

	/**
	 * Target hours that take absences in the approved, requested, planned and acknowledged states
	 * into account; rejected absences are not in the list.
	 */
	public static Map<DateUtil, Duration> getSollzeit(Person person, DateUtil von, DateUtil bis) {
		return person.getSollStunden(von, bis, false, false, Arrays.asList(
				Zustand.GENEHMIGT,
				Zustand.BEANTRAGT,
				Zustand.GEPLANT,
				Zustand.ZURKENNTNIS
		));
	}

	/**
	 * Liefert alle Inline-Dependencies als {@link PersistentEMPSObject}.
	 */
	@Override
    public Collection<PersistentEMPSObject> getInlineObjects()
    {
		// The absence type comes first, then the superclass objects, workflows, logbook entries
		// and vacation exceptions of the range.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

		ret.add((PersistentEMPSObject)getAbwesenheitsartAnTag());
		ret.addAll(super.getInlineObjects());
		ret.addAll(getWorkflow());
		ret.addAll(getLogbookEntries());
		ret.addAll(getUrlaubAusnahmen());

		return ret;
	}

	/**
	 * Liefert alle Inline-Dependencies.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();

		ret.addAll(super.getInlineDependencies());
		// Workflows are linked through their urlaub_id column, and logbook entries through
		// object_id together with their date column.
		ret.add(getDependancy(Workflow.class, "urlaub_id"));
		ret.add(getDependancy(LogbookEntry.class, "object_id", Arrays.asList("date")));

		return ret;
	}

	/**
	 * The checks run in a fixed order (vacation, flextime, absence that requires a request,
	 * absence that requires information), and the first matching type decides. A non-null storno
	 * state selects the storno column without falling back to the state. For example, a vacation
	 * with storno KEIN yields no constant and returns null, while the same vacation read with
	 * beachteStornozustand false and state GEPLANT yields 0.
	 */
	public WorkflowType getWorkflowType(boolean beachteStornozustand) {
		Integer typeConst = null;
		StornoZustand stornoZustand = null;

		if (beachteStornozustand) {
			stornoZustand = getStornoZustandEnum();
		}

		IAbwesenheitsartAnTag abw = getAbwesenheitsartAnTag();

		if (abw.isUrlaub()) {
			if (stornoZustand != null) {
				switch (stornoZustand) {
				case BEANTRAGT:
					typeConst = 2; break;
				default:
					break;
				}
			} else {
				switch (getZustandEnum()) {
				case BEANTRAGT:
					typeConst = 1; break;
				case GEPLANT:
					typeConst = 0; break;
				default:
					break;
				}
			}
		} else if (abw.isGleitzeit()) {
			if (stornoZustand != null) {
				switch (stornoZustand) {
				case BEANTRAGT:
					typeConst = 8; break;
				default:
					break;
				}
			} else {
				switch (getZustandEnum()) {
				case BEANTRAGT:
					typeConst = 7; break;
				default:
					break;
				}
			}
		} else if (abw.isAbwesenheit() && abw.getBeantragungspflichtig()) {
			if (stornoZustand != null) {
				switch (stornoZustand) {
				case BEANTRAGT:
					typeConst = 17; break;
				default:
					break;
				}
			} else {
				switch (getZustandEnum()) {
				case BEANTRAGT:
					typeConst = 16; break;
				default:
					break;
				}
			}
		} else if (abw.isAbwesenheit() && abw.getInformationspflichtig()) {
			if (stornoZustand != null) {
				switch (stornoZustand) {
				case BEANTRAGT:
				case GENEHMIGT:
					typeConst = 9; break;
				default:
					break;
				}
			} else {
				switch (getZustandEnum()) {
				case BEANTRAGT:
				case GENEHMIGT:
					typeConst = 6; break;
				default:
					break;
				}
			}
		}

		// The constant is resolved to its workflow type through the shared lookup; when no case
		// matched, the result is null.
		if (typeConst != null) {
			return getObjectsByJavaConstant(WorkflowType.class, typeConst);
		}

		return null;
	}

	@Override
	public String getBemerkung() {
		// Returns the stored text with its HTML unchanged, but only when something non-blank is
		// left after the HTML is stripped. A remark that is only "<hr>" therefore reads as null.
		String string = super.getBemerkung();
		String str = StringUtils.entferneHTML(string);

		if ((str != null) && (str.trim().length() > 0)) {
			return string;
		}

		return null;
    }

	@Override
	public String getBemerkungPrivat() {
		String string = super.getBemerkungPrivat();
		String str = StringUtils.entferneHTML(string);

		if ((str != null) && (str.trim().length() > 0)) {
			return string;
		}

		return null;
    }

	/**
	 * A String value is parsed with the enum valueOf, which throws on an unknown name. It is shown
	 * as requested, approved or rejected, and any other state gives an empty status. A non-String
	 * value leaves the message null, which then clears the admin text.
	 */
	private void stornoStatusChanged(Object newValue) {
		String adminMessage = null;

        if (newValue instanceof String) {
			TranslatableString msg = new TranslatableString(
					"<html>Bitte beachten Sie, dass für diese Abwesenheit ein Stornierungs-Vorgang läuft.<br>" +
					"Der aktuelle Status der Stornierung ist: <emph>%s</emph></html>");
			StornoZustand stornoZustand = StornoZustand.valueOf((String) newValue);
			String stornoStr = "";

			switch (stornoZustand) {
			case BEANTRAGT:
				stornoStr = new TranslatableString("Storno beantragt").toString();
				break;
			case GENEHMIGT:
				stornoStr = new TranslatableString("Storno genehmigt").toString();
				break;
			case ABGELEHNT:
				stornoStr = new TranslatableString("Storno abgelehnt").toString();
				break;
			default:
				stornoStr = "";
				break;
			}

			adminMessage = String.format(msg.toString(), stornoStr);
        }

        // Only workflows that are not one of the three storno types receive the message.
        for (Workflow wf : getWorkflow()) {
			WorkflowType type = wf.getType();

        	if (!type.isAbwesenheitStornieren() && !type.isGleitzeitStornieren()
        			&& !type.isUrlaubStornieren()) {
        		wf.setAdminText(adminMessage);
        	}
        }
	}

	private void urlaubGewandelt(Object newValue) {
        // Runs only when the conversion date arrives as a Date, and it acts only on planning
        // workflows.
        if (newValue instanceof Date) {
			Date datumGewandelt = (Date)newValue;
			String adminMessage = new TranslatableString("<html>Der Urlaub wurde am %t vom Status<br>'geplant' bzw. 'zur Kenntnis genommen'<br>nach 'beantragt' gewandelt.</html>", datumGewandelt).getString();

			for (Workflow wf : getWorkflow()) {
				if (wf.getType().isUrlaubPlanen()) {
					wf.setAdminText(adminMessage);

					// Open planning workflows have their pending actions marked done and are moved
					// to the closed status.
					if (wf.getStatus().isAktiv() || !wf.getStatus().isAbgeschlossen()) {
						// The messages of all elements are gathered first, and only those that
						// carry an action that is not yet done are marked done, before the
						// workflow status is set to closed.
						List<Meldung> meldungen = new LinkedList<Meldung>();

						for (WorkflowElement elem : wf.getElements()) {
							meldungen.addAll(elem.getMeldungen());
						}

						for (Meldung meldung : meldungen) {
							if ((meldung.getMeldeAktion() != null) && !meldung.getMeldeStatus().isErledigt()) {
								meldung.setMeldeAktionErledigt();
							}
						}

						wf.setStatus(getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.ABGESCHLOSSEN));
					}
				}
			}
        }
	}

	/**
	 * Erzeugt die Meldungen dafuer, dass die Abwesenheit angelegt wurde.
	 */
	public void createAbwesenheitAnTagZugewiesenMeldung() {
		// Called on a client, the method forwards to the server and returns. On the server it
		// raises a "created" message of the short-term absence type, with the person as source and
		// the person's parent as assignment.
		if(!isServer()){
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());

		if (getAbwesenheitsartAnTag() != null) {
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
			boolean isKommendMeldung = true;
			Meldung objektmeldung = null;
			PersistentEMPSObject quelle = getPerson_2();
			PersistentEMPSObject zuordnung = (PersistentEMPSObject) getPerson_2().getParentMeldequelle();
			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
			Person ausloeser = server.getLoggedOnUser();
			PersistentEMPSObject extraObject = this;

			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung,
					objektmeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObject);
		}
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// Always uses the standard strategy of the message type's message class, whatever the
		// type.
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getPerson_2();
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Delegates to the owning person and returns null when the entry has no person; the two
		// role lookups below follow the same rule.
		Person parent = getPerson_2();

		if (parent != null) {
			return parent.getAllObjectsRekursive();
		}

		return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		Person parent = getPerson_2();

		if (parent != null) {
			return parent.getPersonsOfFirmenrolle(empfaengerFrRolle);
		}

		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		Person parent = getPerson_2();

		if (parent != null) {
			return parent.getPersonsOfSystemrolle(empfaengerSrRolle);
		}

		return null;
	}

	/**
	 * Liefert <code>null</code> wenn <code>zustand == null</code>.
	 */
	public static CharSequence getZustandAsString(Zustand zustand) {
		// States outside the five listed fall to an empty string rather than null.
		if (zustand != null) {
			switch (zustand) {
				case BEANTRAGT:
					return new TranslatableString("beantragt");
				case GEPLANT:
					return new TranslatableString("geplant");
				case GENEHMIGT:
					return new TranslatableString("genehmigt");
				case ABGELEHNT:
					return new TranslatableString("abgelehnt");
				case ZURKENNTNIS:
					return new TranslatableString("zur Kenntnis");
				default:
					return "";
			}
		}

		return null;
	}

	public CharSequence getZustandAsString() {
		return getZustandAsString(getZustandEnum());
	}

	/**
	 * Parses the stored state name with the enum valueOf, which throws for a null or unknown name.
	 */
	public Zustand getZustandEnum() {
		String zustandenum = getZustand();
		Zustand valueOf = Zustand.valueOf(zustandenum);

		return valueOf;
	}

	public void setZustand(Zustand zustand) {
		// Stores the enum's name, the same form that getZustandEnum parses back.
		super.setZustand(zustand.name());
	}

	@SuppressWarnings("deprecation")
	public Element getXmlElement(Document document, ISprachen sprache) {
		// The start date is written as an attribute and everything else as child nodes. Dates use
		// the date format, and the four external-system timestamps use the date-time format.
		// Optional fields appear only when they are non-null.
		Element tempNode = document.createElement("urlaub");

		tempNode.setAttribute("datum_von", XmlUtils.admXmlTransferFormaterDate.format(getDatumVon()));
		tempNode.appendChild(DataServer.getNode(document, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(document, "person_id", getPerson_2().getId() + ""));

		if (getPersonIdVertretung() != null) {
			tempNode.appendChild(DataServer.getNode(document, "person_id_vertretung", getPersonIdVertretung() + ""));
		}

		if (getBemerkung() != null) {
			tempNode.appendChild(DataServer.getNode(document, "bemerkung", getBemerkung()));
		}

		// The state is written twice, once as the old integer constant and once as the enum name
		// under a "_ENUM" suffix. Storno is written the same way, but its integer form is left out
		// for KEIN.
		tempNode.appendChild(DataServer.getNode(document, "zustand", Zustand.getOldIntegerConstant(getZustandEnum()) + ""));
		tempNode.appendChild(DataServer.getNode(document, "zustand" + "_ENUM", getZustandEnum().name()));
		tempNode.appendChild(DataServer.getNode(document, "datum_bis", XmlUtils.admXmlTransferFormaterDate.format(getDatumBis())));
		tempNode.appendChild(DataServer.getNode(document, "a_abwesenheitsart_an_tag_id", getAbwesenheitsartAnTag().getId() + ""));
		tempNode.appendChild(DataServer.getNode(document, "faktor", DataServer.NUMBER_FORMAT.format(getFaktor())));

		if (getPersonIdEingetragenDurch() != null) {
			tempNode.appendChild(DataServer.getNode(document, "person_id_eingetragen_durch", getPersonIdEingetragenDurch() + ""));
		}

		if (getBemerkungPrivat() != null) {
			tempNode.appendChild(DataServer.getNode(document, "bemerkung_privat", getBemerkungPrivat()));
		}

		if (getStornoZustandEnum() != StornoZustand.KEIN) {
			tempNode.appendChild(DataServer.getNode(document, "storno_zustand", StornoZustand.getOldIntegerConstant(getStornoZustandEnum()) + ""));
		}

		tempNode.appendChild(DataServer.getNode(document, "storno_zustand" + "_ENUM", getStornoZustandEnum().name()));

		if (getGewandelt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "gewandelt", XmlUtils.admXmlTransferFormaterDate.format(getGewandelt())));
		}

		if (getFremdsystemGenehmigungBestaetigt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_genehmigung_bestaetigt", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemGenehmigungBestaetigt())));
		}

		if (getFremdsystemGenehmigungUebertragen() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_genehmigung_uebertragen", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemGenehmigungUebertragen())));
		}

		if (getFremdsystemStornierungBestaetigt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_stornierung_bestaetigt", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemStornierungBestaetigt())));
		}

		if (getFremdsystemStornierungUebertragen() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_stornierung_uebertragen", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemStornierungUebertragen())));
		}

		return tempNode;
	}

	/**
	 * Liefert das Datum, an dem die letzte Änderung am Urlaub vorgenommen wurde.
	 */
	public DateUtil getLastChange() {
		// Takes the date of the last logbook entry in list order, and returns null when there are
		// no entries.
		List<LogbookEntry> logs = getLogbookEntries();
		int countOfLogs = logs.size();

		if (countOfLogs != 0) {
			LogbookEntry lastLog = logs.get(countOfLogs - 1);
			DateUtil lastChange = new DateUtil(lastLog.getDate());

			return lastChange;
		}

		return null;
	}

	/**
	 * Liefert ob der Urlaub bzw die Abwesenheit gültig ist.
	 * <b>Hinweis:</b> Hat der Urlaub den Zustand ABGELEHNT, wird <code>false</code> zurückgeliefert.
	 */
	public boolean isGueltig() {
		// Valid means no storno, or a rejected storno, while the entry itself is not rejected. For
		// example, an approved entry with an approved storno is invalid, and so is an entry whose
		// storno string is null, because null matches neither value.
		StornoZustand stornoZustandEnum = getStornoZustandEnum();

		return (stornoZustandEnum == StornoZustand.KEIN || stornoZustandEnum == StornoZustand.ABGELEHNT)
				&& getZustandEnum() != Zustand.ABGELEHNT;
	}

	public boolean isGueltig(DateUtil dateUtil) {
		// Also false on a day that has a vacation exception for the person.
		return getPerson_2().getUrlaubAusnahme(dateUtil) == null && isGueltig();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public StornoZustand getStornoZustandEnum()
	{
		// Returns null when no storno string is stored, and otherwise parses the name with the
		// enum valueOf.
		String stornoZustand = getStornoZustand();

		if(stornoZustand != null){
			return StornoZustand.valueOf(stornoZustand);
		}else{
			return null;
		}
	}

	public void setStornoZustand(StornoZustand stornoZustand) {
		super.setStornoZustand(stornoZustand.name());
	}

	@Override
	public TranslatableString getKlassenname() {
		// The type's free-text name is taken in the logged-on user's language, or in the system
		// language when no user is logged on.
		Person loggedOnUser = getDataServer().getLoggedOnUser();
		Sprachen sprache;

			if (loggedOnUser != null) {
				sprache = loggedOnUser.getSprache();
			} else {
				sprache = getDataServer().getSystemSprache();
			}

		String nameOfFreiTexteObject = getAbwesenheitsartAnTag().getNameOfFreiTexteObject(sprache);
		return new TranslatableString(nameOfFreiTexteObject);
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonIdEingetragenDurch(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id_eingetragen_durch");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry parent) {
		// Deleting the absence type is always reported as an error, because this entry refers to
		// it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonIdVertretung(DeletionCheckResultEntry parent) {
        // A substitute on an entry that ends after the server date gives a warning; past entries
        // report OK.
        if (getDatumBis().after(getServerDate())) {
            return new DeletionCheckResultEntryWarning(this, new TranslatableString("Als Vertretung in Verwendung"));
        } else {
			return new DeletionCheckResultEntryOK(this, "person_id_vertretung");
        }
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	public Color getColorFromUrlaub(Colors colors, boolean solveAnonymisierung) {
		AbwesenheitsartAnTag abwesenheitsartAnTag = (AbwesenheitsartAnTag) getAbwesenheitsartAnTag();
		Zustand zustandEnum = getZustandEnum();

		// Unless anonymisation is lifted, an anonymised type is always drawn in the generic absent
		// colour and its own colours are ignored.
		if (!solveAnonymisierung && abwesenheitsartAnTag.getIsAnonymisiert()) {
			Color cAbwesend = colors.getCAbwesend();

			return cAbwesend;
		}

		String farbeBeantragt = abwesenheitsartAnTag.getFarbeBeantragt();
		String farbe = abwesenheitsartAnTag.getFarbe();
		ColorWrapper colorWrapper = ColorWrapper.makeColorFromString(farbe);
		ColorWrapper colorWrapperBeantragt = ColorWrapper.makeColorFromString(farbeBeantragt);

		Color color = AbwesenheitsartAnTag.getColorFromWrapper(colorWrapper);
		Color colorBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(colorWrapperBeantragt);

		// Requested uses the requested colour, and planned uses the same colour brightened twice.
		// Approved uses the base colour, and acknowledged uses the base colour brightened twice.
		// Rejected uses the shared rejected colour, and a missing colour stays null.
		switch (zustandEnum) {
			case BEANTRAGT:
				return colorBeantragt;

			case GEPLANT:
				if (colorBeantragt != null) {
					return colorBeantragt.brighter().brighter();
				}
				return null;

			case GENEHMIGT:
				return color;

			case ABGELEHNT:
				return colors.getUrlaubAbgelehnt();

			case ZURKENNTNIS:
				if (color != null) {
					return color.brighter().brighter();
				}
				return null;
			default:
				return null;
		}
	}


	/**
	 * Zusammenbauen der relevanten Rechte-Keys.
	 *
	 * @param person
	 *            Der User, dessen Rechtekey erzeugt werden soll.
	 * @param moduleName
	 *            Der Name des Moduls
	 * @return Einen String mit dem Rechtekey
	 */
	public static String getRechtekeyForAnonymisierung(Person person, String moduleName) {
		// A null person gives an empty key.
		if (person == null) {
			return "";
		}

		StringBuilder ret = new StringBuilder("M_" + moduleName + ".");

		Company company = person.getCompany();

		// An absence in the contract outranks leaving the organisation structure, and every other
		// person counts as active. For example, an active person and module "X" give
		// "m_x.d_person.d_aktiv.l_kalender.d_nicht_anonymisiert".
		if (person.isAbwesendImVertrag()) {
			ret.append("D_Person.D_Passiv.D_Abwesend");
		} else if (company != null && person.isAusstrittAusOrgaStructure(company) && !person.isFLM(person.getServerDate())) {
			ret.append("D_Person.D_Passiv.D_Austritt");
		} else {
			ret.append("D_Person.D_Aktiv");
		}

		ret.append(".L_Kalender.D_nicht_anonymisiert");

		// The whole key, module name included, is lowercased.
		return ret.toString().toLowerCase();
	}

}
