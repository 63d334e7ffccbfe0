package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	@Override
	public ProjektElement createProjektElement(final String projektnummerFull, String bezeichnung, String beschreibung,
	                                           Date start, Date ende)
	{
		if(!isServer()) {
			return (ProjektElement) executeOnServer(projektnummerFull, bezeichnung, beschreibung, start, ende);
		}

		// Projektnummer auf Konflikte mit der Projektnummer-Strategie pruefen
		List<SetProjektnummerIssue> konflikte = canCreateProjektelementWithProjektnummerFull(projektnummerFull);
		// Creation is refused and null is returned when the numbering strategy reports any
		// conflict; callers must handle null.
		if(!konflikte.isEmpty()){
	        String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
		    log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
		    return null;
		}

		String projektnummerStrategieNameAsString = getProjektnummerStrategie().name();
		String statusAsString = null;
		// Initial status depends on the project type; if none is defined, the status string stays
		// null.
		ProjektElementStatus status = ProjektElementStatus.getInitialFor(getProjektTyp());
		if(status != null){
		    statusAsString = status.name();
		}

	    final HashMap<String, Object> attributes = new HashMap<String, Object>();
	    attributes.put("projektelement_id", this);
        attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
        attributes.put("projektnummer_full", projektnummerFull);
	    attributes.put("name", bezeichnung);
	    attributes.put("laufzeit_start", start);
	    attributes.put("laufzeit_ende", ende);
	    // The start dates of both the runtime and the initial schedule are set from the same start
	    // and end values.
	    attributes.put("anfangstermin_start", start);
	    attributes.put("anfangstermin_ende", ende);
	    attributes.put("is_template", getIsTemplate());
	    attributes.put("status_string", statusAsString);
        attributes.put("status_date", getDataServer().getServerDate());
        attributes.put("isgarantie", getIsgarantie());
	    // The hidden-without-costs default comes from the parent ordering node of this element's
	    // root.
	    attributes.put("hidden_no_costs", getParentOrdnungsknoten().getHiddenNoCostsDefault() );

	    final ProjektElement elem = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));

		return elem;
	}

    public SDBeleg createSDBeleg(String belegnummer, String bezeichnung, double nettowert, Date kundenbestelldatum, String kundenbestellnummer, Filterkriterium1 filterkriterium1, Vkgruppe vkgruppe, Waehrung waehrung, Boolean isRootBeleg, Company kundeExtern) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("bezeichnung", bezeichnung);
		attributes.put("nettowert", nettowert);
		attributes.put("kundenbestelldatum", kundenbestelldatum);
		attributes.put("kundenbestellnummer", kundenbestellnummer);
		attributes.put("a_filterkriterium1_id", filterkriterium1);
		attributes.put("a_vkgruppe_id", vkgruppe);
		attributes.put("a_waehrung_id", waehrung);
		attributes.put("belegnummer", belegnummer);
		attributes.put("isrootbeleg", isRootBeleg);
		attributes.put("company_id", kundeExtern);

    return (SDBeleg) getObject(createObject(SDBeleg.class, attributes));
	}

	Ordnungsknoten ok = null;

	@Override
	public void setCurrentOrdnungsknoten(Ordnungsknoten ok) {
		this.ok = ok;
		setOrdnungsknotenId(ok);
	}

	@Override
	public Ordnungsknoten getCurrentOrdnungsknoten() {
		if(!isServer())  {
			return (Ordnungsknoten) executeOnServer();
		}
		// Resolved lazily from the root element; if the root has no node, the root of the ordering
		// tree is used, so the result is never null on the server.
		if (this.ok == null) {
			this.ok = getDataServer().getPM().getOrdnungsManager().getOrdnungsknoten(getRootElement());
			if (this.ok == null) {
				this.ok = DataServer.getInstance(getObjectStore()).getPM().getOrdnungsbaumWurzel();
			}
		}
		return this.ok;
	}

	public Ordnungsknoten getParentOrdnungsknoten() {
		if(!isServer())  {
			return (Ordnungsknoten) executeOnServer();
		}

		// The parent node is always the one of the root element, regardless of this element's own
		// depth.
		final ProjektElement root = getRootElement();
		Ordnungsknoten ret = root.getCurrentOrdnungsknoten();
		return ret;
	}

	public Double nettoAuftragswert = null;
	private static Set<ObjectStore> listening = new HashSet<ObjectStore>();
	private static Comparator rollenComparator;

	@Override
	public double getGesamtNettoAuftragsWertForRoot() {
		double retDouble = 0;
		for (SDBeleg beleg : getAllSDBelege()) {
			retDouble += (beleg.getNettowert() != null) ? beleg.getNettowert() : 0;
		}

		return retDouble;
	}

	@Override
	public double getGesamtNettoAuftragsWert(){
		if (!isServer()) {
            return (Double) executeOnServer();
        }
        // The sum is cached on first server call; later changes to SD-Belege are not reflected
        // until nettoAuftragswert is reset to null.
        if (nettoAuftragswert == null) {
            nettoAuftragswert = 0.0;
            for (SDBeleg beleg : getAllSDBelege()) {
               nettoAuftragswert += (beleg.getNettowert() != null) ? beleg.getNettowert() : 0.0;
            }
        }
        return (nettoAuftragswert != null) ? nettoAuftragswert : 0.0;
	}

	@Override
	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) getRootElement().getAGeschaeftsbereichId();
	}

	@Override
	public Planversion getPlanversion() {
		return getGeschaeftsbereich() == null ?  null: getGeschaeftsbereich().getPlanversion();
	}

	@Override
	public Person getKaufmAnsprechpartner() {
		return (Person) getKaufmPersonId();
	}

	@Override
	public Person getTechnAnsprechpartner() {
		return (Person) getTechnPersonId();
	}

	@Override
	public Person getProjAnsprechpartner() {
		return (Person) getProjPersonId();
	}

	@Override
	public void setKaufmAnsprechpartner(Person p) {
		setKaufmPersonId(p);
	}

	@Override
	public void setTechnAnsprechpartner(Person p) {
		setTechnPersonId(p);

	}

	@Override
	public void setProjAnsprechpartner(Person p) {
		setProjPersonId(p);
	}

	/**
	 * Setzt rekursiv, ob dieses Projektelement und seine Kinder buchbar sind
	 */
	public void setBuchbarRekursiv(boolean bool) {
		if (!isServer()) {
			executeOnServer(bool);
        } else {
			setIsbuchbar(bool);
			for (ProjektElement elem : getChildren()) {
				elem.setBuchbarRekursiv(bool);
			}
        }
	}

	/**
	 * Setzt rekursiv "ist Planbar". Ohne Planbarkeit werden Plankosten und
	 * Planstunden entfernt und die APs auf nicht planbar gesetzt, mit
	 * Planbarkeit werden nicht planbare APs wieder planbar.
	 */
	public void setPlanbarRekursiv(boolean bool) {
		if (!isServer()) {
			executeOnServer(bool);
		}
		else {
			super.setIsplanbar(bool);
			// Works on a copy because the loops below remove zuordnungen and change APs, which
			// could alter the live list.
			List<Arbeitspaket> copyAPList = new ArrayList<Arbeitspaket>(getArbeitspakete());
			if (!bool) {
				// A non-plannable root falls back to top-down planning.
				if (isRoot()) {
					setPlanungsMethode(Planungsmethode.TOP_DOWN);
				}
				for (XProjektKonto xproko : getXProjektKonten()) {
					for (Plankosten pk : xproko.getAllPlankosten()) {
						pk.removeFromSystem();
					}
				}
				setHerstellkostenMax(null);
				for (Arbeitspaket ap : copyAPList) {
				    // APs whose type is plannable for external employee leasing keep their
				    // assignments, hours and type.
				    if (ap.getTyp().isPlanbarExternArbeitnehmerUeberlassung()) {
                        continue;
                    }
					List<IAbstractAPZuordnung> copyAPZList = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
					for (IAbstractAPZuordnung apz : copyAPZList) {
						// Removes skill assignments and team assignments that are not bookable;
						// bookable team assignments stay.
						if (!(apz instanceof APZuordnungSkills) && !(apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar())) {
							continue;
						}
						apz.removeFromSystem();
					}
					// Plan hours are reset to zero; a rejected reset is only printed and the
					// remaining steps still run.
					try {
						ap.setPlanStunden(Duration.ZERO_DURATION);
					} catch (IllegalPlanException e) {
						e.printStackTrace();
					}
					// APs in planning or rework get the status for java constant 1 before their
					// type is switched.
					if (ap.getStatus().isPlanung() || ap.getStatus().isNacharbeit()) {
						ap.setStatus(getObjectsByJavaConstant(APStatus.class, 1));
					}
					ap.setTyp(getObjectsByJavaConstant(APTyp.class, 1));
				}
			} else {
				for (Arbeitspaket ap : copyAPList) {
					// When planning is re-enabled only APs of a non-plannable type are switched to
					// type constant 2; others keep their type.
					if (!ap.getTyp().isNichtPlanbar()) {
						continue;
					}
					ap.setTyp(getObjectsByJavaConstant(APTyp.class, 2));
				}
			}
			// Children are handled after this element, so each child repeats the same steps for
			// its own APs.
			for (ProjektElement elem : getChildren()) {
				elem.setPlanbarRekursiv(bool);
			}
        }
	}

	/**
	 * Setzt rekursiv die Garantiespalte in den Projektelementzeilen ("ist Garantie")
	 */
    public void setGarantieRekursiv(boolean bool){
        if (!isServer()) {
            executeOnServer(bool);
        } else {
            setIsgarantie(bool);
            // Setting warranty also makes the element and, through recursion, every child not
            // bookable; clearing it leaves bookability unchanged.
            if (bool){
                setIsbuchbar(false);
            }
            for (ProjektElement elem: getChildren()){
                elem.setGarantieRekursiv(bool);
                if (bool){
                    setIsbuchbar(false);
                }
            }
        }
    }

    @Override
	public void setGeschaeftsbereich(Geschaeftsbereich bereich) {
		if (!isServer()) {
			executeOnServer(bereich);
		} else {
			// Prefers an existing default subtype for the new business area and project type; if
			// none exists, one is created as default before the area is assigned.
			List<ProjektUntertyp> projektUnterTypen = getDataServer().getPM().getProjektUnterTypenForGbPtyp(bereich, getProjektTyp());
			ProjektUntertyp projektUnterTyp = projektUnterTypen.stream().filter(typ -> typ.getIsDefault()).findAny().orElse(null);
			if (projektUnterTyp == null) {
				projektUnterTyp = getDataServer().getPM().createProjektUntertyp(getProjektTyp(), bereich, true);
			}
			setAGeschaeftsbereichId(bereich);
			setAProjektUntertyp(projektUnterTyp);
		}
	}

	private Dependency getArbeitspaketeDependancy() {
		return getDependancy(Arbeitspaket.class, Arrays.asList(new String[] {"nummer"}));
	}

	/**
	 * Liefert die Liste mit den hier hinterlegten AP's
	 *
	 * @return AP-Liste
	 */
	public List<Arbeitspaket> getArbeitspakete() {
		return getLazyList(Arbeitspaket.class, getArbeitspaketeDependancy().getDependencies());
	}

	private List<BestellungLieferungVersand> blvs = null;

	public List<BestellungLieferungVersand> getBestellunLieferungVersand() {
	    // Runs the query directly without the server check used elsewhere.
	    if (blvs == null) {
            // Orders BLVs by nummer, a null nummer counting as 0. Because a TreeSet drops elements
            // that compare equal, BLVs sharing a nummer (or several with null) collapse into one,
            // and a BLV reached through several positions appears only once.
            TreeSet<BestellungLieferungVersand> ret = new TreeSet<BestellungLieferungVersand>(new Comparator<BestellungLieferungVersand>() {
                @Override
                public int compare(BestellungLieferungVersand o1, BestellungLieferungVersand o2) {
                    int nummer1 = 0;
                    int nummer2 = 0;
                    if (o1.getNummer() != null) {
                        nummer1 = o1.getNummer().intValue();
                    }
                    if (o2.getNummer() != null) {
                        nummer2 = o2.getNummer().intValue();
                    }
                    return (int) (nummer1 - nummer2);
                }
            });
            List<String> attr = Arrays.asList("blv_position.id");
            List<String> tables = Arrays.asList("x_projekt_konto", "cost_booking", "blv_position");
            // Finds every BLV position booked on any cost booking of this element's project
            // accounts; each position is mapped back to its BLV.
            String selection = "projektelement_id=" + getId() + " and " +
                                "x_projekt_konto_id=x_projekt_konto.id and " +
                                "cost_booking_id=cost_booking.id";
            List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
            for (Map map : eval) {
                ret.add(((BlvPosition) getObject(((Long) map.get("id")).longValue())).getBlv());
            }
            // Cached after the first call and not refreshed, so BLVs created later on this
            // instance are not seen by later calls or by getNextFreeApNummer.
            blvs = new ArrayList<BestellungLieferungVersand>(ret);
		}
		return blvs;
	}

	private APStatus getAPStatusPlanung(){
        List<APStatus> allStatus = getAll(APStatus.class);
        for(APStatus status: allStatus){
            if(status.isPlanung()){
                return status;
            }
        }
        return null;
    }

	public int getNextFreeApNummer(){
		// Starts at 1, not 0, so an element with no APs and no BLVs still yields 10 rather than 10
		// from 0; AP and BLV numbers share one range so a new AP never reuses a BLV number.
		int max = 1;
		for (Arbeitspaket ap : getArbeitspakete()) {
			max = Math.max(max, ap.getNummer());
		}
		 for (BestellungLieferungVersand blv : getBestellunLieferungVersand()) {
		    // Unlike the comparator in getBestellunLieferungVersand, a BLV with a null nummer
		    // throws here.
		    max = Math.max(max, blv.getNummer().intValue());
		 }
		// Rounds the highest used number up to the next multiple of ten above it, e.g. max 37
		// gives 40 and max 40 gives 50; with no APs or BLVs max stays 1, giving 10.
		max = ((max / 10) + 1) * 10;
		return max;
	}

	/**
	 * Erzeugt ein neues AP
	 */
	public synchronized Arbeitspaket createArbeitspaket() {
		if(!isServer()){
			return (Arbeitspaket) getObject((Long)executeOnServer());
		}

		// APs may only hang on leaf elements; an element with children throws.
		if (getChildren().size() > 0) {
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}

		final HashMap<String, Object> attributes = new HashMap<String, Object>(3);
		attributes.put("a_apstatus_id", getAPStatusPlanung());
		attributes.put("projektelement_id", this);
		// New APs start in planning status with type constant 2.
		attributes.put("aptyp_id", getObjectsByJavaConstant(APTyp.class, 2));
        attributes.put("nummer", getNextFreeApNummer());

		final Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));
		return ap;
	}

	/**
	 * Erzeugt ein neues AP
	 *
	 * @param name
	 * @return AP
	 */
	public Arbeitspaket createArbeitspaket(String name, Long nummer, APTyp aptyp) {
		if(!isServer())
			return (Arbeitspaket)executeOnServer(name, nummer, aptyp);

		if (getChildren().size() > 0)
		{
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}

		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
        attributes.put("name", name);
        // A given nummer is used as is, without checking that it is free; only null falls back to
        // the next free number.
        attributes.put("nummer",  (nummer != null) ? nummer.longValue() : getNextFreeApNummer());
		attributes.put("a_apstatus_id", getAPStatusPlanung());
		attributes.put("aptyp_id", aptyp);

		final Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

		return ap;
	}

	/**
	 * Erzeugt ein neues nicht planbares AP
	 *
	 * @param isPersonalvermittlung ob das AP fuer eine Personalvermittlung angelegt wird
	 * @return AP
	 */
	public Arbeitspaket createArbeitspaketNichtPlanbar(boolean isPersonalvermittlung) {
		if(!isServer())
			return (Arbeitspaket)executeOnServer(isPersonalvermittlung);

		if (getChildren().size() > 0)
		{
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}
		APTyp typ = null;
		if (isPersonalvermittlung) {
		    // Personnel placement uses type constant 7, otherwise type constant 1; in both cases
		    // status constant 1 is set.
		    typ = getObjectsByJavaConstant(APTyp.class, 7);
		} else {
		    typ = getObjectsByJavaConstant(APTyp.class, 1);
		}
		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("name", new TranslatableString("Arbeitspaket").getString());
		attributes.put("nummer", getNextFreeApNummer());
		attributes.put("a_apstatus_id", getObjectsByJavaConstant(APStatus.class, 1));
		attributes.put("aptyp_id", typ);

		final Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

		return ap;
	}

	/**
	 * Erzeugt eine neue Bestellung/Lieferung/Versand
	 *
	 * @param name
	 * @return Bestellung/Lieferung/Versand
	 */
	public BestellungLieferungVersand createBestellungLieferungVersand(String name, Long nummer) {
        if (getChildren().size() > 0) {
            throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
        }

        final HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("projektelement_id", this);
        attributes.put("name", name);
        attributes.put("nummer", nummer);
        attributes.put("blvstatus_str", Blvstatus.IP.name());
        attributes.put("erstellungsdatum", Calendar.getInstance().getTime());

        return (BestellungLieferungVersand) getObject(createObject(BestellungLieferungVersand.class, attributes));
	}

	@Override
	public Date getDatumLetzterDlImportAusERP() {
	    if (!isServer()) {
	        return (Date) executeOnServer();
	    }
	    Date ret = null;
	    StringBuilder xKontoIdBuilder = new StringBuilder(1000);
        // Walks this element and all descendants depth-first, collecting the ids of all their
        // project accounts.
        Stack<ProjektElement> elemente = new Stack<ProjektElement>();
        List<Long> ids = new ArrayList<Long>();

        elemente.push(this);
        while (!elemente.isEmpty()) {
            ProjektElement pop = elemente.pop();
            for (XProjektKonto xpk : pop.getXProjektKonten()) {
                ids.add(xpk.getId());
            }
            elemente.addAll(pop.getChildren());
        }

        // With no accounts at all the query is skipped and null is returned, avoiding an empty "in
        // ()" list.
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                if(i != 0) {
                    xKontoIdBuilder.append(",");
                }
                xKontoIdBuilder.append(ids.get(i));
           }

        List<String> attributes = Arrays.asList("max(cost_booking.letzte_erp_kommunikation)");
        List<String> tables = Arrays.asList("x_projekt_konto as xkonto",
                "kontoelement",
                "cost_booking");
        // Only accounts whose Kontoelement carries hours count; the result is the latest ERP
        // communication date over their cost bookings.
        String selection =  "xkonto.id in (" + xKontoIdBuilder.toString() + ") AND " +
            "xkonto.kontoelement_id = kontoelement.id AND " +
            "kontoelement.is_stundentraeger = true" + " AND " +
            "xkonto.id = cost_booking.x_projekt_konto_id";
        List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
        if (mapVector != null && !mapVector.isEmpty()) {
            Map theMap = mapVector.get(0);
            ret = (Date) theMap.get("max");
          }
        }

	    return ret;
	}

	@Override
	public List<XProjektKonto> getXProjektKonten() {
	    return getGreedyList(XProjektKonto.class, getXProjektKontoDependency().getDependencies());
	}

	private Dependency getXProjektKontoDependency() {
        return getDependancy(XProjektKonto.class);
	}

	@Override
	public List<XProjektKonto> getXProjektKontenOnlyErloesKonten() {
	    if (!isServer()) {
            return (List<XProjektKonto>) executeOnServer();
        }
	    List<XProjektKonto> retList = getXProjektKonten();

	    List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	    for (XProjektKonto xproko : tempList) {
	        if (!xproko.getKontoElement().getIsErloesKonto()) {
	            // Removes non-revenue accounts from the list returned by getXProjektKonten; the
	            // copy is iterated so removal does not disturb the loop.
	            retList.remove(xproko);
	        }
	    }

	    return retList;
	}

	@Override
	public List<XProjektKonto> getXProjektKontenOnlyErloesKontenRekursiv() {
	    List<XProjektKonto> retList = getXKontenRekursive();

        List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

        for (XProjektKonto xproko : tempList) {
            if (!xproko.getKontoElement().getIsErloesKonto()) {
                retList.remove(xproko);
            }
        }

        return retList;
	}

    @Override
    public List<XProjektLieferLeistungsart> getXProjektLieferleistungsarten() {
        LazyList<XProjektLieferLeistungsart> lazyList = getLazyList(XProjektLieferLeistungsart.class,
                getDependants(XProjektLieferLeistungsart.class, Arrays.asList("lpad(nummer::text,20)")));
        return lazyList;
    }

   private Duration externGeleistet = null;

    @Override
    public Duration getIstStundenExtern() {
        // Result is cached per instance; on the client it is fetched once from the server and then
        // reused.
        if (externGeleistet == null) {
            if (isServer()) {
                List<String> attr = Arrays.asList("sum(minuten)", "stundenbuchung.person_id");
                List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as stundenbuchung");
                // "1=1" only lets the grouping clause follow a selection; the sum is taken per
                // booking person.
                String selection = "1=1 group by stundenbuchung.person_id";
                List<Map> mapVector = getObjectStore().evaluate(attr, tables, selection);
                externGeleistet = Duration.ZERO_DURATION;

                for (Map theMap : mapVector) {
                    Long geleistet = (Long) theMap.get("sum");
                    Person bucher = null;
                    Long bucherID = (Long) theMap.get("person_id");
                    if (bucherID != null) {
                        bucher = (Person) getObject(bucherID.longValue());
                    }
                    // Only minutes of persons for whom isFLM holds on the current server date are
                    // added; rows without person or sum are skipped.
                    if (geleistet != null && bucher != null && bucher.isFLM(getServerDate() )) {
                         externGeleistet = externGeleistet.plus(new Duration(geleistet.longValue()));
                    }
                }
            } else {
                externGeleistet = (Duration) executeOnServer();
            }
        }

        return externGeleistet;
    }

    @Override
    public Duration getIstStundenIntern() {
        // Internal hours are total actual hours minus the external share, so both depend on the
        // same cached external value.
        return getIstStunden().minus(getIstStundenExtern());
    }

    Map<APStatus, Integer> noAPWithStatus;

}
