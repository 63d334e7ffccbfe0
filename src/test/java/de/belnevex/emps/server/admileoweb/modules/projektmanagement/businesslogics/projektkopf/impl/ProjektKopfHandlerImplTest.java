/*
 * Runs the project head checks against a fixed table of existing numbers instead of a database.
 * The repository behind the number check is a dynamic proxy that answers findByProjektNummer from
 * vorhandeneNummern and returns null for every other call. The handler gets that same number check
 * as its first constructor argument and null for the other five. The node and initiator are
 * proxies that return null for every call and are passed only so that they are present.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.FAKTOR_INVALID;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.INITIATOR_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.INITIERUNG_DATUM_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.NAME_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.OK;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.PORTFOLIO_KNOTEN_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.PROJEKT_NUMMER_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.PROJEKT_NUMMER_NOT_UNIQUE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * The checks before a project head is created or edited in the web client: the first missing or
 * wrong entry is reported (portfolio node, initiator, name, factor between 0 and 1, then the project
 * number), a blank number counts as missing, and a number is taken only if another project has it.
 */
class ProjektKopfHandlerImplTest {

	/** existing projects by number; "P-100" belongs to the project with id 7 */
	private final Map<String, Long> vorhandeneNummern = Map.of("P-100", 7L);

	/**
	 * A found number yields an Optional holding a ProjektKopf proxy whose every method, getId
	 * included, answers the owner's id. "P-100" gives a head with id 7, while "P-200" is absent
	 * and gives Optional.empty().
	 */
	private final IsProjektnummerValidHandlerImpl nummernPruefung = new IsProjektnummerValidHandlerImpl(
			proxy(ProjektKopfRepository.class, (method, args) -> method.equals("findByProjektNummer")
					? Optional.ofNullable(vorhandeneNummern.get((String) args[0])).map(id -> proxy(ProjektKopf.class, (m, a) -> id))
					: null));

	private final ProjektKopfHandlerImpl handler = new ProjektKopfHandlerImpl(nummernPruefung, null, null, null, null, null);

	private final PortfolioKnoten knoten = proxy(PortfolioKnoten.class, (m, a) -> null);
	private final WebPerson initiator = proxy(WebPerson.class, (m, a) -> null);
	private final LocalDate heute = LocalDate.of(2024, 3, 1);

	@Test
	void firstMissingEntryIsReportedAndTheFactorLiesBetweenZeroAndOne() {
		// Every field is wrong here, yet only the portfolio node is reported. Each following line
		// fills in one more entry, which fixes the order node, initiator, initiation date, name,
		// factor.
		assertEquals(PORTFOLIO_KNOTEN_MISSING, handler.canCreate(null, null, "", "", null, heute, 2.0));
		assertEquals(INITIATOR_MISSING, handler.canCreate(knoten, null, "", "", null, heute, 2.0));
		assertEquals(INITIERUNG_DATUM_MISSING, handler.canCreate(knoten, initiator, "", "", null, null, 2.0));
		assertEquals(NAME_MISSING, handler.canCreate(knoten, initiator, "  ", "", null, heute, 2.0));
		// With an empty number and factor 1.01, the factor is reported, so the factor is checked
		// before the project number.
		assertEquals(FAKTOR_INVALID, handler.canCreate(knoten, initiator, "Neubau", "", null, heute, 1.01));
		assertEquals(FAKTOR_INVALID, handler.canCreate(knoten, initiator, "Neubau", "P-200", null, heute, -0.5));
		// Both 0.0 and 1.0 give OK, so the range is closed at both ends, while 1.01 and -0.5, just
		// outside it, fail.
		assertEquals(OK, handler.canCreate(knoten, initiator, "Neubau", "P-200", null, heute, 0.0));
		assertEquals(OK, handler.canCreate(knoten, initiator, "Neubau", "P-200", null, heute, 1.0));
	}

	@Test
	void projectNumberMustBeGivenAndNotBeUsedByAnotherProject() {
		// A valid name and factor 0.5 leave only the number to decide. A single space counts as
		// missing, as spaces do for the name.
		assertEquals(PROJEKT_NUMMER_MISSING, handler.canCreate(knoten, initiator, "Neubau", " ", null, heute, 0.5));
		assertEquals(PROJEKT_NUMMER_NOT_UNIQUE, handler.canCreate(knoten, initiator, "Neubau", "P-100", null, heute, 0.5));

		// editing: the project may keep its own number, but not take another project's
		assertEquals(OK, nummernPruefung.isValidForEdit(7L, "P-100"));
		// Project 8 asking for "P-100" gets the head with id 7 from the proxy, and an id other
		// than its own means the number is taken.
		assertEquals(PROJEKT_NUMMER_NOT_UNIQUE, nummernPruefung.isValidForEdit(8L, "P-100"));
		assertEquals(OK, nummernPruefung.isValidForEdit(8L, "P-200"));
		assertEquals(PROJEKT_NUMMER_MISSING, nummernPruefung.isValidForEdit(7L, null));
	}

	private interface Answer {
		Object answer(String method, Object[] args);
	}

	/**
	 * Builds an instance of the interface whose every call, equals, hashCode and toString
	 * included, is routed by method name to the answer, with args null for calls without
	 * arguments.
	 */
	private static <T> T proxy(Class<T> type, Answer answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, method, args) -> answer.answer(method.getName(), args)));
	}
}
