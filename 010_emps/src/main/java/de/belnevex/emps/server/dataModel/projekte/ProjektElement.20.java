package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean
  implements ProjektKnoten, Meldequelle,
          ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface,
          IRollenHolder, IPersonalEinsatzZuordnung {

    /**
     * Builds the tree depth-first with an explicit stack, so deep project trees do not grow the
     * call stack. Account nodes are kept only for the given account element and its descendants.
     */
    public PlankostenAnpassungTreeNode getPlankostenAnpassungen(KontoElement kontoElement) {
        if (!isServer()) {
            return (PlankostenAnpassungTreeNode) executeOnServer(kontoElement);
        }
        else {
            List<KontoElement> kontoElemente = kontoElement.getChildrenRekursiv();
            PlankostenAnpassungTreeNode rootTreeNode = new PlankostenAnpassungTreeNode(this);
            Stack<PlankostenAnpassungTreeNode> workStack = new Stack<PlankostenAnpassungTreeNode>();
            workStack.add(rootTreeNode);
            while(! workStack.isEmpty()) {
                PlankostenAnpassungTreeNode next = workStack.pop();
                List<PlankostenAnpassungTreeNode> childTreeNodes = new ArrayList<PlankostenAnpassungTreeNode>();
                // Operative elements show accounts and portfolio elements show delivery service
                // types. Every element shows its sorted child elements after these.
                if (next.getRealObject() instanceof ProjektElement) {
                    ProjektElement elem = (ProjektElement) next.getRealObject();
                    if (elem.getProjektTyp().isOperativ()) {
                        childTreeNodes.addAll(elem.getXProjektKonten().stream().filter(obj -> kontoElemente.contains(obj.getKontoElement()))
                                .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                    }
                    else if (elem.getProjektTyp().isPortfolio()) {
                        childTreeNodes.addAll(elem.getXProjektLieferleistungsarten().stream()
                                .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                    }
                    childTreeNodes.addAll(elem.getChildrenSorted().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof XProjektLieferLeistungsart) {
                    XProjektLieferLeistungsart elem = (XProjektLieferLeistungsart) next.getRealObject();
                    childTreeNodes.addAll(elem.getAllPlankosten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof XProjektKonto) {
                    XProjektKonto elem = (XProjektKonto) next.getRealObject();
                    childTreeNodes.addAll(elem.getAllPlankosten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof Plankosten) {
                    Plankosten elem = (Plankosten) next.getRealObject();
                    childTreeNodes.addAll(elem.getPlankostenDaten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                // All children are attached to their parent before being pushed, so pop order only
                // affects visiting order, not the tree shape.
                childTreeNodes.stream().forEach(childTreeNode -> next.addChildTreeNode(childTreeNode));
                workStack.addAll(childTreeNodes);
            }

            return rootTreeNode;
        }
    }
    

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektideeId(
    DeletionCheckResultEntry parent) {
    // The check for each column decides its result: Error blocks deletion, Warning asks for
    // confirmation, and OK lets the reference go.
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "ersteller_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "buchung_gesperrt_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "projektelement_template_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnCountryId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnBuCodeId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAAuftragsTypId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAVkgruppeInternId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnPlanungszustandPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "planungszustand_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertyp(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "aktives_projekt_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnLocationId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "kaufm_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "techn_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "proj_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this);
  }

  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool,
          DeletionCheckResultEntry currentObjectEntry) {
    // The base columns are checked first, then attached documents, and both add to the same entry.
    super.checkDeletion(forkJoinPool, currentObjectEntry);

    Dokument.checkDeletionForDokument(forkJoinPool,
            this, currentObjectEntry);
  }
  
  public Duration getVerplantAPStunden() {
  	if (! isServer()) {
      return (Duration) executeOnServer();
    }
  	return this.getChildrenRekursivIncludingThis().parallelStream()
  			.map(p -> p.getArbeitspakete())
  			.flatMap(Collection::stream)
  			.map(a -> a.getPlanStunden())
  			.reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  public double getVerplanAPKostenDL() {
  	if (! isServer()) {
      return (Double) executeOnServer();
    }
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .mapToDouble(a -> a.getPlanKostenDL())
        .sum();
  }
  
  public Duration getVerplantRessourcenStundenExtern() {
  	// No server delegation here, so on a client this runs over locally loaded data. External means
  	// the assigned resource is FLM on the server date. Entries at MAX_DURATION are left out so
  	// that an unbounded value does not saturate the sum.
  	return this.getChildrenRekursivIncludingThis().parallelStream()
  			.map(p -> p.getArbeitspakete())
  			.flatMap(Collection::stream)
  			.map(a -> a.getZuordnungen())
  			.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
				.filter(z -> ! z.getPlanStunden().equals(Duration.MAX_DURATION))
  			.map(z -> z.getPlanStunden())
  			.reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  /**
   * Unlike the hours, costs do not filter out MAX_DURATION entries.
   */
  public double getVerplantRessourcenKostenDLExtern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
        .mapToDouble(z -> z.getPlanKostenDL())
        .sum();
  }
  
  /**
   * Assignments without a resource count as internal. Together with the external filter, each
   * assignment is counted exactly once.
   */
  public double getVerplantRessourcenKostenDLIntern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() == null || ! z.getZugewieseneRessource().isFLM(getServerDate()))
        .mapToDouble(z -> z.getPlanKostenDL())
        .sum();
  }
  
  public Duration getVerplantRessourcenStunden() {
  	if (! isServer()) {
      return (Duration) executeOnServer();
    }
  	return getVerplantRessourcenStundenExtern().plus(getVerplantRessourcenStundenIntern());
  }  
  
  public Duration getVerplantRessourcenStundenIntern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() == null || ! z.getZugewieseneRessource().isFLM(getServerDate()))
        .filter(z -> ! z.getPlanStunden().equals(Duration.MAX_DURATION))
        .map(z -> z.getPlanStunden())
        .reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  public double getVerplantRessourcenKostenDL() {
  	return getVerplantRessourcenKostenDLExtern() + getVerplantRessourcenKostenDLIntern();
  }
  
  /**
   * A zero plannable value gives 0 when nothing is planned, and infinity otherwise, to avoid
   * dividing by zero. For example, 120h planned of 100h gives 1.2.
   */
  public double getPlanungsgueteAPStunden() {
  	Duration planbar = getPlanStunden();
  	Duration verplant = getVerplantAPStunden();
  	if (planbar.equals(Duration.ZERO_DURATION)) {
  		return verplant.equals(Duration.ZERO_DURATION) ? 0 : Double.POSITIVE_INFINITY;
  	}
  	else {
  		return verplant.div(planbar);
  	}
  }
  
  public double getPlanungsgueteZuordnungenStunden() {
  	Duration planbar = getPlanStunden();
  	Duration verplant = getVerplantRessourcenStunden();
  	if (planbar.equals(Duration.ZERO_DURATION)) {
  		return verplant.equals(Duration.ZERO_DURATION) ? 0 : Double.POSITIVE_INFINITY;
  	}
  	else {
  		return verplant.div(planbar);
  	}
  }
  
  
  /**
   * Same zero rule as for hours. For example, 1500 planned of 1000 plannable gives 1.5.
   */
  public double getPlanungsgueteZuordnungenKostenDL() {
    double planbar = getPlanbarKostenDL();
    double verplant = getVerplantRessourcenKostenDL();
    if (planbar == 0) {
      return verplant == 0 ? 0 : Double.POSITIVE_INFINITY;
    }
    else {
      return verplant / planbar;
    }
  }

	@Override
	public List<Planwert> getPlanwerte() {
	    return new ReverseListWrapper<>((List<Planwert>) getLazyList(
	            Planwert.class, getPlanwertDependency().getDependencies()));
	}
	
	/**
	 * Sorted by aenderungszeit. getPlanwerte reverses this order, so the newest entry comes first.
	 */
	private Dependency getPlanwertDependency() {
	    return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));    
	}

    public List<Planwert> getErsatzplaeneStunden() {
      return getPlanwertePlan().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
    }
    
    public List<Planwert> getErsatzplaeneKosten() {
      return getPlanwertePlan().stream().filter(p -> ! p.getIsStunden()).collect(Collectors.toList());
    }
    
    public DateUtil getStandErsatzplanStunden() {
      // The first entry of the reversed list is the most recent change time. Returns null when no
      // hours plan exists.
      return getErsatzplaeneStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }    
    
    /**
     * Returns zero when the strategy does not count hours, so the cached value is then ignored and
     * the element is not leading.
     */
    public Duration getErsatzplanStunden() {
    	if (getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
    		return getCachedErsatzplanStunden();
    	}
    	else {
    		return Duration.ZERO_DURATION;
    	}
    }
    
    public Duration summeErsatzplanStunden;
	/**
	 * Computed once per instance and never cleared here, so later plan values are not reflected
	 * until a new instance is used. On the lowest element it takes the first hours plan value;
	 * otherwise it sums getErsatzplanStunden of the children, so children whose strategy ignores
	 * hours add zero.
	 */
	public Duration getCachedErsatzplanStunden() {
		if (this.summeErsatzplanStunden == null) {
			if (isServer()) {
	    		if (isUnterstesElement()) {
	    			if (this.getErsatzplaeneStunden().isEmpty()) {
	    				this.summeErsatzplanStunden = Duration.ZERO_DURATION;
	    			}
	    			else {
	    				// Takes the first entry. getPlanwerte wraps the list ordered by
	    				// aenderungszeit in reverse, so this is assumed to be the newest one.
	    				this.summeErsatzplanStunden = this.getErsatzplaeneStunden().iterator().next().getWertAsDuration();
	    			}
	    		}
	    		else {
	    			this.summeErsatzplanStunden = this.getChildren().stream().map(p -> p.getErsatzplanStunden())
	                .reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
	    		}
	    	}
	    	else {
	    		this.summeErsatzplanStunden = (Duration) executeOnServer();
	    	}			
		}
		return this.summeErsatzplanStunden;
    }

    
    public boolean isErsatzPlanStundenFuehrend() {
    	return ! getErsatzplanStunden().equals(Duration.ZERO_DURATION);
    }
    
    public Planwert addErsatzplanStunden(Duration plan) throws IllegalPlanException {
    	// Null = Zurücksetzen auf Defaultverteilung
    	boolean isNull = (plan == null) || (plan.equals(Duration.ZERO_DURATION));
		if (isNull) {
    		// Before the checks, a reset takes the default taken from the accounts minus the
    		// delta, so it must pass the same actual and planned limits as an explicit value.
    		plan = getPlanstundenVonKonten().minus(getDeltaSAPStunden());	
    	}
		
		if (getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan.lessThan(getIstStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstStunden());
		}
		
		if (getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan.lessThan(getVerplantAPStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantAPStunden());
		}

    	// Once checked, a reset is turned back into zero. A zero plan value makes
    	// isErsatzPlanStundenFuehrend false again.
    	if (isNull) {
	    	plan = Duration.ZERO_DURATION;
    	}
    	
		// Returns null and creates nothing when the value equals the current one. This also
		// happens when the cached sum is still stale.
		if (plan.equals(getErsatzplanStunden())) {
			return null;
		}
		else {
			Map<String, Object> body = new HashMap<String, Object>();
			
			Long minuten = plan.getMinutenAbsolut();
			
			return (Planwert) getObject(createObject(
					Planwert.class, getCreatePlanwertAttributes(minuten, true/*isStunden*/, false /*isPrognose*/)));
			
		}
    }

    public DateUtil getStandErsatzplanKosten() {
      return getErsatzplaeneKosten().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }    
    
    /**
     * Not cached, unlike the hours. A parent always sums its children and ignores any value stored
     * on itself.
     */
    public double getErsatzplanKosten() {
		if (isUnterstesElement()) {
			return getErsatzplaeneKosten().stream()
					.map(p -> p.getWertAsDouble())
					.findFirst()
					.orElse(0d);
		}
		else {
			return this.getChildren().stream().mapToDouble(p -> p.getErsatzplanKosten()).sum();
		}
    }
    
    public boolean isErsatzPlanKostenFuehrend() {
        return getErsatzplanKosten() != 0;
    }    

    public Planwert addErsatzplanKosten(Double plan) throws IllegalPlanException {
    	// Null = Zurücksetzen auf Defaultverteilung
    	boolean isNull = (plan == null) || (plan == 0d);
    	if (isNull) {
    		// A reset is checked against the cost from the accounts, but it is stored with a null
    		// value, since planZahl stays null.
    		plan = getPlanKostenDLVonKonten();    	
    	}
    	
    	// The cost limits apply only when the strategy does not count hours, which is the reverse
    	// of the hours path.
    	if (! getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getIstKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstKostenDL());
    	}
    	
    	if (! getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getVerplantKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantKostenDL());
    	}

    	Long planZahl = null;
    	if (plan != null && ! isNull) {
	    	// in Hundertsteln, Nachkommastellen darüber hinaus werden abgeschnitten
	    	planZahl = (long)(plan * 100.);
    	}
			
    	return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(planZahl, false, false)));
    }

	public Map<String, Object> getCreatePlanwertAttributes(Long wertMinuten, boolean stunden, boolean prognose) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("projektelement_id", this);
		attributes.put("is_stunden", stunden);
		attributes.put("is_prognose", prognose);
		// Stored in milliseconds: 90 minutes becomes 90 * 60 * 1000 = 5400000. Null stays null,
		// which the cost path uses for a reset.
		attributes.put("wert", wertMinuten == null ? null : wertMinuten * 1000 * 60);
		
		attributes.put("person_id", getDataServer().getLoggedOnUser().getId());

		return attributes;
	}	
	
	public Duration getSummeErsatzplanStunden() {
		return getErsatzplanStunden();
	}
	
	public double getSummeErsatzplanKosten() {
		return getErsatzplanKosten();
	}

	
	@Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(
				getRealDatumStart(), 
				getRealDatumEnde(), 
				TimeUnit.DAYS);		
	}
	
	private Long laufzeitArbeitstage = null;
	
	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			WorkingDayModel model = null;
			model = getRealLocation();
			
			if(model == null) {
				model = getDataServer().getLoggedOnUser();	
			}
			
			if(model != null) {
				laufzeitArbeitstage = (long)model.getNumberOfWorkingDays(
						getRealDatumStart(), 
						getRealDatumEnde());
			}
			else {
				laufzeitArbeitstage = -1l;
			}
		}
		
		return laufzeitArbeitstage;
	}

	
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
}
