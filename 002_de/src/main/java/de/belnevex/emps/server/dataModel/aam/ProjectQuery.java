/*
 * Models an issue record ("Vorgang") tied to a project element, with customer, type, status,
 * responsible person, linked phases and persons, cost changes and actions. Most reading and
 * writing methods check isServer() first: on a client they forward the call and its arguments
 * through executeOnServer and return the server's result, so the logic below each check runs on
 * the server. Cost and hour sums are cached in nullable fields, filled on first read and cleared
 * by invalidateKosten and invalidateStunden, which fireObjectChange calls when the probability
 * changes. Allowed follow-up statuses and types come from fixed tables keyed by the current type
 * and status. As a Meldequelle it passes notification recipients up to its project element.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryProjektDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.beans.ProjectQueryBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

/**
 * Diese Klasse stellt einen Vorgang nach der Ansicht des Anforderungsmanagements dar.<p>
 * Ein Vorgang erfasst unter anderem:
 * <ul>
 *   <li>Die Phase des Projekts, in der das Thema angesiedelt ist.</li>
 *   <li>Das Produkt, auf das sich das Thema bezieht.</li>
 *   <li>Die Priorität des Vorgangs.</li>
 *   <li>Den Grund, aus dem heraus der Vorgang angelegt wird.</li>
 *   <li>Den Preis und die Kostenänderungen zum Vorgang.</li>
 * </ul>
 */
public class ProjectQuery extends ProjectQueryBean implements Meldequelle {

	/**
	 * Lists the objects told about this record's creation; Arrays.asList wraps the array as a
	 * fixed-size list, and entries can be null, for example the customer of an internal record.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {
				getProjektElement(),
				getKunde(),
				getType(),
				getAnsprechpartnerBeiKunde(),
				getType(),
				getStatus()

		});
	}

	/**
	 * The attribute name is matched case-insensitively, and a null name throws
	 * NullPointerException; the caches are cleared before the base call so any code reached from
	 * it that reads the sums recomputes them.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if(attribute.equalsIgnoreCase("wahrscheinlichkeit")) {
			invalidateKosten();
			invalidateStunden();
		}

		super.fireObjectChange(attribute, newValue);
	}

	/**
	 * Narrows the untyped base reference by a cast; a stored object of another type would throw
	 * ClassCastException.
	 */
	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public Company getKunde() {
		return (Company) super.getCompanyId();
	}

	@Override
	public boolean hasHyperlinks() {
		return true;
	}

	/**
	 * Compares by reference, so passing a different but equal Company instance still clears the
	 * contact person; the clearing goes through setAnsprechpartnerBeiKunde and is therefore
	 * forwarded to the server on a client.
	 */
	public void setKunde(Company kunde) {
		if(kunde != getKunde()) { // Ansprechpartner zurücksetzen, wenn sich der Kunde wirklich ändert
			setAnsprechpartnerBeiKunde(null);
		}

		super.setCompanyId(kunde);
	}

	/**
	 * Covariant override that only narrows the base return type to Person.
	 */
	@Override
	public Person getPersonVerantwortlich() {
		return (Person) super.getPersonVerantwortlich();
	}

	public void setPersonVerantwortlich(Person verantwortlicher) {
		super.setPersonVerantwortlich(verantwortlicher);
	}

	@Override
	public Person getPersonAnleger() {
		return (Person) super.getPersonAnleger();
	}

	public void setPersonAnleger(Person anleger) {
		super.setPersonAnleger(anleger);
	}

	public Person getAnsprechpartnerBeiKunde() {
		return (Person) super.getAnsprechpartnerId();
	}

	/**
	 * On a client the call is forwarded to the server with the argument, and nothing is set
	 * locally; the same pattern is used by the other add, remove and set methods that check
	 * isServer().
	 */
	public void setAnsprechpartnerBeiKunde(Person ansprechpartnerBeiKunde) {
		if(!isServer()) {
			executeOnServer(ansprechpartnerBeiKunde);
		} else {
			super.setAnsprechpartnerId(ansprechpartnerBeiKunde);
		}
	}

	public ProjectQueryType getType() {
		return (ProjectQueryType) super.getAProjectQueryType();
	}

