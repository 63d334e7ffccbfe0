/*
 * Loads a saved snapshot from a deflate-compressed stream, either a file or a byte array, and
 * rebuilds one node tree per view type. init reads a version tag, then three trees in a fixed
 * order. Each tree is stored as a pre-order sequence of node records, linked to their parents
 * through a stack of open child slots. setViewType selects which stored root getRootNode and
 * getEqualTreeNodeFor work on; the default is PersonArbeitspaket.
 */
package de.belnevex.emps.rsm.snapshot.file;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.rsm.model.RSMTreeModel.ViewType;
import de.belnevex.emps.rsm.model.kapa.SimpleDataSourceWithKey;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.zip.InflaterInputStream;

public class SnapshotFile implements Snapshot {

	/**
	 * One root per view type, set from the first record read for that type; a view whose stream
	 * section is empty gets no entry, so get returns null for it.
	 */
	private final Map<ViewType, SnapshotTreeNodeFile> roots = new HashMap<>();
	private final String name;
	/**
	 * Taken from the first record of the whole stream only, which is the first node of the
	 * PersonArbeitspaket tree; later records never change them.
	 */
	private DateUtil laufzeitStart, laufzeitEnde;
	private ViewType viewType = ViewType.PersonArbeitspaket;
	private boolean isGroupByProjekttypSupported;

	public SnapshotFile(String name, File file) throws IOException {
		this.name = name;
		try (final DataInputStream input = new DataInputStream(new InflaterInputStream(new BufferedInputStream(new FileInputStream(file))))) {
			init(input);
		}

	}

