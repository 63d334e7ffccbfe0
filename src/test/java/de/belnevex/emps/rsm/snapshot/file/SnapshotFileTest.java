/*
 * Writes a snapshot stream by hand and reads it back through SnapshotFile, checking the rebuilt
 * trees, their values, the period and the version handling. The helpers mirror the stream format
 * the reader expects: start writes the version, each knoten call writes one node, ende closes a
 * view, and lesen hands the finished bytes to SnapshotFile. Calls must come in that order: start
 * first, because knoten reads the stored version to choose optional fields, and lesen exactly
 * once, since it closes the stream. The bytes pass through a deflater, so they are complete only
 * after lesen.
 */
package de.belnevex.emps.rsm.snapshot.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.Date;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.rsm.model.RSMTreeModel.ViewType;
import de.belnevex.emps.rsm.snapshot.Snapshot;

import org.junit.jupiter.api.Test;

/**
 * Reading a saved snapshot of the resource planning (RSM), as the comparison view loads it: the
 * compressed stream holds the three views one after the other, each a tree written node by node
 * with the number of its children; the fields of a node in their order, optional ones behind a
 * flag, the "planbar" flag and data source descriptions only from the versions that have them;
 * data sources without key are read past; the period is that of the first node; unknown versions
 * are refused.
 */
class SnapshotFileTest {

