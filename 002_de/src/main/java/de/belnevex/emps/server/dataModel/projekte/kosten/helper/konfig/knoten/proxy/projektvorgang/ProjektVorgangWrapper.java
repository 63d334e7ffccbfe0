/*
 * Adapts a ProjektVorgang tree to ProjektKostenElementWrapper and walks the children here rather
 * than through recursive getters of the Vorgang. Recursive bookings and accounts are built by
 * first collecting this node and all its descendants as wrappers, then asking each one for its own
 * level only. For accounts, each node returns its real XProjektKonten. It adds a default personnel
 * or material account when the Vorgang has plan values but no matching real account. The two
 * default accounts are looked up per wrapper from DataServer configuration entries.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.KontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Verkapselt die Unterschiede, die entstehen, wenn die Datenquelle ein
 * {@link ProjektVorgang} ist.
 *
 */
public class ProjektVorgangWrapper implements ProjektKostenElementWrapper
{

	private final ProjektVorgang projektVorgang;

	/**
	 * These are the fallback accounts that getXProjektKonten adds. The personnel one stands for
	 * hours and personnel plan values, and the material one for additional plan costs.
	 */
	private final KontoElement defaultPersonalKonto;
	private final KontoElement defaultMaterialKonto;

	public ProjektVorgangWrapper(ProjektVorgang projektVorgang)
	{
		this.projektVorgang = projektVorgang;
		// The cast requires the Vorgang to be a ProjektVorgangImpl; any other implementation
		// throws ClassCastException here.
		DataServer dataServer = ((ProjektVorgangImpl) projektVorgang).getDataServer();
		// orElseThrow throws NoSuchElementException when a configuration entry is missing. Every
		// wrapper repeats both lookups, including each child wrapper built by
		// getChildrenRekursivIncludingThis.
		Long defaultPersonalKontoId = dataServer.getKonfiguration("projekt.default.konto.personal").orElseThrow().getZahl();
		Long defaultMaterialKontoId = dataServer.getKonfiguration("projekt.default.konto.material").orElseThrow().getZahl();
		this.defaultPersonalKonto = (KontoElement) dataServer.getObject(defaultPersonalKontoId);
		this.defaultMaterialKonto = (KontoElement) dataServer.getObject(defaultMaterialKontoId);
	}

	/**
	 * Liefert den {@link ProjektVorgang} zurück, der verkapselt wurde.
	 *
	 * @return ProjektVorgang
	 */
	public ProjektVorgang getProjektVorgang()
	{
		return projektVorgang;
	}

	@Override
	public Planversion getPlanversion()
	{
		// This is always null, so callers must handle a missing plan version for Vorgang-based
		// trees.
		return null;
	}

	@Override
	public boolean isRoot()
	{
		return null == projektVorgang.getParent();
	}

