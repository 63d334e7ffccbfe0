/*
 * Builds a fresh six-element tree before each test: modul holds lasche and funktion, and lasche
 * holds aktion, feld and gesperrt. It then calls rechteAendern or globaleMaximalRechteAender on
 * modul or lasche. Role rights live in the Rolle's map, created only through createRecht, and
 * maximum rights live on each Element. Results are read back in the elements' creation order.
 */
package de.belnevex.emps.server.dataModel.rrm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.adm_base.bean.IOberflaechenelement;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * How the rights administration passes a changed right of a system role, or a changed global maximum
 * right, down the tree of interface elements: without inheritance only a downgrade goes down (write
 * to read, or removal); partial inheritance moves children that had the element's old right; full
 * inheritance gives every child the new right, capped at its global maximum. Elements locked for the
 * role's kind keep their right; "read without execute" reads and hides actions.
 */
class RollenUndZugriffsrechteManagementVererbungTest {

	/**
	 * Inheritance modes, passed as the last argument of both methods. The rights themselves are 0
	 * none, 1 read and 2 write.
	 */
	private static final int KEINE = 0, TEIL = 1, GESAMT = 2;
	/**
	 * Passed as a right in place of 0, 1 or 2.
	 */
	private static final int LESEN_OHNE_AUSFUEHREN = 4;

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	private final RollenUndZugriffsrechteManagement rrm = new RollenUndZugriffsrechteManagement(new DataServer(store) {
	});

	/**
	 * Insertion order fixes the position order modul, lasche, aktion, feld, gesperrt, funktion,
	 * which both rechte methods rely on.
	 */
	private final Map<String, Element> elemente = new LinkedHashMap<>();
	private Element modul, lasche, aktion, feld, gesperrt, funktion;
	private final Rolle rolle = new Rolle();

	private class Element extends Oberflaechenelement {
		/**
		 * The map size before this element is put, so ids run from 1 to 6 in creation order.
		 */
		final long id = elemente.size() + 1;
		final String name;
		final List<Oberflaechenelement> kinder = new ArrayList<>();
		/**
		 * Write, unless the tree setup lowers it.
		 */
		int maximalRecht = 2;
		boolean gesperrt;

		Element(String name, Element parent) {
			this.name = name;
			elemente.put(name, this);
			if (parent != null) {
				parent.kinder.add(this);
			}
		}

		@Override public long getId() { return id; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override public String getEindeutigerName() { return name; }
		@Override public List<Oberflaechenelement> getChildren() { return kinder; }
		@Override public int getGlobalesMaximalRecht() { return maximalRecht; }
		@Override public void setGlobalesMaximalRecht(int recht) { maximalRecht = recht; }
		@Override public String toString() { return name; }

		/**
		 * False only for a locked element and the column of the role's own kind; every other
		 * column reads true.
		 */
		@Override
		public Object getDataElement(String spalte) {
			// the lock column of the role's kind: true = usable by such roles
			return !(gesperrt && spalte.equals(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE.getOberflaechenelementSpaltenname()));
		}
	}

	private class Recht extends XSystemrolleOberflaechenelement {
		final Element element;
		int recht;

		Recht(Element element, int recht) {
			this.element = element;
			this.recht = recht;
		}

		@Override public ObjectStore getObjectStore() { return store; }
		@Override public Systemrolle getSystemrolle() { return rolle; }
		@Override public Oberflaechenelement getOberflaechenelement() { return element; }
		@Override public int getRecht() { return recht; }
		@Override public void setRecht(int recht) { this.recht = recht; }
	}

	private class Rolle extends Systemrolle {
		final Map<Oberflaechenelement, Recht> rechte = new HashMap<>();

		@Override public long getId() { return 1000; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override public String getSystemrollenTyp() { return SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE.name(); }
		/**
		 * Null when the element has no entry, which rechte() shows as null.
		 */
		@Override public XSystemrolleOberflaechenelement getRecht(IOberflaechenelement oe) { return rechte.get(oe); }

		@Override
		public XSystemrolleOberflaechenelement createRecht(Oberflaechenelement oe, short recht) {
			// Only Element instances work here, because of the cast.
			Recht neu = new Recht((Element) oe, recht);
			rechte.put(oe, neu);
			return neu;
		}
	}

	@BeforeEach
	void baum() {
		modul = new Element("M_PJM", null);
		lasche = new Element("L_Kosten", modul);
		aktion = new Element("A_Buchen", lasche);
		feld = new Element("D_Betrag", lasche);
		feld.maximalRecht = 1;
		gesperrt = new Element("A_Loeschen", lasche);
		gesperrt.gesperrt = true;
		funktion = new Element("F_CAD", modul);
		funktion.maximalRecht = 0;
	}

