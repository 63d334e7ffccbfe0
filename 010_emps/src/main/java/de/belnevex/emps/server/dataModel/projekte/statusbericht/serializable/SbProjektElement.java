/*
 * Builds a serializable status-report project element from a StatusberichtProjektElement. It
 * converts the children recursively and fills the inherited SKvProjektElement data: booking
 * periods over the runtime, actual costs per account class, positions with their sub-positions,
 * and plan-cost distribution calculators. Alongside these it keeps two data containers, its work
 * packages and its cost changes, and each cost change points back to this element. The forecast
 * totals walk this element and all its descendants and count only cost changes flagged for the
 * forecast. All of the work happens in the constructor, and the calculators have already run once
 * when it returns.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.PlankostenVerteilungCalculator;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvDatenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerBasis;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerEigeneDienstleistung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serialisierbare Daten eines Projektelements im Statusbericht.
 */
public class SbProjektElement extends SKvProjektElement implements ISbHasDatenContainer, Serializable {
	private static final long serialVersionUID = -9033127718013790212L;
	private static final Logger log = LoggerFactory.getLogger(SbProjektElement.class);

	private final SbDatenContainerBasis containerBasis;
	private final SbDatenContainerEigeneDienstleistung containerEigeneDienstleistung;
	
	private final List<SbArbeitspaket> arbeitspakete;
	private final List<SbKostenaenderung> kostenAenderungen;

	
	public SbProjektElement(final StatusberichtProjektElement sbProjektElement) {
		// The new empty lists and the true flag go to the superclass as given. The last argument
		// comes from ProjektUtils.getBuchungsPeriodeAbgeschlossenNach for the source's data
		// server.
		super(
				sbProjektElement.getId(), 
				sbProjektElement.getNummerFull(), 
				sbProjektElement.getNummer(), 
				sbProjektElement.getName(), 
				sbProjektElement.getLaufzeitStart(), 
				sbProjektElement.getLaufzeitEnde(), 
				new ArrayList<>(), 
				true, 
				sbProjektElement.getKvPlankostenVerteilung(), 
				new ArrayList<>(), 
				new ArrayList<>(),
				ProjektUtils.getBuchungsPeriodeAbgeschlossenNach(sbProjektElement.getDataServer()));

		// Children are converted first, in the order getChildrenSorted returns, and each child's
		// constructor recurses the same way. setParent(this) is the only thing that ties a child
		// to this element; this class keeps no child list of its own, and
		// getKostenAenderungenRekursiv reads children through super.getChildren().
		sbProjektElement.getChildrenSorted().stream()
							.map(child -> new SbProjektElement(child))
							.forEachOrdered(pos -> pos.setParent(this));

		/* Basisklasse
		 * Buchungsperioden der Laufzeit bestimmen und hinzufuegen
		 */
		final Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
		// Start and end periods are added explicitly. The HashSet drops any that
		// getBuchungsPeriodenBetween already returned, as defined by BuchungsPeriode.equals, so
		// each period appears once before the ascending sort.
		buchungsPerioden.addAll(BuchungsPeriode.getBuchungsPeriodenBetween(sbProjektElement.getLaufzeitStart(), sbProjektElement.getLaufzeitEnde()));
		buchungsPerioden.add(new BuchungsPeriode(sbProjektElement.getLaufzeitStart()));
		buchungsPerioden.add(new BuchungsPeriode(sbProjektElement.getLaufzeitEnde()));
		this.getBuchungsPerioden().addAll(buchungsPerioden.stream().sorted().collect(Collectors.toList()));
		
		/* Basisklasse
		 * Daten je Kontoklasse mit Istkosten je Buchungsperiode uebernehmen
		 */
		getDatenJeKontoKlasse().addAll(sbProjektElement.getDatenJeKontoKlasse().stream()
			.map(daten -> {

				// Each source entry becomes one SKvDatenJeKontoKlasse. Only the actual costs are
				// rebuilt, into a fresh DoubleJeBuchungsPeriode keyed by booking period. Plan
				// costs, obligo and the two distribution flags are passed through unchanged.
				final SKontoKlasse sKontoKlasse = new SKontoKlasse(daten.getKontoKlasse());
				final DoubleJeBuchungsPeriode istKostenDaten = new DoubleJeBuchungsPeriode();
				daten.getAllStatusberichtKvDatenJeBuchungsPeriode().stream()
					.forEach(jeBP -> 
						istKostenDaten.setWert(jeBP.getBuchungsPeriode(), jeBP.getIstkosten()));

				return new SKvDatenJeKontoKlasse(
						sKontoKlasse, 
						daten.getPlankosten(), 
						istKostenDaten, 
						daten.getObligo(), 
						daten.getIsEinfachePlankostenVerteilung(), 
						daten.getIsLinearePlankostenVerteilung());
			})
			.collect(Collectors.toList()));
		
		/* Basisklasse
		 * KvPositionen und Teilpositionen anlegen
		 */
		sbProjektElement.getTeilpositionen().stream()
			.forEach(teilPos -> {
				
				// Looks for a position with the same number among those getPositionen already
				// returns; Objects.equals lets two null numbers match, and the first match wins. A
				// new position is linked to this element through setProjektElement, not added to a
				// list here.
				SKvPosition existingPosition = getPositionen().stream()
						.filter(pos -> Objects.equals(pos.getNummer(), teilPos.getPositionNummer()))
						.findFirst().orElse(null);
				
				// Position noch nicht vorhanden, neue Position anlegen
				if (existingPosition == null) {
					final SKontoKlasse sKontoKlasse = new SKontoKlasse(teilPos.getKontoKlasse());
					
					existingPosition = new SKvPosition(
							sKontoKlasse,
							teilPos.getPositionNummer(),
							teilPos.getPositionBezeichnung(),
							teilPos.getPositionBeschreibung());
					existingPosition.setProjektElement(this);
				}
				
				// Each sub-position carries its own booking period, default flag, plan costs and
				// forecast total, and it is attached to its position through setPosition.
				final SKvTeilPosition teilPosition = new SKvTeilPosition(
						teilPos.getBuchungsPeriode(),
						teilPos.getTeilpositionIsDefault(),
						teilPos.getTeilpositionPlankosten(),
						teilPos.getTeilpositionPrognGesamtkosten());
				teilPosition.setPosition(existingPosition);
			});
		
		this.containerBasis = new SbDatenContainerBasis(
				sbProjektElement.getId(), 
				sbProjektElement.getNummer(), 
				sbProjektElement.getNummerFull(), 
				sbProjektElement.getName(), 
				sbProjektElement.getIconKey(), 
				sbProjektElement.getLaufzeitStart(), 
				sbProjektElement.getLaufzeitEnde());
        // The last argument negates getEigeneDlManuellePrognose, as in the other status-report
        // classes.
        this.containerEigeneDienstleistung = new SbDatenContainerEigeneDienstleistung(
        		sbProjektElement.getEigeneDlPlankosten(), 
        		sbProjektElement.getEigeneDlIstkosten(), 
        		sbProjektElement.getEigeneDlPrognGesamtkosten(), 
        		sbProjektElement.getEigeneDlPlanstundenAsDuration(), 
        		sbProjektElement.getEigeneDlIststundenAsDuration(), 
        		sbProjektElement.getEigeneDlPrognGesamtstundenAsDuration(), 
        		!sbProjektElement.getEigeneDlManuellePrognose());        

        this.arbeitspakete = sbProjektElement.getArbeitspakete().stream()
				.map(sbAp -> new SbArbeitspaket(sbAp))
				.collect(Collectors.toList()); 
        
        // Each cost change gets this element as its parent, so getParent on it leads back here.
        this.kostenAenderungen = sbProjektElement.getKostenaenderungen().stream()
				.map(sbKostenaenderung -> new SbKostenaenderung(this, sbKostenaenderung))
				.collect(Collectors.toList());
        
        
		/* Plankosten auf Buchungsperioden verteilen
         */
		final DoubleJeBuchungsPeriode plankostenVerteilungPJP = sbProjektElement.getPlankostenVerteilungPJP();
		// Builds one calculator per account class from getSKontoKlassen, and all of them share the
		// source's plan-cost distribution. Collectors.toMap throws IllegalStateException if two
		// calculators report equal SKontoKlasse keys.
		final Map<SKontoKlasse, PlankostenVerteilungCalculator> map = getSKontoKlassen().stream()
			.map(sKontoKlasse -> {
				final PlankostenVerteilungCalculator calculator = new PlankostenVerteilungCalculator(this, sKontoKlasse, plankostenVerteilungPJP);
				return calculator;
			})
			.collect(
				Collectors.toMap(
					elem -> elem.getSKontoKlasse(), 
					elem -> elem));
		getPlankostenVerteilungCalculators().putAll(map);
		
		// parallele Berechnung
		getPlankostenVerteilungCalculators().values().parallelStream()
			.forEach(elem -> elem.recalculate(false));

	}
	
