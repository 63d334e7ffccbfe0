/*
 * Turns a Swing JTree of project nodes into the row-indexed data a Gantt chart reads, keeping the
 * cached row paths in treePaths in step with the tree through tree-model, expansion and
 * model-replacement listeners that also pass row inserts, removals and changes on to every
 * registered GanttModelListener. Row queries resolve the row's node through
 * getProjektElementForRow, which also subscribes that node and its chain objects to one shared
 * persistence listener whose events repaint rows. Date, link and chain edits go to the
 * TerminController, and the undo actions it returns are pushed onto an optional UndoStack.
 * Tooltips are built as HTML tables with translated labels.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Row numbers throughout are JTree row indices. getRowCount answers from the cached treePaths and
 * does not ask the tree, so the chart sees the row count change only through the listener events
 * fired below.
 */
public abstract class PSTreeGanttModel implements GanttModel, TimeConstants {

	private static final Logger log = LoggerFactory.getLogger(PSTreeGanttModel.class);
	/**
	 * When true, getFertigstellung reports plan-date performance instead of progress, and
	 * isUeberbucht and getUeberbuchungsStatus report no overbooking. It is switched through
	 * setShowFortschrittsfaktor.
	 */
	private boolean showPlanTerminPerformance = false;
	/**
	 * In this mode getActivitiesForRow returns the empty list for every row, including the date
	 * pair of delivery rows.
	 */
	public static final int KEINE_ABWESENHEITEN = 0;

	/**
	 * Absence days of kind URLAUB go to activity 0 and every other absence kind to activity 1.
	 */
	public static final int ABWESENHEITEN_GETRENNT = 1;

	/**
	 * Every absence day goes to activity 0 and activity 1 stays empty.
	 */
	public static final int ABWESENHEITEN_GEMEINSAM = 2;

	/**
	 * Set through setAbwesenheiten. Only KEINE_ABWESENHEITEN and ABWESENHEITEN_GETRENNT are tested
	 * by name, so any other value behaves like ABWESENHEITEN_GEMEINSAM.
	 */
	private int abwType = ABWESENHEITEN_GETRENNT;
	/**
	 * Weekday abbreviation followed by day, month and four-digit year in the default locale. All
	 * tooltip builders share this one instance.
	 */
	DateFormat formater = new SimpleDateFormat("EEE dd.MM.yyyy");
	/**
	 * Raw map filled in the constructor. getIcon returns the entry under "null" for every row.
	 */
	HashMap icons = new HashMap();

