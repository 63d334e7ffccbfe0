/*
 * Filters a person's hour bookings (Stundenbuchung) for one calendar month down to those that
 * belong to a chosen booking target. The public method loads the month's bookings with an SQL
 * condition built from database-specific date-extraction expressions. It then resolves the target
 * id to a persistent object and picks one private filter by the object's runtime type. Each filter
 * either matches bookings on a referenced object's id, or first expands the target into leaf
 * targets (child tree elements, tasks, work packages, activities, resources) and collects the
 * matching bookings for each leaf.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragTaetigkeit;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Sammelmappe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

/**
 * Abstract and made only of static methods, so it is used as a holder of helpers and never
 * instantiated.
 */
public abstract class BIRTPersonHandler {

	/**
	 * Returns the person's bookings in the given month, narrowed to the booking target with id
	 * buchungszielId. A null id means no narrowing. An id that resolves to nothing, or to an
	 * unsupported type, gives an empty list. The month is zero-based, while year is the plain
	 * calendar year.
	 */
	public static List<Stundenbuchung> getStundenbuchungenInMonthForBuchungsziel(Person person, int month, int year,
			Long buchungszielId) {
		SQLExpressions sqlExpressions = person.getObjectStore().getSqlExpressions();
		// The extraction SQL comes from the object store's SqlExpressions, so the query is not
		// tied to one database's date-function syntax.
		String extractMonthBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.MONTHS);
		String extractYearBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.YEARS);
		// The zero-based month is shifted by one before it goes into SQL, so month 0 with year
		// 2020 yields a condition of month = 1 and year = 2020, which is January. All values are
		// concatenated directly into the condition string.
		List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth = person.getAll(Stundenbuchung.class,
				"person_id=" + person.getId() + " and " + 
				extractMonthBuchungszeit + "=" + (month + 1) + " and " +
				extractYearBuchungszeit + "=" + year, null);

		// Checking null first also keeps the comparison with -1 below safe, because that
		// comparison unboxes the Long.
		if (buchungszielId == null) {
			return allStundenbuchungenForPersonInSelectedMonth;
		}
		PersistentEMPSObject object = null;
		// -1 selects the person's current work contract
		if (buchungszielId == -1) {
			object = person.getCurrentWorkcontract();
		} else {
			// Any other id is looked up as a generic persistent object. A failed lookup is handled
			// by the null branch further down.
			object = person.getObject(buchungszielId);
		}
		if (object != null) {
			// The branches are tested in this order and the first match wins. An object that is an
			// instance of several of these types is filtered by the earliest matching branch.
			if (object instanceof PaamAufgabe) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForPaamAufgabe(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof PaamBaumelement) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForPaamBaumelement(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof PersoenlicheAufgabe) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForPersoenlicheAufgabe(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof Sammelmappe) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForSammelmappe(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof VirtuellesArbeitspaket) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForVirtuellesArbeitspaket(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof VirtuellesArbeitspaketGruppe) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForVirtuelleArbeitspaketGruppe(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof BearbeiterImpl) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForBearbeiter(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof AuftragImpl) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForAuftrag(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof ProjektElement) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForProjektElement(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof APZuordnungPerson) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForAPZuordnungPerson(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof Workcontract) {
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForWorkcontract(
						allStundenbuchungenForPersonInSelectedMonth, object);
			} else if (object instanceof ProjektVorgang) {
				// ProjektVorgang expands into its own assigned resources and those of all its
				// descendants before any matching takes place.
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForProjektVorgang(
						allStundenbuchungenForPersonInSelectedMonth, (ProjektVorgang) object);
			} else if (object instanceof XVorgangPerson) {
				// An XVorgangPerson is matched through the bookings it lists itself, so the cast
				// assumes that the object also implements IAbstractBuchbar.
				allStundenbuchungenForPersonInSelectedMonth = getStundenbuchungenForXVorgangPerson(
						allStundenbuchungenForPersonInSelectedMonth, (IAbstractBuchbar) object);

			} else {
				// For an unsupported target type, the loaded list is emptied in place instead of
				// being returned unfiltered.
				allStundenbuchungenForPersonInSelectedMonth.clear();
			}
		} else {
			// When the id resolves to no object, including when the person has no current work
			// contract for -1, the result is also empty.
			allStundenbuchungenForPersonInSelectedMonth.clear();
		}
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Keeps the bookings whose PaamAufgabe has the selected task's id. Bookings without a task are
	 * dropped, and the order of the input list is kept.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForPaamAufgabe(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		PaamAufgabe paamAufgabe = (PaamAufgabe) object;
		allStundenbuchungenForPersonInSelectedMonth = allStundenbuchungenForPersonInSelectedMonth.stream()
				.filter(x -> x.getPaamAufgabe() != null ? x.getPaamAufgabe().getId() == paamAufgabe.getId() : false)
				.collect(Collectors.toList());
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Matches bookings against every task in the selected tree element and in all of its
	 * descendants.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForPaamBaumelement(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		PaamBaumelement selectedPaamBaumelement = (PaamBaumelement) object;
		List<PaamBaumelement> allChildrenRecursiveFromSelectedPaamBaumelement = selectedPaamBaumelement
				.getChildrenRekursiv();
		// The selected element is appended to the list returned by getChildrenRekursiv, so its own
		// tasks are included as well as those of its children.
		allChildrenRecursiveFromSelectedPaamBaumelement.add(selectedPaamBaumelement);
		List<PaamAufgabe> allPaamAufgabenRecursiveFromSelectedPaamBaumelement = new ArrayList<>();
		for (PaamBaumelement paamBaumelement : allChildrenRecursiveFromSelectedPaamBaumelement) {
			allPaamAufgabenRecursiveFromSelectedPaamBaumelement.addAll(paamBaumelement.getAllPaamAufgaben());
		}
		// Results are grouped by task in the order the tasks were collected, not in the order of
		// the input list. No deduplication is done, so a task listed twice contributes its
		// bookings twice.
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (PaamAufgabe paama : allPaamAufgabenRecursiveFromSelectedPaamBaumelement) {
			tmpAllStundenbuchungenForPersonInSelectedMonth.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
					.filter(x -> x.getPaamAufgabe() != null ? x.getPaamAufgabe().getId() == paama.getId() : false)
					.collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Keeps the bookings whose personal task has the selected task's id. Bookings without a
	 * personal task are dropped.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForPersoenlicheAufgabe(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		PersoenlicheAufgabe persoenlicheAufgabe = (PersoenlicheAufgabe) object;
		allStundenbuchungenForPersonInSelectedMonth = allStundenbuchungenForPersonInSelectedMonth.stream().filter(
				x -> x.getPersoenlicheAufgabe() != null ? x.getPersoenlicheAufgabe().getId() == persoenlicheAufgabe.getId() : false)
				.collect(Collectors.toList());
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Matches bookings against the personal tasks of the selected folder and of every subfolder
	 * found by getChildrenSammelmappenRekursiv.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForSammelmappe(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		Sammelmappe selectedSammelmappe = (Sammelmappe) object;
		List<Sammelmappe> allChildrenRecursiveFromSelectedSammelmappe = selectedSammelmappe
				.getChildrenSammelmappenRekursiv();
		// Appending the selected folder means that the tasks lying directly in it are counted too.
		// Without this step, only the subfolders' tasks would match.
		allChildrenRecursiveFromSelectedSammelmappe.add(selectedSammelmappe);
		List<PersoenlicheAufgabe> allPersoenlicheAufgabeRecursiveFromSelectedPaamBaumelement = new ArrayList<>();
		for (Sammelmappe sammelmappe : allChildrenRecursiveFromSelectedSammelmappe) {
			allPersoenlicheAufgabeRecursiveFromSelectedPaamBaumelement
					.addAll(sammelmappe.getChildrenPersoenlicheAufgabe());
		}
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (PersoenlicheAufgabe pap : allPersoenlicheAufgabeRecursiveFromSelectedPaamBaumelement) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
							.filter(x -> x.getPersoenlicheAufgabe() != null
									? x.getPersoenlicheAufgabe().getId() == pap.getId()
									: false)
							.collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Keeps only the bookings that reference the selected virtual work package by id.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForVirtuellesArbeitspaket(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) object;
		allStundenbuchungenForPersonInSelectedMonth = allStundenbuchungenForPersonInSelectedMonth.stream()
				.filter(x -> x.getVirtuellesArbeitspaket() != null
						? x.getVirtuellesArbeitspaket().getId() == virtuellesArbeitspaket.getId()
						: false)
				.collect(Collectors.toList());
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * A group is expanded to its virtual work packages, and bookings are collected package by
	 * package. The result is therefore ordered by package, and an empty group yields an empty
	 * list.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForVirtuelleArbeitspaketGruppe(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe) object;
		List<VirtuellesArbeitspaket> virtuelleArbeitspakete = virtuellesArbeitspaketGruppe
				.getAllVirtuellesArbeitspakete();
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (VirtuellesArbeitspaket vap : virtuelleArbeitspakete) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
							.filter(x -> x.getVirtuellesArbeitspaket() != null
									? x.getVirtuellesArbeitspaket().getId() == vap.getId()
									: false)
							.collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Matches on the booking's processor-assignment object (getBearbeiterAuftrag) and compares its
	 * id with the selected BearbeiterImpl's id.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForBearbeiter(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		BearbeiterImpl bearbeiter = (BearbeiterImpl) object;
		allStundenbuchungenForPersonInSelectedMonth = allStundenbuchungenForPersonInSelectedMonth.stream()
				.filter(x -> x.getBearbeiterAuftrag() != null ? x.getBearbeiterAuftrag().getId() == bearbeiter.getId()
						: false)
				.collect(Collectors.toList());
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Collects, activity by activity, the bookings whose processor assignment hangs under one of
	 * the selected order's activities (getTaetigkeiten).
	 */
	private static List<Stundenbuchung> getStundenbuchungenForAuftrag(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		AuftragImpl selectedAuftrag = (AuftragImpl) object;
		List<AuftragTaetigkeit> allAuftragTaetigkeitFromSelectedAuftrag = new ArrayList<>();
		// The activities are copied into a new list before iterating, so the loop works on its own
		// list and not on the collection returned by getTaetigkeiten.
		allAuftragTaetigkeitFromSelectedAuftrag.addAll(selectedAuftrag.getTaetigkeiten());
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (AuftragTaetigkeit auftragTaetigkeit : allAuftragTaetigkeitFromSelectedAuftrag) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
							.filter(x -> isAuftragTaetigkeit(x, auftragTaetigkeit)).collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * True only when the booking has a processor assignment, that assignment has a parent, and the
	 * parent's id equals the activity's id. The null checks are short-circuited, so a missing link
	 * simply yields false.
	 */
	private static boolean isAuftragTaetigkeit(Stundenbuchung x, AuftragTaetigkeit auftragTaetigkeit) {
		return x.getBearbeiterAuftrag() != null && x.getBearbeiterAuftrag().getParentObject() != null
				&& x.getBearbeiterAuftrag().getParentObject().getId() == auftragTaetigkeit.getId();
	}

	/**
	 * Keeps the bookings whose work package is one of the project element's work packages, grouped
	 * per work package in the order of getAllArbeitspakete.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForProjektElement(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		ProjektElement projektElement = (ProjektElement) object;
		List<Arbeitspaket> arbeitspakete = projektElement.getAllArbeitspakete();
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (Arbeitspaket ap : arbeitspakete) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
							.filter(x -> x.getArbeitspaket() != null ? x.getArbeitspaket().getId() == ap.getId() : false)
							.collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Gathers the work packages of every child node reached by getChildKnotenRekursiv and of the
	 * selection's own project element, then matches bookings by work-package id.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForAPZuordnungPerson(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		APZuordnungPerson selectedApZuordnungPerson = (APZuordnungPerson) object;
		List<? extends ProjektKnoten> allChildrenRecursiveFromSelectedApZuordnungPerson = selectedApZuordnungPerson
				.getChildKnotenRekursiv();
		List<Arbeitspaket> allPaamAufgabenRecursiveFromSelectedApZuordnungPerson = new ArrayList<>();
		// Each child node is mapped to its project element before its work packages are read. This
		// relies on getProjektElement returning an object for every node.
		for (ProjektKnoten projektElement : allChildrenRecursiveFromSelectedApZuordnungPerson) {
			allPaamAufgabenRecursiveFromSelectedApZuordnungPerson
					.addAll(projektElement.getProjektElement().getAllArbeitspakete());
		}
		// The work packages of the selected node itself are added after those of its children, so
		// its bookings appear last in the result.
		allPaamAufgabenRecursiveFromSelectedApZuordnungPerson
				.addAll(selectedApZuordnungPerson.getProjektElement().getAllArbeitspakete());
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		for (Arbeitspaket ap : allPaamAufgabenRecursiveFromSelectedApZuordnungPerson) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream()
							.filter(x -> x.getArbeitspaket() != null ? x.getArbeitspaket().getId() == ap.getId() : false)
							.collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Keeps the month's bookings whose ids occur in the work contract's own booking list and that
	 * carry a work contract. The result follows the order of workcontract.getBuchungen.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForWorkcontract(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, PersistentEMPSObject object) {
		Workcontract workcontract = (Workcontract) object;
		List<Stundenbuchung> stundenbuchungen = workcontract.getBuchungen();
		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();
		// Every contract booking triggers a full pass over the month's bookings, so the cost grows
		// with the product of both list sizes.
		for (Stundenbuchung stundenbuchung : stundenbuchungen) {
			tmpAllStundenbuchungenForPersonInSelectedMonth
					.addAll(allStundenbuchungenForPersonInSelectedMonth.stream().
							filter(sb -> sb.getWorkcontract() != null ? sb.getId() == stundenbuchung.getId() : false).
							collect(Collectors.toList()));
		}
		allStundenbuchungenForPersonInSelectedMonth = tmpAllStundenbuchungenForPersonInSelectedMonth;
		System.out.println();
		return allStundenbuchungenForPersonInSelectedMonth;
	}

	/**
	 * Walks the task and all of its descendants breadth-first, pools their assigned resources, and
	 * returns the month's bookings that match any of those resources.
	 */
	private static List<Stundenbuchung> getStundenbuchungenForProjektVorgang(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, ProjektVorgang projektVorgang) {
		// Resources found during the walk are added to the list returned by
		// getAllAssignedRessources, which then serves as the accumulator.
		List<XVorgangPerson> allAssignedRessources = projektVorgang.getAllAssignedRessources();
		// The queue starts with the direct children and is fed each polled task's children. The
		// loop ends once a level without children has been processed, which assumes the task tree
		// contains no cycles.
		Queue<ProjektVorgang> queue = new LinkedList<>(projektVorgang.getChildren());
		while (!queue.isEmpty()) {

			ProjektVorgang poll = queue.poll();
			List<XVorgangPerson> ressourcen = poll.getAllAssignedRessources();
			allAssignedRessources.addAll(ressourcen);

			List<ProjektVorgang> children = poll.getChildren();
			queue.addAll(children);

		}

		// Matches are appended resource by resource without deduplication, so a booking that
		// belongs to two pooled resources appears twice.
		List<Stundenbuchung> toReturn = new LinkedList<>();

		for (XVorgangPerson xVorgangPerson : allAssignedRessources) {

			// Each resource is cast to XVorgangPersonImpl so that the same id-matching used for a
			// single XVorgangPerson can be reused.
			List<Stundenbuchung> stundenbuchungenForXVorgangPerson = getStundenbuchungenForXVorgangPerson(
					allStundenbuchungenForPersonInSelectedMonth, (XVorgangPersonImpl)xVorgangPerson);
			toReturn.addAll(stundenbuchungenForXVorgangPerson);

		}


		return toReturn;

	}

	/**
	 * Intersects the month's bookings with the target's own booking list by id. For example, if
	 * the target lists bookings 5 and 9 and the month holds 3, 5 and 7, the result is [5].
	 */
	private static List<Stundenbuchung> getStundenbuchungenForXVorgangPerson(
			List<Stundenbuchung> allStundenbuchungenForPersonInSelectedMonth, IAbstractBuchbar buchungsziel) {

		List<Stundenbuchung> buchungen = buchungsziel.getBuchungen();

		List<Stundenbuchung> tmpAllStundenbuchungenForPersonInSelectedMonth = new ArrayList<>();

		// The outer loop runs over the target's bookings, so the result order follows the target's
		// list, and a month booking is added once for every matching entry there.
		for (Stundenbuchung stundenbuchung : buchungen) {

			for (Stundenbuchung sb : allStundenbuchungenForPersonInSelectedMonth) {
				if (sb.getId() == stundenbuchung.getId()) {
					tmpAllStundenbuchungenForPersonInSelectedMonth
							.add(sb);
				}			}
		}

		return tmpAllStundenbuchungenForPersonInSelectedMonth;
	}

}
