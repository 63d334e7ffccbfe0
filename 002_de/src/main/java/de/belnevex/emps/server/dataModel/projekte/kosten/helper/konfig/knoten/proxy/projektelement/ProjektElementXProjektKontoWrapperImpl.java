/*
 * Adapts one XProjektKonto of a project element to XProjektKontoWrapper. Every getter forwards to
 * the account. getPlankosten wraps each Plankosten of the requested plan version in
 * ProjektElementPlankostenWrapperImpl. Equality and hash depend only on the wrapped account, so
 * wrappers built in separate calls for the same account are equal and collapse under distinct.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProjektElementXProjektKontoWrapperImpl implements XProjektKontoWrapper
{
	private final XProjektKonto xProjektKonto;

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((xProjektKonto == null) ? 0 : xProjektKonto.hashCode());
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
		ProjektElementXProjektKontoWrapperImpl other = (ProjektElementXProjektKontoWrapperImpl) obj;
		// A wrapper around null equals only another wrapper around null.
		if (xProjektKonto == null)
		{
			if (other.xProjektKonto != null)
				return false;
		}
		else if (!xProjektKonto.equals(other.xProjektKonto))
			return false;
		return true;
	}

	public ProjektElementXProjektKontoWrapperImpl(XProjektKonto xProjektKonto)
	{
		this.xProjektKonto = xProjektKonto;
	}

	@Override
	public KontoElement getKontoElement()
	{
		return xProjektKonto.getKontoElement();
	}

	@Override
	public Optional<ProjektVorgang> getProjektVorgang()
	{
		// The Optional is passed on from the account unchanged, with no fallback added here.
		return this.xProjektKonto.getProjektVorgang();
	}

	@Override
	public Optional<ProjektElement> getProjektElement()
	{
		return this.xProjektKonto.getProjektElement();
	}

	@Override
	public List<KostenBuchung> getBuchungen()
	{
		return xProjektKonto.getBuchungen();
	}

	@Override
	public List<PlankostenWrapper> getPlankosten(Planversion planversion)
	{
		// A new list of new wrappers is built on each call. XProjektKonto.getPlankosten decides
		// which records belong to the given plan version.
		return xProjektKonto.getPlankosten(planversion).stream()//
				.map(ProjektElementPlankostenWrapperImpl::new)//
				.collect(Collectors.toList());
	}

}
