/*
 * Builds a search entry for a person, team or company. The element constructor sorts the element
 * into a Klasse and derives a set of display criteria: module, own or foreign organisation and
 * active state, plus booking duty, blacklist, status and skill fulfilment for persons.
 * provideDataMap copies the values a result row shows into a map keyed by Key ordinals, and the
 * second constructor rebuilds an entry from such a map. The getters read single values back out of
 * the data map by the same ordinals. contains and getModul answer questions about the derived
 * criteria, and getOrganisationsElement resolves the stored id back to a live object through a
 * DataServer.
 */
package de.belnevex.emps.server.dataModel.organisation.suche;

import static de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Key.*;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.SearchObjects;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataCollectionOrgaSuche extends DataCollectionJan<OrganisationsElement> {

	/**
	 * Kind of element an entry stands for; set once in either constructor and stored under KLASSE.
	 */
	public enum Klasse {
		PERSON, TEAM, FIRMA;
	}

	/**
	 * The ordinals of these constants are the integer keys of the data map. Adding, removing or
	 * reordering constants changes the key every value is stored and read under, so maps built
	 * with the old order would be misread.
	 */
	public enum Key {
		FELDER, KLASSE, SUCHKRITERIUM, ANZEIGEKRITERIUM, ID, ICONKEY, ANREDE, PERSONALNUMMER, PARENT, TEAM,
		TELEFONNUMMER, VORNAME, NAME, FLM, KUNDENNUMMER, LIEFERANTENNUMMER, COMPANY_TYP, AKTIV, KOSTENSTELLEN,
		QUALIFIKATION_ERFUELLT
	}
	/**
	 * Fields a search can run against, each with a display label. Persons, teams and companies
	 * have their own constants, and some labels such as Kurzzeichen, Name and Unscharfe Suche
	 * occur more than once.
	 */
	public enum Suchkriterium {
		VORNAME(new TranslatableString("Vorname")),
		NACHNAME(new TranslatableString("Nachname")),
		UNSCHARF_PERSON(new TranslatableString("Unscharfe Suche")),
		PERSONALNUMMER(new TranslatableString("Personalnummer")),
		LOGIN(new TranslatableString("Login")),
		KURZZEICHEN_PERSON(new TranslatableString("Kurzzeichen")),
		TELEFONNUMMER(new TranslatableString("Telefonnummer")),
		EMAIL(new TranslatableString("E-Mail")),
		NAME_TEAM(new TranslatableString("Name")),
		KURZZEICHEN_TEAM(new TranslatableString("Kurzzeichen")),
		KOSTENSTELLE_TEAM(new TranslatableString("Kostenstelle")),
		NAME_FIRMA(new TranslatableString("Name")),
		UNSCHARF_FIRMA(new TranslatableString("Unscharfe Suche")),
		KUNDENNUMMER(new TranslatableString("Kundennummer")),
		LIEFERANTENNUMMER(new TranslatableString("Lieferantennummer"));

		private final TranslatableString name;

		Suchkriterium(TranslatableString name) {
			this.name = name;
		}

		public TranslatableString getName() {
			return name;
		}
	}

	/**
	 * Flags derived for an entry. The MODUL_ constants have no label or tooltip and are the only
	 * ones with isModul true. The rest carry display texts, and the FIRMA_ constants take their
	 * label from the matching Company.TYP.
	 */
	public enum Anzeigekriterium {
		MODUL_REM(null, null, true), 
		MODUL_PSM( null, null, true), 
		MODUL_FLM( null, null, true), 
		MODUL_BWM( null, null, true), 
		MODUL_KTM( null, null, true), 
		MODUL_KLM( null, null, true),

		FREMD(new TranslatableString("Fremd"), new TranslatableString("Gehört zu einer fremden Organisation"), false),
		NICHT_FREMD(new TranslatableString("Nicht Fremd"), new TranslatableString("Gehört zur eigenen Organisation"), false),
		AKTIV(new TranslatableString("Aktiv"), new TranslatableString("Gehört zu einer fremden Organisation"), false),
		PASSIV(new TranslatableString("Passiv"), new TranslatableString("Gehört zur eigenen Organisation"), false),

		FIRMA_KUNDE(Company.TYP.KUNDE.getTranslatableString(), null, false),
		FIRMA_ANGEBOTSKUNDE(Company.TYP.ANGEBOTSKUNDE.getTranslatableString(), null, false),
		FIRMA_MATERIALLIEFERANT(Company.TYP.MATERIALLIEFERANT.getTranslatableString(), null, false),
		FIRMA_FLM(Company.TYP.FLM.getTranslatableString(), null, false),
		FIRMA_EIGENEFIRMA(Company.TYP.EIGENEFIRMA.getTranslatableString(), null, false),
		FIRMA_REM(Company.TYP.REM.getTranslatableString(), null, false),
		FIRMA_FREIERKONTAKT(Company.TYP.FREIERKONTAKT.getTranslatableString(), null, false),

		PERSON_BUCHER(new TranslatableString("Buchungspflichtig"), new TranslatableString("Ist buchungspflichtig"), false),
		PERSON_NICHT_BUCHER(new TranslatableString("Nicht buchungspflichtig"), new TranslatableString("Ist nicht buchungspflichtig"), false),
		
		PERSON_QUALIFIKATION_ERFUELLT(new TranslatableString("Qualifikationen erfüllt"), null, false),
		PERSON_QUALIFIKATION_NICHT_ERFUELLT(new TranslatableString("Qualifikationen nicht erfüllt"), null, false),

		
		PERSON_BLACKLISTE(new TranslatableString("Auf persönlichen Blackliste"), new TranslatableString("Ist auf persönlichen Blackliste"), false),
		PERSON_NICHT_BLACKLISTE(new TranslatableString("Nicht auf persönlichen Blackliste"), new TranslatableString("Ist nicht auf persönlichen Blackliste"), false),

		PERSON_REM_PERSON_STATUS_VERFUEGBAR_AB(Person.RemPersonStatus.VERFUEGBAR_AB.getTranslatableString(), null, false), PERSON_REM_PERSON_STATUS_AB_SOFORT_VERFUEGBAR(Person.RemPersonStatus.AB_SOFORT_VERFUEGBAR.getTranslatableString(), null, false), PERSON_REM_PERSON_STATUS_ARCHIV(
				Person.RemPersonStatus.ARCHIV.getTranslatableString(), null, false), PERSON_REM_PERSON_STATUS_BLACKLISTED(Person.RemPersonStatus.BLACKLISTED.getTranslatableString(), null,
				false), PERSON_REM_PERSON_STATUS_VERSTORBEN(Person.RemPersonStatus.VERSTORBEN.getTranslatableString(), null, false), PERSON_REM_PERSON_STATUS_NICHT_GESETZT(
						new TranslatableString(
								"Status nicht gesetzt"), null, false);;
		private final TranslatableString name;
		private final TranslatableString tooltip;
		/**
		 * Marks the module constants that getModul searches for.
		 */
		private final boolean isModul;

		Anzeigekriterium(TranslatableString name, TranslatableString tooltip, boolean isModul) {
			this.name = name;
			this.tooltip = tooltip;
			this.isModul = isModul;
		}

		public TranslatableString getName() {
			return name;
		}

		public TranslatableString getToolTipText() {
			return tooltip;
		}

		public boolean isModul() {
			return isModul;
		}
	}
    /**
     * Stored under SUCHKRITERIUM; the element constructor adds nothing to it, so it gets entries
     * only from a map.
     */
    private final List<Suchkriterium> suchkriterien = new LinkedList<>();
    /**
     * Criteria derived in the element constructor or restored from a map; being a HashSet, its
     * iteration order is unspecified.
     */
    private final Set<Anzeigekriterium> anzeigekriterien = new HashSet<>();
    private final Klasse klasse;

    /**
     * Derives klasse and anzeigekriterien from obj, and every element gets AKTIV or PASSIV. A
     * person also gets a module flag with FREMD or NICHT_FREMD by personnel group, booking and
     * blacklist flags, a status flag and, when the config has search skills, a qualification flag.
     * personBlacklistedSet and suchePersonKonfig are read only for persons.
     */
    public DataCollectionOrgaSuche(OrganisationsElement obj, Set<Person> personBlacklistedSet, SuchePersonKonfig suchePersonKonfig) {
        super(obj);
        
        if (obj.isAktiv()) {
            anzeigekriterien.add(Anzeigekriterium.AKTIV);
        } else {
            anzeigekriterien.add(Anzeigekriterium.PASSIV);
        }
        
        if (obj instanceof Person) {
        	Person person = (Person) obj;
        	
            klasse = Klasse.PERSON;
            Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();
            // Example: a PSM person gets MODUL_PSM and NICHT_FREMD, while each other listed group
            // gets its own module and FREMD. A group not listed falls to default and gets no
            // module, so getModul later returns null for it.
            switch (personenGruppe) {
				case REM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_REM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					break;
				case PSM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_PSM);
					anzeigekriterien.add(Anzeigekriterium.NICHT_FREMD);
					break;
				case FLM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_FLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					break;
				case BWM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_BWM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					break;
				case KTM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KTM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					break;
				case KLM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					break;

				default:
					break;
				}
            
            if (person.isBuchungspflichtig()) {
            	anzeigekriterien.add(Anzeigekriterium.PERSON_BUCHER);
            } else {
            	anzeigekriterien.add(Anzeigekriterium.PERSON_NICHT_BUCHER);
            }
            
            // Membership is decided by the set's equals and hashCode on Person.
            if (personBlacklistedSet.contains(person)) {
            	anzeigekriterien.add(Anzeigekriterium.PERSON_BLACKLISTE);
			} else {
				anzeigekriterien.add(Anzeigekriterium.PERSON_NICHT_BLACKLISTE);
			}
            // A null status gets its own NICHT_GESETZT constant instead of no status flag at all.
            Person.RemPersonStatus remPersonStatusEnum = person.getRemPersonStatusEnum();
			if (remPersonStatusEnum == null) {
				anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_NICHT_GESETZT);
			} else {
				switch (remPersonStatusEnum) {
				case AB_SOFORT_VERFUEGBAR:
					anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_AB_SOFORT_VERFUEGBAR);
					break;
				case ARCHIV:
					anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_ARCHIV);
					break;
				case BLACKLISTED:
					anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_BLACKLISTED);
					break;
				case VERFUEGBAR_AB:
					anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_VERFUEGBAR_AB);
					break;
				case VERSTORBEN:
					anzeigekriterien.add(Anzeigekriterium.PERSON_REM_PERSON_STATUS_VERSTORBEN);
					break;
				}
			}
            
        	// The skill check runs only for a non-empty list; otherwise the person gets neither
        	// qualification constant.
        	List<SearchSkill> searchSkills = suchePersonKonfig.getSearchSkills();
        	if (searchSkills != null && !searchSkills.isEmpty()) {
        		
        		// Maps each requested skill, resolved against this element's DataServer, to its
        		// SearchSkill. Collectors.toMap throws IllegalStateException if two entries
        		// resolve to the same Skills. The helper calls below are handed this map, and what
        		// remains in it afterwards decides the qualification flag.
        		Map<Skills, SearchSkill> kriteriumSkillsMap = searchSkills.stream().collect(Collectors.toMap(x -> x.getSkill(obj.getDataServer()), Function.identity()));
        		// Rating looked up by its Java constant and passed along to every per-skill check.
        		Rating noRating = obj.getObjectsByJavaConstant(Rating.class, Rating.NO_RATING);
        		Collection<XSkillsPerson> allSkillsFromCurrentPerson = person.getSkills();
        		// Each skill the person holds is passed, together with the map, to the
        		// SearchObjects helper in its own call.
        		allSkillsFromCurrentPerson.stream()
        			.map(XSkillsPerson::getSkills)
        			.forEach(s -> SearchObjects.entferneSkillVonKriteriumMapWennErfuellt(person, kriteriumSkillsMap, noRating, s));
        		
        		// Activity texts are gathered only when at least one search skill asks for a
        		// search in activities.
        		if (searchSkills.stream().anyMatch(SearchSkill::isSucheInTaetigkeiten)) {
	        		HashMap<FreieTexte.FreieTexteTyp, List<Lebenslauf>> mapLebenslauf = new HashMap<>();
	        		List<Lebenslauf> allLebenslauf = person.getAllLebenslauf();
	        		// Groups the person's Lebenslauf entries by their Zugehoerigkeit type, and
	        		// HashMap accepts a null type as a key. Example: two entries of one type and
	        		// one of another yield two keys, with lists of two and one.
	        		allLebenslauf.forEach(lebenslauf -> {
	        			FreieTexte.FreieTexteTyp zugehoerigkeitEnum = lebenslauf.getZugehoerigkeitEnum();
						List<Lebenslauf> list = mapLebenslauf.get(zugehoerigkeitEnum);
	        			if (list == null) {
	        				list = new LinkedList<>();
	        			}
	        			list.add(lebenslauf);
	        			mapLebenslauf.put(zugehoerigkeitEnum, list);
	        		});

	        		SearchObjects.entferneErfuellteSkillsDurchTaetigkeitenVonKriteriumMap(person, mapLebenslauf, kriteriumSkillsMap);
        		}
        		
        		// Only an empty map counts as fulfilled; a single remaining entry is enough for
        		// NICHT_ERFUELLT.
        		if (kriteriumSkillsMap.isEmpty()) {
					anzeigekriterien.add(Anzeigekriterium.PERSON_QUALIFIKATION_ERFUELLT);
				} else {
					anzeigekriterien.add(Anzeigekriterium.PERSON_QUALIFIKATION_NICHT_ERFUELLT);
				}
        		
        	}
        	

        } else if (obj instanceof Team) {
            Team team = (Team) obj;

            klasse = Klasse.TEAM;
            // The team module depends on whether the team is FLM at its server date. FLM gives
            // MODUL_FLM and FREMD; otherwise the team gets MODUL_PSM and NICHT_FREMD.
            if (team.isFLM(team.getServerDate())) {
				anzeigekriterien.add(Anzeigekriterium.MODUL_FLM);
				anzeigekriterien.add(Anzeigekriterium.FREMD);
			} else {
				anzeigekriterien.add(Anzeigekriterium.MODUL_PSM);
				anzeigekriterien.add(Anzeigekriterium.NICHT_FREMD);
			}
            
        } else {
			// Any element that is neither Person nor Team is cast to Company, so another
			// OrganisationsElement kind would raise ClassCastException here.
			Company company = (Company) obj;
				
			klasse = Klasse.FIRMA;
			Company.TYP typ = company.getTyp();
			// Example: KUNDE adds MODUL_KLM, FREMD and FIRMA_KUNDE. Each listed type adds a
			// module, an own-or-foreign flag and its FIRMA_ constant. Only EIGENEFIRMA counts as
			// own organisation, and it is the only one given MODUL_PSM.
			switch (typ) {
				case ANGEBOTSKUNDE:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_ANGEBOTSKUNDE);
					break;
				case FLM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_FLM);
					break;
				case EIGENEFIRMA:
					anzeigekriterien.add(Anzeigekriterium.MODUL_PSM);
					anzeigekriterien.add(Anzeigekriterium.NICHT_FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_EIGENEFIRMA);
					break;
				case FREIERKONTAKT:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KTM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_FREIERKONTAKT);
					break;
				case KUNDE:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_KUNDE);
					break;
				case MATERIALLIEFERANT:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_MATERIALLIEFERANT);
					break;
				case REM:
					anzeigekriterien.add(Anzeigekriterium.MODUL_KLM);
					anzeigekriterien.add(Anzeigekriterium.FREMD);
					anzeigekriterien.add(Anzeigekriterium.FIRMA_REM);
					break;
			}
			
		}
    }

    /**
     * Rebuilds an entry from a data map such as provideDataMap returns. KLASSE must hold a Klasse,
     * and both criteria entries must be non-null collections because addAll on null throws
     * NullPointerException. Their elements are copied into this entry's own fields.
     */
    public DataCollectionOrgaSuche(Map<Integer, Object> map) {
        super(map);
        klasse = (Klasse) map.get(KLASSE.ordinal());
        suchkriterien.addAll((Collection<? extends Suchkriterium>) map.get(SUCHKRITERIUM.ordinal()));
        anzeigekriterien.addAll((Collection<? extends Anzeigekriterium>) map.get(ANZEIGEKRITERIUM.ordinal()));

    }

    @Override
    public Map<Integer, Object> provideDataMap(final OrganisationsElement obj) {
        Map<Integer, Object> ret = new HashMap<>();
        ret.put(KLASSE.ordinal(), klasse);
        ret.put(SUCHKRITERIUM.ordinal(), suchkriterien);
        ret.put(ANZEIGEKRITERIUM.ordinal(), anzeigekriterien);
        ret.put(ID.ordinal(), obj.getId());
        ret.put(ICONKEY.ordinal(), obj.getIconkey());
        ret.put(AKTIV.ordinal(), obj.isAktiv());
        if (obj instanceof Person) {
        	final Person person = (Person) obj;
            ret.put(ANREDE.ordinal(), person.getSalutation());
            ret.put(PERSONALNUMMER.ordinal(), person.getPersonelnumber());
            ret.put(TEAM.ordinal(), person.getCurrentEinsatzTeam());
            ret.put(TELEFONNUMMER.ordinal(), person.getDefaultTelefonNummer());

            ret.put(VORNAME.ordinal(), person.getFirstname());
            ret.put(NAME.ordinal(), person.getSurname());

            ret.put(FLM.ordinal(), person.isFLM(person.getServerDate()));

            // The parent is the current team, except that a hidden FLM team is skipped in favour
            // of that team's own parent; with no team, the company is used. Example: a person in a
            // hidden FLM team X under Y gets parent Y.
            OrganisationsElement parent = null;
            Team currentEinsatzTeam = ((Person) obj).getCurrentEinsatzTeam();
            if (currentEinsatzTeam != null) {
                if (currentEinsatzTeam.isFLM(person.getServerDate()) && currentEinsatzTeam.getHidden()) {
                    parent = currentEinsatzTeam.getParent();
                } else {
                    parent = currentEinsatzTeam;
                }
            } else {
                parent = person.getCompany();
            }
            ret.put(PARENT.ordinal(), parent);

            // When getCompany is null the employing company is used instead; with neither, all
            // three company entries are null.
            Company company = person.getCompany();

            if (company == null && person.getAngestelltCompany() != null) {
                company = person.getAngestelltCompany();
            }

            ret.put(KUNDENNUMMER.ordinal(), company != null ? company.getKundennummer() : null);
            ret.put(LIEFERANTENNUMMER.ordinal(), company != null ? company.getLieferantennummer() : null);
            ret.put(COMPANY_TYP.ordinal(), company != null ? company.getTyp() : null);
            // Holds at most one entry, the current cost centre.
            List<Costcentre> kostenstellen = new LinkedList<>();
            if (person.getCurrentKostenstelle() != null) {
                kostenstellen.add(person.getCurrentKostenstelle());
            }
            ret.put(KOSTENSTELLEN.ordinal(), kostenstellen);
        } else if (obj instanceof Team) {
            Team team = (Team) obj;
            ret.put(TEAM.ordinal(), team);
            ret.put(NAME.ordinal(), team.getName());

            ret.put(PARENT.ordinal(), obj.getParent());

            // Company data for a team comes from its root company, which must be non-null here.
            ret.put(KUNDENNUMMER.ordinal(), team.getRootCompany().getKundennummer());
            ret.put(LIEFERANTENNUMMER.ordinal(), team.getRootCompany().getLieferantennummer());
            ret.put(COMPANY_TYP.ordinal(), team.getRootCompany().getTyp());
            List<Costcentre> kostenstellen = new LinkedList<>();
            // Lists the cost centres of the team's links in their list order.
            List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
            for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
                kostenstellen.add(xTeamCostcentre.getCostcentre());
            }
            ret.put(KOSTENSTELLEN.ordinal(), kostenstellen);
        } else if (obj instanceof Company) {
            // Companies get no TEAM, VORNAME or KOSTENSTELLEN entry.
            Company company = (Company) obj;
            ret.put(NAME.ordinal(), company.getName());
            ret.put(PARENT.ordinal(), obj.getParent());

            ret.put(KUNDENNUMMER.ordinal(), company.getKundennummer());
            ret.put(LIEFERANTENNUMMER.ordinal(), company.getLieferantennummer());
            ret.put(COMPANY_TYP.ordinal(), company.getTyp());
        }

        return ret;
    }

    public List<Suchkriterium> getSuchkriterien() {
        return suchkriterien;
    }

    public String getIconkey() {
        return (String) getDataMap().get(ICONKEY.ordinal());
    }

    public Salutation getSalutation() {
        return (Salutation) getDataMap().get(ANREDE.ordinal());
    }

    public String getPersonelnumber() {
        return (String) getDataMap().get(PERSONALNUMMER.ordinal());
    }

    public Long getKundennummer() {
        return (Long) getDataMap().get(KUNDENNUMMER.ordinal());
    }

    public Long getLieferantennummer() {
        return (Long) getDataMap().get(LIEFERANTENNUMMER.ordinal());
    }

    public OrganisationsElement getParent() {
        return (OrganisationsElement) getDataMap().get(PARENT.ordinal());
    }

    public Team getTeam() {
        return (Team) getDataMap().get(TEAM.ordinal());
    }

    public Telefonnummer getDefaultTelefonNummer() {
        return (Telefonnummer) getDataMap().get(TELEFONNUMMER.ordinal());
    }

    /**
     * Resolves the stored ID through dataServer; if no ID was stored, the unboxing throws
     * NullPointerException.
     */
    public OrganisationsElement getOrganisationsElement(DataServer dataServer) {
        Long id = (Long) getDataMap().get(ID.ordinal());
        return (OrganisationsElement) dataServer.getObject(id.longValue());
    }

    public String getVorname() {
        return (String) getDataMap().get(VORNAME.ordinal());
    }

    public String getName() {
        return (String) getDataMap().get(NAME.ordinal());
    }

    /**
     * A missing entry counts as false, which is the case for teams and companies because
     * provideDataMap writes FLM only for persons.
     */
    public boolean isFlm() {
        Boolean isFlm = (Boolean) getDataMap().get(FLM.ordinal());
        if (isFlm != null) {
            return isFlm;
        }
        return false;
    }

    public Company.TYP getCompanyTyp() {
        return (Company.TYP) getDataMap().get(COMPANY_TYP.ordinal());
    }

    /**
     * Unboxes without a null check, relying on provideDataMap writing AKTIV for every element
     * kind.
     */
    public boolean isAktiv() {
        return (Boolean) getDataMap().get(AKTIV.ordinal());
    }

    /**
     * Returns null for companies, which get no KOSTENSTELLEN entry.
     */
    public List<Costcentre> getKostenstellen() {
        return (List<Costcentre>) getDataMap().get(KOSTENSTELLEN.ordinal());
    }

    /**
     * Reads the criteria set from the data map rather than directly from the anzeigekriterien
     * field.
     */
    public boolean contains(Anzeigekriterium anzeigekriterium) {
        Set<Anzeigekriterium> set = (Set<Anzeigekriterium>) getDataMap().get(ANZEIGEKRITERIUM.ordinal());
        return set.contains(anzeigekriterium);
    }

    @Override
    public String toString() {
        // Uses the NAME entry, which is the surname for persons and the name for teams and
        // companies, and may be null.
        return getName();
    }
    
    /**
     * Returns the first module constant in the set's iteration order, or null if there is none.
     * The element constructor adds at most one, so for such entries the order does not matter.
     */
    public Anzeigekriterium getModul() {
    	for (Anzeigekriterium anzeigekriterium : anzeigekriterien) {
    		if (anzeigekriterium.isModul()) {
    			return anzeigekriterium;
    		}
    	}
    	return null;
    }

	public Klasse getKlasse() {
		return klasse;
	}
}
