/*
 * Builds a fixed four-element project tree and wraps an export type, a level status and from/to
 * levels into an anonymous XmlExport, whose data elements are read by position through its key
 * list. Each case asks checkEbeneAllowed of every tree element in the same order. Depth is counted
 * from the main project, and being a leaf comes from the children lists that the Element
 * constructor fills. The expected values therefore depend only on where each element sits in the
 * tree.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XmlExportBeanConstants;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import org.junit.jupiter.api.Test;

/**
 * On which project levels an XML export (a report template) can be called, as the export menu of
 * a project element offers it: a project export restricted to one level (the main project being
 * level 1) or to a range of levels, where 16 stands for the lowest level, i.e. an element without
 * children; exports of other types and exports called on other objects are not restricted.
 */
class XmlExportTest {

	/**
	 * The order must match the values list in export, because getDataElement(index) returns
	 * status, from and to by position against these keys.
	 */
	private final List<String> spalten = Arrays.asList(XmlExportBeanConstants.SPALTE_EXPORTAUFRUF_EBENE_STATUS,
			XmlExportBeanConstants.SPALTE_VON_EXPORTAUFRUF_EBENE, XmlExportBeanConstants.SPALTE_BIS_EXPORTAUFRUF_EBENE);

	/**
	 * A minimal ProjektElement whose parent and children live only in memory.
	 */
	private static class Element extends ProjektElement {
		private final ProjektElement parent;
		private final List<ProjektElement> children = new ArrayList<>();

		Element(Element parent) {
			this.parent = parent;
			if (parent != null) {
				// Registering with the parent is what makes the parent a non-leaf. Without it
				// every element would be childless and would always match level 16.
				parent.children.add(this);
			}
		}

		@Override
		public ProjektElement getParent() {
			return parent;
		}

		@Override
		public List<ProjektElement> getChildren() {
			return children;
		}
	}

	/**
	 * Depths: hauptprojekt 1, teilprojekt 2 and anderesTeilprojekt 2, unterprojekt 3. Only
	 * unterprojekt and anderesTeilprojekt have no children.
	 */
	private final Element hauptprojekt = new Element(null);
	private final Element teilprojekt = new Element(hauptprojekt);
	private final Element unterprojekt = new Element(teilprojekt);
	private final Element anderesTeilprojekt = new Element(hauptprojekt);

	private XmlExport export(int exporttyp, Integer status, Integer von, Integer bis) {
		XmlExporttyp typ = new XmlExporttyp() {
			@Override
			public int getJavaConstant() {
				return exporttyp;
			}
		};
		// Arrays.asList accepts null entries, so a case could leave status or a bound unset.
		List<Integer> werte = Arrays.asList(status, von, bis);
		return new XmlExport() {
			@Override
			public List<String> getObjectKeys() {
				return spalten;
			}

			@Override
			public Object getDataElement(int index) {
				return werte.get(index);
			}

			@Override
			public XmlExporttyp getXmlExporttyp() {
				return typ;
			}
		};
	}

	/**
	 * Results are in a fixed order: main project, sub-project, its child, other sub-project.
	 */
	private List<Boolean> erlaubt(XmlExport export) {
		return Arrays.asList(export.checkEbeneAllowed(hauptprojekt), export.checkEbeneAllowed(teilprojekt),
				export.checkEbeneAllowed(unterprojekt), export.checkEbeneAllowed(anderesTeilprojekt));
	}

	@Test
	void singleLevelCountsTheMainProjectAsLevelOneAndSixteenAsTheLowestLevel() {
		int projekt = XmlExporttyp.XML_EXPORTTYP_PROJEKT;

		assertEquals(List.of(true, false, false, false), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EINZELNE_EBENE, 1, 1)));
		assertEquals(List.of(false, true, false, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EINZELNE_EBENE, 2, 2)));
		// Level 16 matches both leaves even though they sit at depths 3 and 2.
		assertEquals(List.of(false, false, true, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EINZELNE_EBENE, 16, 16)));
	}

	@Test
	void rangeOfLevelsIncludesBothEndsAndSixteenAsUpperEndReachesEveryLowestElement() {
		int projekt = XmlExporttyp.XML_EXPORTTYP_PROJEKT;

		assertEquals(List.of(true, true, false, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EBENEN_INTERVALL, 1, 2)));
		assertEquals(List.of(false, true, true, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EBENEN_INTERVALL, 2, 16)));
		assertEquals(List.of(false, false, true, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EBENEN_INTERVALL, 16, 16)));
		// The range 3 to 5 matches only unterprojekt. anderesTeilprojekt is a leaf at depth 2, and
		// a leaf counts as 16 only where 16 is a bound.
		assertEquals(List.of(false, false, true, false), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EBENEN_INTERVALL, 3, 5)));
		// down to the lowest level: an element without children is its branch's lowest level
		assertEquals(List.of(false, false, true, true), erlaubt(export(projekt, XmlExport.EBENEN_STATUS_EBENEN_INTERVALL, 3, 16)));
	}

	@Test
	void otherExportTypesAllLevelsAndOtherObjectsAreNotRestricted() {
		assertEquals(List.of(true, true, true, true), erlaubt(export(XmlExporttyp.XML_EXPORTTYP_PROJEKT, XmlExport.EBENEN_STATUS_ALLE, 3, 3)));
		assertEquals(List.of(true, true, true, true), erlaubt(export(XmlExporttyp.XML_EXPORTTYP_TEAM, XmlExport.EBENEN_STATUS_EINZELNE_EBENE, 3, 3)));
		// An object that is not a project element passes even under a single-level project export.
		assertEquals(true, export(XmlExporttyp.XML_EXPORTTYP_PROJEKT, XmlExport.EBENEN_STATUS_EINZELNE_EBENE, 3, 3).checkEbeneAllowed(new Person()));
	}
}
