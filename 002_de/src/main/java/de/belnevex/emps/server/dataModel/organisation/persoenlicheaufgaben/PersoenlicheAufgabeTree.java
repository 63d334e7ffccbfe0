/*
 * Shared tree contract for personal tasks and their containers, whose default methods roll plan
 * and actual hours up the hierarchy. Nodes are walked through getChildren and getParent, and the
 * archiv flag selects either the archived part or the open part of a subtree. flattened yields a
 * pre-order stream, and getTreeToRoot lists the ancestors root first.
 */
package de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

public interface PersoenlicheAufgabeTree extends IAbstractPersistentEMPSObject {

	<T extends PersoenlicheAufgabeTree> List<T> getChildren();

	<T extends PersoenlicheAufgabeTree> List<T> getChildrenRecursive();

	@Override
	long getId();

	PersoenlicheAufgabeTree getParent();

	boolean getArchiviert();

	/**
	 * This node's own plan is always counted, whether or not it is archived itself; archiv only
	 * selects which descendants are added.
	 */
	default Duration getPlanDurationGesamt(boolean archiv) {
		Duration planstundenOffen = getPlanStunden();
		Duration planstundenArchiv = getPlanDurationTeilaufgaben(archiv);
		return planstundenOffen.plus(planstundenArchiv);
	}

	default Stream<PersoenlicheAufgabeTree> flattened() {
		// Pre-order: this node first, then each child's whole subtree in child order.
		return Stream.concat(Stream.of(this), getChildren().stream().flatMap(PersoenlicheAufgabeTree::flattened));
	}

	default Duration getPlanDurationTeilaufgaben(boolean archiv) {
		final Duration plan;

		// With archiv set, every archived descendant at any depth is summed, even one below an
		// open parent, and this node is excluded by identity. Otherwise the recursion enters only
		// non-archived children, so an archived child cuts off its whole subtree, including open
		// grandchildren below it.
		if (archiv) {
			plan = flattened()
					.filter(p -> p.getArchiviert() && p != this)
					.map(PersoenlicheAufgabeTree::getPlanStunden)
					.reduce(Duration::sum)
					.orElse(Duration.ZERO_DURATION);
		} else {
			plan = getChildren().stream()
					.filter(knoten -> !knoten.getArchiviert())
					.map(p -> p.getPlanDurationGesamt(false))
					.reduce(Duration::sum)
					.orElse(Duration.ZERO_DURATION);
		}

		return plan;
	}

	Duration getPlanStunden();

	default Duration getIstDurationGesamt(boolean archiv) {
		return getIstStunden().plus(getIstDurationTeilaufgaben(archiv));
	}

	default Duration getIstDurationTeilaufgaben(boolean archiv) {
		// Only direct children whose archived flag equals archiv are counted, without recursing
		// into grandchildren.
		return getChildren()
				.stream()
				.filter(knoten -> knoten.getArchiviert() == archiv)
				.map(PersoenlicheAufgabeTree::getIstStunden)
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
	}

	Duration getIstStunden();

	default double getFertigstellungsgrad(boolean archiv) {
		// Ratio of the actual and plan totals for the same archiv selection; the zero-plan case is
		// left to Duration.div.
		return getIstDurationGesamt(archiv).div(getPlanDurationGesamt(archiv));
	}

	Boolean isPAErledigt();

	Person getPerson_2();

	default List<PersoenlicheAufgabeTree> getTreeToRoot(boolean includingSelf) {
		List<PersoenlicheAufgabeTree> path = new LinkedList<>();

		if (includingSelf) {
			path.add(this);
		}

		PersoenlicheAufgabeTree parent = getParent();
		while (parent != null) {
			path.add(parent);
			parent = parent.getParent();
		}

		// Reversing the upward walk puts the root first and this node last when it is included.
		Collections.reverse(path);

		return path;
	}
}
