package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.LeistungsartMitZeitUndKosten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung,
																		ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private Duration nochZuLeistenZukunftsprojekt;

	public Double nettoAuftragswert = null;

	private List<BestellungLieferungVersand> blvs = null;

	private Duration externGeleistet = null;
	Map<APStatus, Integer> noAPWithStatus;

	public Waehrung waehrung = null;

	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<>();

	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double planKostenDLVonKonten = null;
	public Double planKostenDL = null;
	public Double planKostenOhneDLVonKonten = null;
	List<SDBeleg> allSDBelege;

	private Double istKostenOhneDLVonKonten = null;
	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

	private Double obligoVonKonten = null;
	public Duration summeErsatzplanStunden;

	public List<ProjectQueryType> getUsedQueryTypes() {
		if(!isServer()) return (List<ProjectQueryType>) this.executeOnServer();
		
		List<ProjectQueryType> ret = new ArrayList<>();
		for(ProjectQuery query: getQueries()) {
			final ProjectQueryType type = query.getType();
			if(type.isActive() && !ret.contains(type)) {
				ret.add(type);
			}
		}
		return ret;
	}

	public Double getBetragRechnungen() {
		if(!isServer()) return (Double) this.executeOnServer();
		List<String> attr = Arrays.asList("sum(betrag_rechnung)");
		List<String> tables = Arrays.asList("cost_booking");
		// Rechnungsbeträge kommen aus zwei Quellen, die getrennt summiert werden: direkte
		// Kostenbuchungen auf Projektkonten dieses Elements, deren Konto kein Erlöskonto erbt, und
		// weiter unten Buchungen, die über x_cost_booking an eine solche Kostenbuchung hängen.
		// Obligo-, Lagerobligo- und stornierte Zeilen zählen in beiden Fällen nicht.
		String selection1 = "x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = "+getId()+" and inherits_erloes_konto((select id from kontoelement where id = x_projekt_konto.kontoelement_id)) is false) and isobligo is false and is_lager_obligo is false and is_storniert = false";
		// Hier muss auch die referenzierte Kostenbuchung selbst unstorniert sein; eine Buchung an
		// einer stornierten Kostenbuchung fällt also heraus, selbst wenn sie selbst nicht
		// storniert ist.
		String selection2 = "isobligo is false and is_lager_obligo is false and is_storniert is false and x_cost_booking_id in " +
				"(select id from cost_booking  where is_storniert  is false and x_projekt_konto_id " +
				" in (select id from x_projekt_konto where projektelement_id = "+getId()+") and "+
				"inherits_erloes_konto((select id from kontoelement where id = (select kontoelement_id from x_projekt_konto  where id = x_projekt_konto_id))) = false)";
		List<Map> eval1 = getObjectStore().evaluate(attr, tables, selection1);
		List<Map> eval2 = getObjectStore().evaluate(attr, tables, selection2);
		// Eine SUM über keine Zeilen liefert null statt 0, daher wird unten jeder Teilwert einzeln
		// auf 0 gesetzt, bevor addiert wird.
		Double tempDouble1 = (Double)(eval1 != null ? eval1.get(0).get("sum") : 0D);
		Double tempDouble2 = (Double)(eval2 != null ? eval2.get(0).get("sum") : 0D);
		Double retDouble = tempDouble1 !=null ? tempDouble1.doubleValue() : 0d;
		retDouble += tempDouble2 !=null ? tempDouble2.doubleValue() : 0d;
		return retDouble;
	}

	public List<Plankostenspeicher> getAllPlankostenspeicher() {
		if(!isServer()) return (List<Plankostenspeicher>) this.executeOnServer();
		// Plankostenspeicher werden immer für den ganzen Baum ab der Wurzel gesammelt,
		// gleichgültig an welchem Element die Anfrage eintrifft.
		if(!isRoot()) return getRootElement().getAllPlankostenspeicher();
		return getAllPlankostenspeicherRekursiv();
	}

	private List<Plankostenspeicher> getAllPlankostenspeicherRekursiv() {
		if(!isServer()) return (List<Plankostenspeicher>) this.executeOnServer();
		// Zuerst die Speicher dieses Elements, danach rekursiv die aller Kinder, so dass die Liste
		// in Tiefensuche-Reihenfolge entsteht.
		List<Plankostenspeicher> ret = getLazyList(Plankostenspeicher.class, getDependants(Plankostenspeicher.class, "projektelement_id"));
		
		if(ret == null) ret = new ArrayList<Plankostenspeicher>();
		
		for(ProjektElement pe: getChildren()) {
			ret.addAll(pe.getAllPlankostenspeicherRekursiv());
		}
		return ret;
	}

	/**
	 * Baut aus allen Plankosten eine MPC HashMap, welche die Plankosten gleichmaessig auf die Tage der Laufzeit verteilt
	 */
	public MpcHashMap createPlanKostenDatenForMPC() {
		if (!isServer())
		{
			return (MpcHashMap) this.executeOnServer();
		}
		MpcHashMap mpcMap = new MpcHashMap();

		List<Plankosten> pkList = getAllPlankostenProjektansichtsbezogenRekursiv();
		for (Plankosten pk : pkList)
		{
			XProjektKonto xProjektKonto = pk.getXProjektKonto();
			Optional<ProjektElement> optProjektElement = xProjektKonto.getProjektElement();

			// Plankosten, deren Projektkonto kein Projektelement hat, werden übersprungen und
			// tauchen in der Map nicht auf.
			if (optProjektElement.isPresent()) {
				ProjektElement projektElement = optProjektElement.get();
				KontoElement kto = pk.getXProjektKonto().getKontoElement();
				Enum<MpcServer.MPCDATA> key = null;

				// Konten mit Stundenträger gelten als Dienstleistungskosten, alle übrigen als
				// sonstige Plankosten.
				if (!kto.getIsStundentraeger()) {
					key = MpcServer.MPCDATA.PLAN_KOSTEN_SONST;
				} else {
					key = MpcServer.MPCDATA.PLAN_KOSTEN_DL;
				}

				DateUtil duStart = new DateUtil(projektElement.getRealDatumStart());
				DateUtil duEnd = new DateUtil(projektElement.getRealDatumEnde());

				// Die Anzahl der Tage zählt Start- und Endtag mit. Beispiel: Laufzeit vom 1. bis
				// 10. ergibt 10 Tage; ein Betrag von 1000 wird dann mit 100 je Tag verteilt.
				int anzTage = getAnzTage(duStart, duEnd);
				// Liegt das Ende vor dem Start, ergibt sich 0 Tage; 1 verhindert die Division
				// durch null. Die Schleife unten bucht in diesem Fall trotzdem keinen Tag.
				if (anzTage == 0)
				{
					anzTage = 1;
				}
				double dayPlan = pk.getBetrag() / new Double(anzTage);
				double kosten = 0d;

				while (duStart.getTime() <= duEnd.getTime())
				{
					duStart.getOnlyMonth();
					// Der Tageswert wird unter der Id dieses Elements abgelegt, nicht unter der
					// des Elements, an dem das Konto hängt. Je Tag wird die Buchungsperiode dieses
					// Tages mit dayPlan gefüllt; wie mehrere Einträge derselben Periode
					// zusammenlaufen, entscheidet MpcHashMap.put.
					mpcMap.put(getId(), new BuchungsPeriode(duStart), key, dayPlan);
					duStart = new DateUtil(duStart.addDay(1));
				}
			}
		}

		//rechenkonten
		if (!getDataServer().getAllRechenKonten().isEmpty())
		{
			addRechenkontoPlandatenForMPC(mpcMap);
		}
		return mpcMap;
	}

	/**
	 * Zählt die Kalendertage von start bis end einschließlich; ist end früher als start, ist das
	 * Ergebnis 0.
	 */
	private int getAnzTage(DateUtil start, DateUtil end) {
		int count = 0;
		while (start.getTime() <= end.getTime())
		{
			count++;
			start = new DateUtil(start.addDay(1));
		}
		return count;
	}

	public List<LeistungsartMitZeitUndKosten> getLAmitMinuten() {
		if (!isServer())
		{
			return (List<LeistungsartMitZeitUndKosten>) this.executeOnServer();
		}
		// Eine Zeile je Leistungsart mit aufsummierten Minuten und Kosten, absteigend nach Minuten
		// sortiert. Die Buchungen stammen aus get_buchungen_for_proj_element für dieses Element.
		List<String> attributes = Arrays.asList(" table1.a_activity_id AS la_id, table2.name AS la_name, SUM(table1.minuten) AS sum_minuten, SUM(get_kosten_for_stundenbuchung(table1.id)) AS kosten ");
		List<String> tables = Arrays.asList(" get_buchungen_for_proj_element(" + getId()+") AS table1 " +
				"LEFT JOIN (SELECT a_activity.id, a_activity.name FROM a_activity) AS table2 ON table2.id = table1.a_activity_id " +
				"GROUP BY la_id, la_name ORDER BY sum_minuten DESC");

		List<Map> rows = getObjectStore().evaluate(attributes, tables, null);
		List<LeistungsartMitZeitUndKosten> ret = new LinkedList<>();

		// Bei Gruppen ohne Minuten oder Kosten liefert SUM null; beide Werte fallen dann auf 0
		// zurück. laID und laName können null bleiben.
		for (Map map : rows)
		{
			Long laID = (Long) map.get("la_id");
			String laName = (String) map.get("la_name");
			Long sum_minuten = 0l;
			if (map.get("sum_minuten") != null)
			{
				sum_minuten = (Long) map.get("sum_minuten");
			}
			Double kosten = 0.0;
			if (map.get("kosten") != null)
			{
				kosten = (Double) map.get("kosten");
			}
			LeistungsartMitZeitUndKosten la = new LeistungsartMitZeitUndKosten(laID, laName, sum_minuten, kosten);
			ret.add(la);
		}
		return ret;
	}

	public Map<KontoElement, Boolean> getWirdKontoAngezeigtMap() {
		if (!isServer()) return (Map<KontoElement, Boolean>) this.executeOnServer();
		List<KontoElement> ktoList = getDataServer().getAllBilanzKonten();
		// Die Liste vom DataServer wird hier direkt um die Rechenkonten erweitert.
		ktoList.addAll(getDataServer().getAllRechenKonten());
		Map<KontoElement, Boolean> retMap = new HashMap<>();

		for (KontoElement kontoElement : ktoList)
		{
			retMap.put(kontoElement, wirdKontoAngezeigt(kontoElement));
		}
		return retMap;
	}

	/**
	 * Ein Konto wird angezeigt, wenn es zeitlich zur Wurzel passt und den Geschäftsbereich der
	 * Wurzel zulässt. Ein Konto ohne Gültigkeitszeitraum ist immer zeitlich gültig, ein Konto ohne
	 * Geschäftsbereichszuordnung passt zu jedem Bereich.
	 */
	public boolean wirdKontoAngezeigt(KontoElement kto) {
		if(!isServer()) return (Boolean) this.executeOnServer(kto);
		boolean isZeitlichGueltig = false;
		ProjektElement rootElement = getRootElement();
		if (!kto.getHasGueltigkeitsZeitraum())
		{
			isZeitlichGueltig = true;
		}
		else
		{
			Calendar calStart = Calendar.getInstance();
			Calendar calEnd = Calendar.getInstance();

			// Der Projektzeitraum reicht von der frühesten bis zur spätesten Buchung, Stunden wie
			// Kosten, und wird mindestens auf die Laufzeit der Wurzel erweitert.
			DateUtil first = DateUtil.min(rootElement.getFirstBuchungstag(), rootElement.getFirstBuchungstagKosten());
			first = DateUtil.min(first, rootElement.getLaufzeitStart());
			DateUtil last = DateUtil.max(rootElement.getLastBuchungstag(), rootElement.getLastBuchungstagKosten());
			last = DateUtil.max(last, rootElement.getLaufzeitEnde());

			calStart.setTime(first);
			calEnd.setTime(last);

			// Calendar.MONTH beginnt bei 0, hier werden Monate 1 bis 12 gebraucht.
			int projektStartMonat = calStart.get(Calendar.MONTH) + 1;
			int projektStartJahr = calStart.get(Calendar.YEAR);
			int projektEndMonat = calEnd.get(Calendar.MONTH) + 1;
			int projektEndJahr = calEnd.get(Calendar.YEAR);

			int ktoStartMonat = kto.getGueltigVonMonat();
			int ktoStartJahr = kto.getGueltigVonJahr();
			Integer ktoEndMonat = kto.getGueltigBisMonat();
			Integer ktoEndJahr = kto.getGueltigBisJahr();
			isZeitlichGueltig = MonateJahreHelper.ueberlapptMindEineBP(
					ktoStartMonat, ktoStartJahr, ktoEndMonat, ktoEndJahr,
					projektStartMonat, projektStartJahr, projektEndMonat, projektEndJahr
			);
		}

		boolean geschaeftsBereichPassend = false;

		final List<XKontoelementGeschaeftsbereich> allXKontoGeschaeftsBereich = kto.getAllXKontoGeschaeftsBereich();
		if (!allXKontoGeschaeftsBereich.isEmpty())
		{
			Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();

			for (XKontoelementGeschaeftsbereich kontoelementGeschaeftsbereich : allXKontoGeschaeftsBereich)
			{
				// Der Vergleich geschieht über Objektidentität, nicht über equals.
				if (gb == kontoelementGeschaeftsbereich.getGeschaeftsbereich())
				{
					geschaeftsBereichPassend = true;
					break;
				}
			}
		}
		else
		{
			geschaeftsBereichPassend = true;
		}

		return isZeitlichGueltig && geschaeftsBereichPassend;
	}

	/**
	 * Berechnet den ERROR Code dieses Projektelements als Summe einzelner Fehlerwerte.
	 * 
	 * @return Summe der Fehlerwerte, oder 1024 bei vorhandenen Kostenaenderungen bzw. Plankostenspeichern
	 */
	public Integer getErrorCode() {
		if (!isServer()) return (Integer) this.executeOnServer();
		int retInt = 0;

		if (getProjektTyp() == Projekttyp.KST)
			retInt += 16;
		else {
			if(isAbgeschlossen()) {
				retInt += 1;
			} else {
				if(!getAllDokumente(true).isEmpty()) {
					//Dokumente am Element
					retInt += 256;
				}
				
				if(isAktivesProjekt()) {				
					if (getAllKostenBuchungenForThisAndChildsCount() != 0)
						retInt += 64;
					if (!getIstStunden().equals(Duration.ZERO_DURATION))
						retInt += 32;
					if (!getXProjektKonten().isEmpty()  && !ProjektUtils.getErlaubeProjektElementeNebenKonten(getDataServer()))
						retInt += 2;
					if (getAPCount() != 0)
						retInt += 4;
				} else {
					if(getXProjektLieferleistungsarten().size() != 0)
						retInt += 8;
				}
			}
		}

		// Die geprüften Elemente sind alle Nachfahren plus dieses Element selbst.
		List<ProjektElement> elems = getChildrenRekursiv();
		elems.add(this);

		// Nur für Nicht-Wurzeln ersetzt der Wert 1024 alle übrigen Flags. Es genügt eine
		// Kostenänderung mit einem der Elemente als Ziel oder ein Plankostenspeicher an einem der
		// Elemente.
		if (!isRoot()) {
			// Ergibt eine SQL-Klausel wie " IN (5,7,9)" aus den Ids, die an die Spaltennamen
			// angehängt wird.
			StringBuilder select = new StringBuilder(" IN (");

			for (Iterator<ProjektElement> i = elems.iterator(); i.hasNext();) {
				select.append(i.next().getId());
				if (i.hasNext())
					select.append(",");
			}

			select.append(")");
			if (!getAll(Kostenaenderung.class, "projektelement_ziel_id" + select, null).isEmpty() ||
					!getAll(Plankostenspeicher.class, "projektelement_id" + select, null).isEmpty()) {
				return 1024;
			}
		}

		boolean checkForStornoBuchungen = true;
		// Eine einzige Stornobuchung irgendwo im Teilbaum reicht; das Flag 512 wird nur einmal
		// addiert.
		for (ProjektElement projektElement : elems) {
			if(!projektElement.getStornoBuchungen().isEmpty()) {
				//Stornobuchungen am Element
				retInt += 512;
				break;
			}
		}

		return retInt;
	}

	public HashMap<Long, HashMap<String, Double>> getAllXproLLTPlaene() {
		if (!isServer()) return (HashMap<Long, HashMap<String, Double>>) this.executeOnServer();
		HashMap<Long, HashMap<String, Double>> retMap = new HashMap<Long, HashMap<String, Double>>();

		for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
			List<Double> l = xprollt.getSumPlankostenStunden();
			HashMap<String, Double> tempMap = new HashMap<String, Double>();
			// Index 0 der Liste enthält die Kosten, Index 1 die Stunden; die Map ist nach der Id
			// der Lieferleistungsart geschlüsselt.
			tempMap.put("kosten", l.get(0));
			tempMap.put("stunden", l.get(1));

			retMap.put(xprollt.getId(), tempMap);
		}
		return retMap;
	}

	/**
	 * Ein Beleg ohne Zahlungstermin erhält einen über den vollen negierten Nettowert zum Ende des
	 * Elements. Weichen die gerundeten Summen ab, wird die Differenz negiert als Ausgleichstermin
	 * angelegt. Ergebnis: [neu angelegt mit Nettowert ungleich 0, Ausgleich angelegt].
	 */
	public List<Boolean> checkZahlungsTermine() {
		if (!isServer()) return (List<Boolean>) this.executeOnServer();

		Boolean zahlungsTermineAdded = false;
		Boolean zahlungsTermineAddedForPadding = false;
		for (SDBeleg beleg : getAllSDBelege()) {
			if (beleg.getZahlungstermine().size() == 0) {
				// Der Termin wird auch für einen Nettowert von 0 angelegt, meldet dann aber
				// nichts.
				beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(), beleg.getNettowert() * -1.0);

				if (beleg.getNettowert().doubleValue() != 0.0)
					zahlungsTermineAdded = true;
				continue;
			}

			// Verglichen wird nach Rundung auf ganze Beträge, Abweichungen unter 0,5 lösen also
			// keinen Ausgleich aus.
			if (Math.round(beleg.getNettowertZahlungsTermine().doubleValue()) != Math.round(beleg.getNettowert().doubleValue())) {
				beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(),
						(beleg.getNettowert() - beleg.getNettowertZahlungsTermine()) * -1.0);
				zahlungsTermineAddedForPadding = true;
			}
		}
		return new LinkedList<Boolean>(Arrays.asList(zahlungsTermineAdded, zahlungsTermineAddedForPadding));
	}

	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp type, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		List<Aktivitaet> newList = new LinkedList<Aktivitaet>();

		// Der Typ null bedeutet: alle Notizen; die Zugehörigkeit wird nicht ausgewertet.
		if (type == null) {
			for (Aktivitaet notiz : getAllKommunikationsNotizen())
				newList.add(notiz);
		} else {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) 
				if (notiz.getAktivitaetTyp().equals(type))
					newList.add(notiz);
		}

		return newList;
	}
	
	public void berechtigungenChanged() {
		ProjektElement rootElement = getRootElement();
		if(rootElement != null)
			rootElement.setRechteAutomatischExportieren(true);
	}
	
	public List<Person> getAllZugewieseneMitarbeiter() {
		if (!isServer()) return (List<Person>) this.executeOnServer();
		List<Person> retList = new ArrayList<Person>();
		
		for(Arbeitspaket ap: getAllArbeitspakete()) {
			List<IAbstractAPZuordnung> zuordnungen = ap.getZuordnungen();
			for(IAbstractAPZuordnung abstractAPZuordnung: zuordnungen) {
				if(abstractAPZuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson maap = (APZuordnungPerson)abstractAPZuordnung;
					// Eine Person mit mehreren Zuordnungen steht mehrfach in der Liste.
					retList.add(maap.getPerson_2());
				}
			}
		}
		return retList;
	}
	
	public Duration getGeleistet(Person p) {
		if(!isServer()) return (Duration) this.executeOnServer(p);
		Duration geleistet = Duration.ZERO_DURATION;
		
		for(IAbstractAPZuordnung apz: getAllZuordnungenRekursiv()) {
			if(apz instanceof APZuordnungPerson) {
				APZuordnungPerson map = (APZuordnungPerson) apz;
				if(map.getPerson_2().equals(p)) geleistet = geleistet.plus(map.getIstStunden());
			}
		}
			
		
		return geleistet;
	}
	
	public Duration getGeleistet(Team t) {
		if(!isServer()) return (Duration) this.executeOnServer(t);
		Duration geleistet = Duration.ZERO_DURATION;
		
		for(IAbstractAPZuordnung apz: getAllZuordnungenRekursiv()) {
			if(apz instanceof APZuordnungTeam) {
				APZuordnungTeam tap = (APZuordnungTeam) apz;
				if(tap.getTeam().equals(t)) geleistet = geleistet.plus(tap.getIstStunden());
			}
		}	
		return geleistet;
	}

	@Deprecated
	public Object getKosten(CacheTyp typ) {
		if (!isServer()) { return executeOnServer(typ); }
		return this.getDataServer().getPM().getKostenCache().get(this, typ);
	}

	/**
	 * Setzt alle zwischengespeicherten Felder zurück, damit sie beim nächsten Zugriff neu
	 * berechnet werden. Danach ist auch effectiveRollenForPerson null, nicht leer.
	 */
	public void clearCacheFields() {
		if (!isServer()) { executeOnServer(); }

		allSDBelege = null;
		nettoAuftragswert = null;
		blvs = null;
		externGeleistet = null;
		noAPWithStatus = null;
		effectiveRollenForPerson = null;
		planStundenVonKonten = null;
		summeErsatzplanStunden = null;
		planKostenDL = null;
		planKostenDLVonKonten = null;
		planStundenVonKontenNurFuehrend = null;
		waehrung = null;
		nochZuLeistenZukunftsprojekt = null;
		planKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKontenByKontoKlasse = null;
		obligoVonKonten = null;
	}

	public void clearNettowertCacheAndFireChange() {
		if (!isServer())
		{
			this.executeOnServer();

		}
		else
		{
			// Der Nettowert wird an diesem Element und an allen Vorfahren bis zur Wurzel
			// verworfen, weil er sich dort aufsummiert. Die Änderung wird an der Wurzel gemeldet.
			List<ProjektElement> elems = getAllToRootElement(true);
			for (ProjektElement elem : elems)
			{
				elem.nettoAuftragswert = null;
			}
			getObjectStore().fireVirtualObjectChange(getRootElement().getId(), "nettowert", null);

		}
	}

	public List<Stundenbuchung> getBuchungen(Date fromDate, Date toDate) {
		if (isServer()) {
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");
			String selection = attributBetweenDates("buchungszeit", fromDate, toDate);
			List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), tables, selection);

			List<Long> ids = new ArrayList<Long>();
			for (Map map : mapList) {
				// Zeilen ohne Id werden übergangen.
				Long id = (Long) map.get("id");
				if (id != null)
					ids.add(id);
			}

			return getLazyList(Stundenbuchung.class, ids);
		} else
			return (List<Stundenbuchung>) executeOnServer();
	}

	public List<StornoBuchung> getStornoBuchungen() {
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class));
	}

	public Map getBasisDataMap() {
		if(!isServer()) return (Map)executeOnServer();
		return new ProjektBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}
}