	/**
	 * Fixed days in milliseconds, used as period bounds, as the absence date and as the day the
	 * data-source hours fall on.
	 */
	private static final long MAERZ_01 = new DateUtil(2024, 3, 1).getTime();
	private static final long MAERZ_10 = new DateUtil(2024, 3, 10).getTime();
	private static final long MAERZ_31 = new DateUtil(2024, 3, 31).getTime();

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Everything written passes through the deflater into bytes; the compressed data is complete
	 * only once out is closed.
	 */
	private final DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes));
	/**
	 * Set by start; knoten reads it to decide whether to write the planbar flag and the
	 * descriptions.
	 */
	private String version;

	private void start(String version) throws IOException {
		this.version = version;
		out.writeUTF(version);
	}

	/** One node; its data sources are pairs of key and hours on 10 March. */
	private void knoten(Snapshot.ElementType typ, String name, long id, long start, long ende, Long planMinuten, boolean planbar, int kinder,
			Object... quellen) throws IOException {
		// A true flag announces another node; ende writes false to end the node list of the
		// current view.
		out.writeBoolean(true);
		out.writeUTF(typ.name());
		out.writeUTF(name);
		out.writeLong(id);
		out.writeLong(0);
		out.writeLong(start);
		out.writeLong(ende);
		out.writeInt(0xFF336699);
		// Flag before value: with a null planMinuten only false is written, and the reader yields
		// no plan, as personA.getPlan() shows.
		out.writeBoolean(planMinuten != null);
		if (planMinuten != null) {
			out.writeLong(planMinuten);
		}
		// geleistet is present with 90 minutes; noch zu leisten is absent, so getNochZuLeisten
		// reads back null.
		out.writeBoolean(true);
		out.writeLong(90); // geleistet
		out.writeBoolean(false); // noch zu leisten
		out.writeBoolean(true);
		out.writeUTF("icon");
		out.writeBoolean(true); // bold
		// 87 comes back as the completion (getFertigstellung); 21 is not checked here.
		out.writeLong(87);
		out.writeLong(21);
		out.writeBoolean(false);
		// One absence follows its count; the int 0 after it is the count of a further list,
		// written empty.
		out.writeInt(1);
		out.writeLong(MAERZ_10); // an absence
		out.writeInt(0);
		// VERSION_1.0 has no planbar flag at all; the reader then reports the node as planbar, as
		// the second test checks.
		if (!version.equals("VERSION_1.0")) {
			out.writeBoolean(planbar);
		}
		// The varargs hold pairs, so their count is half the array length: ("", 99, "soll", 8)
		// gives 2 sources.
		out.writeInt(quellen.length / 2);
		for (int i = 0; i < quellen.length; i += 2) {
			out.writeInt(0xFF00FF00);
			out.writeUTF("Quelle " + quellen[i]);
			// Only VERSION_1.3 has a description here; in the other versions the key follows the
			// name directly.
			if (version.equals("VERSION_1.3")) {
				out.writeUTF("Beschreibung");
			}
			// The key; the team's first source has an empty key and is read past, so its 99 hours
			// never reach the sums.
			out.writeUTF((String) quellen[i]);
			out.writeBoolean(false);
			out.writeInt(1);
			out.writeLong(MAERZ_10);
			// Hours to milliseconds: 8 hours give 28,800,000, which the sums show as 480 minutes.
			out.writeLong(((Integer) quellen[i + 1]) * 3_600_000L);
		}
		// Written after all of the node's own fields; the reader then takes that many of the
		// following subtrees as the node's children.
		out.writeInt(kinder);
	}

	private void ende() throws IOException {
		out.writeBoolean(false);
	}

	private SnapshotFile lesen() throws IOException {
		// Closing finishes the deflater, so the array holds the whole compressed stream.
		out.close();
		return new SnapshotFile("Stand", bytes.toByteArray());
	}

	@Test
	void treesOfTheThreeViewsAreRebuiltFromTheNodesAndTheirNumberOfChildren() throws IOException {
		start("VERSION_1.3");
		// Team has 2 children: Person A takes the next subtree (the AP) as its one child, so
		// Person B becomes the team's second child.
		knoten(Snapshot.ElementType.TEAM, "Team", 1, MAERZ_01, MAERZ_31, 600L, true, 2, "", 99, "soll", 8);
		knoten(Snapshot.ElementType.PERSON, "Person A", 2, MAERZ_10, MAERZ_31, null, false, 1);
		knoten(Snapshot.ElementType.AP, "Arbeitspaket", 3, MAERZ_10, MAERZ_10, 60L, true, 0);
		knoten(Snapshot.ElementType.PERSON, "Person B", 4, MAERZ_10, MAERZ_10, 30L, true, 0);
		// Ends the first view; the next node is the root of the second one.
		ende();
		knoten(Snapshot.ElementType.PERSON, "Projektsicht", 5, MAERZ_10, MAERZ_10, null, true, 0);
		ende();
		// The third view gets no node, so its root is null.
		ende();

		SnapshotFile snapshot = lesen();

		SnapshotTreeNodeFile team = snapshot.getRootNode();
		assertEquals("Team", team.getName());
		assertEquals(List.of("Person A", "Person B"), team.getChildren().stream().map(SnapshotTreeNodeFile::getName).toList());
		SnapshotTreeNodeFile personA = team.getChildren().get(0);
		assertEquals(List.of("Arbeitspaket"), personA.getChildren().stream().map(SnapshotTreeNodeFile::getName).toList());
		assertEquals(Snapshot.ElementType.AP, personA.getChildren().get(0).getType());
		assertTrue(team.getChildren().get(1).getChildren().isEmpty());

		assertEquals(new Duration(600), team.getPlan());
		assertEquals(new Duration(90), team.getGeleistet());
		assertNull(team.getNochZuLeisten());
		assertNull(personA.getPlan());
		assertFalse(personA.isPlanbar());
		assertEquals(87, team.getFertigstellung());
		assertEquals(List.of(new Date(MAERZ_10)), team.getAbwesenheiten());
		// Of the team's sources only "soll" counts: 8 hours on 10 March, within 1 to 31 March,
		// give 480 minutes.
		assertEquals(new Duration(8 * 60), team.getSummenEntry(new DateUtil(MAERZ_01), new DateUtil(MAERZ_31), true, true).getSollNetto());

		// The period is the first node's, the team's 1 to 31 March, not the shorter periods of its
		// children.
		assertEquals(new DateUtil(MAERZ_01), snapshot.getLaufzeitStart());
		assertEquals(new DateUtil(MAERZ_31), snapshot.getLaufzeitEnde());
		assertTrue(snapshot.isGroupByProjektTypSupported());

		// MitarbeiterProjekt is the second view written, ProjektTeam the third, empty one.
		snapshot.setViewType(ViewType.MitarbeiterProjekt);
		assertEquals("Projektsicht", snapshot.getRootNode().getName());
		snapshot.setViewType(ViewType.ProjektTeam);
		assertNull(snapshot.getRootNode());
	}

	@Test
	void theFirstVersionHasNoPlanbarFlagNorDescriptionsAndNoGrouping() throws IOException {
		start("VERSION_1.0");
		knoten(Snapshot.ElementType.PERSON, "Person", 2, MAERZ_01, MAERZ_31, 60L, false, 1, "soll", 4);
		knoten(Snapshot.ElementType.AP, "Arbeitspaket", 3, MAERZ_10, MAERZ_10, 60L, false, 0, "soll", 2);
		ende();
		ende();
		ende();

		SnapshotFile snapshot = lesen();

		// false was passed, but VERSION_1.0 writes no flag, so the reader's true comes back.
		assertTrue(snapshot.getRootNode().isPlanbar());
		assertFalse(snapshot.isGroupByProjektTypSupported());
		SnapshotTreeNodeFile ap = snapshot.getRootNode().getChildren().get(0);
		// The AP's own source: 2 hours on 10 March give 120 minutes, read without a description
		// field.
		assertEquals(new Duration(2 * 60), ap.getSummenEntry(new DateUtil(MAERZ_01), new DateUtil(MAERZ_31), true, true).getSollNetto());
	}

	@Test
	void anUnknownVersionIsRefused() throws IOException {
		start("VERSION_2.0");
		ende();

		// Only the version and one end flag are written; an unknown version is enough for the
		// reader to throw InvalidObjectException.
		assertThrows(InvalidObjectException.class, this::lesen);
	}
}
