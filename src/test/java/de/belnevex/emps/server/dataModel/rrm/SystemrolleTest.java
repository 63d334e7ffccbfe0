package de.belnevex.emps.server.dataModel.rrm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import de.belnevex.adm_base.bean.IOberflaechenelement;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import org.junit.jupiter.api.Test;

/**
 * The rights of a system role as the server computes them (role's right on each element of the
 * system image, capped by the element's global maximum right, none where the element is locked for
 * roles of the role's kind, keyed by the element's full id in lower case) and as a client gets them:
 * encoded in two bits per element of the system image and decoded again.
 */
class SystemrolleTest {

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	/**
	 * Filled by the Element constructor with lower-case full ids; the overridden getSystemAbbild
	 * returns this set.
	 */
	private final Set<String> systemAbbild = new TreeSet<>();

	private final DataServer server = new DataServer(store) {
		// Built with this server, and returned by getRollenUndZugriffsrechteManagement, so
		// anything reaching the management through the server sees the test's system image.
		private final RollenUndZugriffsrechteManagement rrm = new RollenUndZugriffsrechteManagement(this) {
			@Override
			public Set<String> getSystemAbbild() {
				return systemAbbild;
			}
		};

		@Override
		public RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement() {
			return rrm;
		}
	};

	private long nextId = 1;

	/** An element of the interface; a module or function is in the system image if so marked. */
	private class Element extends Oberflaechenelement {
		final long id = nextId++;
		final String name;
		final Element parent;
		final Boolean imAbbild;
		int maximalRecht = 2;
		final Set<String> gesperrtFuer = new TreeSet<>();

		Element(String name, Element parent, Boolean imAbbild) {
			this.name = name;
			this.parent = parent;
			this.imAbbild = imAbbild;
			// Only an explicit false leaves an element out of the image; null, as on tabs and
			// actions, counts as in. Name and parent must be set before getFullID, since the id is
			// built along the parents.
			if (imAbbild == null || imAbbild) {
				systemAbbild.add(getFullID().toLowerCase());
			}
		}

		@Override public long getId() { return id; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override public String getEindeutigerName() { return name; }
		@Override public Oberflaechenelement getParent() { return parent; }
		@Override public int getGlobalesMaximalRecht() { return maximalRecht; }

		@Override
		public List<String> getObjectKeys() {
			return List.of("is_systemabbildelement");
		}

		@Override
		public Object getDataElement(int index) {
			return imAbbild; // the stored mark "is_systemabbildelement", which counts for modules and functions
		}

		@Override
		public Object getDataElement(String spalte) {
			return !gesperrtFuer.contains(spalte); // the lock columns: true = usable by roles of that kind
		}
	}

	private class Recht extends XSystemrolleOberflaechenelement {
		final Rolle rolle;
		final Element element;
		final int recht;

		Recht(Rolle rolle, Element element, int recht) {
			this.rolle = rolle;
			this.element = element;
			this.recht = recht;
		}

		@Override public ObjectStore getObjectStore() { return store; }
		@Override public Systemrolle getSystemrolle() { return rolle; }
		@Override public Oberflaechenelement getOberflaechenelement() { return element; }
		@Override public int getRecht() { return recht; }
	}

	private class Rolle extends Systemrolle {
		final List<XSystemrolleOberflaechenelement> rechte = new ArrayList<>();

		@Override public long getId() { return 1000; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override public String getSystemrollenTyp() { return SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE.name(); }
		@Override public List<XSystemrolleOberflaechenelement> getRechte() { return rechte; }

		@Override
		public XSystemrolleOberflaechenelement getRecht(IOberflaechenelement oe) {
			// Matches by identity, not equality.
			return rechte.stream().filter(r -> r.getOberflaechenelement() == oe).findFirst().orElse(null);
		}

		Rolle recht(Element element, int recht) {
			rechte.add(new Recht(this, element, recht));
			return this;
		}
	}

	@Test
	void rightsOfTheSystemImageCappedByTheGlobalMaximumAndNoneWhereLocked() {
		Element modul = new Element("M_PJM", null, true);
		Element lasche = new Element("L_Kosten", modul, null);
		Element aktion = new Element("A_Buchen", lasche, null);
		Element gesperrt = new Element("A_Loeschen", lasche, null);
		gesperrt.gesperrtFuer.add(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE.getOberflaechenelementSpaltenname());
		gesperrt.gesperrtFuer.add(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE.getOberflaechenelementSpaltenname());
		Element fremdGesperrt = new Element("A_Drucken", lasche, null);
		fremdGesperrt.gesperrtFuer.add(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE.getOberflaechenelementSpaltenname());
		lasche.maximalRecht = 1;
		// F_CAD is outside the image. L_Zeichnung below it is added to the set through its null
		// mark, yet it still gets no entry in the result.
		Element funktionAusserhalb = new Element("F_CAD", modul, false);
		Element darunter = new Element("L_Zeichnung", funktionAusserhalb, null);

		Rolle rolle = new Rolle().recht(modul, 2).recht(lasche, 2).recht(aktion, 1).recht(gesperrt, 2).recht(fremdGesperrt, 2)
				.recht(funktionAusserhalb, 2).recht(darunter, 2);

		// L_Kosten is capped from write to its maximum read. A_Loeschen is locked for this role's
		// kind and gets none. A_Drucken is locked only for the OGM kind and keeps write.
		assertEquals(Map.of("m_pjm", 2, "m_pjm.l_kosten", 1, "m_pjm.l_kosten.a_buchen", 1, "m_pjm.l_kosten.a_loeschen", 0,
				"m_pjm.l_kosten.a_drucken", 2), rolle.getRechteMapServer());
	}

	@Test
	void clientDecodesTheServersRightsFromTheBitCombination() {
		Element modul = new Element("M_OGM", null, true);
		Element[] laschen = { new Element("L_A", modul, null), new Element("L_B", modul, null), new Element("L_C", modul, null),
				new Element("L_D", modul, null) };
		// L_B gets no right entry.
		Rolle rolle = new Rolle().recht(modul, 1).recht(laschen[0], 2).recht(laschen[2], 1).recht(laschen[3], 2);

		Map<String, Integer> erwartet = new HashMap<>(rolle.getRechteMapServer());
		// The server map has no entry for L_B, while the client's two bits exist for every element
		// of the image and decode to none.
		erwartet.put("m_ogm.l_b", 0); // no right

		// The client decodes against the same image set, so each element keeps its bit position.
		assertEquals(erwartet, rolle.getRechteMapClient(systemAbbild));
	}
}
