/*
 * Resolves which account (KontoElement) applies to an activity in a project element or to an hour
 * booking, and can assign an activity's primary account to a project element. Lookups by project
 * element and activity are cached in a concurrent map. The cache is cleared whenever an assignment
 * adds an account, so cached answers stay consistent with the element's assigned accounts.
 */
package de.belnevex.emps.server.dataModel.projekte.leistungsartKonto;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class LeistungsartKontoHandler {

	/**
	 * Empty Optionals are cached too, so a pair with no matching account is not searched again.
	 * Only assignKontoToProjektElement clears the cache; assignments made elsewhere are not seen
	 * until then.
	 */
	private final Map<Pair<ProjektElement, Activity>, Optional<KontoElement>> kontoCache = new ConcurrentHashMap<>();

	public Optional<KontoElement> getKontoForActivityInProjektElement(final ProjektElement projektElement, final Activity activity) {
		final Pair<ProjektElement, Activity> pair = Pair.of(projektElement, activity);
		Optional<KontoElement> konto = kontoCache.get(pair);
		// A null from the map means the pair was never looked up, whereas a cached empty Optional
		// means it was looked up and had no match.
		if (konto == null) {
			konto = getKontoForActivityInProjektElementImpl(projektElement, activity);
			kontoCache.put(pair, konto);
		}
		return konto;
	}

	/**
	 * Not cached. Without an activity the result is empty. If the booking has both an assignment
	 * and a project task, the task branch runs last and its primary account wins. Example: the
	 * activity has accounts [A, B], the element has [B, C], and a task is set with primary A; the
	 * assignment branch yields B, which is then overwritten by A.
	 */
	public Optional<KontoElement> getKonto(final Stundenbuchung sb) {
		Optional<KontoElement> konto = Optional.empty();

		final Activity activity = sb.getActivity();

		if (activity != null) {
			final IAbstractBuchbareAPZuordnung zuordnung = sb.getZuordnung();
			if (zuordnung != null) {
				final ProjektElement projektElement = zuordnung.getArbeitspaket().getProjektElement();
				final List<KontoElement> assignedKonten = getAssignedKonten(projektElement);
				// The first of the activity's accounts, in the activity's own order, that is also
				// assigned to the work package's project element.
				konto = activity.getKontoElemente().stream().filter(assignedKonten::contains).findFirst();
			}

			final XVorgangPerson projektVorgangPerson = sb.getProjektVorgangPerson();
			if (projektVorgangPerson != null) {
				konto = activity.getPrimaryKontoElement();
			}
		}

		return konto;
	}

	/**
	 * Adds the activity's primary account to the element only when none of the activity's accounts
	 * is assigned there yet. This prevents duplicates, so repeated calls add nothing further.
	 */
	public void assignKontoToProjektElement(final Supplier<ProjektElement> projektElementSupplier, final Activity activity) {
		ProjektElement projektElement = null;
		// A RuntimeException from the supplier is treated as "element not found" and makes the
		// call a no-op.
		try {
			projektElement = projektElementSupplier.get();
		}
		catch (final RuntimeException e) {
			// ProjektElement nicht gefunden
		}

		if (projektElement != null) {
			final boolean isActivityKontoAssigned = isActivityKontoAssigned(activity, projektElement);

			if (!isActivityKontoAssigned) {
				final Optional<KontoElement> primaryKontoElement = activity.getPrimaryKontoElement();
				if (primaryKontoElement.isPresent()) {
					projektElement.addKonto(primaryKontoElement.get());
					// Clearing the cache is required because the new assignment can change
					// results, including cached empty Optionals, for any activity in this element.
					kontoCache.clear();
				}
			}
		}
	}

	private boolean isActivityKontoAssigned(final Activity activity, final ProjektElement projektElement) {
		final List<KontoElement> activityKonten = activity.getKontoElemente();
		final List<KontoElement> assignedKonten = getAssignedKonten(projektElement);

		return assignedKonten.stream().anyMatch(activityKonten::contains);
	}

	private Optional<KontoElement> getKontoForActivityInProjektElementImpl(final ProjektElement projektElement, final Activity activity) {
		return activity.getKontoElemente().stream()
				.filter(konto -> isAssigned(projektElement, konto))
				.findFirst();
	}

	private boolean isAssigned(final ProjektElement projektElement, final KontoElement konto) {
		return projektElement.getXProjektKonten().stream()
				.map(XProjektKonto::getKontoElement)
				.anyMatch(konto::equals);
	}

	private List<KontoElement> getAssignedKonten(final ProjektElement projektElement) {
		return projektElement.getXProjektKonten().stream()
				.map(XProjektKonto::getKontoElement)
				.collect(Collectors.toList());
	}

	private List<KontoElement> getAssignedKonten(final ProjektVorgang projektVorgang) {
		return projektVorgang.getXProjektKonten().stream()
				.map(XProjektKonto::getKontoElement)
				.collect(Collectors.toList());
	}

}
