/*
 * Adapts a ProjektElement to ProjektKostenElementWrapper by delegating to the element. The root
 * flag, plan version, bookings and accounts all come from the element. Each account is wrapped on
 * its own in ProjektElementXProjektKontoWrapperImpl. The recursive methods use the element's own
 * recursive getters instead of walking the tree here. Equality follows the wrapped element, so two
 * wrappers made separately for the same element are equal.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement;

import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ProjektElementWrapper implements ProjektKostenElementWrapper
{
	private final ProjektElement projektElement;

	public ProjektElementWrapper(ProjektElement projektElement)
	{
		this.projektElement = projektElement;
	}

	/**
	 * Liefert das gekapselte {@link ProjektElement}
	 *
	 * @return ProjektElement
	 */
	public ProjektElement getProjektElement()
	{
		return projektElement;
	}

	@Override
	public Planversion getPlanversion()
	{
		return projektElement.getPlanversion();
	}

	@Override
	public boolean isRoot()
	{
		return projektElement.isRoot();
	}

	/**
	 * A parallel stream is used, but Collectors.toList keeps the encounter order of the
	 * work-package collection. Bookings of child elements come only through
	 * getStundenbuchungenRekursiv.
	 */
	@Override
	public List<Stundenbuchung> getStundenbuchungen()
	{
		// Nur die eine Hierarchiestufe ist gemeint, es wird also nicht rekursiv befüllt.
		return projektElement.getArbeitspakete().parallelStream()//
				.map(ap -> ap.getBuchungen())//
				.flatMap(Collection::stream)//
				.collect(Collectors.toList());
	}

	@Override
	public List<Stundenbuchung> getStundenbuchungenRekursiv()
	{
		return projektElement.getAllBuchungen();
	}

	@Override
	public List<XProjektKontoWrapper> getXProjektKonten()
	{
		// Stream.toList builds a new unmodifiable list. Callers can neither change it nor reach
		// the element's own account list through it.
		return projektElement.getXProjektKonten().stream().<XProjektKontoWrapper>map(ProjektElementXProjektKontoWrapperImpl::new).toList();
	}

	@Override
	public List<XProjektKontoWrapper> getXProjektKontenRekursiv()
	{
		return projektElement.getXKontenRekursive().stream().<XProjektKontoWrapper>map(ProjektElementXProjektKontoWrapperImpl::new).toList();
	}

	@Override
	public List<ProjektKostenElementWrapper> getChildrenRekursivIncludingThis()
	{
		// Each node, including the element itself, gets a new wrapper. Order and content come from
		// the element's getChildrenRekursivIncludingThis.
		return projektElement
				.getChildrenRekursivIncludingThis().stream()//
				.map(ProjektElementWrapper::new)//
				.collect(Collectors.toList());
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hash and equals depend only on the wrapped element and accept a null element.
		result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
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
		ProjektElementWrapper other = (ProjektElementWrapper) obj;
		if (projektElement == null)
		{
			if (other.projektElement != null)
				return false;
		}
		else if (!projektElement.equals(other.projektElement))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "ProjektElementWrapper [projektElement=" + projektElement + "]";
	}

}