	/**
	 * Requires a type to be set already, because oldType.isAnfrage() is called without a null
	 * check; the status reset goes through setStatus, so its closing-date and probability rules
	 * apply too.
	 */
	public void setType(ProjectQueryType type) {
		ProjectQueryType oldType = getType();
		super.setAProjectQueryType(type);
		if(oldType.isAnfrage()) {
			ProjectQueryStatus currentStatus = getStatus();
			if(currentStatus.isAntwortErhalten() || currentStatus.isBeantworet()) {
				// When the old type is an Anfrage and the status is Antwort erhalten or
				// Beantwortet, the status is reset to IN_BEARBEITUNG.
				// The check uses the type from before the change, so it runs whatever the new type
				// is.
				setStatus(getDataServer().getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.IN_BEARBEITUNG));
			}
		}
	}

	public ProjectQueryStatus getStatus() {
		return (ProjectQueryStatus) super.getAProjectQueryStatusId();
	}

	/**
	 * Setting closed or rejected again stamps the closing date anew with the server date each
	 * time; a rejected record also gets probability 0, which passes the 0 to 100 range check in
	 * setWahrscheinlichkeit. A null status throws after the base setter has already stored it.
	 */
	public void setStatus(ProjectQueryStatus status) {
		super.setAProjectQueryStatusId(status);
		if(status.isAbgeschlossen() || status.isAbgelehnt()) {
			setDatumAbschluss(getServerDate());
		}
		if(status.isAbgelehnt()) {
			setWahrscheinlichkeit(0);
		}
	}

	public ProjectQueryRootCause getRootCause() {
		return (ProjectQueryRootCause) super.getAProjectQueryRootCauseId();
	}

	public void setRootCause(ProjectQueryRootCause rootCause) {
		super.setAProjectQueryRootCauseId(rootCause);
	}

	public ProjectQueryProduct getProduct() {
		return (ProjectQueryProduct) super.getAProjectQueryProductId();
	}

	public void setProduct(ProjectQueryProduct product) {
		super.setAProjectQueryProductId(product);
	}

	public ProjectQueryPrio getPrio() {
		return (ProjectQueryPrio) super.getAProjectQueryPrioId();
	}

	public void setPrio(ProjectQueryPrio prio) {
		super.setAProjectQueryPrioId(prio);
	}

	public Projektphase getProjektphaseUrsache() {
		return (Projektphase) super.getAProjektphaseId();
	}

	public void setProjektphaseUrsache(Projektphase phase) {
		super.setAProjektphaseId(phase);
	}


	/**
	 * Builds a new list from the link rows on each call, so changes to the returned list do not
	 * touch the stored links.
	 */
	public Collection<Projektphase> getProjektphasenAuswirkung() {
		if(!isServer()) {
			return (Collection<Projektphase>) executeOnServer();
		}

		List<Projektphase> ret = new ArrayList<Projektphase>();
		List<XProjectQueryProjektphase> xQueryPhase = getAllXProjectQueryProjektphase();
		for(XProjectQueryProjektphase xQp : xQueryPhase) {
			ret.add(xQp.getProjektphase());
		}

		return ret;
	}

	/**
	 * Loads the link rows that depend on this record as a lazy list of XProjectQueryProjektphase.
	 */
	public List<XProjectQueryProjektphase> getAllXProjectQueryProjektphase() {
		if(!isServer()) {
		    return (List<XProjectQueryProjektphase>) executeOnServer();
		}

		return getLazyList(XProjectQueryProjektphase.class, getDependants(XProjectQueryProjektphase.class));
	}

	/**
	 * Maps each person link to its getPerson_2() value; the result is a fresh list in link order.
	 */
	public Collection<Person> getPersonenInformationAn() {
		if(!isServer()) {
			return (Collection<Person>) executeOnServer();
		}

		List<Person> ret = new ArrayList<Person>();
		for (XProjectQueryPerson xProjectQueryPerson : getAllXProjectQueryPerson()) {
			ret.add(xProjectQueryPerson.getPerson_2());
		}

	    return ret;
	}

    public List<XProjectQueryPerson> getAllXProjectQueryPerson() {
        if(!isServer()) {
            return (List<XProjectQueryPerson>) executeOnServer();
        }

        return getLazyList(XProjectQueryPerson.class, getDependants(XProjectQueryPerson.class));
    }

	/**
	 * Ignores null and phases already linked; the contains check reloads all linked phases on
	 * every call. The map keys are the column names of the link table, with this record as owner.
	 */
	public void addProjektphaseAuswirkung(Projektphase phase) {
		if(!isServer()) {
			executeOnServer(phase);
		} else if(phase != null && !getProjektphasenAuswirkung().contains(phase)) {
			HashMap<String, Object> attribs = new HashMap<String, Object>();
			attribs.put("project_query_id", this);
			attribs.put("a_projektphase_id", phase);
			createObject(XProjectQueryProjektphase.class, attribs);
		}
	}

	/**
	 * Same rule as for phases: null or an already linked person creates no link row.
	 */
	public void addPersonInformationAn(Person person) {
		if(!isServer()) {
			executeOnServer(person);
		} else if(person != null && !getPersonenInformationAn().contains(person)) {
			HashMap<String, Object> attribs = new HashMap<String, Object>();
			attribs.put("project_query_id", this);
			attribs.put("person_id", person);
			createObject(XProjectQueryPerson.class, attribs);
		}
	}

	/**
	 * Delegates each element to addProjektphaseAuswirkung, so nulls and duplicates inside the
	 * collection are skipped one by one; a null collection throws NullPointerException.
	 */
	public void addProjektphasenAuswirkung(Collection<Projektphase> phasen) {
		if(!isServer()) {
			executeOnServer(phasen);
		} else {
			for(Projektphase projektphase : phasen) {
				addProjektphaseAuswirkung(projektphase);
			}
		}
	}

	/**
	 * Removes every link row pointing to the phase, not just the first; a null phase does nothing.
	 */
	public void removeProjektphaseAuswirkung(Projektphase phase) {
		if(!isServer()) {
			executeOnServer(phase);
		} else if(phase != null) {
			// Matches are gathered first and deleted in a second loop, so no row is removed while
			// the link list is still being iterated.
			List<XProjectQueryProjektphase> toBeRemoved = new ArrayList<XProjectQueryProjektphase>();
			for(XProjectQueryProjektphase projectQueryProjektphase : getAllXProjectQueryProjektphase()) {
				if(projectQueryProjektphase.getProjektphase().equals(phase)) {
					toBeRemoved.add(projectQueryProjektphase);
				}
			}
			for(XProjectQueryProjektphase projektphase : toBeRemoved) {
				projektphase.removeFromSystem();
			}
		}
	}

	/**
	 * Deletes all links to the person in the same two-pass way as for phases; null is ignored.
	 */
	public void removePersonInformationAn(Person person) {
		if(!isServer()) {
			executeOnServer(person);
		} else if(person != null) {
			List<XProjectQueryPerson> toBeRemoved = new ArrayList<XProjectQueryPerson>();
			for(XProjectQueryPerson xProjectQueryPerson : getAllXProjectQueryPerson()) {
				if(xProjectQueryPerson.getPerson_2().equals(person)) {
					toBeRemoved.add(xProjectQueryPerson);
				}
			}

			for(XProjectQueryPerson xProjectQueryPerson : toBeRemoved) {
				xProjectQueryPerson.removeFromSystem();
			}
		}
	}

	/**
	 * Calls removeProjektphaseAuswirkung per element; phases that are not linked simply match
	 * nothing.
	 */
	public void removeProjektphasenAuswirkung(Collection<Projektphase> phasen) {
		if(!isServer()) {
			executeOnServer(phasen);
		} else {
			for(Projektphase projektphase : phasen) {
				removeProjektphaseAuswirkung(projektphase);
			}
		}
	}

	@Override
	public String getName() {
		return getBetreff();
	}

	/**
	 * On a client the server's boolean result is unboxed; isEditable requires a status to be set.
	 */
	public boolean mayDelete() {
		if(!isServer()) {
			return (boolean) executeOnServer();
		}
		return isEditable()
				&& getAllWorkflows().isEmpty() // Der Vorgang hat noch keinen Workflow
                && getKostenaenderungenFix().isEmpty(); // Der Vorgang enthält keine freigegebenen Kostenänderungen
	}

	/**
	 * A new collection object is built on each call from the data server and fills its map from
	 * this record.
	 */
	public Map<Object, Object> getBasisDataCollectionDataMap() {
		if(!isServer()) {
			return (Map<Object, Object>) executeOnServer();
		}

		return new ProjectQueryBasisDataCollection(getDataServer()).provideDataMap(this);
	}

	public Map<Object, Object> getProjektDataCollectionDataMap() {
		if(!isServer()) {
			return (Map<Object, Object>) executeOnServer();
		}

		return new ProjectQueryProjektDataCollection(getDataServer()).provideDataMap(this);
	}

	@Override
	public void setNummer(String vorgangsnummer) {
		super.setNummer(vorgangsnummer);
	}

	/**
	 * Returns false and keeps the old number when the project manager reports the number as taken;
	 * only then is setNummer skipped.
	 */
	public boolean changeVorgangsnummer(String vorgangsnummer) {
		if(!isServer()) {
			return (boolean) executeOnServer(vorgangsnummer);
		}

		if (getDataServer().getPM().isProjectQueryNumberAvailable(vorgangsnummer)) {
			setNummer(vorgangsnummer);
			return true;
		}

		return false;
	}

	/**
	 * Liefert zurück, ob der Vorgang extern ist, d.h. einen Kunden hat.
	 * @return boolean
	 */
	public boolean isExtern() {
		return getKunde() != null;
	}

	public String getIconKey() {
		return getType().getIconKey();
	}

	/**
	 * Loads all cost changes whose project_query_id points to this record, whatever their flags.
	 */
	public List<Kostenaenderung> getKostenaenderungen() {
		if(!isServer()) {
			return (List<Kostenaenderung>) executeOnServer();
		}

		return getLazyList(Kostenaenderung.class, getDependants(Kostenaenderung.class, "project_query_id"));
	}

	/**
	 * Accepts 0 to 100 inclusive; for example 101 or -1 throws IllegalArgumentException before
	 * anything is stored.
	 */
	@Override
	public void setWahrscheinlichkeit(int wahrscheinlichkeit) {
		if (wahrscheinlichkeit < 0 || wahrscheinlichkeit > 100) {
			throw new IllegalArgumentException("Wahrscheinlichkeit " + wahrscheinlichkeit + "liegt nicht zwischen 0 und 100");
		}
		super.setWahrscheinlichkeit(wahrscheinlichkeit);
	}

	/**
	 * Turns the stored percent into a fraction, for example 75 becomes 0.75; a null stored value
	 * throws NullPointerException when unboxed.
	 */
	public double getWahrscheinlichkeitAsDouble() {
		Integer wahrscheinlichkeit = super.getWahrscheinlichkeit();
		return wahrscheinlichkeit.doubleValue() / 100;
	}

	public List<ProjectQueryAktion> getAktionen() {
		return getLazyList(ProjectQueryAktion.class, getDependants(ProjectQueryAktion.class, "project_query_id"));
	}

	@Override
	public String toString() {
		return getNummer() + " " + getBetreff();
	}

    @Override
    public boolean isAvailableFor(ThreadContext context) {
        return getProjektElement().isAvailableFor(context);
    }

    /**
     * Counts all actions, open or closed, by loading the dependant list.
     */
    public int getSummeAktionen() {
    	return getAktionen().size();
    }

    /**
     * Counts through a database query on the action table: only rows not marked as closed.
     */
    public int getSummeAktionenOffen() {
    	String sel = "is_abgeschlossen = false AND project_query_id = " + getId();
    	return getAll(ProjectQueryAktion.class, sel, null).size();
    }

    /**
     * Overdue means open, with a due date, and due before the database's now(); actions without a
     * due date never count here.
     */
    public int getSummeAktionenUeberfaellig() {
    	String sel = "is_abgeschlossen = false AND project_query_id = " + getId() + " AND due_date IS NOT NULL AND due_date < now()";
    	return getAll(ProjectQueryAktion.class, sel, null).size();
    }

    /**
     * Averages the completion values and rounds, for example 30, 45 and 100 give 175 / 3 = 58.33,
     * returned as 58; an empty list returns 0 before the division.
     */
    public int getDurchschnittlichenFgAktionen() {
		if(!isServer()) {
			return (int) executeOnServer();
		}

		Integer fg = 0;
		List<ProjectQueryAktion> aktionen = getAktionen();
		if(aktionen.isEmpty()) {
			return 0;
		}

		for(ProjectQueryAktion aktion : aktionen) {
			fg += aktion.getFertigstellung();
		}
		return Math.round((float) fg / (float) aktionen.size());
    }

    /**
     * Clears only the six cached cost sums; the weighted open costs are not cached and are always
     * derived from them. On a client the call is also sent to the server so the cached values
     * there are dropped as well.
     */
    public void invalidateKosten() {
    	kostenfix = null;
    	kostenfixNegativ = null;
    	kostenfixPositiv = null;

    	kostenOffenUngewichtet = null;
    	kostenOffenUngewichtetNegativ = null;
    	kostenOffenUngewichtetPositiv = null;

    	if(!isServer()) {
    		executeOnServer();
    	}
    }

    /**
     * Clears both cached hour sums, here and, for a client, on the server.
     */
    public void invalidateStunden() {
    	summeStundenFix = null;
    	summeStundenOffen = null;

    	if(!isServer()) {
    		executeOnServer();
    	}
    }

	/******** Kosten *********/

	public double getPrognoseKosten() {
		return getKostenFix() + getKostenOffenGewichtet();
	}

	/**
	 * Only the negative parts, with open ones weighted, for example fix -200 and open -100 at 40
	 * percent give -200 + -40 = -240.
	 */
	public double getPrognoseKostenNegative() {
		return getKostenFixNegativ() + getKostenOffenUngewichtetNegativ() * getWahrscheinlichkeitAsDouble();
	}

	public double getPrognoseKostenPositive() {
		return getKostenFixPositiv() + getKostenOffenUngewichtetPositiv() * getWahrscheinlichkeitAsDouble();
	}

	/**
	 * Null means not computed yet; once set it stays until invalidateKosten is called.
	 */
	private Double kostenfix = null; // Alle freigegeben Positionen
	/**
	 * On a client the server computes the sum once and the result is cached locally; on the server
	 * it adds the costs of all released or transferred changes.
	 */
	public double getKostenFix() {
		if(kostenfix == null) {
			if(!isServer()) {
				kostenfix = (double) executeOnServer();
			} else {
				kostenfix = 0D;
				List<Kostenaenderung> pls = getKostenaenderungenFix();
				for(Kostenaenderung pl : pls) {
					kostenfix += pl.getKosten();
				}
			}
		}

		return kostenfix;
	}

	private Double kostenfixNegativ = null; // Alle freigegebenen Positionen mit negativen Kosten
	/**
	 * Sums only released or transferred changes with costs below zero; zero costs count in neither
	 * the negative nor the positive sum.
	 */
	public double getKostenFixNegativ() {
		if(kostenfixNegativ == null) {
			if(!isServer()) {
				kostenfixNegativ = (double) executeOnServer();
			} else {
				kostenfixNegativ = 0D;
				List<Kostenaenderung> pls = getKostenaenderungenFix();
				for(Kostenaenderung pl : pls) {
					if(pl.getKosten() < 0) {
						kostenfixNegativ += pl.getKosten();
					}
				}
			}
		}

		return kostenfixNegativ;
	}

	private Double kostenfixPositiv = null;
	/**
	 * Counterpart of getKostenFixNegativ for costs above zero.
	 */
	public double getKostenFixPositiv() {
		if(kostenfixPositiv == null) {
			if(!isServer()) {
				kostenfixPositiv = (double) executeOnServer();
			} else {
				kostenfixPositiv = 0D;
				List<Kostenaenderung> pls = getKostenaenderungenFix();
				for(Kostenaenderung pl : pls) {
					if(pl.getKosten() > 0) {
						kostenfixPositiv += pl.getKosten();
					}
				}
			}
		}

		return kostenfixPositiv;
	}

	/**
	 * Runs a new database query on each call and is not cached; a change counts here when released
	 * or transferred, regardless of its rejected flag.
	 */
	public List<Kostenaenderung> getKostenaenderungenFix() {
		String sel = "(is_freigegeben = true OR is_uebertragen = true) AND project_query_id = " + getId();
		LazyList<Kostenaenderung> pls = getAll(Kostenaenderung.class, sel, null);
		return pls;
	}

	private Double kostenOffenUngewichtet = null;
	/**
	 * Sums the costs of all open changes as returned by getKostenaenderungenOffen, without
	 * probability weighting.
	 */
	public double getKostenOffenUngewichtet() {
		if(kostenOffenUngewichtet == null) {
			if(!isServer()) {
				kostenOffenUngewichtet = (double) executeOnServer();
			} else {
				kostenOffenUngewichtet = 0D;
				List<Kostenaenderung> kostenaenderungen = getKostenaenderungenOffen();
				for(Kostenaenderung kostenaenderung : kostenaenderungen) {
					kostenOffenUngewichtet += kostenaenderung.getKosten();
				}
			}
		}

		return kostenOffenUngewichtet;
	}

	private Double kostenOffenUngewichtetNegativ = null;
	/**
	 * Sums only the open changes with negative costs, unweighted.
	 */
	public double getKostenOffenUngewichtetNegativ() {
		if(kostenOffenUngewichtetNegativ == null) {
			if(!isServer()) {
				kostenOffenUngewichtetNegativ = (double) executeOnServer();
			} else {
				kostenOffenUngewichtetNegativ = 0D;
				List<Kostenaenderung> kostenaenderungen = getKostenaenderungenOffen();
				for(Kostenaenderung kostenaenderung : kostenaenderungen) {
					if(kostenaenderung.getKosten() < 0) {
						kostenOffenUngewichtetNegativ += kostenaenderung.getKosten();
					}
				}
			}
		}

		return kostenOffenUngewichtetNegativ;
	}

	private Double kostenOffenUngewichtetPositiv = null;
	/**
	 * Sums only the open changes with positive costs, unweighted.
	 */
	public double getKostenOffenUngewichtetPositiv() {
		if(kostenOffenUngewichtetPositiv == null) {
			if(!isServer()) {
				kostenOffenUngewichtetPositiv = (double) executeOnServer();
			} else {
				kostenOffenUngewichtetPositiv = 0D;
				List<Kostenaenderung> kostenaenderungen = getKostenaenderungenOffen();
				for(Kostenaenderung kostenaenderung : kostenaenderungen) {
					if(kostenaenderung.getKosten() > 0) {
						kostenOffenUngewichtetPositiv += kostenaenderung.getKosten();
					}
				}
			}
		}

		return kostenOffenUngewichtetPositiv;
	}

	/**
	 * A change counts as open only if all three flags are false. A change that is transferred but
	 * not released therefore counts in the released sums, not the open ones.
	 */
	public List<Kostenaenderung> getKostenaenderungenOffen() {
		if(!isServer()) {
			return (List<Kostenaenderung>) executeOnServer();
		}

		// Filters in Java over the full list of cost changes rather than through a database
		// condition.
		List<Kostenaenderung> result = new ArrayList<Kostenaenderung>();
		for(Kostenaenderung kostenaenderung : getKostenaenderungen()) {
			if( !kostenaenderung.getIsFreigegeben()
				&& !kostenaenderung.getIsUebertragen()
				&& !kostenaenderung.getIsAbgelehnt()
			) {
				result.add(kostenaenderung);
			}
		}

		return result;
	}

	/**
	 * Open costs times probability, for example 400 at 25 percent give 100.
	 */
	public double getKostenOffenGewichtet() {
		return getKostenOffenUngewichtet() * getWahrscheinlichkeitAsDouble();
	}

	/**
	 * Returns the same value as getPrognoseKosten.
	 */
	public double getAuswirkungenHk() {
		return getPrognoseKosten();
	}

	/**
	 * Returns the same value as getAuswirkungenHk, which is the forecast of released plus weighted
	 * open costs.
	 */
	public double getSummeKostenGewichtet() {
		return getAuswirkungenHk();
	}

	/**
	 * Released plus open costs, both unweighted, for example 1000 + 400 = 1400.
	 */
	public double getSummeKostenAbsolut() {
		return getKostenFix() + getKostenOffenUngewichtet();
	}

    /******* Stunden *******/
	private Duration summeStundenFix;
	/**
	 * Only changes with isStunden() contribute; plus returns the new total, which is assigned back
	 * on each step, starting from Duration.ZERO_DURATION.
	 */
	public Duration getSummeStundenFix() {
		if(summeStundenFix == null) {
			if(!isServer()) {
				summeStundenFix = (Duration) executeOnServer();
			} else {
				summeStundenFix = Duration.ZERO_DURATION;
				for(Kostenaenderung pl : getKostenaenderungenFix()) {
					if(pl.isStunden()) {
						summeStundenFix =  summeStundenFix.plus(pl.getWertStundenAsDuration());
					}
				}
			}
		}

		return summeStundenFix;
	}

	private Duration summeStundenOffen;
	/**
	 * Same as getSummeStundenFix, but over the open changes.
	 */
	public Duration getSummeStundenOffen() {
		if(summeStundenOffen == null) {
			if(!isServer()) {
				summeStundenOffen = (Duration) executeOnServer();
			} else {
				summeStundenOffen = Duration.ZERO_DURATION;
				for(Kostenaenderung pl : getKostenaenderungenOffen()) {
					if(pl.isStunden()) {
						summeStundenOffen = summeStundenOffen.plus(pl.getWertStundenAsDuration());
					}
				}
			}
		}

		return summeStundenOffen;
	}

	/**
	 * Liefert die fixen Stunden plus die mit der Wahrscheinlichkeit gewichteten offenen Stunden.
	 */
	public Duration getSummeStundenGewichtet() {
		// For example 10 fixed hours and 8 open hours at 25 percent give 10 + 2 = 12 hours.
		return getSummeStundenFix().plus(getSummeStundenOffen().mult(getWahrscheinlichkeitAsDouble()));
	}

	/**
	 * Requires a project element; a root element without a currency yields null.
	 */
	public Waehrung getWaehrung() {
		// Wir nehmen hier dieselbe Währung wie beim Projekt
		return getProjektElement().getRootElement().getWaehrung();
	}

	/**
	 * Returns the currency's short string, or an empty string when there is no currency.
	 */
	public String getWaehrungStr() {
		Waehrung waehrung = getWaehrung();
		if(waehrung!=null) {
			return waehrung.getKurzString();
		}
		return "";
	}

	/**
	 * A stored end price wins even when it is 0; otherwise the weighted expected price is used,
	 * for example 10000 at 40 percent gives 4000.
	 */
	public double getPreis() {
		// Endpreis verwenden, falls vorhanden
		double ret = 0D;
		Double endPreis = getEndPreis();
		if(endPreis != null) {
			return endPreis;
		} else {
			ret = getErwarteterPreisGewichtet();
		}

		return ret;
	}

	/**
	 * Expected price without weighting, or 0 when none is stored.
	 */
	public double getErwarteterPreisAbsolut() {
		Double ret = super.getErwarteterPreis();
		if(ret != null) {
			return ret;
		}

		return 0D;
	}

	/**
	 * Expected price times probability, or 0 when no expected price is stored.
	 */
	public double getErwarteterPreisGewichtet() {
		Double ret = super.getErwarteterPreis();
		if(ret != null) {
			return ret*getWahrscheinlichkeitAsDouble();
		}

		return 0D;
	}

	public SDBeleg getSDBeleg() {
		return (SDBeleg) super.getSdBelegId();
	}

	/**
	 * Null clears the reference without any check; otherwise both the SD document and this record
	 * need a project element, and on a root mismatch the exception is thrown before the old
	 * reference is replaced.
	 */
	public void setSDBeleg(SDBeleg auftrag) {
		if(auftrag == null) {
			super.setSdBelegId(null);
		} else {
			// Nur SD-Belege mit demselben Wurzelelement wie dieser Vorgang sind erlaubt
			ProjektElement rootElementAuftrag = auftrag.getProjektElement().getRootElement();
			ProjektElement rootElementQuery = getProjektElement().getRootElement();
			if(!rootElementAuftrag.equals(rootElementQuery)) {
				throw new IllegalArgumentException("Das Wurzel-Element des übergebenen SD-Belegs "
						+ auftrag
						+ " Stimmt nicht mit dem Wurzelelement dieses Vorgangs überein!"
						+ "\nWurzelelement SD-Beleg: " + rootElementAuftrag
						+ "\nWurzelelement Vorgang : " + rootElementQuery);
			}
			super.setSdBelegId(auftrag);
		}
	}

    public Workflow getCurrentAbstractWorkflow() {
    	return getCurrentAbstractWorkflowForType(getType());
    }

    /**
     * A null type falls back to the current type; the workflow is then looked up on the project
     * element by the int constant of the type's matching workflow type.
     */
    public Workflow getCurrentAbstractWorkflowForType(ProjectQueryType queryType) {
    	if(!isServer()) {
    		return (Workflow) executeOnServer(queryType);
    	}

    	Workflow ret = null;

    	if(queryType == null) {
    		queryType = getType();
    	}
    	WorkflowType type = queryType.getCorrespondingWorkflowType();
    	ret = getProjektElement().getWorkflowForWorkflowType((int) type.getJavaConstant());

    	return ret;
    }

	/**
	 * Keeps a candidate when canChangeToStatus allows it or when it equals the current status's
	 * constant; candidates come from getAllNextStatusJavaConst.
	 */
	public List<ProjectQueryStatus> getPossibleNextStatus() {
		if(!isServer()) {
			return (List<ProjectQueryStatus>) executeOnServer();
		}

		List<ProjectQueryStatus> ret = new ArrayList<ProjectQueryStatus>();

		for (Integer statusConst : getAllNextStatusJavaConst()) {
			if(canChangeToStatus(statusConst)
					 || statusConst == getStatus().getJavaConstant() ) {
				// Each constant is resolved to its status object through the data server.
				ret.add(getObjectsByJavaConstant(ProjectQueryStatus.class, statusConst));
			}
		}

		return ret;
	}

	/**
	 * Same candidates as getPossibleNextStatus but without the canChangeToStatus filter.
	 */
	public List<ProjectQueryStatus> getAllNextStatus() {
		if(!isServer()) {
			return (List<ProjectQueryStatus>) executeOnServer();
		}

		List<ProjectQueryStatus> ret = new ArrayList<ProjectQueryStatus>();

		for (Integer statusConst : getAllNextStatusJavaConst()) {
			ret.add(getObjectsByJavaConstant(ProjectQueryStatus.class, statusConst));
		}

		return ret;
	}

	// Mögliche Folgestatus je Vorgangstyp und aktuellem Status (Java-Konstanten)
	private List<Integer> getAllNextStatusJavaConst() {
		// Only Anfrage records have the Beantwortet and Antwort erhalten states; the seven other
		// listed types share one table. Any other type or status gives an empty list, for example
		// COPQ in IN_BEARBEITUNG gives IN_BEARBEITUNG, ABGESCHLOSSEN and ABGELEHNT.
		switch (getType().getJavaConstant()) {
			case ProjectQueryType.ANFRAGE :
				switch(getStatus().getJavaConstant()) {
					case ProjectQueryStatus.OFFEN : {
						return Arrays.asList(ProjectQueryStatus.OFFEN, ProjectQueryStatus.BEANTWORTET, ProjectQueryStatus.IN_BEARBEITUNG, ProjectQueryStatus.ABGESCHLOSSEN, ProjectQueryStatus.ABGELEHNT);
					}
					case ProjectQueryStatus.BEANTWORTET : {
						return Arrays.asList(ProjectQueryStatus.BEANTWORTET, ProjectQueryStatus.ANTWORT_ERHALTEN, ProjectQueryStatus.ABGESCHLOSSEN);
					}
					case ProjectQueryStatus.ANTWORT_ERHALTEN : {
						return Arrays.asList(ProjectQueryStatus.ANTWORT_ERHALTEN, ProjectQueryStatus.ABGESCHLOSSEN);
					}
					case ProjectQueryStatus.ABGESCHLOSSEN : {
						return Arrays.asList(ProjectQueryStatus.ABGESCHLOSSEN);
					}
					case ProjectQueryStatus.ABGELEHNT : {
						return Arrays.asList(ProjectQueryStatus.ABGELEHNT);
					}
					case ProjectQueryStatus.IN_BEARBEITUNG : {
						return Arrays.asList(ProjectQueryStatus.IN_BEARBEITUNG, ProjectQueryStatus.BEANTWORTET, ProjectQueryStatus.ANTWORT_ERHALTEN, ProjectQueryStatus.ABGESCHLOSSEN);
					}
					case ProjectQueryStatus.NACHARBEIT : {
						return Arrays.asList(ProjectQueryStatus.ABGESCHLOSSEN, ProjectQueryStatus.ABGELEHNT, ProjectQueryStatus.NACHARBEIT);
					}
					default : {
						return Collections.emptyList();
					}
				}
			case ProjectQueryType.COPQ :
			case ProjectQueryType.MEHRUNG :
			case ProjectQueryType.MINDERUNG :
			case ProjectQueryType.CLAIM :
			case ProjectQueryType.INTERN :
			case ProjectQueryType.RISIKO :
			case ProjectQueryType.CHANCE :
				switch (getStatus().getJavaConstant()) {
					case ProjectQueryStatus.OFFEN : {
						return Arrays.asList(ProjectQueryStatus.OFFEN, ProjectQueryStatus.IN_BEARBEITUNG, ProjectQueryStatus.ABGESCHLOSSEN, ProjectQueryStatus.ABGELEHNT);
					}
					case ProjectQueryStatus.ABGESCHLOSSEN : {
						return Arrays.asList(ProjectQueryStatus.ABGESCHLOSSEN);
					}
					case ProjectQueryStatus.ABGELEHNT : {
						return Arrays.asList(ProjectQueryStatus.ABGELEHNT);
					}
					case ProjectQueryStatus.IN_BEARBEITUNG : {
						return Arrays.asList(ProjectQueryStatus.IN_BEARBEITUNG, ProjectQueryStatus.ABGESCHLOSSEN, ProjectQueryStatus.ABGELEHNT);
					}
					case ProjectQueryStatus.NACHARBEIT : {
						return Arrays.asList(ProjectQueryStatus.ABGESCHLOSSEN, ProjectQueryStatus.ABGELEHNT, ProjectQueryStatus.NACHARBEIT);
					}
					default : {
						return Collections.emptyList();
					}
				}
			default :
				return Collections.emptyList();
		}
	}

	/**
	 * Returns true for the six listed constants and false for any other, including NACHARBEIT, so
	 * NACHARBEIT stays in getPossibleNextStatus only when it is the current status.
	 */
	private boolean canChangeToStatus(int statusJavaConst) {
		switch (statusJavaConst) {
			case ProjectQueryStatus.OFFEN : {
				return true;
			}
			case ProjectQueryStatus.BEANTWORTET : {
				return true;
			}
			case ProjectQueryStatus.ANTWORT_ERHALTEN : {
				return true;
			}
			case ProjectQueryStatus.ABGESCHLOSSEN : {
				return true;
			}
			case ProjectQueryStatus.ABGELEHNT : {
				return true;
			}
			case ProjectQueryStatus.IN_BEARBEITUNG : {
				return true;
			}
		}

		return false;
	}

	/**
	 * Needs a status; every status other than rejected and closed counts as editable.
	 */
	public boolean isEditable() {
        return !getStatus().isAbgelehnt() && !getStatus().isAbgeschlossen();
    }

    /**
     * Release needs an editable record with at least one open change, a type other than Anfrage,
     * and the automatic release for transfers switched off.
     */
    public boolean isFreigabeKostenaenderungenErlaubt() {
        return isEditable()
        		&& !getKostenaenderungenOffen().isEmpty()
        		&& !getType().isAnfrage()
        		&& !PlanaenderungsManager.isUebertragungstypAutoFreigabeAktiv(getDataServer());
    }

    /**
     * The current type must be set; a closed or rejected record allows no change, so the result is
     * only the current type or empty.
     */
    public List<ProjectQueryType> getPossibleNextTypes(boolean inklusiveAktuellemTyp) {
        ProjectQueryType currentType = getType();
        if( getStatus().isAbgelehnt()
            || getStatus().isAbgeschlossen()
        ) {
            if (inklusiveAktuellemTyp) {
                return Arrays.asList(currentType);
            } else {
                return Collections.emptyList();
            }
        }

        // A LinkedList is built so the current type can be appended at the end below.
        List<ProjectQueryType> ret = new LinkedList<ProjectQueryType>();
        List<ProjectQueryType> allTypes = getAll(ProjectQueryType.class);

	    // From an Anfrage every other active type is offered, including other Anfrage types.
	    if (currentType.isAnfrage()) { // Typwechsel nur zu aktiven Typen
            for (ProjectQueryType type : allTypes) {
                if (!type.equals(currentType)
                        && type.isActive()) {
                    ret.add(type);
                }
            }
	    } else {
            // Without released or transferred changes, every other active type that is not an
            // Anfrage is offered.
            if (getKostenaenderungenFix().isEmpty()) { // Typwechsel zu allen nicht Anfrage-Typen möglich
                for (ProjectQueryType type : allTypes) {
                    if (!type.equals(currentType)
                            && !type.isAnfrage()
                            && type.isActive()) {
                        ret.add(type);
                    }
                }
            } else { // Typen der Gruppe Anfrage sind nicht auswählbar
                // Once released cost changes exist, the COPQ type is the only
                // choice. It is offered only if it is active and differs from the current type.
                ProjectQueryType typeQuali = getDataServer().getObjectsByJavaConstant(ProjectQueryType.class, ProjectQueryType.COPQ);
        		if (!typeQuali.equals(currentType)
        		        && typeQuali.isActive()) {
        			ret.add(typeQuali);
                }
            }
        }

        // The current type is added last, and only when it is not already in the list.
        if (inklusiveAktuellemTyp && !ret.contains(currentType)) {
            ret.add(currentType);
        }

        return ret;
    }

    /**
     * Selects this record's workflows whose status row has java_constant 1, through a subselect in
     * the query.
     */
    public List<Workflow> getActiveWorkflows() {
		String select = "project_query_id = " + getId() + " AND "
				+ "a_workflow_status_id = (SELECT ID FROM a_workflow_status WHERE java_constant = 1)";

		return getAll(Workflow.class, select, null);
	}

	/**
	 * Loads every workflow of this record, whatever its status, passing a_workflow_status_id as
	 * the third query argument.
	 */
	public List<Workflow> getAllWorkflows() {
        String select = "project_query_id = " + getId();

        return getAll(Workflow.class, select, Arrays.asList("a_workflow_status_id"));
    }

	/**
	 * This record has no child sources, so the recursive list is always empty.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return Collections.emptyList();
	}

	/**
	 * No actual value exists for any report type; the target value below is null as well.
	 */
	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

    /**
     * A null report type gives null; otherwise the standard strategy of the type's report class is
     * used.
     */
    @Override
    public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
    	if(meldeTyp == null) {
    		return null;
    	}
    	return meldeTyp.getMeldeKlasse().getStandardstrategie();
    }

    // es werden Empfänger von Meldungen, bezogen auf Person/Rolle/Systemrolle, an das übergeordnete Projekt weitergegeben
	@Override
	public Meldequelle getParentMeldequelle() {
		return getProjektElement();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		return getProjektElement().getPersonsOfFirmenrolle(empfaengerFrRolle);
	}

	/**
	 * A system role with the AEM-responsible right yields a mutable list holding only the
	 * responsible person; a null flag throws NullPointerException when unboxed.
	 */
	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle systemrolle) {
		final Boolean isAemVerantwortlicherRecht = systemrolle.getIsAemVerantwortlicherRecht();
	        if (isAemVerantwortlicherRecht) {
	        	return new LinkedList<>(Arrays.asList(getPersonVerantwortlich()));
	        }
	        else {
	        	return getProjektElement().getPersonsOfSystemrolle(systemrolle);
	        }
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	/**
	 * Liefert den Workflow zurück, der durch den Vorgangstyp referenziert wird
	 */
	public Workflow getWorkflowForCurrentType() {
		// Searches this record's own workflows for the first whose type equals the type's workflow
		// type, and returns null when none matches; this differs from
		// getCurrentAbstractWorkflowForType, which asks the project element.
		WorkflowType wfType = getType().getCorrespondingWorkflowType();
		for(Workflow wf : getAllWorkflows()) {
			if(wf.getType().equals(wfType)) {
				return wf;
			}
		}

		return null;
	}

	/**
	 * True exactly when getWorkflowForCurrentType finds a workflow.
	 */
	public boolean hasWorkflowForCurrentType() {
		return getWorkflowForCurrentType() != null;
	}

	/**
	 * Delegates to the project element; on a client the result comes from the server.
	 */
	public Geschaeftsbereich getGeschaeftsbereichForQuery() {
		if(!isServer()) {
			return (Geschaeftsbereich) executeOnServer();
		}

		return getProjektElement().getGeschaeftsbereich();
	}

	/**
	 * Without a business unit the list is empty even if phases are linked; otherwise the linked
	 * impact phases and the cause phase are added to the list returned by the business unit, so
	 * current choices stay selectable.
	 */
	public List<Projektphase> getPossibleProjektPhasen() {
		if(!isServer()) {
			return (List<Projektphase>) executeOnServer();
		}

		Geschaeftsbereich geschaeftsbereich = getGeschaeftsbereichForQuery();
		if(geschaeftsbereich == null) {
			return Collections.emptyList();
		}

		List<Projektphase> ret = geschaeftsbereich.getProjektphasen();

		// Fehlende Objekte ergänzen
		Collection<Projektphase> phasenAuswirkung = getProjektphasenAuswirkung();
		for(Projektphase phase : phasenAuswirkung) {
			if(!ret.contains(phase)) {
				ret.add(phase);
			}
		}

		Projektphase projektphaseUrsache = getProjektphaseUrsache();
		if(projektphaseUrsache != null && !ret.contains(projektphaseUrsache)) {
			ret.add(projektphaseUrsache);
		}

		return ret;
	}

	/**
	 * Starts from the business unit's products and adds the current product if it is missing, so
	 * an existing choice stays selectable.
	 */
	public List<ProjectQueryProduct> getPossibleProjektQueryProducts() {
		if(!isServer()) {
			return (List<ProjectQueryProduct>) executeOnServer();
		}

		Geschaeftsbereich gb =  getGeschaeftsbereichForQuery();
		if(gb == null) {
			return Collections.emptyList();
		}

		List<ProjectQueryProduct> ret = gb.getProdukte();

		// Fehlende Objekte ergänzen
		ProjectQueryProduct product = getProduct();
		if(product != null && !ret.contains(product)) {
			ret.add(product);
		}

		return ret;
	}

	/**
	 * Collects each distinct category once, in product order; equality is decided by contains,
	 * that is by equals.
	 */
	public List<ProjectQueryProductCategory> getPossibleProjektQueryProductCategories() {
		if(!isServer()) {
			return (List<ProjectQueryProductCategory>) executeOnServer();
		}

		List<ProjectQueryProductCategory> result = new ArrayList<ProjectQueryProductCategory>();

		for(ProjectQueryProduct product : getPossibleProjektQueryProducts())
		{
			if(!result.contains(product.getCategory()))
				result.add(product.getCategory());
		}

		return result;
	}

	// Gruende, die zum Geschäftsbereich und Vorgangstyp passen
	public List<ProjectQueryRootCause> getPossibleProjektQueryRootCause() {
		if(!isServer()) {
			return (List<ProjectQueryRootCause>) executeOnServer();
		}

		Geschaeftsbereich geschaeftsbereich = getGeschaeftsbereichForQuery();
		if(geschaeftsbereich == null) {
			return Collections.emptyList();
		}

		List<ProjectQueryRootCause> ret = geschaeftsbereich.getGruendeNachVorgangstyp(getType());

		// Fehlende Objekte ergänzen
		ProjectQueryRootCause rootCause = getRootCause();
		if(rootCause != null && !ret.contains(rootCause)) {
			ret.add(rootCause);
		}

		return ret;
	}

	/**
	 * Cost changes and person links are gathered into one list and removed before the record
	 * itself is removed by the base class.
	 */
	@Override
	public void removeFromSystem() {
		List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();

		// abhängige Kostenänderungen und Personenzuordnungen beseitigen
		for(Kostenaenderung pa : getKostenaenderungen()) {
			toBeRemoved.add(pa);
		}

		toBeRemoved.addAll(getAllXProjectQueryPerson());

		for(PersistentEMPSObject obj : toBeRemoved) {
			obj.removeFromSystem();
		}

		super.removeFromSystem();
	}


	/**
	 * The attribute keys are column names; the cost group has no column here and is set afterwards
	 * together with the account element through setXKostengruppeKontoelement.
	 */
	public Kostenaenderung createKostenaenderung(ProjektElement projektElement, Double wertKosten,
			Long wertStunden, KontoElement kontoElement,
			XLeistungsartKostenstelle xLeistungsartKostenstelle, XTeamXLeistungsartKostenstelle leistungserbringer,
			Plankostenspeicher plankostenspeicher, Kostengruppe kostengruppe, Person angelegtVon
			) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("project_query_id", this);
		attributes.put("projektelement_ziel_id", projektElement);
		attributes.put("wert_kosten", wertKosten);
		attributes.put("wert_stunden", wertStunden);
		attributes.put("kontoelement_ziel_id", kontoElement);
		attributes.put("x_leistungsart_kostenstelle_id", xLeistungsartKostenstelle);
		attributes.put("x_team_x_leistungsart_kostenstelle_id", leistungserbringer);
		attributes.put("plankostenspeicher_id", plankostenspeicher);
		attributes.put("angelegt_von_person_id", angelegtVon);

		// createObject's result is resolved to the new instance through getObject before the cost
		// group can be set on it.
		Kostenaenderung kostenaenderung = (Kostenaenderung) getObject(createObject(Kostenaenderung.class, attributes));
		kostenaenderung.setXKostengruppeKontoelement(kostengruppe, kontoElement);

		return kostenaenderung;
	}

	// Prüft ob Faelligkeitsdatum erreicht wurde
	public boolean isFaelligkeitsdatumUeberschritten(int offsetDays) {
		if(!isEditable()) {
			return false;
		}

		if(getDatumAbschluss() == null) {
			return false;
		}

		// Today at midnight plus offsetDays plus one second; with a closing date of today at
		// 00:00, offset 0 gives 00:00:01 today, which is after it, so true, while offset -1 gives
		// yesterday 00:00:01, so false.
		DateUtil now = getServerDate();
		now = now.getOnlyDate();
		now = now.addDay(offsetDays);
		now = now.addSeconds(1);

		if (now.after(getDatumAbschluss())) {
			return true;
		}

		return false;
	}

	/**
	 * When the date is unchanged neither value is written; otherwise the date is stored and the
	 * flag recording the overdue as already reported is cleared.
	 */
	public void setDatumAbschlussAndResetMeldungsflag(DateUtil date) {
		if(!DateUtil.equals(getDatumAbschluss(), date)) {
			setDatumAbschluss(date);
			setFaelligkeitsueberschreitungGemeldet(false);
		}
	}

	/**
	 * Creates the action with this record as owner and the given due date, and returns the new
	 * instance resolved through getObject.
	 */
	public ProjectQueryAktion createAktion(Person bearbeiter, String betreff, String beschreibung, DateUtil faelligkeitsdatum, Person angelegtVon) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("project_query_id", this);
		attributes.put("person_bearbeiter_id", bearbeiter);
		attributes.put("betreff", betreff);
		attributes.put("beschreibung", beschreibung);
		attributes.put("due_date", faelligkeitsdatum);
		attributes.put("person_hat_angelegt_id", angelegtVon);

		return (ProjectQueryAktion) getObject(createObject(ProjectQueryAktion.class, attributes));
	}

	/**
	 * The displayed class name is the translatable string "Vorgang".
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Vorgang");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * References from this column answer the deletion check with an error entry and the default
	 * in-use message; the same holds for product, root cause, phase, priority, status and type
	 * below.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryRootCauseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryPrioId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryType(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Only the responsible person yields a warning instead of an error, labelled with the column
	 * name and a text.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonVerantwortlich(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "person_verantwortlich",
				new TranslatableString("Für den Vorgang verantwortlich"));

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Vorgang angelegt von"));

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Ansprechpartner für Vorgang"));

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Kunde/Lieferant für Vorgang"));

	}

	/**
	 * A reference from the project element column is answered with an OK entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);

	}

	/**
	 * Runs the base class checks first, then adds the checks for documents attached to this
	 * record.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	/**
	 * Returns an empty list, so no logging targets are named.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
