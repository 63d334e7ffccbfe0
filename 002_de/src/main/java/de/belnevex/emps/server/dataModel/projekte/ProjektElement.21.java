package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.plankosten.handler.PlankostenDatenHandler;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.StatusberichtUpdater;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{
	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	public double getFortschrittRessourcenStundenExtern() {
		// Progress is given as a percentage. A null or zero planned duration gives 0 rather than
		// dividing by zero. For example, 30 hours booked against 40 planned gives 75.0.
		if (getVerplantRessourcenStundenExtern() != null && !getVerplantRessourcenStundenExtern().equals(Duration.ZERO_DURATION)) {
			return (getIstStundenExtern().div(getVerplantRessourcenStundenExtern()) * 100.0d);
		}
		return 0.0d;
	}

	public double getFortschrittAPStunden() {
		if (getVerplantAPStunden() != null && !getVerplantAPStunden().equals(Duration.ZERO_DURATION)) {
			return (getIstStunden().div(getVerplantAPStunden()) * 100.0d);
		}
		return 0.0d;
	}

	public Duration getPlanbarRessourcenStunden() {
		return getVerplantAPStunden().minus(getVerplantRessourcenStunden());
	}

	public double getPlanbarRessourcenKostenDL() {
		return getPlanKostenDL() - getVerplantRessourcenKostenDL();
	}

	/**
	 * This returns null when getPlanbarStunden is null. Otherwise it is that value plus the hours
	 * from getPlanbarRessourcenStunden.
	 */
	public Duration getPlanbarGesamt() {
		Duration ret = null;

		if (this.getPlanbarStunden() != null) {
			ret = this.getPlanbarStunden().plus(getPlanbarRessourcenStunden());
		}

		return ret;
	}

	public FutureWithProgress<Boolean> fetchBestellungen()
	{
		if (!isServer()) {
			return (FutureWithProgress<Boolean>) executeOnServerAsync();
		}

		AsyncServerMethodContext async = getAsync();

		try
		{
			StmJob job = getDataServer().getPM().getFetchBestellungenJob();

			boolean success = false;
			String parameter = job.getParameter();

			try
			{
				// XML parsen
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				// Turning off DOCTYPE declarations keeps the job parameter from pulling in
				// external entities or expanding nested ones during parsing.
				docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(new InputSource(new StringReader(parameter)));
				// Konfiguration verändern
				Node konfig = doc.getElementsByTagName("Konfig").item(0);
				// The root element's project number is used, so every element in the tree requests
				// the same PSP number.
				konfig.getAttributes().getNamedItem("pspNumber").setNodeValue(getRootElement().getProjektnummer());
				// XML wieder in String umwandeln
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter writer = new StringWriter();
				StreamResult result = new StreamResult(writer);
				transformer.transform(source, result);
				job.setParameter(writer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Job ausführen
			getDataServer().getSteScheduler().doExecute(job, null, true);

			boolean finished = false;
			// This polls once a second until the whole chain of follow-up jobs has left both the
			// running state and the queue. There is no timeout, so a job that never finishes keeps
			// this thread waiting forever.
			do
			{
				Thread.sleep(1000);
				boolean jobsFinished = true;
				StmJob current = job;
				do
				{
					// On cancellation, each job in the chain is marked as aborted by the user, and
					// the loop continues until those jobs actually stop. Cancelling does not break
					// out of the loop directly.
					if (async.isCancelled()) {
						current.setStatus(StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
					}
					// This starts as true and is ANDed for each job, so the chain counts as
					// finished only when no job in it is running or queued.
					jobsFinished &= !current.isRunning() && current.getQueuePosition() == null;
					current = current.getNachfolgeJob();
				} while (current != null);

				if (jobsFinished) {
					finished = true;
				}
			} while (!finished);

			// Once the loop ends, the result is always true, even if parameter handling failed
			// earlier or the job was cancelled. False comes only from an exception raised outside
			// the XML block.
			return async.wrapResult(true);
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			return async.wrapResult(false);
		}
	}

	public List<StatusberichtProjektElement> getStatusberichtProjektElemente()
	{
		return getGreedyList(StatusberichtProjektElement.class, getDependants(StatusberichtProjektElement.class));
	}

	public List<Statusbericht> getStatusberichte()
	{
		if (!isServer()) {
			return (List<Statusbericht>) executeOnServer();
		}

		final List<StatusberichtProjektElement> refferenzenAusStatusberichten = getStatusberichtProjektElemente();

		// Refferenzen, die direkt aus Statusberichte kommen, die nicht das ProjektElement in der Wurzel haben, entfernen.
		List<Statusbericht> reducedStatusberichte = refferenzenAusStatusberichten.parallelStream()
				.filter(sbProjektElement -> sbProjektElement.getParent() == null)
				.filter(sbProjektElement -> sbProjektElement.getStatusbericht() != null)
				.map(sbProjektElement -> sbProjektElement.getStatusbericht()).collect(Collectors.toList());

		return reducedStatusberichte;
	}

	public List<Statusbericht> getStatusberichteRekursiv()
	{
		if (!isServer()) {
			return (List<Statusbericht>) executeOnServer();
		}

		return getChildrenRekursivIncludingThis().parallelStream()
				.map(pse -> pse.getStatusberichte()).flatMap(Collection::stream).collect(Collectors.toList());
	}

	public Statusbericht createStatusbericht() {

		if (!isServer()) {
			return (Statusbericht) executeOnServer();
		}

		final Person currentPerson = getDataServer().getRechtePerson();
		return new StatusberichtUpdater(getDataServer()).createStatusbericht(this, currentPerson);
	}

	@Override
	public double getStundensatzForPrognose() {

		if(super.getStundensatzFuerPrognose() != null) {
			return super.getStundensatzFuerPrognose();
		} else {
			return getDefaultStundensatzForPrognose();
		}
	}

	public double getDefaultStundensatzForPrognose() {

		// Zero planned hours with zero costs gives a rate of 0. Zero hours with nonzero costs
		// gives positive infinity instead of dividing by zero. For example, 5000 in costs over 40
		// hours gives 125.
		double stundenDezimal = getPlanStunden().getStundenDezimal();
		if(stundenDezimal == 0d) {
			return getPlanKostenDL() == 0d ? 0d : Double.POSITIVE_INFINITY;
		} else {
			return getPlanKostenDL() / stundenDezimal;
		}
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {

		// A null stored rate is what marks automatic mode. Any stored value overrides the computed
		// default.
		return  super.getStundensatzFuerPrognose() == null;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {

		if(auto) {
			super.setStundensatzFuerPrognose(null);
		} else {
			// Switching automatic mode off stores the rate currently in effect. If none was stored
			// before, that is the default rate, which then stays fixed.
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
	}


	public List<Kostenaenderung> getKostenAenderungen() {

		return getRootElement()
				.getQueriesRekursiv()
				.stream()
				.map(q -> q.getKostenaenderungen())
				.flatMap(list -> list.stream())
				.filter(k -> this.equals(k.getProjektElementZiel()))
				.collect(Collectors.toList());
	}

	@Override
	public void setLaufzeit(Date laufzeitStart, Date laufzeitEnde)
	{
		if (!isServer()) {
			executeOnServer(laufzeitStart, laufzeitEnde);
		}
		else
		{
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(laufzeitStart);
				setLaufzeitEnde(laufzeitEnde);
			});
		}

	}
	public List<IAbstractAPZuordnung> getAllOffeneInfopflichtigeZuordnungen() {
		return getAllZuordnungenRekursiv().parallelStream()
				.filter(z -> z.isInformationspflichtig())
				.filter(z -> !z.isInformationsMailGesendet())
				.filter(z -> !z.isInformationsMailQuittiert())
				.collect(Collectors.toList());
	}

	public DLPlanungsStrategie getDLPlanungsStrategie() {
		// The planning strategy is stored only on the root. Child elements always delegate to it.
		if (isRoot()) {
			Boolean topDown = super.getDlPlanungsstrategieTopdown();
			// Reading the strategy has a side effect: on first access, the ordering node's default
			// is written to the root, and that node's default strategy object is returned.
			if (topDown == null) {
				boolean strategie = getCurrentOrdnungsknoten().getDlPlanungsstrategieTopdownDefault();
				setDlPlanungsstrategieTopdown(strategie);
				return getCurrentOrdnungsknoten().getDefaultDLPlanungsstrategie();
			} else if (topDown) {
				return new DLPlanungsStrategieTopDown();
			} else {
				return new DLPlanungsStrategieBottomUp();
			}
		} else {
			return getRootElement().getDLPlanungsStrategie();
		}
	}

	public void setDLPlanungsStrategie(DLPlanungsStrategie strategie) {
		if (isRoot()) {
			if (!isServer()) {
				executeOnServer(strategie);
			} else {

				boolean topdown = strategie instanceof DLPlanungsStrategieTopDown;
				Map<Arbeitspaket, Duration> apsToAdjust;

				// Before switching to top-down, the current plan hours of every work package that
				// would differ under the new strategy are collected. They are written back inside
				// the transaction so the plan hours survive the switch.
				if (topdown) {
					apsToAdjust = getAllArbeitspakete().parallelStream()
					.filter(ap -> !strategie.getArbeitspaketPlanStundenDL(ap).equals(ap.getPlanStunden()))
					.collect(Collectors.toMap(Function.identity(), Arbeitspaket::getPlanStunden));
				} else {
					apsToAdjust = Collections.emptyMap();
				}
				executeInTransaction(() -> {
					super.setDlPlanungsstrategieTopdown(topdown);
					try {
						for (Map.Entry<Arbeitspaket, Duration> entry : apsToAdjust.entrySet()) {
							entry.getKey().setPlanStunden(entry.getValue(), false);
						}
					} catch (IllegalPlanException e) {
						throw new RuntimeException("Caught Exception", e);
					}
				});
			}
		} else {
			getRootElement().setDLPlanungsStrategie(strategie);
		}
	}

	public ProjektnummerStrategie getProjektnummerStrategie() {
		// This throws if no strategy name is stored, because toString is called on the result
		// without a null check.
		final String dbProjektnummerStrategieAsString = super.getProjektnummerStrategieName().toString();
		return ProjektnummerStrategie.get(dbProjektnummerStrategieAsString);
	}

	public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {

		if (!isServer()) {
			return (Map<ProjektElement, List<SetProjektnummerIssue>>) executeOnServer(projektnummerStrategie);
		}

		return projektnummerStrategie.canSetProjektnummerStrategieFor(this);
	}

	public void setProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {

		if (!isServer()) {
			executeOnServer(projektnummerStrategie);
		} else {
			// Projektnummerstrategie wird auf alle Elemente des Projekts kaskadiert
			getRootElement()
			.getChildrenRekursivIncludingThis()
			.stream()
			.forEach(pse -> ((ProjektElement) pse).setProjektnummerStrategieImpl(projektnummerStrategie));
		}
	}

	private void setProjektnummerStrategieImpl(ProjektnummerStrategie projektnummerStrategie) {
		super.setProjektnummerStrategieName(projektnummerStrategie.name());
	}

	public List<SetProjektnummerIssue> canSetProjektnummerFull(String projektnummerFull) {
		return getProjektnummerStrategie().canSetProjektnummerFull(this,  projektnummerFull);
	}

	public List<SetProjektnummerIssue> canSetProjektnummer(String projektnummer) {
		return getProjektnummerStrategie().canSetProjektnummer(this, projektnummer);
	}

	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(String projektnummerFull) {
		return getProjektnummerStrategie().canCreateProjektelementWithProjektnummerFull(getDataServer(), this, projektnummerFull, getIsTemplate());
	}

	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(String projektnummer) {
		return getProjektnummerStrategie().canCreateProjektelementWithProjektnummer(getDataServer(), this, projektnummer, getIsTemplate());
	}

	public String buildProjektnummerFullForChild(String projektnummer) {
		return getProjektnummerStrategie().buildProjektnummerFull(this, projektnummer);
	}

	@Override
	public void setProjektnummerFull(String projektnummerFull) {
		if (!isServer()) {
			executeOnServer(projektnummerFull);
		} else {
			boolean success = getProjektnummerStrategie().setProjektnummerFull(this, projektnummerFull);
			if (!success) {
				log.error("Die Projektnummer wurde nicht gespeichert");
			}
		}
	}


	public void setProjektnummer(String projektnummer) {

		if (!isServer()) {
			executeOnServer(projektnummer);
		} else {
			boolean success = getProjektnummerStrategie().setProjektnummer(this, projektnummer);
			if (!success) {
				log.error("Die Projektnummer wurde nicht gespeichert");
			}
		}
	}

	public void setProjektnummerFullImpl(String projektnummerFull) {

		super.setProjektnummerFull(projektnummerFull);
	}

	public String getProjektnummer() {
		return getProjektnummerStrategie().getProjektnummer(this);
	}

	public String getCreateProjektElementPraefix() {
		return getProjektnummerStrategie().getCreateProjektElementPraefix(this);
	}

	@Override
	public Boolean getIsTemplate() {
		// A stored null is read as false, so callers never receive null here.
		return super.getIsTemplate() == null ? false : super.getIsTemplate();
	}

	public List<NochZuLeistenEntry> getNochZuLeistenEntries(Date von, Date bis)
	{
		if (!isServer()) {
			return (List<NochZuLeistenEntry>) executeOnServer(von, bis);
		}
		return KapaDaten.getNochZuLeistenEntries(getDataServer(), this, von, bis);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKapPlanungszustandPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "kap_planungszustand_person_id");
	}

	public List<DLPlanungsStrategieKonflikt> checkForConflicts(DLPlanungsStrategie strategie)
	{
		if (!isServer()) {
			return (List<DLPlanungsStrategieKonflikt>) executeOnServer(strategie);
		}

		List<DLPlanungsStrategieKonflikt> konflikte = new ArrayList<>();

		Stack<ProjektKnoten> workingStack = new Stack<>();
		workingStack.add(this);

		while (!workingStack.isEmpty()) {
			ProjektKnoten next = workingStack.pop();
			// Children are inserted at the bottom of the stack, not pushed on top. The traversal
			// is therefore breadth-first, and conflicts are collected level by level, starting
			// with this element.
			workingStack.addAll(0, next.getChildKnoten());
			konflikte.addAll(strategie.getKonflikteFor(next));
		}

		return konflikte;
	}

	public Person getKapPlanungszustandPerson() {
		return (Person) getKapPlanungszustandPersonId();
	}

	public void setKapPlanungszustandPerson(Person person) {
		setKapPlanungszustandPersonId(person);
	}

	@Override
	public boolean isUeberbucht() {
		return getDLPlanungsStrategie().isUeberbucht(this);
	}

	@Override
	public ProjektElement getProjektElement() {
		return this;
	}

	public XProjektKonto createXProjektKonto(KontoElement kontoElement) {
		if (!isServer()) {
			return (XProjektKonto) executeOnServer(kontoElement);
		}

		// An account link is created only when there is none yet for this account element. A null
		// account, or a link that already exists, gives null.
		if (kontoElement != null && getXProjektKonten(kontoElement).isEmpty()) {
			HashMap<String, Object> attributes = new HashMap<>(3);
			attributes.put("projektelement_id", this);
			attributes.put("kontoelement_id", kontoElement);
			return (XProjektKonto) getObject(createObject(XProjektKonto.class, attributes));
		}
		return null;
	}

	public Double getMaximumPlankosten() {

		if (!isServer()) {
			return (Double) executeOnServer();
		}

		Double maximum = null;

		// Projects of the two ZUK types have no upper limit (null). Other elements get a limit
		// only under top-down planning, or under top-leaf planning on the root. A missing budget
		// or missing cost limit counts as 0.
		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			maximum = null;
		} else {
			if (isTopDownPlanung()) {
				if (Projekttyp.INT.equals(getProjektTyp()) && isRoot()) {
					Budget budget = getLatestBudget();
					maximum = (budget == null ? 0d : (budget.getBetrag() == null ? 0d : budget.getBetrag().doubleValue()));
				} else {
					Double herstellKostenMax = getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0d : herstellKostenMax.doubleValue();
				}
			} else if (isTopLeafPlanung() && isRoot()) {
				if (Projekttyp.INT.equals(getProjektTyp())) {
					Budget budget = getLatestBudget();
					maximum = (budget == null ? 0d : (budget.getBetrag() == null ? 0d : budget.getBetrag().doubleValue()));
				} else {
					Double herstellKostenMax = getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0d : herstellKostenMax.doubleValue();
				}
			}
		}
		return maximum;
	}

	public double getMinimumPlankosten() {

		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double minimum = 0d;

		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			minimum = 0d;
		} else {
			// The lower bound is the largest of three values: booked costs (only when cost booking
			// is restricted), the planned costs of all assignments below this element, and the sum
			// of the children's own minimums.
			if (isBuchungsBeschraenkungKosten()) {
				minimum = getIstKostenDL();
			}

			double verplantAP = this.getAllZuordnungenRekursiv()
					.stream()
					.mapToDouble(a -> a.getPlanKostenDL())
					.sum();
			minimum = Double.max(minimum, verplantAP);

			double minimumChildren = getChildren().stream()
					.mapToDouble(child -> child.getMinimumPlankosten())
					.sum();
			minimum = Double.max(minimum, minimumChildren);
		}
		return minimum;
	}

	public Duration getMinimumPlanstunden()
	{
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		Duration minimum = Duration.ZERO_DURATION;

		// For ZUK project types, the minimum is only the plan hours of the person and team
		// assignments across all delivery and service types below this element, summed as absolute
		// minutes.
		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			//liefer und leistungsarten

			long vertplantMinuten = this.getXLieferundLeistungsartenRekursive()
				.stream()
				.mapToLong(xLieferLeistungsart -> {

					long personen = xLieferLeistungsart.getXpersonXprojektLlts()
						.stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut())
						.sum();

					long teams = xLieferLeistungsart.getXTeamXProjektLlts()
						.stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut())
						.sum();

					return personen + teams;
				})
				.sum();
			minimum = new Duration(vertplantMinuten);
		} else {

			// The other types take the largest of three values: booked hours (only when hour
			// booking is restricted), the hours planned in work packages, and the sum of the
			// children's minimums.
			if (isBuchungsBeschraenkungStunden()) {
				minimum = getIstStunden();
			}

			Duration verplantAP = this.getVerplantAPStunden();
			minimum = Duration.max(minimum, verplantAP);

			long minimumChildren = getChildren().stream()
					.mapToLong(child -> child.getMinimumPlanstunden().getMinutenAbsolut())
					.sum();
			minimum = Duration.max(minimum, new Duration(minimumChildren));

		}
		return minimum;
	}

	public EditPlankostenPSETreeNode getEditPlankostenTreeNode() {
		if (!isServer()) {
			return (EditPlankostenPSETreeNode) executeOnServer();
		}

		return new PlankostenDatenHandler(getDataServer()).getPlankostenDaten(this);
	}

	public boolean saveSPlankostenDaten(List<SProjektkontoDaten> editedSPlankostenDaten) {
		if (!isServer()) {
			return (boolean) executeOnServer(editedSPlankostenDaten);
		}

		// A null list means there is no SAP data to save, and it counts as success.
		if (editedSPlankostenDaten == null) { //KEINE SAP-daten
			return true;
		}

		Person person = getDataServer().getRechtePerson();

		return getDataServer()
				.executeInTransaction(() -> new PlankostenDatenHandler(getDataServer()).saveSPlankostenDaten(editedSPlankostenDaten, person));
	}

	public double getNochZuUebertragenKosten()
	{
		if (!isServer()) {
			return (double) executeOnServer();
		}

		return getAllBuchungen()
				.parallelStream()
				.filter(b -> !b.getWurdeUebertragen())
				.mapToDouble(b -> b.getKosten())
				.sum();
	}

	public Duration getVerfuegbarStunden() {

		// Unless the substitute plan hours are leading, the SAP delta hours are subtracted from
		// the plan hours.
		if (!isErsatzPlanStundenFuehrend()) {
			return this.getPlanStunden().minus(this.getDeltaSAPStunden());
		} else {
			return this.getPlanStunden();
		}
	}

}
