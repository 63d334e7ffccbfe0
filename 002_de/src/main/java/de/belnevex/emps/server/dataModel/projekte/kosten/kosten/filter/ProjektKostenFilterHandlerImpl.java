/*
 * Decides which project elements, processes, persons and accounts take part in the project cost
 * calculation. It uses the configuration's exclusion sets, the account-class filter and the view's
 * per-account configuration. The wrapper check chains the project element, process and account
 * checks and stops at the first false. isOnPathToRoot only compares two wrappers of the same kind,
 * by looking for check among the ancestors of the first. The three injected collaborators are the
 * only state, and nothing is cached, so each call reads the configuration afresh.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektVorgangStrukturHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandler;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

/**
 * Filter für die Auswahl der ProjektObjekte bzw. der ProjektKostenXKontoElement
 *
 */
public class ProjektKostenFilterHandlerImpl implements ProjektKostenFilterHandler {

	/**
	 * Supplies the excluded project elements, the excluded accounts and the optional list of
	 * allowed account-class ids.
	 */
	private final ProjektKostenKonfiguration konfig;
	/**
	 * Its per-account configuration map decides which accounts are part of the current view.
	 */
	private final ProjektKostenAnsichtHandler ansichtHandler;
	/**
	 * Resolves the chain of parent processes for the process variant of isOnPathToRoot.
	 */
	private final ProjektVorgangStrukturHandler projektVorgangStrukturHandler;

	@Inject
	public ProjektKostenFilterHandlerImpl(final ProjektKostenKonfiguration konfig, final ProjektKostenAnsichtHandler ansichtHandler, final ProjektVorgangStrukturHandler strukturHandler) {
		this.konfig = konfig;
		this.ansichtHandler = ansichtHandler;

		projektVorgangStrukturHandler = strukturHandler;
	}

	@Override
	public boolean isIncluded(final ProjektElement projektElement) {
		// Passing null throws a NullPointerException from Guava instead of returning false.
		Preconditions.checkNotNull(projektElement);

		boolean result = true;
		if (result) {
			// Membership uses the set's equals/hashCode, so an element counts as excluded only if
			// an equal instance is in the configured set.
			final Set<ProjektElement> excludedProjektElemente = konfig.getExcludedProjektElemente();
			result = !excludedProjektElemente.contains(projektElement);
		}

		return result;
	}

	@Override
	public boolean isIncluded(final ProjektVorgang projektVorgang) {
		// Any non-null process passes; only the null check can reject it.
		Preconditions.checkNotNull(projektVorgang);

		return true;
	}

	@Override
	public boolean isIncluded(final XVorgangPerson vorgangPerson) {
		// Any non-null person passes; only the null check can reject it.
		Preconditions.checkNotNull(vorgangPerson);

		return true;
	}

	@Override
	public boolean isIncluded(final KontoElement kontoElement) {
		Preconditions.checkNotNull(kontoElement);

		boolean result = true;
		// First stage: the account needs an entry in the view's per-account map.
		// ProjektKostenXProjektKontoHandlerImpl later reads that entry for every included account.
		if (result) {
			// Konten welche nicht in der Ansicht definiert sind
			result = ansichtHandler.getKonfigurationJeKontoElement().containsKey(kontoElement);
		}

		// Second stage runs only if the account is in the view, and rejects any account listed in
		// the configured exclusion set.
		if (result) {
			// Konten welche Excludiert sind
			final Set<KontoElement> excludedKontoElemente = konfig.getExcludedKontoElemente();
			result = !excludedKontoElemente.contains(kontoElement);
		}

		if (result) {
			// Konten welche nicht in gefiltert werden sollen
			final List<Long> accessableIds = konfig.getFilterBykontoKlasse();
			// A null list means no class filter, so every account passes this stage. An empty list
			// rejects every account.
			if (accessableIds != null) {
				final KontoKlasse kontoKlasse = kontoElement.getCurrentKontoKlasse();
				// An account without a current class gets a null id and passes only if the list
				// holds null. For example, with list [3, 7], class id 7 gives true and class id 5
				// gives false.
				final Long id = kontoKlasse == null ? null : kontoKlasse.getId();
				result = accessableIds.contains(id);
			}
		}

		return result;
	}

	@Override
	public boolean isIncluded(final XProjektKontoWrapper xProjektKonto) {
		Preconditions.checkNotNull(xProjektKonto);
		// Projekt & Vorgang
		boolean result = true;
		final Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
		// An absent project element skips this check rather than rejecting the link.
		if (result && projektElement.isPresent()) {
			result = isIncluded(projektElement.get());
		}
		final Optional<ProjektVorgang> projektVorgang = xProjektKonto.getProjektVorgang();
		// The process check runs only if the project element passed and a process is present.
		if (result && projektVorgang.isPresent()) {
			result = isIncluded(projektVorgang.get());
		}

		// The account is checked last, through all three stages of the KontoElement variant.
		if (result) {
			// Konto selbst
			result = isIncluded(xProjektKonto.getKontoElement());
		}

		return result;
	}

	/**
	 * Prüft, ob sich der check auf dem Weg zur Root Vorgangs befindet
	 * @param projektVorgang
	 * @param check
	 * @return
	 */
	private boolean isOnPathToRoot(final ProjektVorgang projektVorgang, final ProjektVorgang check) {
		// Builds the full chain from projektVorgang towards the root and tests whether check is in
		// it.
		return projektVorgangStrukturHandler.getAllToRoot(projektVorgang, true).contains(check);
	}

	/**
	 * Prüft, ob sich der check auf dem Weg zur Root Element befindet
	 * @param projektElement
	 * @param check
	 * @return
	 */
	private boolean isOnPathToRoot(final ProjektElement projektElement, final ProjektElement check) {
		// Same idea for project elements, using the element's own chain towards the root.
		return projektElement.getAllToRootElement(true).contains(check);
	}

	@Override
	public boolean isOnPathToRoot(final ProjektKostenElementWrapper elementWrapper, final ProjektKostenElementWrapper check) {
		// Both wrappers must hold project elements before their elements are compared.
		if (elementWrapper instanceof ProjektElementWrapper && check instanceof ProjektElementWrapper) {
			final ProjektElementWrapper cElementWrapper = (ProjektElementWrapper) elementWrapper;
			final ProjektElementWrapper cCheck = (ProjektElementWrapper) check;
			return isOnPathToRoot(cElementWrapper.getProjektElement(), cCheck.getProjektElement());
		} else if (elementWrapper instanceof ProjektVorgangWrapper && check instanceof ProjektVorgangWrapper) {
			final ProjektVorgangWrapper cElementWrapper = (ProjektVorgangWrapper) elementWrapper;
			final ProjektVorgangWrapper cCheck = (ProjektVorgangWrapper) check;
			return isOnPathToRoot(cElementWrapper.getProjektVorgang(), cCheck.getProjektVorgang());
		}

		// Mixed kinds, such as an element wrapper with a process wrapper, or any other wrapper
		// type, give false.
		return false;
	}

}
