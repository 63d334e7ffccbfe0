/*
 * Writes a small configuration file into a temporary folder, reads it with XmlObjectCreator, and
 * walks the resulting objects. The creator iterates over export types in file order, and each type
 * nests its exports and their parts. getXmlOrdnungsknotenList and getMaxOkLevel expose the tree
 * read from ok_baum. The tests check that tags reused at different depths, TAG_EXPORTRECHT and
 * arrangement_node, are attached to their nearest enclosing element.
 */
package de.belnevex.emps.epe.data.importExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlVorlage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * How the export editor reads its configuration file back (XmlObjectCreator, the source of the
 * editor's Excel and wiki exports and of the multilingual name import): export types with their
 * exports, each export's names and descriptions per language, templates with filters, rights of the
 * export kept apart from the rights of its modules, the node a module assignment points to, and the
 * operative node tree with its deepest level.
 */
class XmlObjectCreatorTest {

	/**
	 * JUnit creates and removes this folder for each test, so every test reads its own freshly
	 * written file.
	 */
	@TempDir
	Path ordner;

	/**
	 * The tree has Werk Nord with Montage and Linie 3 below it, plus a single node, Werk Süd. The
	 * first type holds two exports. The first export has texts in two languages, a template with a
	 * filter, its own right, and module MPM with a right and an assignment to node 11. The second
	 * type has no exports. The node inside the assignment repeats a tree node but has no level.
	 */
	private static final String DATEI = """
			<root_xml_vorlage>
			  <ok_baum>
			    <arrangement_node><name>Werk Nord</name><level>0</level><id>10</id>
			      <arrangement_node><name>Montage</name><level>1</level><id>11</id>
			        <arrangement_node><name>Linie 3</name><level>2</level><id>12</id></arrangement_node>
			      </arrangement_node>
			    </arrangement_node>
			    <arrangement_node><name>Werk Süd</name><level>0</level><id>20</id></arrangement_node>
			  </ok_baum>
			  <TAG_EXPORTTYP>
			    <name>Projektexporte</name><TAG_BESCHREIBUNG>Exporte von Projekten</TAG_BESCHREIBUNG><java_constant>4</java_constant>
			    <TAG_EXPORT>
			      <TAG_FREIE_TEXTE_NAME TAG_SPRACHE="ger">Projektliste</TAG_FREIE_TEXTE_NAME>
			      <TAG_FREIE_TEXTE_NAME TAG_SPRACHE="eng">Project list</TAG_FREIE_TEXTE_NAME>
			      <TAG_FREIE_TEXTE_BESCHREIBUNG TAG_SPRACHE="ger">Alle Projekte</TAG_FREIE_TEXTE_BESCHREIBUNG>
			      <TAG_FREIE_TEXTE_BESCHREIBUNG TAG_SPRACHE="eng">All projects</TAG_FREIE_TEXTE_BESCHREIBUNG>
			      <TAG_PROGRAMM>projektliste.exe</TAG_PROGRAMM>
			      <TAG_IS_SA_EXPORT>true</TAG_IS_SA_EXPORT>
			      <TAG_VON_EXPORTAUFRUF_EBENE>1</TAG_VON_EXPORTAUFRUF_EBENE>
			      <TAG_BIS_EXPORTAUFRUF_EBENE>3</TAG_BIS_EXPORTAUFRUF_EBENE>
			      <TAG_VORLAGE>
			        <name>Projektdaten</name><java_constant>7</java_constant>
			        <TAG_FILTER><name>Nur aktive</name><java_constant>2</java_constant></TAG_FILTER>
			      </TAG_VORLAGE>
			      <TAG_EXPORTRECHT><system_role><name>Controller</name><is_pjm_role>false</is_pjm_role></system_role></TAG_EXPORTRECHT>
			      <TAG_EXPORTMODUL>
			        <TAG_MODULKUERZEL>MPM</TAG_MODULKUERZEL>
			        <TAG_EXPORTZUWEISUNG>
			          <is_active>true</is_active><TAG_IS_REKUSIV>true</TAG_IS_REKUSIV>
			          <arrangement_node><name>Montage</name><id>11</id></arrangement_node>
			        </TAG_EXPORTZUWEISUNG>
			        <TAG_EXPORTRECHT><system_role><name>Projektleiter</name></system_role></TAG_EXPORTRECHT>
			      </TAG_EXPORTMODUL>
			    </TAG_EXPORT>
			    <TAG_EXPORT>
			      <TAG_FREIE_TEXTE_NAME TAG_SPRACHE="ger">Stundenliste</TAG_FREIE_TEXTE_NAME>
			      <TAG_IS_SA_EXPORT>false</TAG_IS_SA_EXPORT>
			      <TAG_EXPORTRECHT><system_role><name>Personalabteilung</name></system_role></TAG_EXPORTRECHT>
			    </TAG_EXPORT>
			  </TAG_EXPORTTYP>
			  <TAG_EXPORTTYP><name>Leer</name><java_constant>9</java_constant></TAG_EXPORTTYP>
			</root_xml_vorlage>
			""";

	private XmlObjectCreator lesen() throws IOException {
		Path datei = ordner.resolve("export.xml");
		// Written as UTF-8, so the ü in Werk Süd reads back as written.
		Files.write(datei, DATEI.getBytes(StandardCharsets.UTF_8));
		return new XmlObjectCreator(datei.toString());
	}

	@Test
	void exportsAreReadWithTheirTextsPerLanguageAndTheirTemplates() throws IOException {
		List<XmlExporttyp> typen = new ArrayList<>();
		// Collecting the iterated types keeps file order, so index 0 is Projektexporte and index 1
		// is Leer.
		lesen().forEach(typen::add);

		assertEquals(2, typen.size());
		XmlExporttyp projektexporte = typen.get(0);
		assertEquals("Projektexporte", projektexporte.getName());
		assertEquals(4, projektexporte.getJavaConstant());
		assertEquals(2, projektexporte.getAllXmlExport().size());
		// Leer has no TAG_EXPORT, so its list is empty rather than null.
		assertTrue(typen.get(1).getAllXmlExport().isEmpty());

		XmlExport projektliste = projektexporte.getAllXmlExport().get(0);
		assertEquals("Projektliste", projektliste.getName("ger"));
		assertEquals("Project list", projektliste.getName("eng"));
		assertEquals("Alle Projekte", projektliste.getBeschreibung("ger"));
		assertEquals("All projects", projektliste.getBeschreibung("eng"));
		assertEquals("projektliste.exe", projektliste.getProgramm());
		assertTrue(projektliste.isSaExort());
		// The call levels come from TAG_VON_EXPORTAUFRUF_EBENE and TAG_BIS_EXPORTAUFRUF_EBENE,
		// read as the numbers 1 and 3.
		assertEquals(1, projektliste.getVonExportaufrufEbene());
		assertEquals(3, projektliste.getBisExportaufrufEbene());

		XmlVorlage vorlage = projektliste.getAllXmlVorlage().get(0);
		assertEquals("Projektdaten", vorlage.getName());
		assertEquals("Nur aktive", vorlage.getAllXmlExportfilter().get(0).getName());

		XmlExport stundenliste = projektexporte.getAllXmlExport().get(1);
		assertEquals("Stundenliste", stundenliste.getName("ger"));
		// Stundenliste has a German name only. Asking for English gives null, not the German text
		// as a fallback.
		assertNull(stundenliste.getName("eng"));
		assertTrue(stundenliste.getAllXmlVorlage().isEmpty());
	}

	@Test
	void rightsOfAModuleStayWithTheModuleAndItsAssignmentKeepsItsNode() throws IOException {
		// iterator().next() takes the first type in the file, Projektexporte.
		List<XmlExport> exporte = lesen().iterator().next().getAllXmlExport();
		XmlExport projektliste = exporte.get(0);

		// Only Controller belongs to the export itself; the Projektleiter right sits inside
		// TAG_EXPORTMODUL and must not also be counted here.
		assertEquals(1, projektliste.getAllXmlExportrecht().size());
		assertEquals("Controller", projektliste.getAllXmlExportrecht().get(0).getXmlSystemrolle().getName());

		XmlExportmodul modul = projektliste.getAllXmlExportmodul().get(0);
		assertEquals("MPM", modul.getModulkuerzel());
		assertEquals(1, modul.getAllXmlExportrecht().size());
		assertEquals("Projektleiter", modul.getAllXmlExportrecht().get(0).getXmlSystemrolle().getName());
		assertEquals(1, modul.getAllXmlExportzuweisung().size());
		assertTrue(modul.getAllXmlExportzuweisung().get(0).isRekursiv());
		// The assignment keeps the id of its own arrangement_node, 11 for Montage, read as a long.
		assertEquals(11L, modul.getAllXmlExportzuweisung().get(0).getXmlOrdnungsknoten().getId());

		// the next export's right follows the module of the one before
		XmlExport stundenliste = exporte.get(1);
		assertEquals(1, stundenliste.getAllXmlExportrecht().size());
		assertEquals("Personalabteilung", stundenliste.getAllXmlExportrecht().get(0).getXmlSystemrolle().getName());
		// The module still has one right after Personalabteilung was read, so that right went to
		// Stundenliste and not to the last module seen.
		assertEquals(1, modul.getAllXmlExportrecht().size());
	}

	@Test
	void nodeTreeIsListedTopDownWithItsDeepestLevel() throws IOException {
		XmlObjectCreator creator = lesen();

		List<String> namen = new ArrayList<>();
		// Nodes come parent before children in file order, each with the level read from its own
		// level element.
		for (XmlOrdnungsknoten knoten : creator.getXmlOrdnungsknotenList()) {
			namen.add(knoten.getName() + "/" + knoten.getEbene());
		}
		// the node of the module assignment is no part of the tree
		assertEquals(List.of("Werk Nord/0", "Montage/1", "Linie 3/2", "Werk Süd/0"), namen);
		// Deepest level among the tree nodes: Linie 3 at level 2. The assignment's node has no
		// level and does not count.
		assertEquals(2, creator.getMaxOkLevel());
	}

	@Test
	void anEmptyNodeTreeAfterAnAssignmentListsNoNode() throws IOException {
		// Here the assignment and its node come before an empty ok_baum. The node read first must
		// not end up in the tree list.
		Path datei = ordner.resolve("ohne-baum.xml");
		Files.write(datei, """
				<root_xml_vorlage>
				  <TAG_EXPORTTYP><name>Projektexporte</name>
				    <TAG_EXPORT>
				      <TAG_EXPORTMODUL><TAG_MODULKUERZEL>MPM</TAG_MODULKUERZEL>
				        <TAG_EXPORTZUWEISUNG><arrangement_node><name>Montage</name><id>11</id></arrangement_node></TAG_EXPORTZUWEISUNG>
				      </TAG_EXPORTMODUL>
				    </TAG_EXPORT>
				  </TAG_EXPORTTYP>
				  <ok_baum></ok_baum>
				</root_xml_vorlage>
				""".getBytes(StandardCharsets.UTF_8));

		assertTrue(new XmlObjectCreator(datei.toString()).getXmlOrdnungsknotenList().isEmpty());
	}
}