	@Override
	public List<Stundenbuchung> getStundenbuchungen()
	{
		// nur die Buchungen der Ressourcen genau dieses ProjektVorgangs
		return projektVorgang.getAllAssignedRessources().stream()
				.map(XVorgangPerson::getBuchungen)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	@Override
	public List<Stundenbuchung> getStundenbuchungenRekursiv()
	{
		return getChildrenRekursivIncludingThis().stream()// alle Kinder rekursiv und uns selbst
				.map(ProjektKostenElementWrapper::getStundenbuchungen)// da schon alle Kinder da sind, ist hier keine Rekursion nötig
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	@Override
	public List<XProjektKontoWrapper> getXProjektKonten()
	{
		List<XProjektKontoWrapper> result = new ArrayList<>();
		List<XProjektKonto> xProjektKonten = projektVorgang.getXProjektKonten();
		// Each real account must hold its ProjektVorgang, because Optional.get throws
		// NoSuchElementException when it is empty.
		result.addAll(xProjektKonten.stream().map(xProjektKonto -> //
		new ProjektVorgangXProjektKontoWrapperImpl(//
				xProjektKonto.getProjektVorgang().get(), //
				xProjektKonto.getKontoElement())).toList());

		/*
		 * ab hier werden Default-Konten für die NICHT VORHANDENEN realen Konten personal / material ergänzt.
		 */
		boolean existStundenkonto = xProjektKonten.stream().map(XProjektKonto::getKontoElement)//
				.filter(KontoelementBean::getIskonto)//
				.filter(Predicate.not(KontoElement::getIsErloesKontoReal))//
				.anyMatch(KontoelementBean::getIsStundentraeger);
		// Both checks count only real cost accounts, that is, those marked as konto and not a
		// revenue account. Among these, an hours-bearing account counts as personnel and any other
		// as material, so one real account suppresses at most one default.
		boolean existMaterialkonto = xProjektKonten.stream().map(XProjektKonto::getKontoElement)//
				.filter(KontoelementBean::getIskonto)//
				.filter(Predicate.not(KontoElement::getIsErloesKontoReal))//
				.anyMatch(Predicate.not(KontoelementBean::getIsStundentraeger));

		Duration stundenKontingent = projektVorgang.getStundenKontingentAsDuration();
		Double kostenKontingent = projektVorgang.getKostenKontingent();
		Double kostenPersonen = projektVorgang.getPlanKostenPersonen();
		Duration stundenPersonen = projektVorgang.getPlanStundenAsDuration();

		// The personnel default is added only when no real hours account exists and at least one
		// of personnel costs, plan hours, hours contingent or cost contingent is set and non-zero.
		// For example, with no accounts and planKostenPersonen 500.0 it is added; with all four
		// null or zero it is not.
		if (!existStundenkonto && ((kostenPersonen != null && kostenPersonen.doubleValue() != 0) || //
				(stundenPersonen != null && !stundenPersonen.isZeroDuration()) ||//
				(stundenKontingent != null && !stundenKontingent.isZeroDuration()) ||//
				(kostenKontingent != null && kostenKontingent.doubleValue() != 0))//
		)
		{
			ProjektVorgangXProjektKontoWrapperImpl wrapper = new ProjektVorgangXProjektKontoWrapperImpl(projektVorgang, this.defaultPersonalKonto);
			result.add(wrapper);
		}

		Double kostenWeitere = projektVorgang.getWeiterePlanKosten();
		// The material default depends only on weiterePlanKosten, so null or 0.0 adds nothing.
		if (!existMaterialkonto && (kostenWeitere != null && kostenWeitere.doubleValue() != 0))
		{
			ProjektVorgangXProjektKontoWrapperImpl wrapper = new ProjektVorgangXProjektKontoWrapperImpl(projektVorgang, this.defaultMaterialKonto);
			result.add(wrapper);
		}

		return result;
	}

	@Override
	public List<XProjektKontoWrapper> getXProjektKontenRekursiv()
	{
		// getXProjektKonten runs once per node, so defaults are added for each Vorgang in the
		// subtree that needs them before distinct removes wrappers that compare equal.
		return getChildrenRekursivIncludingThis().stream()//
				.map(ProjektKostenElementWrapper::getXProjektKonten)//
				.flatMap(Collection::stream)//
				.distinct() // nutzt die equals Methode der Wrapper
				.toList();
	}

	@Override
	public List<ProjektKostenElementWrapper> getChildrenRekursivIncludingThis()
	{
		// Despite the name stack, add appends at the tail and pop takes from the head, so the
		// deque works as a queue and the walk is breadth-first. For example, root A with children
		// B and C, and D under B, gives A, B, C, D. The list always starts with this Vorgang.
		List<ProjektVorgang> result = new ArrayList<>();
		Deque<ProjektVorgang> stack = new ArrayDeque<>(); // hier rekursiv absteigen
		stack.add(projektVorgang);
		while (!stack.isEmpty())
		{
			ProjektVorgang next = stack.pop();
			result.add(next);
			stack.addAll(next.getChildren());
		}
		return result.stream()//
				.map(ProjektVorgangWrapper::new)//
				.collect(Collectors.toList());
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hash and equals depend only on the wrapped Vorgang and accept null.
		result = prime * result + ((projektVorgang == null) ? 0 : projektVorgang.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProjektVorgangWrapper other = (ProjektVorgangWrapper) obj;
		if (projektVorgang == null)
		{
			if (other.projektVorgang != null)
				return false;
		}
		else if (!projektVorgang.equals(other.projektVorgang))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "ProjektVorgangWrapper [projektVorgang=" + projektVorgang + "]";
	}

}