	public List<SbArbeitspaket> getArbeitspakete() {
		return arbeitspakete;
	}

	public List<SbKostenaenderung> getKostenAenderungen() {
		return kostenAenderungen;
	}

	/**
	 * Lists this element's own cost changes first, then each child's list recursively in child
	 * order, which gives a depth-first pre-order. Every child is cast to SbProjektElement, so a
	 * child of any other SKvProjektElement type throws ClassCastException.
	 */
	public List<SbKostenaenderung> getKostenAenderungenRekursiv() {	
		final List<SbKostenaenderung> result = new ArrayList<>(getKostenAenderungen());
		result.addAll(super.getChildren().stream()
				.map(SbProjektElement.class::cast)
				.map(child -> child.getKostenAenderungenRekursiv())
				.flatMap(list -> list.stream())
				.collect(Collectors.toList()));
		return result;
	}

	/**
	 * Sums the final costs over the whole subtree, counting only changes flagged for the forecast
	 * and skipping null finals. For example, flagged finals 100.0 and 50.0 plus an unflagged 30.0
	 * give 150.0, and a subtree with no changes gives 0.0.
	 */
	public double getPrognMehrkostenQueryChange() {
		return getKostenAenderungenRekursiv().stream()
			.filter(elem -> elem.getKostenAenderungWirdBeruecksichtigtInPrognose())
			.filter(elem -> elem.getKostenAenderungKostenFinal() != null)
			.mapToDouble(elem -> elem.getKostenAenderungKostenFinal())
			.sum();
	}

	/**
	 * Uses the same selection as the cost sum, but adds getMinutenAbsolut of each final duration
	 * and wraps the total in a new Duration. For example, 90 and 30 minutes give Duration(120).
	 */
	public Duration getPrognMehrstundenQueryChange() {
		final long minuten = getKostenAenderungenRekursiv().stream()
			.filter(elem -> elem.getKostenAenderungWirdBeruecksichtigtInPrognose())
			.filter(elem -> elem.getKostenAenderungStundenFinal() != null)
			.mapToLong(elem -> elem.getKostenAenderungStundenFinal().getMinutenAbsolut())
			.sum();
		return new Duration(minuten);
	}

	
	@Override
	public SbDatenContainerBasis getDatenContainerBasis() {
		return containerBasis;
	}

	@Override
	public SbDatenContainerEigeneDienstleistung getDatenContainerEigeneDienstleistung() {
		return containerEigeneDienstleistung;
	}
	
}
