package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Person extends PersonBean
	implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
	KontaktInterface, IPerson, ITextMultilanguage,HasStandort,IContract,IRollenHolder,IBdeErfassungsobjekt,
	IBdeZustand,HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	public List<XTeamFirmenrollePerson> getRollenForTeam(Team team)
	{
		if(team == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<XTeamFirmenrollePerson>)executeOnServer(team);
		}

		List<XTeamFirmenrollePerson> ret = new ArrayList<XTeamFirmenrollePerson>();

		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen)
		{
			if(equals(xtfp.getPerson_2()))
			{
				ret.add(xtfp);
			}
		}
		return ret;
	}

	public List<Firmenrolle> getFirmenrollenForTeam(Team team)
	{
		if(team == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<Firmenrolle>)executeOnServer(team);
		}

		List<Firmenrolle> ret = new ArrayList<Firmenrolle>();

		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen)
		{
			if(equals(xtfp.getPerson_2()))
			{
				ret.add(xtfp.getFirmenrolle());
			}
		}
		return ret;
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Aufgabe oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForAufgabeImAvm(PaamAufgabe paamAufgabe)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, false, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImAvm(PaamBaumelement paamBaumelement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Anlage oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Elements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamElement paamElement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * uebergebenen Gruppenknoten oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImAnm(PaamBaumelement paamBaumelement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Aufgabe oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForAufgabeImAvm(PaamAufgabe paamAufgabe)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, true, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForPaamBaumelementImAvm(PaamBaumelement paambaumelement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paambaumelement,true, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Anlage oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Elements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamElement paamElement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * uebergebenen Gruppenknoten oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImAnm(PaamBaumelement paamBaumelement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, true, false, true, false);
	}

	public List<? extends PersistentEMPSObject> getSystemrolleOderFirmenrolleForPrmAnmOderAvm(PersistentEMPSObject aufrufObjekt, boolean wantSystemrollen, boolean forPrm, boolean forAnm, boolean forAvm)
	{
		if(aufrufObjekt == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<? extends PersistentEMPSObject>)executeOnServer(aufrufObjekt, wantSystemrollen, forPrm, forAnm, forAvm);
		}

		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		PaamGruppenknoten paamGruppenknotenWithAnlage = null;

		if(aufrufObjekt instanceof PaamElement)
		{
			PaamBaumelement originalPaamBaumelement = ((PaamElement)aufrufObjekt).getOriginalPaamBaumelement();
			if(originalPaamBaumelement != null)
			{
				paamGruppenknotenWithAnlage = originalPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
			}
		}
		else if(aufrufObjekt instanceof PaamBaumelement)
		{
			paamGruppenknotenWithAnlage = ((PaamBaumelement)aufrufObjekt).getLastLevelPaamGruppenknotenWithAnlage(false);
		}
		else if(aufrufObjekt instanceof PaamGruppenknoten)
		{
			paamGruppenknotenWithAnlage = (PaamGruppenknoten) aufrufObjekt;
		}
		else if(aufrufObjekt instanceof PaamAnlage)
		{
			paamGruppenknotenWithAnlage = ((PaamAnlage)aufrufObjekt).getPaamGruppenknoten();
		}
		else if(aufrufObjekt instanceof PaamAufgabe)
		{
			paamGruppenknotenWithAnlage = ((PaamAufgabe)aufrufObjekt).getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false);
		}

		// vom gefundenen Gruppenknoten aus alle uebergeordneten Knoten durchlaufen
		while(paamGruppenknotenWithAnlage != null)
		{
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknotenWithAnlage.getAllPaamGruppenknotenRecht();
			for (PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht)
			{
				Person person = paamGruppenknotenRecht.getPerson_2();
				Firmenrolle firmenrolle = paamGruppenknotenRecht.getFirmenrolle();
				if(this.equals(person))
				{
					boolean insert = false;

					if(forPrm && firmenrolle.getSystemrolle().getIsPrm())
					{
						insert = true;
					}
					else if(forAnm && firmenrolle.getSystemrolle().getIsAnm())
					{
						insert = true;
					}
					else if(forAvm && firmenrolle.getSystemrolle().getIsAvm())
					{
						insert = true;
					}

					if(insert)
					{
						if(wantSystemrollen)
						{
							ret.add(firmenrolle.getSystemrolle());
						}
						else
						{
							ret.add(firmenrolle);
						}
					}
				}
			}

			paamGruppenknotenWithAnlage = paamGruppenknotenWithAnlage.getParent();
		}

		return ret;
	}

	public Duration getGleitzeitAktuell()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Calendar cal = new GregorianCalendar();

			cal.setTime(getServerDate());
			return getGleitzeit(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
		}
	}

	public Duration getGleitzeit(int year, int month)
	{
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(this, year, month);

		return monatsZeitbuchung.getSaldoMitVergangenheit();
	}

	public Duration getGeleisteteStunden(Date datum)
	{
		return getGeleisteteStunden(datum, datum).get(0);
	}

	/**
	 * Liefert fuer jeden Tag von start bis end zurueck, wieviel ein Mitarbeiter an
	 * diesem Tag gearbeitet hat. Das wird ueber Zeitbuchungen und manuelle Buchungen ermittelt.
	 */
	public List<Duration> getGeleisteteStunden(Date start, Date end)
	{
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(start, end);
		Map<DateUtil, List<ManuelleBuchung>> manBuchungenMap = new HashMap<DateUtil, List<ManuelleBuchung>>();
		for (ManuelleBuchung manuelleBuchung : manuelleBuchungen)
		{
			DateUtil du = manuelleBuchung.getDatum().getOnlyDate();
			List<ManuelleBuchung> list = manBuchungenMap.get(du);
			if(list == null)
			{
				list = new ArrayList<ManuelleBuchung>();
				manBuchungenMap.put(du, list);
			}

			list.add(manuelleBuchung);
		}
		return getGeleisteteStunden(start,end,manBuchungenMap);
	}

	public List<Duration> getGeleisteteStunden(Date start, Date end, Map<DateUtil, List<ManuelleBuchung>> manuelleBuchungen)
	{
		if(!isServer())
		{
			return (List<Duration>) executeOnServer(start, end, manuelleBuchungen);
		}

		//nicht start, damit man bei mehreren Tagen nur und immer den 00:00 Tag kriegt
		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();

		List<Duration> ret = new ArrayList<Duration>();
		while(!du.afterDate(end))
		{
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection=
				"person_id=" + this.getId()
					+ " and " + attributEqualsDate("stempelzeit", du);

			List<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);

			Duration summe = null;

			//wenn zumindest irgendeine Buchung existiert, ist die Summe nicht mehr null
			if(timeBookings.size() > 0) {
				summe = Duration.ZERO_DURATION;
			}

			//immer nur gerade Buchungen
			for(int i=0; i<timeBookings.size()-timeBookings.size()%2; i=i+2)
			{
				TimeBooking elementVon = timeBookings.get(i);
				TimeBooking elementBis = timeBookings.get(i+1);

				DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();

				DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				Duration dauer = new Duration(von, bis);
				summe = summe.plus(dauer);
			}

			Duration dauerManuelleBuchungen = IManuelleBuchung.ManuelleBuchungUtil
					.getSummeManuelleBuchungen(manuelleBuchungen.get(du));

			if(dauerManuelleBuchungen != null)
			{
				if(summe == null)
				{
					summe = Duration.ZERO_DURATION;
				}

				summe = summe.plus(dauerManuelleBuchungen);
			}
			ret.add(summe);
			du = new DateUtil(du.addDay(1));
		}
		return ret;
	}

	public Map<DateUtil, Duration> getVAPStunden(Date start, Date end)
	{
		if(!isServer())
		{
			return (Map<DateUtil, Duration>) executeOnServer(start, end);
		}

		//nicht start, damit man bei mehreren Tagen nur und immer den 00:00 Tag kriegt
		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();

		Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		while(!du.afterDate(end))
		{
			ret.put(du, getVAPStunden(du));
			du = new DateUtil(du.addDay(1));
		}

		return ret;

	}

	private Duration getVAPStunden(Date date)
	{
		return getStundenbuchungSumme(date, date, false, false, true);
	}

	@SuppressWarnings("unused")
	private static Duration getSummeStundenbuchungen(List<Stundenbuchung> buchungen)
	{
		Duration ret = null;
		return ret;
	}

	/** @return WorkingtimeModel zum Datum date (Verleih wichtiger) **/
	public Workingtimemodel getWorkingtimeModel(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getWorkingtimemodel();
		}
		return null;
	}

	@Override
	public Dailymodel getDailymodelAussendienst(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getDailymodelAussendienst_2();
		}
		return null;
	}

	public Schichtplan getSchichtplan(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getSchichtplan();
		}
		return null;
	}

	/**
	 * Ermittelt die anzurechnenden Stunden des Tages datum, bei Bedarf neu.
	 */
	public Duration getAngerechneteStunden(DateUtil datum, boolean isBalanceDayNeuRechnen)
	{
		if (datum == null)
		{
			return null;
		}

		DataServer dataserver = DataServer.getInstance(getObjectStore());
		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(datum, aktuellerTag);
		if (!isBalanceDayNeuRechnen && datum.afterDate(bisTmp))
		{
			return null;
		}

		if (!isServer())
		{
			return (Duration) executeOnServer(datum, isBalanceDayNeuRechnen);
		}

		IBalanceDay balanceDay = getBalanceDay(datum);

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		boolean manuelleBuchungenRechnen = false;

		if(ohneManuelleBuchungen)
		{
			if(isBalanceDayNeuRechnen)
			{
				manuelleBuchungenRechnen = false;
			}
			else
			{
				manuelleBuchungenRechnen = true;
			}
		}
		else
		{
			if(isBalanceDayNeuRechnen)
			{
				manuelleBuchungenRechnen = true;
			}
			else
			{
				manuelleBuchungenRechnen = balanceDay==null;
			}
		}

		// Eine Pauschale Pause die sich auf ALLE Stunden bezieht
		Duration pauschalePause = null;
		if(balanceDay != null)
		{
			// fuer den heutigen Tag wird nicht der gespeicherte Wert verwendet
			if(!manuelleBuchungenRechnen &&
				!getAussendienst(datum) &&
				!isBalanceDayNeuRechnen &&
				!getServerDate().getOnlyDate().equals(datum.getOnlyDate()))
			{
				return balanceDay.getAngerechnetAsDuration();
			}

			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// wenn es der aktuelle Tag ist, konto ausgleichen
		Duration retAmAktuellenTag = null;
		if(!isBalanceDayNeuRechnen && getServerDate().getOnlyDate().equals(datum.getOnlyDate()))
		{
			if(balanceDay != null)
			{
				retAmAktuellenTag = balanceDay.getSollAsDuration();
			}
			else
			{
				Schichtplan schichtplan = getSchichtplan(datum);
				if(schichtplan != null)
				{
					retAmAktuellenTag = schichtplan.getSoll(datum, this);
				}
			}
			// Selbst wenn noch nicht gegangen wurde können manuelle Buchungen bereits die Sollzeit übertreffen
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
			if(manuelleBuchungen != null)
			{
				Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen)
				{
					if(manuelleBuchung.getBuchungspflicht())
					{
						manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());
					}
				}

				return Duration.max(retAmAktuellenTag, manuelleBuchungenDauer);
			}
		}


		// geplante Abwesenheiten ohne Buchungspflicht anteilig vom heutigen Soll abziehen
		if(retAmAktuellenTag != null)
		{
			List<Urlaub> urlaube = getUrlaube(getServerDate());
			for (Urlaub urlaub : urlaube)
			{
				IUrlaub.Zustand zustand = urlaub.getZustandEnum();

				if(IUrlaub.Zustand.GEPLANT == zustand)
				{
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if(!abwesenheitsartAnTag.getBuchungspflicht())
					{
						Double faktor = urlaub.getFaktor();

						Float rating = abwesenheitsartAnTag.getRating();
						retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100.0));
					}
				}


			}

		}

		Dailymodel dailymodel = null;

		if (isBalanceDayNeuRechnen || balanceDay == null || (balanceDay == null && !manuelleBuchungenRechnen))
		{
			Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);

			if (workingtimemodel != null)
			{
				Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
				if (weekmodel != null)

				{
					dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());
				}
			}
		}

		IDailymodel dailymodelAussendienst = getDailymodelAussendienst(datum);

		List<ManuelleBuchung> manuelleBuchungen = null;
		if ((balanceDay == null || manuelleBuchungenRechnen) && manuelleBuchungenRechnen )
		{
			manuelleBuchungen = getManuelleBuchungen(datum);
		}

		List<? extends IUrlaub> urlaube = null;
		if(getUrlaubAusnahme(datum) == null)
		{
			urlaube = getUrlaube(datum);
		}

		boolean isManuellerBucher = getManuellBuchenStunden(datum);

		// Noch kein BalanceDay da oder es soll neu gerechnet werden
		if ((balanceDay == null && !manuelleBuchungenRechnen) || balanceDay == null || isBalanceDayNeuRechnen)
		{
			return angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst,
					manuelleBuchungen, getServerDate(), retAmAktuellenTag, pauschalePause, balanceDay,
					manuelleBuchungenRechnen, pruefeTagKorrektGebucht, isBalanceDayNeuRechnen,
					urlaube, isManuellerBucher, null);

		}
		// BalanceDay da, dann kommen die neu berechneten Stunden zum gespeicherten Wert dazu
		else
		{
			Duration angerechnetAsDuration = null;
			if(!isBalanceDayNeuRechnen)
			{
				angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
			}
			if(angerechnetAsDuration == null)
			{
				angerechnetAsDuration = Duration.ZERO_DURATION;
			}

			angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
					getServerDate(), retAmAktuellenTag, pauschalePause, balanceDay, manuelleBuchungenRechnen, pruefeTagKorrektGebucht,
					isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null));

			return angerechnetAsDuration;
		}
	}

	/**
	 * Gibt Auskunft darueber, ob fuer diese Person eine Aussendienstbuchung
	 * vorhanden ist. Der Zeitraum von bis wird dabei derzeit nicht beruecksichtigt.
	 * @return {@code true} wenn eine Aussendienstbuchung vorhanden ist
	 * andernfalls {@code false}
	 */
	public boolean hasAussendienstBuchungenInZeitraum(Date von, Date bis)
	{
		return getObjectStore().evaluate(
				Arrays.asList("*"),
				Arrays.asList("time_booking"),
				"person_id=" + getId()
					+ " and " + "aussendiensttool"
					+ " LIMIT 1").size() > 0;
	}


	/**
	 * Gibt Auskunft darueber, ob fuer diese Person eine manuelle Buchung
	 * vorhanden ist. Der Zeitraum von bis wird dabei derzeit nicht beruecksichtigt.
	 *
	 * @return {@code true} wenn manuelle Buchungen vorhanden sind,
	 * andernfalls {@code false}
	 */
	public boolean hasManuelleBuchungenInZeitraum(Date von, Date bis)
	{
		return getObjectStore().evaluate(
				Arrays.asList("*"),
				Arrays.asList("manuelle_buchung"),
				"person_id=" + getId() + " LIMIT 1").size() > 0;
	}
}