	public SnapshotFile(final String name, final byte[] data) throws IOException {

		this.name = name;
		final DataInputStream input = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data)));
		init(input);

	}

	@Override
	public SnapshotTreeNodeFile getEqualTreeNodeFor(final SnapshotTreeNode other) {

		return getEqualTreeNodeFor(other, roots.get(viewType));

	}

	/**
	 * Depth-first pre-order search that returns the first match found, so the children of a
	 * matching node are never searched; returns null when nothing in the subtree matches.
	 */
	private SnapshotTreeNodeFile getEqualTreeNodeFor(final SnapshotTreeNode other, final SnapshotTreeNodeFile check) {

		SnapshotTreeNodeFile ret = null;

		// For project elements the secondary ID must match as well.
		if (check.getId() != other.getId() || check.getSecondaryId() != other.getSecondaryId()) {

			for (final SnapshotTreeNodeFile child : check.getChildren()) {

				ret = getEqualTreeNodeFor(other, child);

				if (ret != null)
					break;

			}

		} else {

			ret = check;

		}

		return ret;

	}

	private void init(final DataInputStream input) throws IOException {

		// The version tag must come first; an unknown tag stops loading with an
		// InvalidObjectException before any tree is read.
		final String version = input.readUTF();

		if (!Arrays.asList("VERSION_1.0", "VERSION_1.1", "VERSION_1.2", "VERSION_1.3").contains(version))
			throw new InvalidObjectException("Unidentified Version Code: " + version);

		// Each later format adds fields: from 1.1 grouping by project type is reported as
		// supported, 1.2 adds a planbar flag per node, and 1.3 adds a description per data source.
		// The reads below must skip fields exactly as the version wrote them, or every later read
		// is misaligned.
		isGroupByProjekttypSupported = Arrays.asList("VERSION_1.1", "VERSION_1.2", "VERSION_1.3").contains(version);
		final boolean isPlanbarIncluded = Arrays.asList("VERSION_1.2", "VERSION_1.3").contains(version);
		final boolean isDescriptionIncluded = Arrays.asList("VERSION_1.3").contains(version);

		// The three trees appear in the stream in this order; reordering this list would attach
		// records to the wrong view.
		final List<ViewType> viewTypes = Arrays.asList(ViewType.PersonArbeitspaket, ViewType.MitarbeiterProjekt, ViewType.ProjektTeam);

		for (final ViewType viewType : viewTypes) {

			// Holds each parent once per child slot still unfilled, and each record pops the most
			// recent one. Example: a root with 2 children pushes root twice; child A with 1 child
			// pushes A once; record B then pops A and becomes A's child, and record C pops root.
			final Stack<SnapshotTreeNodeFile> parentStack = new Stack<>();
			boolean hasNext = input.readBoolean();

			while (hasNext) {

				final ElementType type = ElementType.valueOf(input.readUTF());
				final String name = input.readUTF();

				final long primaryID = input.readLong();
				final long secondaryID = input.readLong();

				final DateUtil datumStart = new DateUtil(input.readLong());
				final DateUtil datumEnde = new DateUtil(input.readLong());

				final Color ganttColor = new Color(input.readInt());

				Duration plan = null;
				if (input.readBoolean()) {
					plan = new Duration(input.readLong());
				}

				Duration geleistet = null;
				if (input.readBoolean()) {
					geleistet = new Duration(input.readLong());
				}

				Duration nochZuLeisten = null;
				if (input.readBoolean()) {
					nochZuLeisten = new Duration(input.readLong());
				}

				String iconKey = null;
				if (input.readBoolean()) {
					iconKey = input.readUTF();
				}

				final boolean bold = input.readBoolean();

				final long fertigstellung = input.readLong();
				final long numWorkingDays = input.readLong();
				final boolean zukunft = input.readBoolean();

				final List<Date> abwesenheiten = new ArrayList<>();
				final List<Date> urlaub = new ArrayList<>();

				int length = input.readInt();

				for (int n = 0; n < length; n++)
					abwesenheiten.add(new Date(input.readLong()));

				length = input.readInt();

				for (int n = 0; n < length; n++)
					urlaub.add(new Date(input.readLong()));

				// Formats before 1.2 carry no planbar flag, so their nodes default to plannable.
				boolean planbar = true;

				if (isPlanbarIncluded) {
					planbar = input.readBoolean();
				}

				final int dataSourceCount = input.readInt();

				if (laufzeitStart == null)
					laufzeitStart = datumStart;

				if (laufzeitEnde == null)
					laufzeitEnde = datumEnde;

				final SnapshotTreeNodeFile newNode = new SnapshotTreeNodeFile(name, primaryID, secondaryID, datumStart, datumEnde, geleistet, nochZuLeisten, plan, ganttColor, iconKey,
						bold, type, fertigstellung, numWorkingDays, zukunft, abwesenheiten, urlaub, planbar);
				SnapshotTreeNodeFile parentNode = null;

				// The first record of each view section becomes its root; it pops nothing because
				// the stack is still empty.
				if (roots.get(viewType) == null)
					roots.put(viewType, newNode);

				if (parentStack.size() > 0)
					parentNode = parentStack.pop();

				for (int n = 0; n < dataSourceCount; n++) {

					final int rgb = input.readInt();
					final String dataSourceName = input.readUTF();
					// Before 1.3 the name doubles as the description.
					String dataSourceDescription = dataSourceName;

					if (isDescriptionIncluded) {
						dataSourceDescription = input.readUTF();
					}

					final String key = input.readUTF();
					final boolean isLinie = input.readBoolean();

					final int dataEntryCount = input.readInt();
					final Map<Date, Duration> data = new HashMap<>();

					for (int e = 0; e < dataEntryCount; e++) {
						final Date date = new Date(input.readLong());
						final Duration duration = new Duration(input.readLong(), true);
						data.put(date, duration);
					}

					// Sources with an empty key are still read in full to keep the stream aligned,
					// but they are not attached; the bar flag passed on is the inverse of the
					// stored line flag.
					if (!key.isEmpty())
						newNode.addHistogramDataSource(new SimpleDataSourceWithKey(new Color(rgb), !isLinie, data, dataSourceName, dataSourceDescription, key, null));

				}

				final int childCount = input.readInt();

				// Pushes this node once per announced child, so the records that later pop it
				// become its children.
				for (int c = 0; c < childCount; c++) {
					parentStack.add(newNode);
				}

				if (parentNode != null) {
					parentNode.addChild(newNode);
				}

				hasNext = input.readBoolean();

			}
		}

	}

	@Override
	public SnapshotTreeNodeFile getRootNode() {
		return roots.get(viewType);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	@Override
	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	@Override
	public void setViewType(final ViewType viewType) {
		this.viewType = viewType;
	}

	@Override
	public boolean isGroupByProjektTypSupported() {
		return isGroupByProjekttypSupported;
	}

}