	/**
	 * Registered GanttModelListener objects, cast on each use and notified in registration order.
	 */
	protected Vector listeners = new Vector();
	/**
	 * Last ProjektKnoten resolved for each row number. attributeChanged scans it to map a changed
	 * persistent object back to the rows to repaint. A lookup overwrites the entry for its row,
	 * and a lookup that finds no node leaves the old entry in place.
	 */
	private final Map<Integer, Object> objectForRow = new HashMap<Integer, Object>();
	/**
	 * Turns TreeModel events into Gantt row events and keeps treePaths aligned with the visible
	 * rows of the tree.
	 */
	TreeModelListener myTreeModelListener = new TreeModelListener() {
		public void treeNodesChanged(TreeModelEvent treeModelEvent) {
			// Under the TreeModelEvent contract, null children mean the root itself changed, so
			// the root stands in as the only changed element.
			Object[] children = treeModelEvent.getChildren();
			if (children == null) {
				children = new Object[]{tree.getModel().getRoot()};
			}
			for (Object element : children) {
				int row = -1;
				// The root has no parent path to extend, so row 0 is used for it directly.
				if (element == getRootProjekt()) {
					row = 0;
				}
				else {
					// The child path is built from the event's parent path. getRowForPath returns
					// -1 when the node is not visible, for example under a collapsed parent, and
					// such nodes fire no event.
					TreePath thePath = treeModelEvent.getTreePath().pathByAddingChild(element);

					row = tree.getRowForPath(thePath);
				}

				if (row != -1) {
					for (int i = 0; i < listeners.size(); i++) {
						((GanttModelListener) listeners.elementAt(i)).dateChanged(row);
					}
				}
			}
		}

		// The tree rows are scanned top-down. Each row whose node is among the inserted children
		// has its path inserted into treePaths at that same index. Example: children inserted at
		// tree rows 3 and 4 are cached at index 3 and then at index 4, and each insert shifts the
		// later cached rows down by one, so the indices match.
		public void treeNodesInserted(TreeModelEvent treeModelEvent) {
			// Baum ist schon geaendert,
			// daher ueber alle Zeilen iterieren
			Set insertedElements = new HashSet(Arrays.asList(treeModelEvent.getChildren()));
			for (int i = 0; i < tree.getRowCount(); i++) {
				Object currentObject = tree.getPathForRow(i).getLastPathComponent();
				// Matching goes by the last path component, so an inserted node that is not
				// visible because its parent is collapsed gets no row.
				if (insertedElements.contains(currentObject)) {
					treePaths.insertElementAt(tree.getPathForRow(i), i);
					for (int j = 0; j < listeners.size(); j++) {
						((GanttModelListener) listeners.elementAt(j)).rowsInserted(i, 1);
					}
				}
			}

		}

		// Row events fire at the cached index, which is the row the chart still shows, because the
		// tree has already dropped the nodes.
		public void treeNodesRemoved(TreeModelEvent treeModelEvent) {
			Set removedItems = new HashSet(Arrays.asList(treeModelEvent.getChildren()));
			for (int i = 0; i < treePaths.size(); i++) {
				TreePath thePath = (TreePath) treePaths.elementAt(i);

				// A cached row goes if its node or any of its ancestors was removed.
				if (!Collections.disjoint(removedItems, Arrays.asList(thePath.getPath()))) {
					treePaths.remove(i);
					for (int j = 0; j < listeners.size(); j++) {
						((GanttModelListener) listeners.elementAt(j)).rowsRemoved(i, 1);
					}
					// Removing shifts the next cached path into slot i. Stepping back makes the
					// loop test that slot too, so two removed rows in a row are both caught.
					i--;
				}
			}
		}

		// Works in two passes. It first drops every cached row at or under the changed path, then
		// re-adds the tree's current rows under that path. A null path clears and re-adds
		// everything.
		public synchronized void treeStructureChanged(TreeModelEvent treeModelEvent) {
			TreePath changedPath = treeModelEvent.getTreePath();
			Vector removed = new Vector();

			for (int i = 0; i < treePaths.size(); i++) {
				TreePath thePath = (TreePath) treePaths.elementAt(i);

				// TreePath.isDescendant counts a path as its own descendant, so the changed node's
				// own row is removed and later re-added as well.
				if (changedPath == null || changedPath.isDescendant(thePath)) {
					removed.add(new Integer(i));
				}
			}

			// The collected indices ascend and refer to the list before any removal, and each
			// removal moves the later entries up by one. Example: collected rows 2, 3 and 5 are
			// removed at indices 2, 2 and 3.
			int nRemoved = 0;
			for (int i = 0; i < removed.size(); i++) {
				int row = ((Integer) removed.elementAt(i)).intValue();
				treePaths.removeElementAt(row - nRemoved);
				for (int j = 0; j < listeners.size(); j++) {
					((GanttModelListener) listeners.elementAt(j)).rowsRemoved(row - nRemoved, 1);
				}
				nRemoved++;
			}

			// Re-adds every visible row below the changed path at its current position.
			// A null changedPath stands for the whole tree, so every visible row is re-added.
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath thePath = tree.getPathForRow(i);

				if (changedPath == null || changedPath.isDescendant(thePath)) {
					// Rows are visited in ascending order and rows outside the changed path were
					// left in the cache, so each insert lands at the index the tree now gives that
					// row.
					treePaths.insertElementAt(thePath, i);
					for (int j = 0; j < listeners.size(); j++) {
						((GanttModelListener) listeners.elementAt(j)).rowsInserted(i, 1);
					}
				}
			}
		}
	};

	/**
	 * Object, ueber das auf Translator zugeriffen wird.
	 */
	private final Translator translator;

	protected JTree tree;

	private final Colors color;

	Vector treePaths = new Vector();

	WorkingDayModel wdModel = null;

	private TerminController terminController;

	private UndoStack undoStack;

	private final LauncherInterface launcher;

	private final boolean isZpp;

	/**
	 * Stores the collaborators, attaches the structure listener to the current model and fills
	 * treePaths from the rows visible now, so the row count is right before any event arrives. The
	 * translator and colors are taken from the launcher once, here.
	 */
	public PSTreeGanttModel(final JTree jTree, final LauncherInterface launcher, final WorkingDayModel wdModel,
			final TerminController terminController, final boolean isZpp) {
		this.tree = jTree;
		this.wdModel = wdModel;
		this.isZpp = isZpp;
		this.translator = launcher.getTranslator();
		this.color = launcher.getColors();
		this.terminController = terminController;
		this.launcher = launcher;
		this.tree.getModel().addTreeModelListener(myTreeModelListener);

		for (int i = 0; i < tree.getRowCount(); i++) {
			treePaths.add(tree.getPathForRow(i));
		}

		// The wait cursor set before an expansion is reset to the default at the end of
		// treeExpanded. Collapsing leaves the cursor alone.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {

			public void treeWillCollapse(final TreeExpansionEvent event) {
			}

			public void treeWillExpand(final TreeExpansionEvent event) {
				tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		});

		// When the whole tree model is replaced, every row is reported removed and then re-added.
		// This runs later on the event thread so the tree has already laid out the new model. The
		// structure listener is moved to the new model at once.
		tree.addPropertyChangeListener("model", new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent evt) {
				// instanceof is false for null, so installing the first model or clearing it needs
				// no extra check.
				if (evt.getOldValue() instanceof TreeModel) {
					((TreeModel) evt.getOldValue()).removeTreeModelListener(myTreeModelListener);
				}
				if (evt.getNewValue() instanceof TreeModel) {
					((TreeModel) evt.getNewValue()).addTreeModelListener(myTreeModelListener);
				}

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The old size is read before clearing, so listeners are told how many
						// rows went away.
						int size = treePaths.size();
						treePaths.clear();
						for (int j = 0; j < listeners.size(); j++) {
							((GanttModelListener) listeners.elementAt(j)).rowsRemoved(0, size);
						}

						for (int i = 0; i < tree.getRowCount(); i++) {
							treePaths.add(tree.getPathForRow(i));
						}
						for (int j = 0; j < listeners.size(); j++) {
							((GanttModelListener) listeners.elementAt(j)).rowsInserted(0, treePaths.size());
						}
					}
				});
			}
		});

		tree.addTreeExpansionListener(new TreeExpansionListener() {
			// The rows hidden by a collapse sit right after the collapsed row, and their number is
			// the gap between cache and tree. Example: collapsing row 4 with three visible
			// descendants turns ten rows into seven, and index 5 is removed three times.
			public void treeCollapsed(final TreeExpansionEvent event) {
				int row = tree.getRowForPath(event.getPath());
				int amount = treePaths.size() - tree.getRowCount();

				for (int i = 0; i < amount; i++) {
					treePaths.remove(row + 1);
				}

				for (int i = 0; i < listeners.size(); i++) {
					((GanttModelListener) listeners.elementAt(i)).rowsRemoved(row + 1, amount);
				}
			}

			// Does the opposite of treeCollapsed: the rows that appeared after the expanded row
			// are copied from the tree into the cache. Example: expanding row 4 to show three
			// children takes the cache from 7 to 10 entries by inserting the tree paths of rows 5,
			// 6 and 7 at those indices.
			public void treeExpanded(final TreeExpansionEvent event) {
				int row = tree.getRowForPath(event.getPath());
				int amount = tree.getRowCount() - treePaths.size();

				for (int i = 0; i < amount; i++) {
					treePaths.add(row + 1 + i, tree.getPathForRow(row + 1 + i));
				}

				for (int i = 0; i < listeners.size(); i++) {
					((GanttModelListener) listeners.elementAt(i)).rowsInserted(row + 1, amount);
				}

				tree.setCursor(Cursor.getDefaultCursor());
			}
		});

		// Person icons and the empty icon come from the launcher's graphic set.
		icons.put("man16", launcher.getGraphic().getIconsForPerson().getMan());
		icons.put("women16", launcher.getGraphic().getIconsForPerson().getWoman());
		icons.put("koffer16", launcher.getGraphic().getIconsForPerson().getPersonAway());
		icons.put("null", launcher.getGraphic().getIconsForAnything().getEmpty());
	}

	/**
	 * Vector.add accepts duplicates, so a listener added twice gets every event twice.
	 */
	public void addGanttModelListener(final GanttModelListener l) {
		listeners.add(l);
	}

	/**
	 * Detaches the shared EMPSObjectListener from every object collected in listeningTo by
	 * getProjektElementForRow, listenTo and getBlvForRow.
	 */
	public void cleanup() {
		for (IAbstractPersistentEMPSObject listening : listeningTo) {
			listening.removeEMPSObjectListener(getEMPSObjectListener());
		}
	}

	/**
	 * Rows that resolve to no ProjektKnoten, such as delivery rows or rows out of range, answer
	 * false without asking the controller.
	 */
	public boolean canOnlyMove(final int row) {
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null) {
			return terminController.canOnlyMoveElement(knoten);
		}

		return false;
	}

	/**
	 * Same rule as canOnlyMove: only rows with a ProjektKnoten reach the controller, and the rest
	 * are not modifiable.
	 */
	public boolean canModifyRow(final int row) {
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null) {
			return terminController.canModifiyElement(knoten);
		}

		return false;
	}

	/**
	 * Implemented by subclasses. It takes a raw List.
	 */
	protected abstract boolean checkInheritance(List node);

	/**
	 * getColor and isErledigt(int) both go through getStatusColor, so the colour decides what
	 * isErledigt reports.
	 */
	public Color getColor(final int row) {
		Object knoten = getProjektElementForRow(row);

		return getStatusColor(knoten);
	}

	/**
	 * Project elements are coloured by level. Work packages and assignments are coloured by
	 * status, tested in the order done, active, planning, rework, resting, and the first true test
	 * wins. A status that passes none of these tests, a node of an unlisted type, or any exception
	 * falls through to black. A null node is white.
	 */
	private Color getStatusColor(final Object knoten) {
		try {
			if (knoten instanceof ProjektElement) {

				// Level 0 and level 1 have their own colours. Any other level, deeper or negative,
				// uses the third colour.
				switch (((ProjektElement) knoten).getLevel()) {
				case 0:
					return this.color.getCPSElement1();
				case 1:
					return this.color.getCPSElement2();
				default:
					return this.color.getCPSElement3();
				}
			}
			else if (knoten instanceof Arbeitspaket) {
				Arbeitspaket ap = (Arbeitspaket) knoten;
				APStatus status = ap.getStatus();
				if (status.isErledigt()) {
					return this.color.getGreen();
				}
				if (status.isAktiv()) {
					return this.color.getYellow();
				}
				if (status.isPlanung()) {
					return this.color.getCPlanung();
				}
				if (status.isNacharbeit()) {
					return this.color.getCNacharbeit();
				}
				if (status.isRuht()) {
					return this.color.getRuht();
				}
			}
			else if (knoten instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung ap = (IAbstractAPZuordnung) knoten;
				APStatus status = ap.getAPStatus();
				if (status.isErledigt()) {
					return this.color.getGreen();
				}
				if (status.isAktiv()) {
					return this.color.getYellow();
				}
				if (status.isPlanung()) {
					return this.color.getCPlanung();
				}
				if (status.isNacharbeit()) {
					return this.color.getCNacharbeit();
				}
				if (status.isRuht()) {
					return this.color.getRuht();
				}
			}
			else if (knoten instanceof XProjektLieferLeistungsart) {
				return this.color.getCPlanung();
			}
			else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
				return this.color.getCTKPZukunftTeam();
			}
			else if (knoten instanceof XPersonXProjektLieferLeistungsart) {
				return this.color.getCTKPZukunftTeam();
			}
			else if (knoten instanceof XSkillsXProjektLLA) {
				return this.color.getCTKPZukunftQualifikation();
			}
			else if (knoten instanceof BestellungLieferungVersand) {
				return this.color.getCPSElement3();
			}
			else if (knoten == null) {
				// Invalid Element
				return Color.WHITE;
			}
		} catch (Exception e) {
		}

		return Color.BLACK;
	}

	/**
	 * Builds the HTML tooltip for a row. It returns null when the row has no node or the node is
	 * not readable. A node that is also a BestellungLieferungVersand gets only its bold centred
	 * name. Templates skip the remaining-work and progress block. Plannable nodes add Plan and
	 * remaining-work rows to the table.
	 */
	public String getDescription(final int row) {
		ProjektKnoten e = getProjektElementForRow(row);
		// For node types without a module id, getRechtForKnoten returns WRITEABLE without asking
		// the launcher.
		if (e == null || !getRechtForKnoten(e, null).isReadable()) {
			return null;
		}

		boolean planbar = e.isPlanbar();

		if (e instanceof BestellungLieferungVersand) {
			BestellungLieferungVersand blv = (BestellungLieferungVersand) e;
			return String.format("<html><b><center>%s</center></b></html>", blv.getName());
		}

		if (e != null) {

			double numWorkingDays = -1;

			// Person assignments count working days with the assigned person's own calendar, and
			// every other node uses the shared wdModel. Both count over the row's start and end
			// dates.
			if (e instanceof APZuordnungPerson) {
				Person p = ((APZuordnungPerson) e).getPerson_2();

				numWorkingDays = p.getNumberOfWorkingDays(new DateUtil(getStartDateAtRow(row)), new DateUtil(
						getEndDateAtRow(row)));
			}
			else {
				numWorkingDays = wdModel.getNumberOfWorkingDays(new DateUtil(getStartDateAtRow(row)), new DateUtil(
						getEndDateAtRow(row)));
			}

			// Extra HTML table rows appended at the end of the tooltip. The string stays empty for
			// templates.
			String nzl = "";

			if (!e.getIsTemplate()) {
				Duration zuLeisten = e.getNochZuLeistenStunden();

				// A missing remaining value counts as zero, so the negative test below never runs
				// on null.
				if (zuLeisten == null) {
					zuLeisten = Duration.ZERO_DURATION;
				}

				if (planbar) {
					String nzlTrString = tr("Restaufwand:");
					// A negative remaining effort is shown as a red "-0" instead of its value.
					if (zuLeisten.lessThan(Duration.ZERO_DURATION)) {
						nzl = "<tr><td><b>&nbsp;" + nzlTrString
								+ "&nbsp;</b></td><td><font color=\"red\">-0</font></td></tr>";
					}
					else {
						nzl = String.format(tr("<tr><td><b>&nbsp;" + nzlTrString
								+ "&nbsp;</b></td><td>%s h&nbsp;</td></tr>"), zuLeisten.toString());
					}
				}

				try {
					if (nzl != null) {

						if (e instanceof Arbeitspaket) {

							Arbeitspaket arbeitspaket = (Arbeitspaket) e;
							// The performance value is forced to 0 when the server date lies
							// before the node's start or after its end, and the N/A test below
							// then labels it.
							double planTerminPerformance = 0;
							Date now = launcher.getDataserver().getServerDate();
							if (e.getRealDatumStart().afterDate(now) || e.getRealDatumEnde().beforeDate(now)) {
								planTerminPerformance = 0;
							}
							else {
								planTerminPerformance = e.getPlanTerminPerformance();
							}

							// Shows at most two fraction digits with locale separators. For
							// example 1.2345 is shown as 1.23 in an English locale.
							final NumberFormat nf = NumberFormat.getNumberInstance();
							nf.setMaximumFractionDigits(2);
							String fortschrittText = nf.format(planTerminPerformance);

							// Je nach Fall wird statt des Werts ein Hinweistext angezeigt
							if (e.getRealDatumEnde().beforeDate(launcher.getDataserver().getServerDate())) {
								fortschrittText = makeRed(tr("Endtermin in Vergangenheit"));
							}
							else if (e.getPlanStunden() == null || e.getPlanStunden().equals(Duration.ZERO_DURATION)) {
								fortschrittText = makeRed(tr("kein Plan"));
							}
							else if (e.getRealDatumStart().afterDate(launcher.getDataserver().getServerDate())) {
								fortschrittText = makeRed(tr("Starttermin in Zukunft"));
							}
							else if (!Arrays.asList(new Integer[]{1, 5}).contains(
									arbeitspaket.getStatus().getJavaConstant())) {
								fortschrittText = makeRed(tr("Nicht aktiv"));
							}
							else if (planTerminPerformance == 0 || Double.isInfinite(planTerminPerformance)
									|| Double.isNaN(planTerminPerformance)) {
								fortschrittText = makeRed(tr("N/A"));
							}

							// getFortschrittStunden holds a percent number and the percent format
							// multiplies by 100, so it is divided by 100 first. Example: 75
							// becomes 0.75 and is shown as "75%".
							nzl = String.format("%s<tr><td><hr></td><td><hr></td></tr>%s", nzl, String.format(
									"<tr><td><b>%s:&nbsp;</b></td><td>%s</td></tr>"
											+ "<tr><td><b>%s:&nbsp;</b></td><td>%s</td></tr>",
									translator.translate("Fertigstellungsgrad"),
									NumberFormat.getPercentInstance().format(e.getFortschrittStunden() / 100.0),
									translator.translate("Fortschrittsfaktor"),
									fortschrittText));

						}
						else {
							// Nodes other than work packages show only the completion row, without
							// the progress factor.
							nzl = String.format("%s<tr><td><hr></td><td><hr></td></tr>%s", nzl, String.format(
									"<tr><td><b>%s:&nbsp;</b></td><td>%s</td></tr>",
									translator.translate("Fertigstellungsgrad"),
									NumberFormat.getPercentInstance().format(e.getFortschrittStunden() / 100.0)));
						}
					}
					else {
						nzl = "";
					}

				} catch (Exception e1) {
					log.error("Caught Exception", e1);
				}

			}

			// String concatenation uses the node's toString as its display name.
			String name = "" + e;

			// An assignment with a resource is named after its work package and its resource,
			// joined by the separator literal. A work package without a name falls back to the
			// translated word.
			if ((e instanceof IAbstractAPZuordnung)
					&& (((IAbstractAPZuordnung) e).getZugewieseneRessource() != null)) {
				IAbstractAPZuordnung apz = (IAbstractAPZuordnung) e;

				Arbeitspaket ap = apz.getArbeitspaket();
				String apName = ap.getName();
				if (apName == null) {
					apName = translator.translate("Arbeitspaket");
				}

				name = apName + " \u25C4\u25BA " + apz.getZugewieseneRessource();

			}
			else if ((e instanceof Arbeitspaket) && (((Arbeitspaket) e).getName() == null)) {
				name = translator.translate("Arbeitspaket");
			}

			// The whole template is one translation key, so a translation has to keep the
			// placeholders in this order: name, start, end, working days (one decimal), plan,
			// worked, nzl.
			if (planbar) {
				return String
						.format(translator
								.translate("<html><b><center>%s</center></b>"
										+ "<table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">"
										+

										"<tr><td><hr></td><td><hr></td></tr>"
										+ "<tr><td><b>&nbsp;Start:</b></td><td>%s&nbsp;</td></tr>"
										+ "<tr><td><b>&nbsp;Ende:</b></td><td>%s&nbsp;</td></tr>"
										+ "<tr><td><b>&nbsp;Arbeitstage:</b></td><td>%.1f&nbsp;</td></tr>"
										+ "<tr><td><hr></td><td><hr></td></tr>"
										+

										"<tr><td><b>&nbsp;Plan:</b></td><td>%s h&nbsp;</td></tr>"
										+ "<tr><td><b>&nbsp;Geleistet:</b></td><td>%s h&nbsp;</td></tr>"
										+ "%s"
										+ "</table></html>"), name, formater.format(getStartDateAtRow(row)),
								formater.format(getEndDateAtRow(row)), numWorkingDays, "" + e.getPlanStunden(), ""
										+ e.getIstStunden(), nzl);
			}

			// Non-plannable nodes use the same layout without the Plan row, so there are six
			// arguments.
			return String
					.format(translator
							.translate("<html><b><center>%s</center></b>"
									+ "<table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">"
									+ "<tr><td><hr></td><td><hr></td></tr>"
									+ "<tr><td><b>&nbsp;Start:</b></td><td>%s&nbsp;</td></tr>"
									+ "<tr><td><b>&nbsp;Ende:</b></td><td>%s&nbsp;</td></tr>"
									+ "<tr><td><b>&nbsp;Arbeitstage:&nbsp</b></td><td>%.1f&nbsp;</td></tr>"
									+ "<tr><td><hr></td><td><hr></td></tr>" +

									"<tr><td><b>&nbsp;Geleistet:</b></td><td>%s h&nbsp;</td></tr>" + "%s"
									+ "</table></html>"), name, formater.format(getStartDateAtRow(row)),
							formater.format(getEndDateAtRow(row)), numWorkingDays, "" + e.getIstStunden(), nzl);
		}

		return null;
	}

	/**
	 * Wraps already translated text in a red span for the progress hints.
	 */
	private String makeRed(String tr) {
		return "<span style=\"color:red\">" + tr + "</span>";
	}

	/**
	 * Short form of translator.translate for the tooltip strings.
	 */
	private String tr(String string) {
		return translator.translate(string);
	}

	/**
	 * Falls back from the node's end date to the delivery item's end date, and then to the epoch
	 * Date(0) when the row holds neither.
	 */
	public Date getEndDateAtRow(final int row) {

		Date ret = null;
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null) {
			return knoten.getRealDatumEnde();
		}

		BestellungLieferungVersand blv = getBlvForRow(row);
		if (blv == null) {
			return new Date(0);
		}

		return blv.getRealDatumEnde();
	}

	/**
	 * Returns the timeline mark the node's end is tied to, or null for rows without a node.
	 */
	public Zeitmarke getEndLink(final int row) {
		ProjektKnoten p = getProjektElementForRow(row);
		if (p != null) {
			return p.getEndZeitmarke();
		}
		return null;
	}

	/**
	 * Maps the node type to the module id used for permission lookups. Any other type, and null,
	 * gives null, and getRechtForKnoten then skips the lookup.
	 */
	private String getModulabbildForKnoten(final ProjektKnoten knoten) {
		String modulabbildID = null;
		if (knoten instanceof ProjektElement) {
			modulabbildID = "m_pjp.l_pse";
		}
		else if (knoten instanceof Arbeitspaket) {
			modulabbildID = "m_pjp.l_ap";
		}
		else if (knoten instanceof IAbstractAPZuordnung) {
			modulabbildID = "m_pjp.l_rz";
		}

		return modulabbildID;
	}

	/**
	 * An extension would be appended after a dot, and the id is lowercased before the launcher
	 * checks it. Every call in this class passes null as the extension.
	 */
	private ReadWriteState getRechtForKnoten(final ProjektKnoten knoten, final String extension) {
		ReadWriteState state = ReadWriteState.WRITEABLE;
		String id = getModulabbildForKnoten(knoten);

		if (id != null) {
			if (extension != null) {
				id = id + "." + extension;
			}
			state = launcher.getRechtForOberflaechenElement(id.toLowerCase(),
					ModulabbildArgs.context(knoten), null);
		}

		return state;
	}

	/**
	 * Returns null to hide the value, either when the display is off or when the node is not
	 * plannable. It returns {0} for rows without a node or with unreadable nodes. Otherwise the
	 * single element holds a rounded percent.
	 */
	public long[] getFertigstellung(final int row) {

		if (!showFertigstellung) {
			return null;
		}

		long[] ret = {0};
		ProjektKnoten knoten = getProjektElementForRow(row);
		if (knoten == null) {
			return ret;
		}

		if (!knoten.isPlanbar()) {
			return null;
		}

		if (!getRechtForKnoten(knoten, null).isReadable()) {
			return ret;
		}

		// In performance mode project elements keep 0, and other nodes report 0 outside their real
		// date range. Inside it the factor is scaled to percent, so 0.756 becomes 76. Infinity
		// becomes 0, and Math.round turns NaN into 0.
		if (showPlanTerminPerformance) {
			DateUtil now = launcher.getDataserver().getServerDate();
			if (!(knoten instanceof ProjektElement)) {
				if (knoten.getRealDatumStart().afterDate(now) || knoten.getRealDatumEnde().beforeDate(now)) {
					return ret;
				}
				else {
					double fert = knoten.getPlanTerminPerformance() * 100;
					if (Double.isInfinite(fert)) {
						fert = 0;
					}
					ret[0] = Math.round(fert);
				}
			}
		}
		else {

			// The root's planning strategy chooses progress by hours or progress by cost. An
			// infinite value is replaced by -1000 before rounding.
			double fert = 0;
			if (knoten.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
				fert = knoten.getFortschrittStunden();
			}
			else {
				fert = knoten.getFortschrittKostenDL();
			}
			if (Double.isInfinite(fert)) {
				fert = -1000;
			}

			ret[0] = Math.round(fert);
		}

		return ret;
	}

	/**
	 * Every row gets the empty icon stored under "null".
	 */
	public Icon getIcon(final int row) {
		return (Icon) icons.get("null");
	}

	public String getLabelDescription(final int row) {
		return null;
	}

	/**
	 * This and the following bound queries pass the row's node straight to the controller, and
	 * that node is null for rows without a ProjektKnoten.
	 */
	public Date getMaxEndDate(final int row) {
		return terminController.getMaxEndDate(getProjektElementForRow(row));
	}

	public Date getMaxStartDate(final int row, final boolean isForKosten) {

		return terminController.getMaxStartDate(getProjektElementForRow(row), isForKosten);
	}

	public Date getMinEndDate(final int row, final boolean isForKosten) {
		return terminController.getMinEndDate(getProjektElementForRow(row), isForKosten);
	}

	public Date getMinStartDate(final int row) {

		return terminController.getMinStartDate(getProjektElementForRow(row));
	}

	/**
	 * Objects that already carry the shared listener, so each one is registered only once.
	 * objectDeleted removes entries.
	 */
	private final Set<IAbstractPersistentEMPSObject> listeningTo = new HashSet<IAbstractPersistentEMPSObject>();
	/**
	 * Created lazily by getEMPSObjectListener. It is one instance for all subscriptions, so
	 * cleanup removes the same object it added.
	 */
	private EMPSObjectListener empsObjectListener;

	/**
	 * Resolves a row to its ProjektKnoten, unwrapping SimpleTreeNode wrappers. Almost every row
	 * query comes through here, so nodes are subscribed for change events and recorded in
	 * objectForRow as the chart asks for them. Rows that are out of range or hold another type
	 * give null.
	 */
	protected ProjektKnoten getProjektElementForRow(final int row) {

		ProjektKnoten ret = null;
		TreePath path = tree.getPathForRow(row);
		if (path != null) {
			Object lastPathComponent = path.getLastPathComponent();
			if (lastPathComponent instanceof SimpleTreeNode) {
				lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
			}

			if (lastPathComponent instanceof ProjektKnoten) {
				ret = (ProjektKnoten) lastPathComponent;
				listenTo(ret);
				// The chain object between the node and each successor is subscribed too, so
				// editing a chain repaints the rows between its two ends in attributeChanged.
				for (ProjektKnoten nachfolger : ret.getAllTerminverkettungsNachfolger()) {
					TerminVerkettung tv = ret.getTerminVerkettungWith(nachfolger);
					if (tv instanceof IAbstractPersistentEMPSObject) {
						listenTo((IAbstractPersistentEMPSObject) tv);
					}
				}
			}
		}
		if (ret != null) {
			objectForRow.put(row, ret);
		}

		return ret;
	}

	/**
	 * The set check keeps one object from getting the listener twice. Null is ignored.
	 */
	private void listenTo(final IAbstractPersistentEMPSObject ret) {
		if (ret != null && !listeningTo.contains(ret)) {
			listeningTo.add(ret);
			ret.addEMPSObjectListener(getEMPSObjectListener());
		}
	}

	/**
	 * Resolves a row to a delivery item, with the same unwrapping and subscription as
	 * getProjektElementForRow. The item is not put into objectForRow, so its attribute changes
	 * repaint rows only through the attribute rule in attributeChanged.
	 */
	protected BestellungLieferungVersand getBlvForRow(final int row) {
		BestellungLieferungVersand ret = null;
		TreePath path = tree.getPathForRow(row);
		if (path != null) {
			Object lastPathComponent = path.getLastPathComponent();
			if (lastPathComponent instanceof SimpleTreeNode) {
				lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
			}

			if (lastPathComponent instanceof BestellungLieferungVersand) {
				ret = (BestellungLieferungVersand) lastPathComponent;
				if (ret != null && !listeningTo.contains(ret)) {
					listeningTo.add(ret);
					ret.addEMPSObjectListener(getEMPSObjectListener());
				}
			}
		}

		if (ret == null) {
			ret = null;
		}

		return ret;
	}

	/**
	 * Builds the shared listener on first use. Any of its three rules may repaint the same row
	 * more than once for one change.
	 */
	private EMPSObjectListener getEMPSObjectListener() {
		if (this.empsObjectListener == null) {
			this.empsObjectListener = new EMPSObjectAdapter() {
				// Three rules run one after another: rows recorded in objectForRow for the changed
				// object are repainted; for a chain, every row from its predecessor's row to its
				// successor's row is repainted; for the two listed attributes, all rows are
				// repainted.
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
						final Object obj) {
					for (Map.Entry<Integer, Object> entry : objectForRow.entrySet()) {
						if (theObject == entry.getValue()) {
							fireRowUpdated(entry.getKey());
						}
					}
					if (theObject instanceof TerminVerkettung) {
						TerminVerkettung tv = (TerminVerkettung) theObject;
						// Example: a predecessor at row 3 and a successor at row 7 repaint rows 3
						// through 7. If the successor lies above the predecessor, the loop does
						// not run.
						for (int i = getRowForProjektKnoten(tv.getVorgaenger()); i <= getRowForProjektKnoten(tv
								.getNachfolger()); i++) {
							fireRowUpdated(i);
						}
					}
					// Attribute names are compared exactly, including case.
					if (Arrays.asList(new String[]{"status_string", "dl_planungsstrategie_topdown"}).contains(
							attribute)) {
						fireAllRowsUpdated();
					}
				}

				// A new chain can link rows anywhere, so all rows are repainted, later on the
				// event thread.
				public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof TerminVerkettung) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								fireAllRowsUpdated();
							}
						});
					}
				}

				// The object leaves listeningTo, so an object with the same identity would be
				// subscribed again on its next lookup. Deleted chains repaint all rows later on
				// the event thread.
				public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
					listeningTo.remove(theObject);
					if (theObject instanceof TerminVerkettung) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								fireAllRowsUpdated();
							}
						});
					}
				}

			};
		}
		return empsObjectListener;
	}

	/**
	 * Comes from the listener-maintained cache, not from tree.getRowCount().
	 */
	public int getRowCount() {
		return treePaths.size();
	}

	/**
	 * Same fallback order as getEndDateAtRow: the node's start, then the delivery item's start,
	 * then the epoch.
	 */
	public Date getStartDateAtRow(final int row) {
		final ProjektKnoten knoten = getProjektElementForRow(row);
		if (knoten != null) {

			return getProjektElementForRow(row).getRealDatumStart();
		}

		BestellungLieferungVersand blv = getBlvForRow(row);
		if (blv == null) {
			return new Date(0);
		}

		return blv.getRealDatumStart();
	}

	/**
	 * Returns the timeline mark the node's start is tied to, or null for rows without a node.
	 */
	public Zeitmarke getStartLink(final int row) {

		ProjektKnoten projektElement = getProjektElementForRow(row);

		if (projektElement != null) {
			return projektElement.getStartZeitmarke();
		}
		else {
			return null;
		}
	}

	/**
	 * Returns 3 for an overbooked row while performance mode is off, and 0 in every other case.
	 */
	public int getUeberbuchungsStatus(final int row) {
		if (!showPlanTerminPerformance && isUeberbucht(row)) {
			return 3;
		}
		return 0;
	}

	public boolean hasExceedingEnd(final int row) {
		return false;
	}

	public boolean hasExceedingStart(final int row) {
		return false;
	}

	public boolean interactWithLabel(final int row) {
		return false;
	}

	/**
	 * Walks up the parent chain one level per call. Example: for A > B > C, isParentOf(A, C)
	 * checks B, then A, and returns true. A top element, or an element with itself as parent
	 * argument, gives false.
	 */
	boolean isParentOf(final ProjektElement parent, final ProjektElement child) {
		if (child.getParent() == null) {
			return false;
		}

		if (parent == child.getParent()) {
			return true;
		}

		return isParentOf(parent, child.getParent());
	}

	/**
	 * Overbooking is read only for rows with a readable node. Missing or unreadable nodes count as
	 * not overbooked.
	 */
	private boolean isUeberbucht(final int row) {

		if (showPlanTerminPerformance) {
			// Plantermin-Performance sagt: Niemals ueberbucht
			return false;
		}
		ProjektKnoten e = getProjektElementForRow(row);

		if (e == null) {
			return false;
		}

		else if (!getRechtForKnoten(e, null).isReadable()) {
			return false;
		}
		else {
			boolean isUeberbucht = e.isUeberbucht();
			return isUeberbucht;
		}

	}

	public void removeGanttModelListener(final GanttModelListener l) {
		listeners.remove(l);
	}

	/**
	 * When a stack is present but refuses changes, the row is repainted so the dragged bar returns
	 * to its stored dates. Without a stack the controller still applies the change, and the
	 * returned action is dropped.
	 */
	public void setEndDateAtRow(final int row, final Date newDate) {
		if ((undoStack != null) && !undoStack.checkIfModifiable()) {
			fireRowUpdated(row);
		}
		else {
			submitUndoAction(terminController.setEndDate(getProjektElementForRow(row), newDate));
		}
	}

	/**
	 * Uses the same gate as the date setters, but a refused change fires no repaint. The action is
	 * kept only when a stack exists.
	 */
	public void setEndLink(final int row, final Zeitmarke link) {
		ProjektKnoten projektElementForRow = getProjektElementForRow(row);
		if (undoStack == null || undoStack.checkIfModifiable()) {
			UndoAction undoAction = terminController.setEndeVerknuepfung(projektElementForRow, link);
			if (undoAction != null && undoStack != null) {

				undoStack.addUndoAction(undoAction);
			}
		}

	}

	public void setStartDateAtRow(final int row, final Date newDate) {
		if ((undoStack != null) && !undoStack.checkIfModifiable()) {
			fireRowUpdated(row);
		}
		else {
			submitUndoAction(terminController.setStartDate(getProjektElementForRow(row), newDate));
		}
	}

	/**
	 * Null actions, and actions arriving while no stack is set, are ignored.
	 */
	private void submitUndoAction(final UndoAction action) {
		if (action != null) {
			UndoStack undoStack = getUndoStack();
			if (undoStack != null) {
				undoStack.addUndoAction(action);
			}
		}
	}

	/**
	 * Moves both ends in one controller call, so the whole move becomes a single undo action.
	 */
	public void setStartEndDateAtRow(final int row, final Date newStartDate, final Date newEndDate) {
		if ((undoStack != null) && !undoStack.checkIfModifiable()) {
			fireRowUpdated(row);
		}
		else {
			submitUndoAction(terminController
					.setStartEndDate(getProjektElementForRow(row), newStartDate, newEndDate));
		}
	}

	/**
	 * Same flow as setEndLink, for the start link.
	 */
	public void setStartLink(final int row, final Zeitmarke link) {
		ProjektKnoten projektElementForRow = getProjektElementForRow(row);
		if (undoStack == null || undoStack.checkIfModifiable()) {
			UndoAction undoAction = terminController.setStartVerknuepfung(projektElementForRow, link);
			if (undoAction != null && undoStack != null) {

				undoStack.addUndoAction(undoAction);
			}
		}

	}

	/**
	 * May be null. In that case edits are always allowed and no undo is recorded.
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack stack) {
		undoStack = stack;
	}

	/**
	 * Activity 2 is the date pair of a delivery row. Activities 0 and 1 are absence days of a
	 * person assignment's person within the assignment's date range, split or merged according to
	 * abwType. Every other combination gets the empty list.
	 */
	public List getActivitiesForRow(final int row, final int activityIndex) {

		if (abwType != KEINE_ABWESENHEITEN) {

			ProjektKnoten knoten = getProjektElementForRow(row);

			BestellungLieferungVersand blv = getBlvForRow(row);

			if (blv != null && activityIndex == 2) {
				return Arrays.asList(new DateUtil[]{blv.getLiefertermin(), blv.getPlantermin()});
			}
			else if (knoten instanceof APZuordnungPerson) {
				APZuordnungPerson mitarbeiterAP = (APZuordnungPerson) knoten;
				// The leave kind is looked up once and then compared by identity with each
				// absence's kind.
				AbwesenheitsartAnTag zustandUrlaub = mitarbeiterAP
						.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);

				List<Urlaub> urlaub = mitarbeiterAP.getPerson_2().getUrlaube(mitarbeiterAP.getRealDatumStart(),
						mitarbeiterAP.getRealDatumEnde());
				List<Date> ret = new ArrayList<Date>();

				if (abwType == ABWESENHEITEN_GETRENNT) {
					for (Urlaub u : urlaub) {
						// && binds tighter than ||, so this reads (activity 0 and leave) or
						// (activity 1 and not leave).
						if ((activityIndex == 0) && ((u.getAbwesenheitsartAnTag() == zustandUrlaub))
								|| (activityIndex == 1) && (!(u.getAbwesenheitsartAnTag() == zustandUrlaub))) {
							// Walks day by day from the first to the last day, both included,
							// making a new DateUtil each step. Example: an absence of three days
							// adds three dates.
							for (DateUtil current = new DateUtil(u.getDatumVon()); !current.afterDate(u
									.getDatumBis()); current = new DateUtil(current.addDay(1))) {
								ret.add(current);
							}

						}
					}
				}
				else // gemeinsam
				{
					for (Urlaub u : urlaub) {

						if (activityIndex == 0) {
							for (DateUtil current = new DateUtil(u.getDatumVon()); !current.afterDate(u
									.getDatumBis()); current = new DateUtil(current.addDay(1))) {
								ret.add(current);
							}
						}
					}
				}

				return ret;

			}

		}
		// Raw immutable empty list shared by all callers.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Matches the three indices that getActivitiesForRow and getActivityColor handle.
	 */
	public int getActivityCount() {
		return 3;
	}

	public boolean showBalken(final int row) {
		return true;
	}

	/**
	 * An index outside 0 to 2 gets black.
	 */
	public Color getActivityColor(final int activityIndex) {
		switch (activityIndex) {
		case 0:
			return this.color.getUrlaubGenehmigt();
		case 1:
			return this.color.getCAbwesend();
		case 2:
			return Color.GRAY;
		}

		return Color.BLACK;
	}

	/**
	 * Notifies every listener for every row, the same as fireAllRowsUpdated.
	 */
	public void setAbwesenheiten(final int abwesenheiten) {
		this.abwType = abwesenheiten;

		for (int j = 0; j < getRowCount(); j++) {
			for (int i = 0; i < listeners.size(); i++) {
				((GanttModelListener) listeners.elementAt(i)).dateChanged(j);
			}
		}
	}

	public Date getMaxStartZeitlinie(final int row) {

		ProjektKnoten projektElementForRow = getProjektElementForRow(row);

		return terminController.getMaxStartZeitlinie(projektElementForRow);

	}

	public Date getMinEndZeitlinie(final int row) {

		ProjektKnoten projektElementForRow = getProjektElementForRow(row);

		return terminController.getMinEndZeitlinie(projektElementForRow);

	}

	/**
	 * Row 0 is taken as the root project. The lookup also subscribes it, and the result is null
	 * when row 0 holds no ProjektKnoten.
	 */
	private ProjektKnoten getRootProjekt() {
		return getProjektElementForRow(0);
	}

	public Date getMinStartZL(final int row, final boolean moveOperation) {

		return terminController.getMinStartDateZeitlinie(getProjektElementForRow(row), moveOperation);
	}

	public Date getMaxEndZL(final int row, final boolean moveOperation) {
		return terminController.getMaxEndDateZeitlinie(getProjektElementForRow(row), moveOperation);
	}

	/**
	 * Only work packages and assignments can be done. Every other node answers false.
	 */
	private boolean isErledigt(final ProjektKnoten knoten) {

		boolean erledigt = false;

		if (knoten instanceof Arbeitspaket) {
			erledigt = ((Arbeitspaket) knoten).getStatus().isErledigt();
		}
		else if (knoten instanceof IAbstractAPZuordnung) {
			erledigt = ((IAbstractAPZuordnung) knoten).getAPStatus().isErledigt();
		}

		return erledigt;
	}

	/**
	 * Expects a row that resolves to a node. It returns null for non-plannable or unreadable
	 * nodes, when the plan display is off, and for done nodes. Otherwise the root's strategy picks
	 * hours or cost.
	 */
	public DurationOrDouble getPlan(final int row) {
		final ProjektKnoten projektElementForRow = getProjektElementForRow(row);
		if (!projektElementForRow.isPlanbar()) {
			return null;
		}
		if (!getRechtForKnoten(projektElementForRow, null).isReadable()) {
			return null;
		}

		if (!isShowPlan() || isErledigt(projektElementForRow)) {
			return null;
		}

		if (projektElementForRow.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
			return new DurationOrDouble(projektElementForRow.getPlanStunden());
		}

		return new DurationOrDouble(projektElementForRow.getPlanKostenDL());
	}

	/**
	 * Expects a row that resolves to a node. Future projects, unreadable nodes, a switched-off
	 * display, and done nodes without showGeleistetInErledigt all give null. Otherwise the root's
	 * strategy picks hours or cost.
	 */
	public DurationOrDouble getGeleistet(final int row) {

		final ProjektKnoten projektElementForRow = getProjektElementForRow(row);
		if (projektElementForRow.isZukunftsProjekt()) {
			return null;
		}
		if (!getRechtForKnoten(projektElementForRow, null).isReadable()) {
			return null;
		}

		if (!isShowGeleistet()) {
			return null;
		}

		if (!showGeleistetInErledigt && isErledigt(projektElementForRow)) {
			return null;
		}

		if (projektElementForRow.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
			return new DurationOrDouble(projektElementForRow.getIstStunden());
		}

		return new DurationOrDouble(projektElementForRow.getIstKostenDL());
	}

	private boolean showFertigstellung = true;

	private boolean showPlan = false;
	private boolean showGeleistet = false;

	/**
	 * Repaints one row in every listener.
	 */
	private void fireRowUpdated(final int row) {
		for (int i = 0; i < listeners.size(); i++) {
			((GanttModelListener) listeners.elementAt(i)).dateChanged(row);
		}
	}

	/**
	 * Sends one dateChanged per cached row to each listener, so n rows and m listeners make n
	 * times m calls.
	 */
	public void fireAllRowsUpdated() {
		for (int j = 0; j < getRowCount(); j++) {
			for (int i = 0; i < listeners.size(); i++) {
				((GanttModelListener) listeners.elementAt(i)).dateChanged(j);
			}
		}
	}

	/**
	 * Also needs the root's strategy to count plan hours, and casts the row-0 node to
	 * ProjektElement.
	 */
	public boolean isShowFertigstellung() {
		return showFertigstellung
				&& ((ProjektElement) getRootProjekt()).getDLPlanungsStrategie().isPSEPlanStundenRelevant();
	}

	/**
	 * This setter and the following display setters repaint all rows, even when the value does not
	 * change.
	 */
	public void setShowFertigstellung(final boolean showFertigstellung) {

		this.showFertigstellung = showFertigstellung;
		fireAllRowsUpdated();
	}

	public boolean isShowGeleistet() {
		return showGeleistet;
	}

	public void setShowGeleistet(final boolean showGeleistet) {
		this.showGeleistet = showGeleistet;
		fireAllRowsUpdated();
	}

	public boolean isShowPlan() {
		return showPlan;
	}

	public void setShowPlan(final boolean showPlan) {
		this.showPlan = showPlan;
		fireAllRowsUpdated();
	}

	/**
	 * When true, getGeleistet keeps done nodes and getGeleistetForErledigt returns hours.
	 */
	private boolean showGeleistetInErledigt = false;

	public void setShowGeleistetInErledigt(final boolean showGeleistetInErledigt) {
		this.showGeleistetInErledigt = showGeleistetInErledigt;
		fireAllRowsUpdated();
	}

	/**
	 * While the flag is on, returns the worked hours of any row's node whatever its status. The
	 * row must resolve to a node.
	 */
	public Duration getGeleistetForErledigt(final int row) {
		if (showGeleistetInErledigt) {
			return getProjektElementForRow(row).getIstStunden();
		}
		return null;
	}

	/**
	 * Only ProjektKnoten rows return an object. Delivery rows return null.
	 */
	public Object getObjectAtRow(final int row) {
		return getProjektElementForRow(row);
	}

	/**
	 * Bounds and edits use the new controller from now on, and all rows are repainted so bars
	 * reflect its limits.
	 */
	public void setTerminController(final TerminController terminController) {
		this.terminController = terminController;
		fireAllRowsUpdated();
	}

	/**
	 * Template nodes and rows without a node show no initial end date.
	 */
	public Date getAnfangsEndDateAtRow(final int row) {
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null && !isTemplate(knoten)) {
			return knoten.getRealAnfangsterminEnde();
		}
		return null;
	}

	/**
	 * Climbs parents until the first ProjektElement and uses its template flag. Example:
	 * assignment, then work package, then project element. Reaching null means not a template.
	 */
	private boolean isTemplate(final ProjektKnoten knoten) {
		if (knoten instanceof ProjektElement) {
			return ((ProjektElement) knoten).getIsTemplate();
		}
		else if (knoten == null) {
			return false;
		}
		return isTemplate(knoten.getParent());

	}

	/**
	 * Same rule as getAnfangsEndDateAtRow, for the initial start date.
	 */
	public Date getAnfangsStartDateAtRow(final int row) {

		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null && !isTemplate(knoten)) {
			return knoten.getRealAnfangsterminStart();
		}
		return null;
	}

	/**
	 * True only when the root row is a ProjektElement whose getIsAnfangsterminplanung flag is
	 * false.
	 */
	public boolean canModifyAnfangsTermine() {
		ProjektKnoten knoten = getRootProjekt();
		boolean canModify = false;
		if (knoten instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) knoten;
			canModify = !element.getIsAnfangsterminplanung();
		}

		return canModify;
	}

	/**
	 * The two undo entries for the start and end attributes are created and pushed as one
	 * container before setAnfangstermin runs. The node must be a PersistentEMPSObject for the
	 * casts. A refusing stack leaves the node unchanged.
	 */
	public void setAnfangsterminAtRow(final int row, final Date startSelection, final Date endSelection) {
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null && (getUndoStack() == null || getUndoStack().checkIfModifiable())) {
			UndoActionContainer undo = new UndoActionContainer(translator.translate("Anfangstermin ändern"));
			undo.addAllUndoActions(Arrays.asList(new UndoActionSetDataElement[]{
					new UndoActionSetDataElement((PersistentEMPSObject) knoten,
							"anfangstermin_start"),
					new UndoActionSetDataElement((PersistentEMPSObject) knoten,
							"anfangstermin_ende")}));
			if (getUndoStack() != null) {
				getUndoStack().addUndoAction(undo);
			}

			knoten.setAnfangstermin(startSelection, endSelection);
		}

	}

	/**
	 * No plan hours are supplied per row.
	 */
	public Duration getPlanstunden(final int row) {
		return null;
	}

	/**
	 * For a future project rooted in a ProjektElement, adds one vertical line at today's local
	 * date plus the buffer days, with null counting as 0. Example: a buffer of 14 days draws the
	 * line two weeks ahead. Other roots give null.
	 */
	public List<Date> getAdditionalVerticalDates() {
		ProjektKnoten rootProjekt = getRootProjekt();
		if (rootProjekt.isZukunftsProjekt() && rootProjekt instanceof ProjektElement) {
			Calendar today = Calendar.getInstance();
			Integer pufferzeit = ((ProjektElement) rootProjekt).getPufferzeit();
			if (pufferzeit == null) {
				pufferzeit = 0;
			}
			today.add(Calendar.DAY_OF_MONTH, pufferzeit);
			return Collections.singletonList(today.getTime());

		}
		return null;
	}

	/**
	 * Asks the controller for the earliest start allowed for the root project.
	 */
	public Date getTopMostMinStart() {
		return terminController.getTopMostMinStart(getRootProjekt());
	}

	/**
	 * Uses the same type-to-id mapping as getModulabbildForKnoten, but falls back to the project
	 * element id for other objects, including null.
	 */
	public void setEMPSModulAbbildIdAtRow(final MabInterface component, final int row) {
		Object obj = getObjectAtRow(row);
		ModulabbildArgs userObject = ModulabbildArgs.context(obj);

		if (obj instanceof ProjektElement) {
			component.setEMPSModulAbbildId("m_pjp.l_pse", userObject);
		}
		else if (obj instanceof Arbeitspaket) {
			component.setEMPSModulAbbildId("m_pjp.l_ap", userObject);
		}
		else if (obj instanceof IAbstractAPZuordnung) {
			component.setEMPSModulAbbildId("m_pjp.l_rz", userObject);
		}
		else {

			component.setEMPSModulAbbildId("m_pjp.l_pse", userObject);

		}
	}

	/**
	 * Derived from the row colour: true exactly when getStatusColor yields the same colour as
	 * getGreen.
	 */
	public boolean isErledigt(final int row) {
		return this.getColor(row).equals(color.getGreen());
	}

	/**
	 * Repaints only when the flag actually changes.
	 */
	public void setShowFortschrittsfaktor(final boolean showFortschrittsfaktorGantt) {
		boolean update = (showFortschrittsfaktorGantt != showPlanTerminPerformance);
		showPlanTerminPerformance = showFortschrittsfaktorGantt;
		if (update) {
			fireAllRowsUpdated();
		}
	}

	/**
	 * True when the launcher's system image contains the "m_pjp" module.
	 */
	@Override
	public boolean isTerminverkettungSupported() {
		boolean isTerminverkettungSupported = false;

		if (launcher.isInSystemAbbild("m_pjp")) {
			isTerminverkettungSupported = true;
		}

		return isTerminverkettungSupported;
	}

	/**
	 * Both rows are resolved to nodes, null for rows without one, and checked by the controller.
	 */
	public boolean isTerminverkettungPossible(final int row1, final boolean isStart1, final int row2,
			final boolean isStart2) {
		ProjektKnoten knoten1 = getProjektElementForRow(row1);
		ProjektKnoten knoten2 = getProjektElementForRow(row2);

		return terminController.isTerminverkettungPossible(knoten1, isStart1, knoten2, isStart2);
	}

	/**
	 * Returns the controller's error text for the same pair that isTerminverkettungPossible
	 * checks.
	 */
	public String getTerminverkettungFehler(final int row1, final boolean isStart1, final int row2,
			final boolean isStart2) {
		ProjektKnoten knoten1 = getProjektElementForRow(row1);
		ProjektKnoten knoten2 = getProjektElementForRow(row2);

		return terminController.getTerminverkettungFehler(knoten1, isStart1, knoten2, isStart2);
	}

	/**
	 * The controller creates the chain, and its undo action is submitted. The listener's
	 * objectCreated then repaints all rows.
	 */
	public void createTerminVerkettung(final int vorgaengerRow, final int nachfolgerRow) {
		ProjektKnoten vorgaenger = getProjektElementForRow(vorgaengerRow);
		ProjektKnoten nachfolger = getProjektElementForRow(nachfolgerRow);
		submitUndoAction(terminController.createTerminVerkettung(vorgaenger, nachfolger));
	}

	/**
	 * Deletes the chain between the two rows' nodes through the controller, recording its undo
	 * action when a stack exists.
	 */
	public void deleteTerminVerkettung(final int toBeDeletedFrom, final int toBeDeletedTo) {
		ProjektKnoten fromKnoten = getProjektElementForRow(toBeDeletedFrom);
		ProjektKnoten toKnoten = getProjektElementForRow(toBeDeletedTo);

		submitUndoAction(terminController.deleteTerminVerkettung(fromKnoten, toKnoten));
	}

	/**
	 * Scans the visible tree rows in order and unwraps SimpleTreeNode wrappers, returning the
	 * first row whose object equals the node. It costs one pass over the rows per call and returns
	 * -1 when the node is not visible.
	 */
	private int getRowForProjektKnoten(final ProjektKnoten pk) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			TreePath path = tree.getPathForRow(i);
			Object lpc = path.getLastPathComponent();
			if (lpc instanceof SimpleTreeNode) {
				lpc = ((SimpleTreeNode) lpc).getRealObject();
			}

			if (path != null && ObjectUtils.equals(pk, lpc)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Lists the visible rows of the node's chain successors. With work-time interruption active, a
	 * person assignment also links to the next row when that row is an assignment for the same
	 * resource, so an interruption is drawn like a chain. The row-count check keeps the next row
	 * in range.
	 */
	public List<Integer> getTerminverkettungNachfolger(final int vorgaengerRow) {
		ProjektKnoten knoten = getProjektElementForRow(vorgaengerRow);
		List<Integer> ret = new ArrayList<Integer>();

		if (knoten != null) {
			for (ProjektKnoten nachfolger : knoten.getAllTerminverkettungsNachfolger()) {
				int row = getRowForProjektKnoten(nachfolger);
				if (row >= 0) {
					ret.add(row);
				}
			}
			if (terminController.isAZUnterbrechungAktiv() && knoten instanceof APZuordnungPerson
					&& vorgaengerRow < getRowCount() - 1) {

				APZuordnungPerson map = (APZuordnungPerson) knoten;
				ProjektKnoten naechster = getProjektElementForRow(vorgaengerRow + 1);

				if (naechster instanceof IAbstractAPZuordnung) {
					IAbstractAPZuordnung apz = (IAbstractAPZuordnung) naechster;
					if ((apz.getZugewieseneRessource() != null)
							&& ObjectUtils.equals(apz.getZugewieseneRessource(), map.getZugewieseneRessource())) {
						ret.add(vorgaengerRow + 1);
					}
				}
			}

		}

		return ret;
	}

	/**
	 * Gives the chain tooltip when the target is a chain successor, and otherwise the interruption
	 * tooltip for adjacent assignments of one resource. Any other pair, or a row without a node,
	 * gives null.
	 */
	public String getDescriptionForTerminVerkettung(final int fromRow, final int toRow) {
		String description = null;

		ProjektKnoten fromKnoten = getProjektElementForRow(fromRow);
		ProjektKnoten toKnoten = getProjektElementForRow(toRow);

		if ((fromKnoten != null) && (toKnoten != null)) {

			if (fromKnoten.getAllTerminverkettungsNachfolger().contains(toKnoten)) {

				StringBuffer buffer = new StringBuffer(1000);
				buffer.append("<html><left><b>");
				// The minimum buffer in whole days fills the %d of the translated header.
				String header = String.format(translator
						.translate("Terminverkettung (Mindestpufferzeit = %d Tage)"), fromKnoten
						.getTerminVerkettungWith(toKnoten).getMindestPufferzeitInTagen());
				buffer.append("<font size=4>");
				buffer.append(header);
				buffer.append("</b><hr><table><td>");

				buffer.append("<b>" + translator.translate("Von:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Bezeichnung:"));
				buffer.append("</b></td><td>");
				buffer.append(fromKnoten);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Start:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(fromKnoten.getRealDatumStart()));
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Ende:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(fromKnoten.getRealDatumEnde()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td><td>");

				buffer.append("<b>" + translator.translate("Nach:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Bezeichnung:"));
				buffer.append("</b></td><td>");
				buffer.append(toKnoten);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Start:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(toKnoten.getRealDatumStart()));
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Ende:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(toKnoten.getRealDatumEnde()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td></table>");
				buffer.append("<hr>");

				buffer.append("</html>");

				description = buffer.toString();
			}
			else if (isUnterbrechung(fromRow, toRow)) {
				StringBuffer buffer = new StringBuffer(1000);
				buffer.append("<html><left><b>");
				buffer.append("<font size=4>");
				buffer.append(translator.translate("Arbeitszeitunterbrechung"));
				buffer.append("</b><hr><table><tr><td><b>");
				buffer.append(translator.translate("Arbeitspaket"));
				buffer.append(":</b></td><td>");
				// The parent of the first assignment part is named as the work package.
				buffer.append(fromKnoten.getParent().getName());
				buffer.append("<tr><td><b>");
				buffer.append(translator.translate("Person"));
				buffer.append(":</b></td><td>");
				buffer.append(((IAbstractAPZuordnung) fromKnoten).getZugewieseneRessource().getName());
				buffer.append("</td></tr>");
				buffer.append("<tr><td><b>");
				buffer.append(translator.translate("Unterbrechungszeitraum"));
				buffer.append(":</b></td><td>");
				buffer.append(formater.format(fromKnoten.getRealDatumEnde()));
				buffer.append(" - ");
				buffer.append(formater.format(toKnoten.getRealDatumStart()));
				buffer.append("<tr><td><b>");
				buffer.append(translator.translate("Dauer"));
				buffer.append(":</b></td><td>");
				// The gap shown is the day difference between the first part's end and the second
				// part's start, minus one. Example: a difference of 5 is shown as 4 days.
				buffer.append(DateUtil.differenzInTag(fromKnoten.getRealDatumEnde(), toKnoten.getRealDatumStart()) - 1);
				buffer.append(" ");
				buffer.append(translator.translate("Tage"));

				buffer.append("</html>");

				description = buffer.toString();
			}
		}
		return description;
	}

	/**
	 * The controller changes the chain's minimum buffer between the two rows' nodes, and its undo
	 * action is submitted.
	 */
	public void changeTerminVerkettungMindestPufferzeit(final int fromRow, final int toRow) {
		ProjektKnoten fromKnoten = getProjektElementForRow(fromRow);
		ProjektKnoten toKnoten = getProjektElementForRow(toRow);

		submitUndoAction(terminController.changeTerminVerkettungPufferzeit(fromKnoten, toKnoten));

	}

	/**
	 * A mark tied to the node's start reads from the timeline to the node, and a mark tied to its
	 * end reads from the node to the timeline. The start test comes first, so a mark tied to both
	 * ends shows as a start link. Other marks give null.
	 */
	public String getDescriptionForZeitlinienVerknuepfung(final int row, final Zeitmarke marke) {
		String description = null;
		ProjektKnoten knoten = getProjektElementForRow(row);

		if (knoten != null) {

			if (ObjectUtils.equals(knoten.getStartZeitmarke(), marke)) {
				StringBuffer buffer = new StringBuffer(1000);
				buffer.append("<html><left><b>");
				String header = translator.translate("Terminverknüpfung");
				buffer.append("<font size=4>");
				buffer.append(header);
				buffer.append("&nbsp;(");
				buffer.append(translator.translate("Pufferzeit")).append(": ")
						.append(knoten.getStartZeitmarkePufferzeit());
				buffer.append(" ").append(translator.translate("Tage")).append(")");
				buffer.append("</b><hr><table><td>");

				buffer.append("<b>" + translator.translate("Von:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Zeitlinie:"));
				buffer.append("</b></td><td>");
				buffer.append(marke.getZeitlinie());
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Marke:"));
				buffer.append("</b></td><td>");
				buffer.append(marke);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Datum:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(marke.getDate()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td><td>");

				buffer.append("<b>" + translator.translate("Nach:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Bezeichnung:"));
				buffer.append("</b></td><td>");
				buffer.append(knoten);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Start:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(knoten.getRealDatumStart()));
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Ende:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(knoten.getRealDatumEnde()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td></table>");
				buffer.append("<hr>");

				buffer.append("</html>");

				description = buffer.toString();
			}
			else if (ObjectUtils.equals(knoten.getEndZeitmarke(), marke)) {
				StringBuffer buffer = new StringBuffer(1000);
				buffer.append("<html><left><b>");
				String header = translator.translate("Terminverknüpfung");
				buffer.append("<font size=4>");
				buffer.append(header);
				buffer.append("&nbsp;(");
				buffer.append(translator.translate("Pufferzeit")).append(": ")
						.append(knoten.getEndZeitmarkePufferzeit());
				buffer.append(" ").append(translator.translate("Tage")).append(")");
				buffer.append("</b><hr><table><td>");

				buffer.append("<b>" + translator.translate("Von:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Bezeichnung:"));
				buffer.append("</b></td><td>");
				buffer.append(knoten);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Start:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(knoten.getRealDatumStart()));
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Ende:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(knoten.getRealDatumEnde()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td><td>");

				buffer.append("<b>" + translator.translate("Nach:")
						+ "</b><table><tr><td><font size=2><b>");
				buffer.append(translator.translate("Zeitlinie:"));
				buffer.append("</b></td><td>");
				buffer.append(marke.getZeitlinie());
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Marke:"));
				buffer.append("</b></td><td>");
				buffer.append(marke);
				buffer.append("</td></tr><tr><td><font size=2><b>");
				buffer.append(translator.translate("Datum:"));
				buffer.append("</b></td><td>");
				buffer.append(formater.format(marke.getDate()));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("</td></table>");
				buffer.append("<hr>");

				buffer.append("</html>");

				description = buffer.toString();
			}

		}
		return description;
	}

	/**
	 * Turns the controller's link into a date and the rows of its two nodes, which are -1 when not
	 * visible. A missing link gives null.
	 */
	public LinkInfo getMinStartPufferzeit(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		LinkInfo ret = null;
		TerminController.Link l = terminController.getMinStartPufferzeit(k);
		if (l != null) {
			ret = new LinkInfo(l.getDate(), getRowForProjektKnoten(l.getFromKnoten()),
					getRowForProjektKnoten(l.getToKnoten()));
		}
		return ret;
	}

	/**
	 * Same conversion as getMinStartPufferzeit, for the latest end allowed by a buffer.
	 */
	public LinkInfo getMaxEndPufferzeit(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		LinkInfo ret = null;
		TerminController.Link l = terminController.getMaxEndPufferzeit(k);
		if (l != null) {
			ret = new LinkInfo(l.getDate(), getRowForProjektKnoten(l.getFromKnoten()),
					getRowForProjektKnoten(l.getToKnoten()));
		}
		return ret;
	}

	/**
	 * Same conversion, for the latest start allowed by a buffer.
	 */
	@Override
	public LinkInfo getMaxStartPufferzeit(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		LinkInfo ret = null;
		TerminController.Link l = terminController.getMaxStartPufferzeit(k);
		if (l != null) {
			ret = new LinkInfo(l.getDate(), getRowForProjektKnoten(l.getFromKnoten()),
					getRowForProjektKnoten(l.getToKnoten()));
		}
		return ret;
	}

	/**
	 * Same conversion, for the earliest end allowed by a buffer.
	 */
	@Override
	public LinkInfo getMinEndPufferzeit(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		LinkInfo ret = null;
		TerminController.Link l = terminController.getMinEndPufferzeit(k);
		if (l != null) {
			ret = new LinkInfo(l.getDate(), getRowForProjektKnoten(l.getFromKnoten()),
					getRowForProjektKnoten(l.getToKnoten()));
		}
		return ret;
	}

	/**
	 * Asks the controller for the latest end allowed for an interruption part.
	 */
	public Date getMaxEndDateUnterbrechung(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		return terminController.getMaxEndDateUnterbrechung(k);
	}

	public Date getMinStartDateUnterbrechung(final int row) {
		ProjektKnoten k = getProjektElementForRow(row);
		return terminController.getMinStartDateUnterbrechung(k);
	}

	/**
	 * Only directly adjacent rows count, and both must be person assignments. The first one's
	 * resource must be non-null for the equals call.
	 */
	public boolean isUnterbrechung(final int fromRow, final int toRow) {
		boolean isUnterbrechung = false;
		if (toRow == fromRow + 1) {
			ProjektKnoten fromKnoten = getProjektElementForRow(fromRow);
			ProjektKnoten toKnoten = getProjektElementForRow(toRow);

			if (fromKnoten instanceof APZuordnungPerson && toKnoten instanceof APZuordnungPerson) {
				APZuordnungPerson fromMAP = (APZuordnungPerson) fromKnoten;
				APZuordnungPerson toMAP = (APZuordnungPerson) toKnoten;

				isUnterbrechung = fromMAP.getZugewieseneRessource().equals(toMAP.getZugewieseneRessource());
			}
		}
		return isUnterbrechung;
	}

	/**
	 * Interruptions can always be changed. Real chains need both ends still open.
	 */
	public boolean canModifyTerminVerkettung(final int fromRow, final int toRow) {
		boolean canModifyTerminVerkettung = false;
		if (!isUnterbrechung(fromRow, toRow)) {
			ProjektKnoten fromElement = getProjektElementForRow(fromRow);
			ProjektKnoten toElement = getProjektElementForRow(toRow);

			canModifyTerminVerkettung = !fromElement.isAbgeschlossen() && !toElement.isAbgeschlossen();
		}
		else {
			canModifyTerminVerkettung = true;
		}
		return canModifyTerminVerkettung;
	}

	/**
	 * Every row is drawn fully opaque.
	 */
	public float getAlpha(final int row) {
		return 1;
	}

	/**
	 * Merges the second part of an interruption into the first. When only the second part has
	 * bookings, they are moved without asking. When both have bookings, the user must confirm
	 * first. If moving the bookings fails, an error dialog is shown and nothing is merged. When
	 * the second part has no bookings, the merge happens directly.
	 */
	public void mergeUnterbrechung(final int fromRow, final int toRow) {
		ProjektKnoten fromElement = getProjektElementForRow(fromRow);
		ProjektKnoten toElement = getProjektElementForRow(toRow);

		if (fromElement instanceof IAbstractBuchbareAPZuordnung
				&& toElement instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung fromAPZ = (IAbstractBuchbareAPZuordnung) fromElement;
			IAbstractBuchbareAPZuordnung toAPZ = (IAbstractBuchbareAPZuordnung) toElement;
			boolean doMerge = false;
			if (toAPZ.hasBuchungen()) {
				String message = "<html><b>Warnung: </b>Beide Elemente der Arbeitszeitunterbrechung<br>enthalten Stundenbuchungen. Wenn Sie die Unterbrechung zusammenführen,<br>kann dieser Vorgang nicht mehr rückgängig gemacht werden. Sind Sie sicher,<br>dass sie die Arbeitszeitunterbrechung zusammenführen möchten?</html>";

				// Short-circuit evaluation means the dialog appears only when both parts hold
				// bookings.
				if (!fromAPZ.hasBuchungen()
						|| JOptionPane.showConfirmDialog(null, tr(message), tr("Frage"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					List<Stundenbuchung> allBuchungen = toAPZ.getBuchungen();
					doMerge = true;
					// The rebooking call is skipped when the list is empty.
					if (allBuchungen.size() > 0) {
						try {
							launcher.getDataserver().umbuchen(allBuchungen, fromAPZ);
						} catch (Exception e) {
							e.printStackTrace();
							UiUtils.showMessageDialog(null, e.getMessage(), JOptionPane.ERROR_MESSAGE,
									translator);
							doMerge = false;
						}
					}
				}
			}
			else {
				doMerge = true;
			}

			// The merge clears the undo stack because it cannot be undone. The first part keeps
			// its start and takes the second part's end date, and then the second part is deleted.
			if (doMerge) {
				if (getUndoStack() != null) {
					getUndoStack().clear();
				}
				fromAPZ.setLaufzeit(fromAPZ.getRealDatumStart(), toAPZ.getRealDatumEnde());
				toAPZ.removeFromSystem();
			}

		}

	}

	/**
	 * The controller changes the buffer to the reference mark on the start or end side, and its
	 * undo action is submitted.
	 */
	public void changeZeitmarkenMindestPufferzeit(final int row, final Zeitmarke reference,
			final boolean isStart) {
		ProjektKnoten fromKnoten = getProjektElementForRow(row);
		submitUndoAction(terminController.changeZeitmarkenPufferzeit(fromKnoten, reference, isStart));

	}

	/**
	 * Bound for dragging the start of an interruption part, taken from the controller.
	 */
	public Date getMaxStartDateUnterbrechung(final int dragRow) {
		ProjektKnoten k = getProjektElementForRow(dragRow);
		return terminController.getMaxStartDateUnterbrechung(k);
	}

	/**
	 * Bound for dragging the end of an interruption part, taken from the controller.
	 */
	public Date getMinEndDateUnterbrechung(final int dragRow) {
		ProjektKnoten k = getProjektElementForRow(dragRow);
		return terminController.getMinEndDateUnterbrechung(k);

	}

}
