/*
 * Turns a Swing JTree that shows the resource view into a read-only GanttModel. Each visible tree
 * row becomes one Gantt row, and the row's bar dates, colour, tooltip, progress value and absence
 * marks come from the AbstractRSMTreeObject at that row. A cached list of visible TreePaths is
 * kept in step with the tree by model, expansion and model-replacement listeners, and each change
 * goes to the GanttModelListeners as row inserts, removals or date changes. Dates are clipped to a
 * display period set through setLaufzeitStart and setLaufzeitEnde, and both must be set before
 * rows are queried. Utilization values pushed in through setAuslastungForElement are stored per
 * period and drive the progress value and the over/underload status, while the edit methods do
 * nothing or throw.
 */
package de.belnevex.emps.rsm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.rsm.model.hilfsObjekte.AbstractRSMTreeObject;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.PersonInTeam;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.awt.Color;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Ein TreeGanttmodell fuer die Ressourcen-Sicht.
 *
 */
public class RSMTreeGanttModel implements GanttModel
{
	/**
	 * Platzhalter-Projektknoten fuer ein Organisationselement in einer Zeile des Baums.
	 */
	public class DummyElement implements ProjektKnoten
	{
		/**
		 * Owning model. Its tree supplies the row's parent path and its display period supplies
		 * the fallback dates.
		 */
		private final RSMTreeGanttModel model;
		private final OrganisationsElement element;
		/**
		 * The tree row this placeholder stands for. getLaufzeitStart and getLaufzeitEnde read its
		 * parent path, so the row must be visible when they run, or getPathForRow yields null.
		 */
		private final int row;

		public List<Aktivitaet> getAllKommunikationsNotizen() {
			return Collections.emptyList();
		}

		public boolean isAbgeschlossen() {
			return true;
		}

		public DummyElement(RSMTreeGanttModel model, OrganisationsElement element, int row)
		{
			this.model = model;
			this.element = element;
			this.row = row;
		}

		@Override
		public String toString() {
			return element.toString();
		}

		public String getProjektKnotenNummer() {
			return "";
		}

		@Override
		public DateUtil getLaufzeitStart() {
			// A Person whose parent row is a Team starts where its membership in that team starts.
			// Any other element, or a Person not under a Team, falls back to the model's display
			// period start.
			if (element instanceof Person)
			{
				TreePath parentPath = model.tree.getPathForRow(row).getParentPath();
				if (parentPath != null && parentPath.getLastPathComponent() instanceof Team)
				{
					return ((Person) element).getStartzeitInTeam((Team) parentPath.getLastPathComponent(), true);
				}
			}
			return model.laufzeitStart;
		}

		@Override
		public DateUtil getLaufzeitEnde() {
			// Mirrors getLaufzeitStart but uses the end of the team membership.
			if (element instanceof Person)
			{
				TreePath parentPath = model.tree.getPathForRow(row).getParentPath();
				if (parentPath != null && parentPath.getLastPathComponent() instanceof Team)
				{
					return ((Person) element).getEndezeitInTeam((Team) parentPath.getLastPathComponent(), true);
				}
			}
			return model.laufzeitEnde;
		}

		public boolean hasEigeneLaufzeit() {
			return true;
		}

		public Date getFirstBuchungstag() {
			return null;
		}

		public List<Zeitlinie> getZeitlinien() {
			return Collections.emptyList();
		}

		public Date getLastBuchungstag() {
			return null;
		}

		public Zeitmarke getStartZeitmarke() {
			return null;
		}

		public Zeitmarke getEndZeitmarke() {
			return null;
		}

		public int getChildKnotenCount() {
			return 0;
		}

		public ProjektKnoten getChildKnotenAt(int i) {
			return null;
		}

		public Duration getNochZuLeistenStunden() {
			return null;
		}

		public Duration getIstStunden() {
			return null;
		}

		public double getFortschrittStunden() {
			// Reads the utilization stored for this element under the current display period. NaN
			// means no value has been set through setAuslastungForElement.
			Double auslastung = RSMTreeGanttModel.this.getAuslastungenForElement().get(element);
			if (auslastung != null) {
				return auslastung;
			}
			return Double.NaN;
		}

		public double getPlanTerminPerformance() {
			return 0.0;
		}

		public void setStartZeitmarke(Zeitmarke link) {
		}

		public void setEndZeitmarke(Zeitmarke link) {
		}

		@Override
		public ProjektKnoten getParent() {
			return null;
		}

		public ProjektElement getRootElement() {
			return null;
		}

		/**
		 * The real dates are the run-time dates, so they follow the same team-membership rule.
		 */
		public DateUtil getRealDatumEnde() {
			return getLaufzeitEnde();
		}

		public DateUtil getRealDatumStart() {
			return getLaufzeitStart();
		}

		public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
			return null;
		}

		public int getLevel() {
			return 0;
		}

		public void move(Long daysDiff, Boolean parallel) {
		}

		public void moveStartDate(Long daysDiff) {
		}

		public void moveEndDate(Long daysDiff) {
		}

		public void setStartDateBottomUp(Date newStartDate) {
		}

		public void setEndDateBottomUp(Date newEndDate) {
		}