	/**
	 * Position i gives the right of the i-th created element; a null leaves that element without
	 * an entry.
	 */
	private void rechte(Integer... jeElement) {
		List<Element> liste = List.copyOf(elemente.values());
		for (int i = 0; i < jeElement.length; i++) {
			if (jeElement[i] != null) {
				rolle.createRecht(liste.get(i), jeElement[i].shortValue());
			}
		}
	}

	/** The role's rights in the order modul, lasche, aktion, feld, gesperrt, funktion; null = no entry. */
	private List<Integer> rechte() {
		return elemente.values().stream().map(e -> rolle.rechte.containsKey(e) ? rolle.rechte.get(e).recht : null).toList();
	}

	private List<Integer> maximalRechte() {
		return elemente.values().stream().map(e -> e.maximalRecht).toList();
	}

	private static List<Integer> liste(Integer... werte) {
		return Arrays.asList(werte);
	}

	@Test
	void withoutInheritanceOnlyDowngradesGoDown() {
		rechte(2, 2, 0, 2, 2, null);

		// modul, lasche and feld drop from 2 to 1. aktion keeps 0, the locked element keeps 2, and
		// funktion keeps no entry.
		rrm.rechteAendern(rolle, List.of(modul), 1, KEINE);
		assertEquals(liste(1, 1, 0, 1, 2, null), rechte(), "write to read");

		// An upgrade without inheritance reaches only modul itself.
		rrm.rechteAendern(rolle, List.of(modul), 2, KEINE);
		assertEquals(liste(2, 1, 0, 1, 2, null), rechte(), "read to write");

		// Removal on lasche reaches its children aktion and feld; the locked element and modul
		// keep theirs.
		rrm.rechteAendern(rolle, List.of(lasche), 0, KEINE);
		assertEquals(liste(2, 0, 0, 0, 2, null), rechte(), "removed");
	}

	@Test
	void fullInheritanceGivesEveryChildTheRightUpToItsMaximum() {
		rrm.rechteAendern(rolle, List.of(modul), 2, GESAMT);

		// feld is capped at its maximum 1. The locked element and funktion, whose maximum is 0,
		// get no entry at all.
		assertEquals(liste(2, 2, 2, 1, null, null), rechte());
	}

	@Test
	void readWithoutExecuteHidesTheActions() {
		rrm.rechteAendern(rolle, List.of(modul), LESEN_OHNE_AUSFUEHREN, GESAMT);

		// The action aktion gets 0 and every other reachable element gets read.
		assertEquals(liste(1, 1, 0, 1, null, null), rechte());
	}

	@Test
	void partialInheritanceMovesTheChildrenThatHadTheOldRight() {
		rechte(1, 1, 1, 1, 1, null);
		rrm.rechteAendern(rolle, List.of(modul), 2, TEIL);
		// Every child with the old right 1 moves to 2. feld stays at 1 because of its cap, and the
		// locked element stays at 1.
		assertEquals(liste(2, 2, 2, 1, 1, null), rechte(), "read to write");

		rolle.rechte.get(aktion).recht = 0;
		rrm.rechteAendern(rolle, List.of(modul), 1, TEIL);
		// modul and lasche had the old right 2 and drop to 1. aktion's 0 was not the old right, so
		// it stays.
		assertEquals(liste(1, 1, 0, 1, 1, null), rechte(), "write to read");
	}

	@Test
	void globalMaximumRightsGoDownTheSameWay() {
		rrm.globaleMaximalRechteAender(List.of(modul), 1, KEINE);
		// Every maximum of 2 drops to 1, including the locked element's; funktion's 0 stays.
		assertEquals(liste(1, 1, 1, 1, 1, 0), maximalRechte(), "write to read without inheritance");

		// The children that had modul's old maximum 1 rise to 2; funktion's 0 stays.
		rrm.globaleMaximalRechteAender(List.of(modul), 2, TEIL);
		assertEquals(liste(2, 2, 2, 2, 2, 0), maximalRechte(), "read to write, partly inherited");

		rrm.globaleMaximalRechteAender(List.of(lasche), 0, KEINE);
		assertEquals(liste(2, 0, 0, 0, 0, 0), maximalRechte(), "none without inheritance");

		rrm.globaleMaximalRechteAender(List.of(modul), 1, GESAMT);
		// Full inheritance also lifts funktion from 0 to 1.
		assertEquals(liste(1, 1, 1, 1, 1, 1), maximalRechte(), "fully inherited");
	}
}
