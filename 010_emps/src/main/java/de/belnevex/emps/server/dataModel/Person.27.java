package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypEntryDataCollection;
import de.belnevex.emps.server.dataModel.admileoweb.navigationhistory.NavigationHistory;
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
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationTeam;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.Theme;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.postgresql.util.PGobject;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson,
ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

   /**
    * Returns null for a null action type and also when no configuration object exists for that
    * type.
    */
   public MdmMeldungskonfigurationsdaten getMdmMeldungskonfiguration(MdmActionType mdmActionType) {

		if (mdmActionType == null) {
			return null;
		}

		final MdmMeldungskonfigurationsdatenObject mdmMeldungskonfigurationsdatenObject =
			getMdmMeldungskonfigurationsdatenObject(mdmActionType);

		if (mdmMeldungskonfigurationsdatenObject != null) {
			return mdmMeldungskonfigurationsdatenObject.getMdmMeldungskonfigurationsdaten();
		}

		return null;
	}


	/**
	 * Explicit person entries decide before team entries. If any entry is not an exclusion, the
	 * result is true, even when exclusion entries also exist.
	 */
	public boolean isRessourcenZuweisungInformationspflichtig() {
	   final List<RessourcenInformationPerson> ressourcenInformationen = getRessourcenInformationen();
	   if (ressourcenInformationen.stream().anyMatch(ri -> !ri.getAusschluss())) {
	      return true;
	   }
	   // Only exclusion entries exist, so the team-level rules are not consulted.
	   if (ressourcenInformationen.stream().anyMatch(ri -> ri.getAusschluss())) {
	      return false;
	   }


	   // With no person entries, the result is true when any team-level entry belongs to a team
	   // this person is below.
	   return getDataServer().getAllEMPSObjects(RessourcenInformationTeam.class, null ).parallelStream()
		.filter(ri-> isUnterhalbVon(ri .getTeam())).findAny().isPresent();
   }

   public List<RessourcenInformationPerson> getRessourcenInformationen() {
      return getLazyList(RessourcenInformationPerson.class, getDependants(RessourcenInformationPerson.class));
   }
   /**
    * Liefert die von der Person übergebene Objekt Liste, auf die die Anfragende Funktion {@code function} angewandet wurde.
    * Für Arbeitsverleih geltende Arbeitsverträge werden zuletzt angewandt und überschreiben die übrigen.
    *
    * @param start Start Zeitpunkt von dem an Verträge betrachtet werden sollen
    * @param ende Ende Zeitpunkt bis zu dem Verträge betrachtet werden sollen
    * @param function anwendende Funktion
    * @return Map mit den durch {@code ende } bis zu {@code start } Zeit Tagen als key und der function Ausgabe der entsprechenden Arbeitsverträge
    */
   public <R> Map<DateUtil, R> getWorkcontractSettings(final Date start, final Date ende, final Function<Workcontract, R> function) {
      // The map is synchronized because callers may fill or read it from parallel streams. Both
      // passes here run sequentially, which keeps the overwrite order fixed.
      final Map<DateUtil, R> map = Collections.synchronizedMap(new HashMap<>());

      // Every day from start to ende gets a key first, so days no contract covers stay in the map
      // with a null value instead of being absent.
      DateUtil.getDates(start, ende).stream().forEach(d -> map.put(d, null));
      final List<Workcontract> list = getGreedyList(Workcontract.class, getDependants(Workcontract.class));

      list.stream().filter(w -> !w.getIsVerleihStatus()).forEach(w -> {
         Date validTo = w.getValidTo();
         // An open-ended contract (validTo null) is treated as running up to ende.
         if (validTo == null) validTo = ende;

         final DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
         final DateUtil endeTmp = DateUtil.min(ende, validTo);

         // A contract that lies wholly outside [start, ende] clips to an empty range here, and
         // function is not applied to it at all.
         if (!startTmp.after(endeTmp)) {
            final R o = function.apply(w);

            DateUtil.getDates(startTmp, endeTmp).stream().forEach(d -> map.put(d, o));
         }
      });

      // Verleih contracts run after all other contracts, so on days where both apply, the Verleih
      // result overwrites the other one in the map.
      list.stream().filter(w -> w.getIsVerleihStatus()).forEach(w -> {
         Date validTo = w.getValidTo();
         if (validTo == null) validTo = ende;

         final DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
         final DateUtil endeTmp = DateUtil.min(ende, validTo);

         if (!startTmp.after(endeTmp)) {
            final R o = function.apply(w);
            DateUtil.getDates(startTmp, endeTmp).stream().forEach(d -> {
                  map.put(d, o);});
         }
      });
      return map;
   }


   /**
    * Liefert für gleiches oder anderes Projekt (anhängig von {@code gleichesProjekt}) als das {@code apZuordnung} alle Aktivitäten zwischen {@code startDate} und {@code endDate}
    * mit dem (nicht geleistet) Aufwand
    *
    * @param startDate Beginn des Betrachtungs Zeitraums
    * @param endDate Ende des Betrachtungs Zeitraums
    * @param apZuordnung Zuordnung auf die das Alles bezogen ist
    * @param gleichesProjekt auf das gleiche Projekt wie die {@code apZuordnung}
    * @return Liste aller Aktivitäten im Zeitraum und mit {@code gleichesProjekt } vom Typ
    *   {@link RSMMoreInfoProjekttypEntryDataCollection} mit {@code nochZuLeisten } gefüllt
    */
   public List<RSMMoreInfoProjekttypEntryDataCollection> getNochZuLeistenInfoAndere(final Date startDate, final Date endDate,
      final IAbstractAPZuordnung apZuordnung,final boolean gleichesProjekt) {
      // On a client, the call is forwarded to the server and the result is returned unchanged.
      if (!isServer()) return (List) executeOnServer(startDate, endDate, apZuordnung, gleichesProjekt);

      // The working-day window starts no later than tomorrow. A startDate in the past is kept as
      // it is.
      final DateUtil startDateForWorkingDays = DateUtil.min(startDate, new DateUtil().addDay(1));
      final Date endDateForWorkingDays = KapaDaten.getWorkingDaysLaufzeitEnde(this, startDateForWorkingDays, new DateUtil(endDate), false, false, false);
      final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(this, startDateForWorkingDays, endDateForWorkingDays);

      // Urlaubstage werden aus den Arbeitstagen entfernt
      final List<Urlaub> urlaub = getUrlaube(DateUtil.min(startDate, new DateUtil()), endDate);
      // Vacation days are removed as int-encoded dates, matching the TreeSet of working days. Only
      // vacations from min(startDate, today) up to endDate are fetched.
      workingDaysPerson.removeAll(urlaub.stream()
         .map(u -> DateUtil.getDates(u.getDatumVon(), u.getDatumBis())).flatMap(x -> x.stream())
         .map(d -> DateUtil.dateAsInt(d)).collect(Collectors.toSet()));

      return getAPZuordnungen(startDate, endDate, false, false, false).parallelStream()
         .filter(z -> gleichesProjekt == ObjectUtils.equals(z.getRootElement(), apZuordnung.getRootElement())) // Gleiches oder anderes Projekt je nach gleichesProjekt
         .filter(z -> !ObjectUtils.equals(z, apZuordnung)) // Die Zuordnung selbst wird ausgelassen
         .map( z -> {
            // The per-day remaining effort is summed into one Duration. An empty map yields
            // ZERO_DURATION.
            final Duration nochZuLeisten = (Duration) KapaDaten.getNochZuLeistenMap(startDate, endDate, workingDaysPerson, z, Collections.emptyList()).values()
               .stream().reduce(Duration.ZERO_DURATION, Duration::sum);
            // nochZuLeisten is passed twice, so both columns of the entry carry the same value.
            return new RSMMoreInfoProjekttypEntryDataCollection(z.getRootElement(), z.getArbeitspaket().getNummerFull(),
               z.getArbeitspaket().getName(), null, nochZuLeisten, null, nochZuLeisten);
         }).collect(Collectors.toList());

   }

   /**
    * Liefert für gleiches oder anderes Projekt (anhängig von {@code gleichesProjekt}) als das {@code apZuordnung} alle Aktivitäten vom Zeitraum zwischen {@code startDate} und {@code endDate}
    * gruppiert nach Aktivität (AP) mit dem geleistet Aufwand
    *
    * @param startDate Beginn des Betrachtungs Zeitraums
    * @param endDate Ende des Betrachtungs Zeitraums
    * @param zuordnung Zuordnung auf die das Alles bezogen ist
    * @param gleichesProjekt auf das gleiche Projekt wie die {@code zuordnung}
    * @return Liste aller Aktivitäten im Zeitraum und mit {@code gleichesProjekt } vom Typ
     *   {@link RSMMoreInfoProjekttypEntryDataCollection} mit {@code geleistet } gefüllt
    */
   public List<RSMMoreInfoProjekttypEntryDataCollection> getGeleistetInfoAndere(final Date startDate, final Date endDate,
         final IAbstractAPZuordnung zuordnung, final boolean gleichesProjekt) {
         // On a client, the call is forwarded to the server and the result is returned unchanged.
         if (!isServer()) return (List) executeOnServer(startDate, endDate, zuordnung, gleichesProjekt);
         final List<Stundenbuchung> buchungen = getStundenbuchungen(startDate, endDate, true, false);
         final Map<Arbeitspaket, List<Stundenbuchung>> entries = buchungen.parallelStream()
            .filter(s -> gleichesProjekt == ObjectUtils.equals(s.getZuordnung().getRootElement(), zuordnung.getRootElement())) // Gleiches oder anderes Projekt je nach gleichesProjekt
            .filter(s -> !ObjectUtils.equals(s.getZuordnung(),zuordnung)) // Die Zuordnung selbst wird ausgelassen
            .collect(Collectors.groupingBy(s -> s.getArbeitspaket()));
         return entries.entrySet().parallelStream()
            .map(entry -> {
               // The booked hours of a package are summed, starting from ZERO_DURATION.
               final Duration geleistet = (Duration) entry.getValue().stream().map( s -> s.getArbeitszeit())
                  .reduce(Duration.ZERO_DURATION, Duration::sum);
               return new RSMMoreInfoProjekttypEntryDataCollection(entry.getKey().getRootElement(),
                  entry.getKey().getNummerFull(), entry.getKey().getName(), geleistet, null, null, null);
            }).collect(Collectors.toList());
      }

   public List<NavigationHistory> getNavigationHistory() {
		final List<Long> personHistoryIds = getDependants(NavigationHistory.class);
		return getLazyList(NavigationHistory.class, personHistoryIds);
	}

	/**
	 * Creates and persists a navigation entry for this person. The map keys must match the column
	 * names of the NavigationHistory table.
	 */
	public NavigationHistory createNavigationHistory(final String domainId, final LocalDateTime timestamp, final String url, final String iconUrl, final String title) {
		final Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("domain_id", domainId);
		attributes.put("timestamp", timestamp);
		attributes.put("url", url);
		attributes.put("icon_url", iconUrl);
		attributes.put("title", title);
		return (NavigationHistory)getObject(createObject(NavigationHistory.class, attributes));
	}

   @Override
	public Theme getTheme() {
		// The stored value is a PGobject whose text value Theme.get maps back to a Theme.
		final PGobject obj = (PGobject) super.getTheme();
		return Theme.get(obj.getValue());
	}

	public void setTheme(final Theme theme) {
		try {
			// An SQLException from the conversion is only printed to the console, so the theme
			// silently stays unchanged.
			super.setTheme(theme.asPGObject());
		} catch (final SQLException e) {
			e.printStackTrace();
		}
	}
}
