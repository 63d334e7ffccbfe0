/*
 * Walks the parent chain of a Vorgang upward and returns the visited Vorgänge nearest first, root
 * last. includingSelf decides whether the given Vorgang heads the list; without it, a Vorgang that
 * has no parent gives an empty list.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektVorgangStrukturHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.util.ArrayList;
import java.util.List;

public class ProjektVorgangStrukturHandlerImpl implements ProjektVorgangStrukturHandler {

	@Inject
	public ProjektVorgangStrukturHandlerImpl() {
	}

	@Override
	public List<ProjektVorgang> getAllToRoot(ProjektVorgang projektVorgang, boolean includingSelf) {
		Preconditions.checkNotNull(projektVorgang, "invalid vorgang");

		List<ProjektVorgang> result = new ArrayList<>();

		// Example: for C with parent B and B with parent A, true gives [C, B, A] and false gives
		// [B, A].
		ProjektVorgang current = includingSelf ? projektVorgang : projektVorgang.getParent();

		while (current != null) {
			result.add(current);
			current = current.getParent();
		}

		return result;
	}

}