		public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		}

		public boolean hasEigeneAnfangsLaufzeit() {
			return false;
		}

		public Date getRealAnfangsterminStart() {
			return null;
		}

		public Date getRealAnfangsterminEnde() {
			return null;
		}

		public void setAnfangstermin(Date startSelection, Date endSelection) {
		}

		/**
		 * Listener registration is passed on only when the element is persistent. Otherwise adding
		 * reports false and removing does nothing.
		 */
		public void removeEMPSObjectListener(EMPSObjectListener l) {
			if (element instanceof PersistentEMPSObject) {
				((PersistentEMPSObject) element).removeEMPSObjectListener(l);
			}
		}

		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			if (element instanceof PersistentEMPSObject) {
				return ((PersistentEMPSObject) element).addEMPSObjectListener(l);
			}
			return false;
		}

		public boolean isAvailableFor(ThreadContext threadContext) {
			// Non-persistent elements count as available in any thread context.
			if (element instanceof PersistentEMPSObject) {
				return ((PersistentEMPSObject) element).isAvailableFor(threadContext);
			}
			return true;
		}

		public String getName() {
			return element.toString();
		}

		public long getId() {
			// Non-persistent elements report -1 as their id.
			if (element instanceof PersistentEMPSObject) {
				return ((PersistentEMPSObject) element).getId();
			}
			return -1L;
		}

		public ProjektKnotenStatus getProjektKnotenStatus() {
			return null;
		}

		public double getNumberOfWorkingDays() {
			return 0.0;
		}

		public boolean isErledigt() {
			return false;
		}

		public boolean isPlanungsZustand() {
			return false;
		}

		public Date getMaxEndDateZeitlinie() {
			return null;
		}

		public Date getMinStartDateZeitlinie() {
			return null;
		}

		public List<ProjektKnoten> getAllSubProjektKnoten() {
			return Collections.emptyList();
		}

		public boolean isZukunftsProjekt() {
			return false;
		}

		public List<Dokument> getAllDokumente(boolean rekursiv) {
			return Collections.emptyList();
		}

		public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
		}

		public boolean hasBuchungen() {
			return false;
		}

		public boolean hasStornoBuchungen() {
			return false;
		}

		public boolean isPlanbar() {
			return false;
		}

		public Date getFirstBuchungstagKosten() {
			return null;
		}

		public Date getLastBuchungstagKosten() {
			return null;
		}

		public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
			return Collections.emptyList();
		}

		public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
			return Collections.emptyList();
		}

		public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
			return null;
		}

		public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
			return null;
		}

		public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
			return 0.0;
		}

		public double getNumberOfWorkingDaysUntilNow() {
			return 0.0;
		}

		public double getNumberOfWorkingDaysUntilX(DateUtil date) {
			return 0.0;
		}

		public Boolean getIsTemplate() {
			return false;
		}

		public long getEndZeitmarkePufferzeit() {
			return 0L;
		}

		public long getStartZeitmarkePufferzeit() {
			return 0L;
		}

		public void setEndZeitmarkePufferzeit(long newPufferzeit) {
		}

		public void setStartZeitmarkePufferzeit(long newPufferzeit) {
		}

		public boolean isAvailableFor(ClientConnection clientConnection) {
			return true;
		}

		public List<? extends ProjektKnoten> getChildKnoten() {
			return Collections.emptyList();
		}

		public Projekttyp getProjektTyp() {
			return null;
		}

		public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
			// A new empty map is returned on each call, so a caller that fills it does not affect
			// other callers.
			return new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		}

		public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
			// There are no children, so the recursive list is the same empty list that
			// getChildKnoten returns.
			return getChildKnoten();
		}

		public String getIconKey() {
			return null;
		}

		public long getLaufzeitArbeitstage() {
			return 0L;
		}

		public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
			return Collections.emptyMap();
		}

		public long getLaufzeitKalendertage() {
			return 0L;
		}

		public Duration getPlanbarStunden() {
			return Duration.ZERO_DURATION;
		}

		public Duration getPlanStunden() {
			return Duration.ZERO_DURATION;
		}

		public double getPlanKostenDL() {
			return 0.0;
		}

		public double getIstKostenDL() {
			return 0.0;
		}

		public List<Planwert> getPlanwerte() {
			return Collections.emptyList();
		}

		public double getStundensatzForPrognose() {
			return 0.0;
		}

		public void setStundensatzFuerPrognose(double stundensatz) {
		}

		public boolean isAutoStundensatzForPrognose() {
			return true;
		}

		public void setAutoStundensatzForPrognose(boolean auto) {
		}

		public void setLaufzeit(Date startDate, Date endDate) {
		}

		public boolean isUeberbucht() {
			return false;
		}

		public ProjektElement getProjektElement() {
			return null;
		}
	}

	/**
	 * Absence display mode, one of the three constants below. It sets how many activity lanes
	 * getActivityCount reports and how getActivityColor colours them.
	 */
	private int abwesenheiten = ABWESENHEITEN_GETRENNT;
	public static final int KEINE_ABWESENHEITEN = 0;
	public static final int ABWESENHEITEN_GETRENNT = 1;
	public static final int ABWESENHEITEN_GEMEINSAM = 2;

	/**
	 * Tooltip date format: abbreviated weekday, then day.month.year, using the default locale.
	 */
	DateFormat formater = new SimpleDateFormat("EEE dd.MM.yyyy");
	/**
	 * Display period bounds. Both stay null until their setters run, and together they also form
	 * the key of the utilization cache.
	 */
	DateUtil laufzeitStart;
	DateUtil laufzeitEnde;
	/**
	 * Filled in the constructor. getIcon only ever returns the entry under the key "null".
	 */
	HashMap<String, Icon> icons = new HashMap<String, Icon>();
	protected List<GanttModelListener> listeners = new ArrayList<GanttModelListener>();

	/**
	 * Keeps treePaths aligned with the tree's visible rows, so index i in treePaths is Gantt row
	 * i, and turns tree model events into Gantt row events.
	 */
	TreeModelListener myTreeModelListener = new TreeModelListener() {

		public void treeNodesChanged(TreeModelEvent treeModelEvent)
		{
			// A null children array means the root itself changed, so the root is treated as the
			// changed child.
			Object[] children = treeModelEvent.getChildren();
			if (children == null)
			{
				children = new Object[] {tree.getModel().getRoot()};
			}
			for (Object element : children)
			{
				int row = -1;
				// The root is matched by identity against row 0. Appending it to the event's path
				// would build a path that is not in the tree.
				if (element == getElementForRow(0))
					row = 0;
				else
				{
					TreePath thePath = treeModelEvent.getTreePath().pathByAddingChild(element);
					// getRowForPath returns -1 for a node hidden under a collapsed parent. Such
					// nodes have no row and fire no event.
					row = tree.getRowForPath(thePath);
				}

				if (row != -1) {
					for (GanttModelListener l : listeners) {
						l.dateChanged(row);
					}
				}
			}
		}

		public void treeNodesInserted(TreeModelEvent treeModelEvent)
		{
			// Scans every visible row and inserts the cached path wherever the row's node is one
			// of the inserted children, firing one single-row insert per match. Inserted nodes
			// that are not visible get no row.
			Set<Object> insertedElements = new HashSet<Object>(
					Arrays.asList(treeModelEvent.getChildren()));
			for(int i = 0; i < tree.getRowCount(); i++)
			{
				Object currentObject = tree.getPathForRow(i).getLastPathComponent();
				if(insertedElements.contains(currentObject))
				{
					treePaths.add(i, tree.getPathForRow(i));
					for (GanttModelListener l : listeners) {
						l.rowsInserted(i, 1);
					}
				}
			}
		}

		public void treeNodesRemoved(TreeModelEvent treeModelEvent)
		{
			Set<Object> removedItems = new HashSet<Object>(
					Arrays.asList(treeModelEvent.getChildren()));
			// Removes the removed children and every cached descendant below them. A cached path
			// matches when its component just below the event's parent path is a removed child.
			// For parent path root/team with person removed, both root/team/person and
			// root/team/person/task match.
			for(int i = 0; i < treePaths.size(); i++)
			{
				TreePath thePath = treePaths.get(i);
				TreePath parentPath = treeModelEvent.getTreePath();
				if(parentPath.isDescendant(thePath) && thePath.getPathCount() > parentPath.getPathCount()
						&& removedItems.contains(thePath.getPathComponent(parentPath.getPathCount())))
				{
					treePaths.remove(i);
					for (GanttModelListener l : listeners) {
						l.rowsRemoved(i, 1);
					}
					// Steps back so the same index is checked again, because the removal shifted
					// the next path into it.
					i--;
				}
			}


		}

		public synchronized void treeStructureChanged(TreeModelEvent treeModelEvent)
		{
			// A null path means the whole tree changed.
			TreePath changedPath = treeModelEvent.getTreePath();
			List<Integer> removed = new ArrayList<Integer>();

			if (changedPath == null) {
				// The cache is emptied without rowsRemoved events, and the loop below inserts
				// every visible row again.
				treePaths.clear();
			} else {
				//bekannte Zeilen unterhalb des geaenderten Pfads werden entfernt
				for(int i = 0; i < treePaths.size(); i++)
				{
					TreePath thePath = treePaths.get(i);
					// TreePath.isDescendant also holds for the path itself, so the changed node's
					// own row is dropped and then added back.
					if(changedPath != null && changedPath.isDescendant(thePath))
					{
						removed.add(i);
					}
				}
				// Indices were collected in ascending order, so each earlier removal shifts the
				// later ones down by one. Subtracting the count removed so far gives the current
				// index: collected rows 3, 4 and 5 are all removed at index 3.
				int nRemoved = 0;
				for (int row : removed)
				{
					treePaths.remove(row - nRemoved);
					for (GanttModelListener l : listeners) {
						l.rowsRemoved(row - nRemoved, 1);
					}

					nRemoved++;
				}
			}
			//Zeilen unterhalb des geaenderten Pfads werden neu eingefuegt
			for(int i = 0; i < tree.getRowCount(); i++)
			{
				TreePath thePath = tree.getPathForRow(i);
				// Each visible row at or below the changed path is inserted at its own row index,
				// in ascending order, so cache positions match tree rows.
				if(changedPath == null || changedPath.isDescendant(thePath))
				{
					treePaths.add(i, thePath);
					for (GanttModelListener l : listeners) {
						l.rowsInserted(i, 1);
					}
				}
			}
		}
	};
	/**
	 * Whole HTML templates are translated before they are filled, so a translation must keep the
	 * same placeholders in the same order.
	 */
	private final Translator translator;

	protected JTree tree;
	private final Colors color;

	/**
	 * Cached visible paths, one per Gantt row. getRowCount reports its size, while
	 * getElementForRow reads the live tree.
	 */
	List<TreePath> treePaths = new ArrayList<TreePath>();

	WorkingDayModel wdModel = null;

	public RSMTreeGanttModel(JTree jTree,Translator translator,  MeisGraphic graphic, Colors color, WorkingDayModel wdModel)
	{
		this.tree = jTree;
		this.wdModel = wdModel;
		this.translator = translator;
		this.color = color;
		// The model listener is registered before the cache is filled from the rows visible now.
		tree.getModel().addTreeModelListener(myTreeModelListener);

		tree.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt)
			{
				// When the tree gets a new model, the listener moves from the old model to the new
				// one. A structure change with a null path then rebuilds all rows.
				if (evt.getPropertyName().equalsIgnoreCase("model"))
				{
					Object oldValue = evt.getOldValue();
					Object newValue = evt.getNewValue();
					if (oldValue instanceof TreeModel)
					{
						((TreeModel)oldValue).removeTreeModelListener(myTreeModelListener);
					}
					if (newValue instanceof TreeModel)
					{
						((TreeModel)newValue).addTreeModelListener(myTreeModelListener);
					}
					myTreeModelListener.treeStructureChanged(new TreeModelEvent(this, (TreePath)null));
				}

			}
		});

		// Initial cache: one path for each row visible at construction.
		for(int i = 0; i < tree.getRowCount(); i++)
			treePaths.add(tree.getPathForRow(i));

		tree.addTreeWillExpandListener(new TreeWillExpandListener() {

			public void treeWillCollapse(TreeExpansionEvent event)
			{}

			public void treeWillExpand(TreeExpansionEvent event)
			{
				// Shows a wait cursor while the expansion runs. treeExpanded sets the default
				// cursor back.
				tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		});

		tree.addTreeExpansionListener(new TreeExpansionListener() {

			public void treeCollapsed(TreeExpansionEvent event)
			{
				int row = tree.getRowForPath(event.getPath());

				// The rows that vanished are the difference between the cached count and the
				// tree's count, and all of them sit directly below the collapsed row. Collapsing
				// row 2 with four visible descendants turns 10 cached rows into 6: index 3 is
				// removed four times and one rowsRemoved(3, 4) is fired.
				int amount = treePaths.size() - tree.getRowCount();

				for(int i = 0; i < amount; i++)
					treePaths.remove(row + 1);

				for (GanttModelListener l : listeners) {
					l.rowsRemoved(row+1, amount);
				}

			}

			public void treeExpanded(TreeExpansionEvent event)
			{
				int row = tree.getRowForPath(event.getPath());

				// The newly visible rows sit directly below the expanded row. Their paths are read
				// from the tree and inserted in order, and one rowsInserted then covers the whole
				// block.
				int amount = tree.getRowCount() - treePaths.size();
				for(int i = 0; i < amount; i++)
					treePaths.add(row+1+i, tree.getPathForRow(row+1+i));

				for (GanttModelListener l : listeners) {
					l.rowsInserted(row+1, amount);
				}
				tree.setCursor(Cursor.getDefaultCursor());
			}
		});
		// Icon keys for persons and absence. The empty icon under "null" is the one rows use.
		icons.put("man16", graphic.getIconsForPerson().getMan());
		icons.put("women16", graphic.getIconsForPerson().getWoman());
		icons.put("koffer16", graphic.getIconsForPerson().getPersonAway());
		icons.put("null", graphic.getIconsForAnything().getEmpty());
	}

	public void clear()
	{
		// Rows come only from the tree, so direct row management is refused.
		throw new UnsupportedOperationException();
	}

	public void insertRow(Object e)
	{
		throw new UnsupportedOperationException();
	}

	public void addGanttModelListener(GanttModelListener l) {
		listeners.add(l);
	}

	/**
	 * Rows can neither be moved nor resized. The date and link setters further down ignore their
	 * input.
	 */
	public boolean canOnlyMove(int row) {
		return false;
	}

	public boolean canModifyRow(int row) {
		return false;
	}

	public Color getColor(int row) {
		// The colour depends on the row's tree object, as resolved by getStatusColor below.
		return getStatusColor(getElementForRow(row));
	}

	private Color getStatusColor(APStatus status){
		// Checks the status flags in the order erledigt, aktiv, planung, nacharbeit, ruht. The
		// first true flag wins, and if none is true the colour is black.
		if (status.isErledigt())
			return color.getGreen();
		if (status.isAktiv())
			return color.getYellow();
		if (status.isPlanung())
			return color.getCPlanung();
		if (status.isNacharbeit())
			return color.getCNacharbeit();
		if (status.isRuht())
			return color.getRuht();
		return Color.BLACK;
	}

	public Color getStatusColor(AbstractRSMTreeObject element) {
		// Picks a colour by the type of the tree object's data collection. Work-package
		// assignments use their status, virtual work packages a fixed colour and their groups a
		// darker one, orga rows depend on whether they are teams, and project elements use level
		// 0, level 1 or deeper. A SnapshotTreeNode supplies its own colour, and a null element or
		// any other type gives black.
		if(element != null && element.getObject() instanceof RSMApZuordnungDataCollection)
		{
			return getStatusColor(((RSMApZuordnungDataCollection)element.getObject()).getAPStatus());
		}
		else if(element != null && element.getObject() instanceof RSMVirtuellesAPDataCollection)
		{
			return color.getVirtuellesAP();
		}
		else if(element != null && element.getObject() instanceof RSMVirtuelleAPGruppeDataCollection)
		{
			return color.getVirtuellesAP().darker();
		}
		else if(element != null && element.getObject() instanceof RSMMoreInfoPEPEntryDataCollection)
		{
			return color.getYellow();
		}
		else if(element != null && element.getObject() instanceof RSMOrgaDataCollection)
		{
			if(((RSMOrgaDataCollection)element.getObject()).isTeam())
				return color.getCPSElement1().brighter();
			else
				return color.getCPSElement2();
		}
		else if(element != null && element.getObject() instanceof RSMXProjektLLADataCollection)
		{
			return color.getCTKPZukunftTeam();
		}
		else if(element != null && element.getObject() instanceof RSMProjektElementDataCollection)
		{
			switch(((RSMProjektElementDataCollection)element.getObject()).getLevel())
			{
			case 0: return color.getCPSElement1();
			case 1: return color.getCPSElement2();
			default:return color.getCPSElement3();
			}
		}
		else if(element instanceof SnapshotTreeNode)
		{
			return ((SnapshotTreeNode)element).getGanttColor();
		}
		else
		{
			return Color.black;
		}

	}

	@SuppressWarnings("unchecked")
	public String getDescription(int row) {


		// Builds the HTML tooltip for a row. Virtual work packages and their groups show the first
		// and last booking day and the hours worked. Other data collections, except orga rows, go
		// through createToolTip without a prefix. Orga rows, empty rows and other objects get
		// null, meaning no tooltip.
		Object e = null;
		AbstractRSMTreeObject treeObj = getElementForRow(row);
		if (treeObj != null) {
			e = treeObj.getObject();
		}

		if(e instanceof RSMVirtuellesAPDataCollection)
		{
			RSMVirtuellesAPDataCollection col = (RSMVirtuellesAPDataCollection)e;
			String name = col.getName();

			return String.format(translator.translate(
					"<html><b><center>%s</center></b><table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"<tr><td><b>&nbsp;Erste Buchung:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Letzte Buchung:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Geleistet:</b></td><td>%s h&nbsp;</td></tr></table></html>"
					),
					name,
					formater.format(col.getFirstBuchungstag()),
					formater.format(col.getLastBuchungstag()),
					col.getIstStunden().toString());
		}
		else if(e instanceof RSMVirtuelleAPGruppeDataCollection)
		{
			RSMVirtuelleAPGruppeDataCollection col = (RSMVirtuelleAPGruppeDataCollection)e;
			String name = col.getName();

			return String.format(translator.translate(
					"<html><b><center>%s</center></b><table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"<tr><td><b>&nbsp;Erste Buchung:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Letzte Buchung:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Geleistet:</b></td><td>%s h&nbsp;</td></tr></table></html>"
					),
					name,
					formater.format(col.getFirstBuchungstag()),
					formater.format(col.getLastBuchungstag()),
					col.getIstStunden().toString());
		}
		else if (e instanceof RSMDataCollectionBase && !(e instanceof RSMOrgaDataCollection))
		{
			RSMDataCollectionBase col = (RSMDataCollectionBase)e;
			long numWorkingDays = col.getNumberOfWorkingDays();
			Duration zuLeisten = col.getNochZuLeisten();
			String name = col.getName();
			Date startDate = col.getStartDate();
			boolean zukunft = col.isZukunft();
			Duration aktuellerPlan = col.getPlanStunden();
			Duration geleistet = col.getIstStunden();
			Date endDate = col.getEndDate();

			return createToolTip(null, numWorkingDays, zuLeisten, name, startDate, zukunft, aktuellerPlan, geleistet, endDate);
		}
		return null;
	}

	protected String createToolTip(String prefix, long numWorkingDays, Duration zuLeisten, String name, Date startDate, boolean zukunft, Duration aktuellerPlan, Duration geleistet, Date endDate)
	{
		// Optional parts become strings, empty when absent, so every slot in the template is
		// filled: the prefix as a centred heading, the plan row only when a plan exists, and
		// remaining effort only when it is known.
		String nzl;
		if (zuLeisten == null) {
			nzl = "";
		} else if (zuLeisten.lessThan(Duration.ZERO_DURATION)) {
			nzl = String.format("<tr><td><b>&nbsp;%s:&nbsp;</b></td><td><font color=\"red\">-0</font></td></tr>",
					translator.translate("Restaufwand"));
		} else {
			nzl = String.format("<tr><td><b>&nbsp;%s:&nbsp;</b></td><td>%s h&nbsp;</td></tr>",
					translator.translate("Restaufwand"),
					zuLeisten.toString());
		}

		String prefixString = "";
		if (prefix != null)
		{
			prefixString = String.format("<center><b>%s</b></center><hr>", prefix);
		}

		String planString;
		if(aktuellerPlan != null)
			planString = String.format("<tr><td><b>&nbsp;Plan:</b></td><td>%s h&nbsp;</td></tr>",aktuellerPlan.toString() );
		else
			planString = "";

		// Future items use a template that has no rows for hours worked or remaining effort.
		if (zukunft)
		{
			return String.format(translator.translate(
					"<html>%s<center><b>%s</b></center><table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"<tr><td><b>&nbsp;Start:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Ende:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Arbeitstage:</b></td><td>%d&nbsp;</td></tr>" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"%s" +
					"</table></html>"),
					prefixString,
					name,
					formater.format(startDate),
					formater.format(endDate),numWorkingDays,
					planString,
					geleistet,
					nzl);
		}
		else
		{
			return String.format(translator.translate(
					"<html>%s<center><b>%s</b></center><table cellspacing=\"0\" hspace=\"0\" vspace=\"0\" cellpadding=\"none\">" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"<tr><td><b>&nbsp;Start:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Ende:</b></td><td>%s&nbsp;</td></tr>" +
					"<tr><td><b>&nbsp;Arbeitstage:</b></td><td>%d&nbsp;</td></tr>" +
					"<tr><td><hr></td><td><hr></td></tr>" +
					"%s" +
					"<tr><td><b>&nbsp;Geleistet:</b></td><td>%s h&nbsp;</td></tr>" +
					"%s" +
					"</table></html>"),
					prefixString,
					name,
					formater.format(startDate),
					formater.format(endDate),
					numWorkingDays,
					planString,
					geleistet,
					nzl);
		}
	}


	private DateUtil internalGetEndDateAtRow(int row) {
		// Gives the raw end of the row's object before clipping. A virtual work package or group
		// that ends before the period starts is moved to the row's clipped start. If the period
		// starts on day 10 and such a package spans day 2 to day 5, its end becomes day 10, so the
		// bar shrinks to nothing at the left edge. Rows without a tree object get the epoch.
		DateUtil ret = null;
		AbstractRSMTreeObject knoten = getElementForRow(row);
		if (knoten != null) {
			ret = knoten.getDatumEnde();
			if ((knoten.getObject() instanceof RSMVirtuellesAPDataCollection || knoten.getObject() instanceof RSMVirtuelleAPGruppeDataCollection)
					&& ret.beforeDate(laufzeitStart)) {
				ret = getStartDateAtRow(row);
			}
			return ret;
		}
		return new DateUtil(0L);
	}

	public DateUtil getEndDateAtRow(int row) {
		// Clips the end to the period end, giving the earlier of the raw end and laufzeitEnde.
		// laufzeitEnde must already be set.
		DateUtil ret = internalGetEndDateAtRow(row);
		if (getLaufzeitEnde().before(ret)) {
			ret = getLaufzeitEnde();
		}
		return ret;
	}

	public Zeitmarke getEndLink(int row) {
		return null;
	}

	public long[] getFertigstellung(int row) {
		// Returns the progress as a one-element array, or null for none. Virtual rows always show
		// 100. Otherwise the first match wins: a person's utilization in the team of its parent
		// row, then a utilization stored for the row's real object, then the data collection's own
		// completion.
		if (isVAP(row)) {
			return new long[] {100};
		} else if (!showFertigstellung) {
			return null;
		} else {

			AbstractRSMTreeObject element = getElementForRow(row);
			if (element == null)
			{
				return null;
			}
			RSMDataCollectionBase<?> object = element.getObject();

			// Only orga rows supply an underlying persistent object. For other rows this stays
			// null.
			IAbstractPersistentEMPSObject theEMPSObject = null;
			if (object instanceof RSMOrgaDataCollection)
			{
				 theEMPSObject = ((RSMOrgaDataCollection)object).getRealObject();
			}


			if(theEMPSObject instanceof Person)
			{
				//Auslastung der Person im uebergeordneten Team
				TreePath parentPath = tree.getPathForRow(row).getParentPath();
				if (parentPath != null)
				{
					Object parent = parentPath.getLastPathComponent();
					if (parent instanceof RSMTreeObject)
					{
						@SuppressWarnings("rawtypes")
						RSMTreeObject parentTreeObject = (RSMTreeObject)parent;
						OrganisationsElement parentRealObject = parentTreeObject.getRealObject();
						if (parentRealObject instanceof Team)
						{
							// The key is a freshly built PersonInTeam, so a hit needs an equal key
							// stored earlier through setAuslastungForElement.
							Double auslastung = getAuslastungenForElement().get(new PersonInTeam((Person)theEMPSObject, (Team) parentRealObject));
							if (auslastung != null)
							{
								return new long[] {auslastung.longValue()};
							}
						}
					}
				}
			}

			if (getAuslastungenForElement().get(theEMPSObject) != null)
			{
				return new long[] {getAuslastungenForElement().get(theEMPSObject).longValue()};
			}

			Double fert = null;
			if (object != null)
			{
				fert =  object.getFertigstellung();
			}

			// Infinity is shown as -1000, and other values are rounded, so 87.6 becomes 88.
			// Without any value the progress shows 0.
			if (fert != null) {
				if (Double.isInfinite(fert)) {
					fert = -1000d;
				}
				return new long[] {Math.round(fert)};
			} else {
				return new long[] {0};
			}
		}
	}

	public Icon getIcon(int row)
	{
		// Every row gets the empty icon.
		return icons.get("null");
	}

	public String getLabelDescription(int row) {
		return null;
	}

	/**
	 * No scheduling limits apply, because rows cannot be moved.
	 */
	public Date getMaxEndDate(int row) {
		return null;
	}

	public Date getMaxStartDate(int row, boolean isForKosten) {
		return null;
	}

	public Date getMinEndDate(int row, boolean isForKosten) {
		return null;
	}

	public Date getMinStartDate(int row) {
		return null;
	}

	@SuppressWarnings("rawtypes")
	protected AbstractRSMTreeObject getElementForRow(int row)
	{
		// Reads the live tree rather than treePaths, so the result follows the tree even before
		// the cache has been updated. Rows out of range, or rows holding another node type, give
		// null.
		AbstractRSMTreeObject ret = null;
		TreePath path = tree.getPathForRow(row);
		if (path != null && path.getLastPathComponent() instanceof AbstractRSMTreeObject)
		{
			ret = (AbstractRSMTreeObject)path.getLastPathComponent();
		}
		if (ret == null) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Over/underload thresholds in percentage points around 100, and whether underload is flagged
	 * at all. See getUeberbuchungsStatus.
	 */
	private int rotUeber = 20;
	private int gelbUeber = 10;
	private boolean showUnterlast = false;

	public int getRowCount() {
		return treePaths.size();
	}

	private DateUtil internalGetStartDateAtRow(int row) {
		// Gives the raw start of the row's object. Rows without a tree object get the epoch.
		AbstractRSMTreeObject knoten = getElementForRow(row);
		if (knoten != null) {
			return knoten.getDatumStart();
		}
		return new DateUtil(0L);
	}

	public DateUtil getStartDateAtRow(int row) {
		// Clips the start to the period start, giving the later of the raw start and
		// laufzeitStart.
		DateUtil ret = internalGetStartDateAtRow(row);
		if (getLaufzeitStart().after(ret)) {
			ret = getLaufzeitStart();
		}
		return ret;
	}

	public Zeitmarke getStartLink(int row) {
		return null;
	}

	/**
	 * @return 3 = rot, 2 = gelb, 0 = keine Ueber-/Unterlast
	 */
	public int getUeberbuchungsStatus(int row) {
		// getFertigstellung returns null when showFertigstellung is false and the row is not a
		// virtual work package, or when the row has no tree object; such rows skip this branch.
		long[] fertigstellungen = getFertigstellung(row);
		// Thresholds apply only when a progress value exists and the row's real object has a
		// stored utilization. A non-null array here means the row has a tree object. With
		// thresholds 20 and 10, 125 gives 3 and 112 gives 2. With underload shown, 78 gives 3, 88
		// gives 2 and 95 gives 0; without it, anything below 110 gives 0.
		if (fertigstellungen != null && mustShowUeberUnterlastAtRow(row)) {
			long fertigstellung = fertigstellungen[0];
			if (fertigstellung >= (100+rotUeber)) {
				return 3;
			} else if (fertigstellung >= (100+gelbUeber)) {
				return 2;
			} else if (showUnterlast) {
				if (fertigstellung <= (100-rotUeber)) {
					return 3;
				} else if (fertigstellung <= (100-gelbUeber)) {
					return 2;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		} else {
			// Without a stored utilization, the element's own overbooking flag decides between red
			// and nothing.
			if (isUeberbucht(row)) {
				return 3;
			} else {
				return 0;
			}
		}
	}

	private boolean mustShowUeberUnterlastAtRow(int row) {
		// Only the real object is looked up here, not a PersonInTeam key. A person's team-specific
		// value alone therefore does not switch on the thresholds.
		OrganisationsElement realObject =  getElementForRow(row).getRealObject();
		return  realObject  != null && getAuslastungenForElement().get(realObject) != null;
	}

	protected boolean isExceedingEnd(Date end) {
		// True when the period ends before the given date, meaning the bar runs past the right
		// edge.
		return end != null ? laufzeitEnde.beforeDate(end) : false;
	}

	protected boolean isExceedingStart(DateUtil start) {
		// True when the start lies before the period start.
		return start != null ? start.beforeDate(laufzeitStart) : false;
	}

	public boolean hasExceedingEnd(int row) {
		boolean exceedingEnd = false;
		AbstractRSMTreeObject element = getElementForRow(row);
		if (element != null)
		{
			RSMDataCollectionBase<?> object = element.getObject();
			if (object != null)
			{
				exceedingEnd = object.isExceedingEnd();
			}
		}

		// Uses the unclipped end, because the clipped end never lies past the period. The data
		// collection's own flag can also set the result.
		return isExceedingEnd(internalGetEndDateAtRow(row)) || exceedingEnd;
	}

	public boolean hasExceedingStart(int row) {
		boolean exceedingStart = false;
		AbstractRSMTreeObject element = getElementForRow(row);
		if (element != null)
		{
			RSMDataCollectionBase<?> object = element.getObject();
			if (object != null)
			{
				exceedingStart = object.isExceedingStart();
			}
		}

		// Uses the unclipped start, for the same reason as hasExceedingEnd.
		return isExceedingStart(internalGetStartDateAtRow(row)) || exceedingStart;
	}

	public boolean interactWithLabel(int row) {
		return false;
	}

	boolean isParentOf(ProjektElement parent, ProjektElement child) {
		// Walks up the parent chain recursively. A child with no parent gives false, and an
		// element does not count as its own parent.
		if (child.getParent() == null) {
			return false;
		}
		if (parent == child.getParent()) {
			return true;
		}
		return isParentOf(parent, child.getParent());
	}

	private boolean isUeberbucht(int row) {
		AbstractRSMTreeObject obj = getElementForRow(row);
		if (obj != null) {
			return obj.isUeberbucht();
		}
		return false;
	}

	public void removeGanttModelListener(GanttModelListener l) {
		listeners.remove(l);
	}

	/**
	 * Date and link edits are ignored because rows are read-only.
	 */
	public void setEndDateAtRow(int row, Date newDate) {
	}

	public void setEndLink(int row, Zeitmarke link) {
	}

	public void setStartDateAtRow(int row, Date newDate) {
	}

	public void setStartEndDateAtRow(int row, Date newStartDate, Date newEndDate) {
	}

	public void setStartLink(int row, Zeitmarke link) {
	}

	public List<Date> getActivitiesForRow(int row, int activityIndex) {
		AbstractRSMTreeObject knoten = getElementForRow(row);
		if (knoten != null) {
			// 0 = Urlaub, 1 = Abwesenheiten
			if (activityIndex == 0) {
				return knoten.getUrlaub();
			} else if (activityIndex == 1){
				return knoten.getAbwesenheiten();
			}
		}
		// Other indices, and rows without a tree object, get an empty list.
		return Collections.emptyList();
	}

	public int getActivityCount() {
		// Both lanes are reported in either display mode. ABWESENHEITEN_GEMEINSAM differs only in
		// colour.
		if (abwesenheiten != KEINE_ABWESENHEITEN) {
			return 2;
		}
		return 0;
	}

	public boolean showBalken(int row) {
		return true;
	}

	public Color getActivityColor(int activityIndex) {
		// In the joint mode both lanes use the approved-vacation colour, so the two kinds of
		// absence look alike.
		if (abwesenheiten == ABWESENHEITEN_GEMEINSAM) {
			return color.getUrlaubGenehmigt();
		}
		switch (activityIndex)
		{
		case 0: return color.getUrlaubGenehmigt();
		case 1: return color.getCAbwesend();
		}
		return Color.BLACK;
	}

	public Date getTopMostMaxStart() {
		return null;
	}

	public Date getTopMostMinEnd() {

		return null;
	}

	public Date getMinStartZL(int row, boolean moveOperation) {
		return null;
	}

	public Date getMaxEndZL(int row, boolean moveOperation) {
		return null;
	}

	/**
	 * Shows planned hours only when enabled, and only for rows that are plannable, not done, and
	 * not virtual. Rows without a tree object show nothing.
	 */
	public DurationOrDouble getPlan(int row) {
		if (showPlan && getElementForRow(row) != null && !getElementForRow(row).isErledigt() && getElementForRow(row).isPlanbar() && !isVAP(row)) {
			return new DurationOrDouble(getElementForRow(row).getPlan());
		} else {
			return null;
		}

	}

	@SuppressWarnings("rawtypes")
	private boolean isVAP(int row) {
		// A row is virtual when its data collection is a virtual work package or a virtual
		// work-package group.
		boolean isVAP = false;
		AbstractRSMTreeObject e = getElementForRow(row);
		if (e != null)
		{
			RSMDataCollectionBase<?> object = e.getObject();
			isVAP = (object instanceof RSMVirtuellesAPDataCollection ||
					object instanceof RSMVirtuelleAPGruppeDataCollection);
		}
		return isVAP;
	}

	/**
	 * Done rows show hours worked only when showGeleistetInErledigt is set. Rows without a tree
	 * object show nothing.
	 */
	public DurationOrDouble getGeleistet(int row) {
		if (showGeleistet && getElementForRow(row) != null && (showGeleistetInErledigt || !getElementForRow(row).isErledigt())) {
			Duration geleistet = getElementForRow(row).getGeleistet();
			if (geleistet != null) {
				return new DurationOrDouble(geleistet);
			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Display switches. Each setter below repaints all rows.
	 */
	private boolean showFertigstellung = true;
	private boolean showPlan = false;
	private boolean showGeleistet = false;
	public void fireAllRowsUpdated() {
		{
			// Fires dateChanged for every cached row, calling all listeners for one row before
			// moving to the next row.
			for (int j =0; j < getRowCount(); j++) {
				for (GanttModelListener l : listeners) {
					l.dateChanged(j);
				}
			}
		}
	}

	public boolean isShowFertigstellung() {
		return showFertigstellung;
	}
	public void setShowFertigstellung(boolean showFertigstellung) {
		this.showFertigstellung = showFertigstellung;
		fireAllRowsUpdated();
	}
	public boolean isShowGeleistet() {
		return showGeleistet;
	}
	public void setShowGeleistet(boolean showGeleistet) {
		this.showGeleistet = showGeleistet;
		fireAllRowsUpdated();
	}
	public boolean isShowNochzuLeisten() {
		// Reports the showPlan flag set by setShowPlan.
		return showPlan;
	}
	public void setShowPlan(boolean showPlan) {
		this.showPlan = showPlan;
		fireAllRowsUpdated();
	}

	private boolean showGeleistetInErledigt = false;
	/**
	 * Utilization values keyed first by the period as a [start, end] list, then by element.
	 * Changing the period switches to another inner map, and its values come back when an equal
	 * period is set again. Inner maps are not removed.
	 */
	private final Map<List<? extends Date>, Map<Object, Double>> auslastungForElement = new HashMap<List<? extends Date>, Map<Object, Double>>();

	private synchronized Map<Object, Double> getAuslastungenForElement() {
		// Creates the inner map for the current period on first access. It is synchronized so that
		// concurrent callers share one map per period.
		List<? extends Date> key = Arrays.asList(laufzeitStart, laufzeitEnde);
		Map<Object, Double> ret = auslastungForElement.get(key);
		if (ret == null) {
			ret = new HashMap<Object, Double>();
			auslastungForElement.put(key, ret);
		}
		return ret;
	}

	public void setShowGeleistetInErledigt(boolean showGeleistetInErledigt) {
		this.showGeleistetInErledigt = showGeleistetInErledigt;
		fireAllRowsUpdated();
	}

	public Object getObjectAtRow(int row) {
		return getElementForRow(row);
	}

	public Date getAnfangsEndDateAtRow(int row) {
		return null;
	}

	public Date getAnfangsStartDateAtRow(int row) {
		return null;
	}

	public boolean canModifyAnfangsTermine() {
		return false;
	}

	public void setAnfangsterminAtRow(int row, Date startSelection,	Date endSelection) {
	}


	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	public void setLaufzeitEnde(Date laufzeitEnde) {
		// The bound is kept in its own DateUtil and normalized with makeOnlyDate, then all rows
		// repaint. The change also moves the utilization cache to another key.
		this.laufzeitEnde = new DateUtil(laufzeitEnde);
		this.laufzeitEnde.makeOnlyDate();
		fireAllRowsUpdated();
	}

	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	public void setLaufzeitStart(Date laufzeitStart) {
		// Same as setLaufzeitEnde, for the start bound.
		this.laufzeitStart = new DateUtil(laufzeitStart);
		this.laufzeitStart.makeOnlyDate();
		fireAllRowsUpdated();
	}

	private void fireRowUpdated(int row) {
		// Repaints a single row for all listeners.
		for (GanttModelListener l : listeners) {
			l.dateChanged(row);
		}
	}


	public void setAuslastungForElement(Object element, int row, double d) {
		// Stores the value under the current period. A negative row stores it without a repaint.
		getAuslastungenForElement().put(element, d);
		if (row >= 0) {
			fireRowUpdated(row);
		}
	}

	public void setGelbLimit(int ueberUnterlastGelb) {
		// Repaints only when the threshold actually changes.
		boolean fire = gelbUeber != ueberUnterlastGelb;
		this.gelbUeber = ueberUnterlastGelb;
		if (fire) {
			fireAllRowsUpdated();
		}
	}

	public void setRotLimit(int ueberUnterlastRot) {
		// Repaints only when the threshold actually changes.
		boolean fire = rotUeber!= ueberUnterlastRot;
		this.rotUeber = ueberUnterlastRot;
		if (fire) {
			fireAllRowsUpdated();
		}
	}

	public void setShowOnlyUeberlast(boolean showOnlyUeberlastung) {
		// The flag is stored inverted in showUnterlast, and fire is true exactly when the new
		// showUnterlast differs from the old one. With showUnterlast false, passing true keeps it
		// false and nothing repaints.
		boolean fire = showUnterlast == showOnlyUeberlastung;
		this.showUnterlast = !showOnlyUeberlastung;
		if (fire) {
			fireAllRowsUpdated();
		}
	}

	public List<Date> getAdditionalVerticalDates() {
		return null;
	}

	public Date getTopMostMinStart() {
		return null;
	}


	public void setEMPSModulAbbildIdAtRow(MabInterface button, int row) {
	}

	public boolean isErledigt(int row) {
		// A row counts as done when its colour equals the done-status green, or when the row is
		// virtual.
		return getColor(row).equals(color.getGreen()) || isVAP(row);
	}

	/**
	 * Schedule links are not supported in this view. The related methods below return neutral
	 * values or do nothing.
	 */
	public boolean isTerminverkettungSupported() {
		return false;
	}

	public boolean isTerminverkettungPossible(int row1, boolean isStart1,
			int row2, boolean isStart2) {
		return false;
	}

	public String getTerminverkettungFehler(int row1, boolean isStart1,
			int row2, boolean isStart2) {
		return null;
	}

	public void createTerminVerkettung(int vorgaengerRow, int nachfolgerRow) {
	}

	public List<Integer> getTerminverkettungNachfolger(int vorgaengerRow) {
		return Collections.emptyList();
	}

	public String getDescriptionForTerminVerkettung(int fromRow, int toRow) {
		return null;
	}

	public void deleteTerminVerkettung(int toBeDeletedFrom, int toBeDeletedTo) {
	}

	public void changeTerminVerkettungMindestPufferzeit(int fromRow, int toRow) {
	}


	public String getDescriptionForZeitlinienVerknuepfung(int row, Zeitmarke marke
			) {
		return null;
	}

	/**
	 * There are no buffer-time links, so every limit query gives null.
	 */
	public LinkInfo getMaxEndPufferzeit(int row) {
		return null;
	}

	public LinkInfo getMinStartPufferzeit(int row) {
		return null;
	}

	public LinkInfo getMaxStartPufferzeit(int row) {
		return null;
	}

	public LinkInfo getMinEndPufferzeit(int row) {
		return null;
	}

	public Date getMaxStartZeitlinie(int row) {
		return null;
	}

	public Date getMinEndZeitlinie(int row) {
		return null;
	}

	public Date getMaxEndDateUnterbrechung(int row) {
		return null;
	}

	public Date getMinStartDateUnterbrechung(int row) {
		return null;
	}

	public boolean isUnterbrechung(int fromRow, int toRow) {
		return false;
	}

	public boolean canModifyTerminVerkettung(int fromRow, int toRow) {
		return false;
	}

	public float getAlpha(int row) {
		// Every row is drawn fully opaque.
		return 1.0f;
	}

	public void mergeUnterbrechung(int fromRow, int toRow) {

	}

	public void changeZeitmarkenMindestPufferzeit(int row, Zeitmarke reference, boolean isStart) {
	}

	public Date getMaxStartDateUnterbrechung(int dragRow) {
		return null;
	}

	public Date getMinEndDateUnterbrechung(int dragRow) {
		return null;
	}

	public void setAbwesenheiten(int abwesenheiten) {
		// Repaints only when the mode changes.
		boolean change = this.abwesenheiten != abwesenheiten;
		this.abwesenheiten = abwesenheiten;
		if (change) {
			fireAllRowsUpdated();
		}
	}


}
