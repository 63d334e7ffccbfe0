/*
 * Drives a real LauncherRRMMultiplexer over a dynamic proxy of LauncherInterface. The proxy
 * answers only getRechtForOberflaechenElement: it looks up the rechte map under the first and
 * third arguments joined with "|" and records every key asked for in anfragen. Every other method
 * returns a primitive's default or null. The inner Element calls handleVisibility whenever its id
 * is set, so creating one evaluates its right at once. The expected keys show that the multiplexer
 * lower-cases ids before asking.
 */
package de.belnevex.emps.base.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import org.junit.jupiter.api.Test;

/**
 * How a UI element gets its right in the client: placeholders ("$Modul...") in its Modulabbild id are
 * replaced by the options a module sets, also when an option's value holds further placeholders; a
 * placeholder set to no value leaves the element as it is; for several selected objects the weakest right
 * counts; an action element ("a_...") that may be seen may also be used. Changing an option or the
 * selection evaluates the registered elements again.
 */
class LauncherRRMMultiplexerTest {

	/** right per "translated id|context" as the launcher's rights calculation answers it */
	private final Map<String, ReadWriteState> rechte = new HashMap<>();
	/**
	 * Every lookup key in call order; tests clear it to prove that a step triggers no lookup.
	 */
	private final List<String> anfragen = new ArrayList<>();

	private final LauncherRRMMultiplexer launcher = new LauncherRRMMultiplexer((LauncherInterface) Proxy.newProxyInstance(
			LauncherInterface.class.getClassLoader(), new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
				if (method.getName().equals("getRechtForOberflaechenElement")) {
					String key = args[0] + "|" + args[2];
					anfragen.add(key);
					// Keys without an entry answer HIDDEN, so an element is hidden unless a right
					// is put for it.
					return rechte.getOrDefault(key, ReadWriteState.HIDDEN);
				}
				Class<?> type = method.getReturnType();
				// Element 0 of a one-element array is the primitive's zero or false, which avoids
				// unboxing null for primitive return types; void and object types get null.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			}));

	/** like the program's components: setting the id asks the launcher for the right */
	private class Element implements MabInterface {
		private String id;
		private ReadWriteState state;

		Element(String id) {
			// Registers the element with the multiplexer and sets its right straight away.
			setEMPSModulAbbildId(id);
		}

		@Override
		public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
			this.id = id;
			launcher.handleVisibility(this, id, args);
		}

		@Override
		public String getEMPSModulAbbildId() {
			return id;
		}

		@Override
		public ModulabbildArgs[] getEMPSModulAbbildArgs() {
			return new ModulabbildArgs[0];
		}

		@Override
		public void setReadWriteState(ReadWriteState readWriteState) {
			this.state = readWriteState;
		}

		@Override
		public ReadWriteState getReadWriteState() {
			return state;
		}
	}

	@Test
	void placeholderIsReplacedByTheOptionAndElementsFollowItsChanges() {
		// Without a selected object the context argument is null, and string concatenation turns
		// it into "null" in the key.
		rechte.put("m_rsm.l_teamliste|null", ReadWriteState.READABLE);
		rechte.put("m_pjm.l_teamliste|null", ReadWriteState.WRITEABLE);
		launcher.setVisibilityOption("$ModulR", "M_RSM");

		Element liste = new Element("$ModulR.L_Teamliste");
		assertEquals(ReadWriteState.READABLE, liste.getReadWriteState());

		launcher.setVisibilityOption("$ModulR", "M_PJM");
		assertEquals(ReadWriteState.WRITEABLE, liste.getReadWriteState(), "a changed option evaluates the element again");

		// Cleared here so that the check below shows that unsetting the option asks for no right
		// at all.
		anfragen.clear();
		launcher.setVisibilityOption("$ModulR", null);
		assertEquals(ReadWriteState.WRITEABLE, liste.getReadWriteState(), "with the placeholder unset the element stays as it is");
		assertEquals(List.of(), anfragen);
	}

	@Test
	void optionValuesWithFurtherPlaceholdersAreResolvedToo() {
		// The first value refers to options that are set only afterwards, so placeholders are
		// resolved when an id is translated, not when an option is set.
		launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X.A_Aktionen.$Anwesenheitsliste_Konfigurierbare_X");
		launcher.setVisibilityOption("$FirmaTeamPerson_X", "M_OGM.L_Team");
		launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X", "A_Anwesenheitsliste");

		assertEquals("m_ogm.l_team.a_aktionen.a_anwesenheitsliste", launcher.translateModulabbildID("$Anwesenheitsliste_X"));
		// A placeholder at the start of a longer path is replaced, and the rest of the path is
		// kept.
		assertEquals("m_ogm.l_team.f_name", launcher.translateModulabbildID("$FirmaTeamPerson_X.F_Name"));
	}

	@Test
	void optionValueHoldingItsOwnPlaceholderIsReplacedOnce() {
		// "$Liste" is a prefix of its own value; the timeout stops the test if replacement keeps
		// repeating instead of happening once.
		launcher.setVisibilityOption("$Liste", "$Liste_Projekte");

		assertEquals("$liste_projekte.f_name",
				assertTimeoutPreemptively(Duration.ofSeconds(10), () -> launcher.translateModulabbildID("$Liste.F_Name")));
	}

	@Test
	void severalSelectedObjectsGiveTheWeakestRight() throws Exception {
		rechte.put("m_pjm.f_budget|Projekt A", ReadWriteState.WRITEABLE);
		rechte.put("m_pjm.f_budget|Projekt B", ReadWriteState.READABLE);
		rechte.put("m_pjm.f_budget|Projekt C", ReadWriteState.WRITEABLE);
		Element budget = new Element("M_PJM.F_Budget");

		launcher.setUserSelectedObject(List.of("Projekt A", "Projekt B", "Projekt C"));
		// The re-evaluation after a selection change runs on the event thread, so an empty
		// invokeAndWait waits until it has finished.
		SwingUtilities.invokeAndWait(() -> { });
		// A, B and C give WRITEABLE, READABLE and WRITEABLE, so the weakest, READABLE, wins.
		assertEquals(ReadWriteState.READABLE, budget.getReadWriteState());

		launcher.setUserSelectedObject("Projekt A");
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(ReadWriteState.WRITEABLE, budget.getReadWriteState(), "a new selection evaluates the element again");
	}

	@Test
	void actionThatMayBeSeenMayBeUsed() {
		rechte.put("m_pjm.l_projekte.a_drucken|null", ReadWriteState.READABLE);
		rechte.put("m_pjm.a_aktionen.f_drucker|null", ReadWriteState.READABLE);

		// The last segment decides: A_Drucken is READABLE and is raised to WRITEABLE, A_Loeschen
		// has no entry and stays HIDDEN, and F_Drucker is a field below an action and is not
		// raised.
		assertEquals(ReadWriteState.WRITEABLE, new Element("M_PJM.L_Projekte.A_Drucken").getReadWriteState());
		assertEquals(ReadWriteState.HIDDEN, new Element("M_PJM.L_Projekte.A_Loeschen").getReadWriteState());
		assertEquals(ReadWriteState.READABLE, new Element("M_PJM.A_Aktionen.F_Drucker").getReadWriteState(), "a field stays read-only");
	}
}
