/*
 * Shows two snapshots of the same tree side by side in a Gantt chart by doubling every row of the
 * inherited tree model. Gantt row 2r shows tree element r from the source snapshot, and row 2r+1
 * shows the matching node from the compared snapshot. Even rows mostly delegate to the superclass
 * with index r. Odd rows read their figures from the compared snapshot node and shift their dates
 * by a shared day offset, which is set by dragging row 1, the only modifiable row. Events from the
 * superclass are passed on to this model's own listeners with row indices translated into the
 * doubled scheme, while linking and constraint queries return null or false and most setters do
 * nothing.
 */
package de.belnevex.emps.rsm.model.compare;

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
import de.belnevex.emps.rsm.model.RSMTreeGanttModel;
import de.belnevex.emps.rsm.model.hilfsObjekte.AbstractRSMTreeObject;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class CompareViewGanttModel extends RSMTreeGanttModel implements GanttModelListener
{

	/**
	 * Listeners registered on this model. They are kept apart from the superclass listeners so
	 * that superclass events can be translated into doubled row indices before they are passed on.
	 */
	private final List<GanttModelListener> ganttModelListeners = new ArrayList<GanttModelListener>();
	private final Snapshot toBeComparedWith;
	private final Snapshot sourceSnapshot;

	/**
	 * Day shift added to every date drawn on an odd (comparison) row. It stays zero until row 1 is
	 * moved through setStartEndDateAtRow.
	 */
	private int daysOffset = 0;

	public CompareViewGanttModel(JTree tree, Translator dict,
			MeisGraphic meisGraphic, Colors colors, WorkingDayModel wdm, Snapshot sourcesnapshot,
			Snapshot toBeComparedWith) {
		super(tree, dict, meisGraphic, colors, wdm);

		this.sourceSnapshot = sourcesnapshot;
		this.toBeComparedWith = toBeComparedWith;

		// The comparison view always shows completion, work done, work done within finished items
		// and plan, whatever the superclass defaults are.
		super.setShowFertigstellung(true);
		super.setShowGeleistet(true);
		super.setShowGeleistetInErledigt(true);
		super.setShowPlan(true);
	}

	@Override
	public void setLaufzeitStart(Date date) {
		super.setLaufzeitStart(date);
	}

	@Override
	public void setLaufzeitEnde(Date date) {
		super.setLaufzeitEnde(date);
	}

	public int getDaysOffset() {
		return daysOffset;
	}

	/**
	 * Maps a gantt row to its snapshot node. For example, row 7 reads tree element 7/2 = 3, and
	 * because 7 % 2 == 1 the matching node is taken from the compared snapshot. Returns null when
	 * the tree element is not a SnapshotTreeNode or when the snapshot has no equal node.
	 */
	private SnapshotTreeNode getNodeForRow(int row) {
		AbstractRSMTreeObject node = super.getElementForRow(row / 2);
		if(node instanceof SnapshotTreeNode){
			if(row % 2 == 1){
				return toBeComparedWith.getEqualTreeNodeFor((SnapshotTreeNode) node);
			}
			return sourceSnapshot.getEqualTreeNodeFor((SnapshotTreeNode) node);
		} 
		return null;
	}

	/**
	 * Returns the raw tree element without a snapshot lookup, so isVisible can test whether the
	 * source snapshot actually holds an equal node.
	 */
	private SnapshotTreeNode getElementNodeForRow(int row) {
		AbstractRSMTreeObject element = super.getElementForRow(row / 2);
		return element instanceof SnapshotTreeNode ? (SnapshotTreeNode) element : null;
	}

	public boolean canModifyAnfangsTermine() {
		return false;
	}

	@Override
	public boolean canModifyRow(int row) {
		// Only the first comparison row can be dragged. Together with canOnlyMove, this makes a
		// drag a pure shift, which setStartEndDateAtRow turns into daysOffset for all odd rows.
		return row == 1;
	}

	@Override
	public boolean canModifyTerminVerkettung(int fromRow, int toRow) {
		return false;
	}

	@Override
	public boolean canOnlyMove(int row) {
		return true;
	}

	@Override
	public void changeTerminVerkettungMindestPufferzeit(int fromRow,
			int toRow) {
	}

	@Override
	public void createTerminVerkettung(int vorgaengerRow, int nachfolgerRow) {
	}

	@Override
	public void deleteTerminVerkettung(int toBeDeletedFrom, int toBeDeletedTo) {
	}

	@Override
	public List<Date> getActivitiesForRow(int row, int index) {
		SnapshotTreeNode node = getNodeForRow(row);
		List<Date> ret = new ArrayList<Date>();
		if (node != null) {
			// Activity index 0 combines holidays and absences, index 1 holds absences only, and
			// any other index yields an empty list.
			switch (index)
			{
				case 0://Urlaub,Abw
					ret.addAll(node.getUrlaub());
					ret.addAll(node.getAbwesenheiten());
					break;
				case 1://Abw
					ret.addAll(node.getAbwesenheiten());
					break;
				default:
					break;			
			}		
		}

		// Comparison-row dates are shifted like the bars. With daysOffset 3, each date is replaced
		// by a new date three days later, and the list is edited in place.
		if(row % 2 == 1){
			for(int i=0; i<ret.size(); i++){
				Date date = ret.get(i);
				ret.set(i, new DateUtil(date).addDay(daysOffset));
			}
		}

		return ret;
	}

	@Override
	public Color getActivityColor(int index) {
		return super.getActivityColor(index);
	}

	@Override
	public int getActivityCount() {
		return super.getActivityCount();
	}

	@Override
	public List<Date> getAdditionalVerticalDates() {
		return super.getAdditionalVerticalDates();
	}

	@Override
	public Date getAnfangsEndDateAtRow(int row) {
		return null;
	}

	@Override
	public Date getAnfangsStartDateAtRow(int row) {
		return null;
	}

	@Override
	public Color getColor(int row) {
		SnapshotTreeNode node = getNodeForRow(row);
		if (node == null) {
			// Without a snapshot node, the color falls back to the superclass color of tree row
			// row / 2.
			return super.getColor(row / 2);
		}
		return node.getGanttColor();
	}

	@Override
	public String getDescription(int row) {
		String ret = null;
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null){
			// Tooltips are built only for nodes of type AP; every other row gets null.
			if (node.getType() == Snapshot.ElementType.AP) {
				Date datumStartIst = node.getDatumStart();
				Date datumEndeIst = node.getDatumEnde();
				long arbeitstage = node.getNumberOfWorkingDays();
				Duration nochZuLeisten = node.getNochZuLeisten();
				String planName = node.getName();
				boolean isLaufend = node.isZukunft();
				Duration apPlan = node.getPlan();
				Duration geleistet = node.getGeleistet();
				// The tooltip is labelled with the name of the snapshot that the row belongs to,
				// which depends on the row's parity.
				String name = row % 2 == 0 ? sourceSnapshot.getName():toBeComparedWith.getName();

				ret = createToolTip(name, arbeitstage, nochZuLeisten, planName, datumStartIst, isLaufend,
						apPlan, geleistet, datumEndeIst);
			}
		}

		return ret;
	}

	@Override
	public String getDescriptionForTerminVerkettung(int fromRow, int toRow) {
		return null;
	}

	@Override
	public String getDescriptionForZeitlinienVerknuepfung(int row,
			Zeitmarke zeitlinie) {
		return null;
	}

	@Override
	public DateUtil getEndDateAtRow(int row) {
		// Source rows use the superclass end date of the tree element, but they return null (no
		// bar) when isVisible finds no equal node in the source snapshot.
		if(row % 2 == 0){
			if(isVisible(row, getElementNodeForRow(row))){
				return super.getEndDateAtRow(row / 2);
			}
			
			return null;
		}
		
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null){
			// Row 1 is not clipped because it is the bound for the other odd rows.
			// getSnapshotLaufzeitEnde calls back into this method with row 1, so the recursion
			// stops after one level.
			if(row == 1){
				return node.getDatumEnde().addDay(daysOffset);
			}
			// Other comparison rows end at their shifted end or at row 1's shifted end, whichever
			// is earlier.
			return DateUtil.min(node.getDatumEnde().addDay(daysOffset), getSnapshotLaufzeitEnde());
		}
		
		// Odd rows without a snapshot node still get a date, built by the DateUtil no-argument
		// constructor rather than null.
		return new DateUtil();
	}

	/**
	 * The end of row 1 serves as the end of the compared snapshot's span.
	 */
	private Date getSnapshotLaufzeitEnde() {
		return getEndDateAtRow(1);
	}

	@Override
	public Zeitmarke getEndLink(int row) {
		return null;
	}

	@Override
	public long[] getFertigstellung(int row) {
		SnapshotTreeNode node = getNodeForRow(row);
		long[] fertigstellung = null;
		if(node != null){
			// The completion value is wrapped in a one-element array, and it is 0 when the row has
			// no node.
			fertigstellung = new long[]{node.getFertigstellung()};
		}else{
			fertigstellung = new long[]{0};
		}
		return fertigstellung;
	}

	@Override
	public DurationOrDouble getGeleistet(int row) {
		// Source rows take the superclass value of tree row row / 2. Comparison rows read the
		// snapshot node, and the value is zero when there is none.
		if(row % 2 == 0){
			return super.getGeleistet(row / 2);
		}
		
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null){
			return new DurationOrDouble(node.getGeleistet());
		}
		return new DurationOrDouble(Duration.ZERO_DURATION);
	}

	@Override
	public Icon getIcon(int row) {
		return super.getIcon(row / 2);
	}

	@Override
	public String getLabelDescription(int row) {
		return null;
	}

	@Override
	public Date getMaxEndDate(int row) {
		return null;
	}

	@Override
	public Date getMaxEndDateUnterbrechung(int row) {
		return null;
	}

	@Override
	public GanttModel.LinkInfo getMaxEndPufferzeit(int row) {
		return null;
	}

	@Override
	public Date getMaxEndZL(int row, boolean ignoreVerschiebe) {
		return null;
	}

	@Override
	public Date getMaxStartDate(int row, boolean ignoreBetweenAV) {
		return null;
	}

	@Override
	public GanttModel.LinkInfo getMaxStartPufferzeit(int row) {
		return null;
	}

	@Override
	public Date getMaxStartZeitlinie(int row) {
		return null;
	}

	@Override
	public Date getMinEndDate(int row, boolean ignoreBetweenAV) {
		return null;
	}

	@Override
	public GanttModel.LinkInfo getMinEndPufferzeit(int row) {
		return null;
	}

	@Override
	public Date getMinEndZeitlinie(int row) {
		return null;
	}

	@Override
	public Date getMinStartDate(int row) {
		return null;
	}

	@Override
	public Date getMinStartDateUnterbrechung(int row) {
		return null;
	}

	@Override
	public GanttModel.LinkInfo getMinStartPufferzeit(int row) {
		return null;
	}

	@Override
	public Date getMinStartZL(int row, boolean ignoreVerschiebe) {
		return null;
	}

	@Override
	public DurationOrDouble getPlan(int row) {
		if(row % 2 == 0){
			return super.getPlan(row / 2);
		}

		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null){
			return new DurationOrDouble(node.getPlan());
		}

		return new DurationOrDouble(Duration.ZERO_DURATION);
	}

	@Override
	public int getRowCount() {
		// There are two gantt rows per tree row, so a tree with 5 rows yields 10 gantt rows.
		return super.getRowCount() * 2;
	}

	@Override
	public DateUtil getStartDateAtRow(int row) 
	{
		if(row % 2 == 0){
			if(isVisible(row, getElementNodeForRow(row))){
				return super.getStartDateAtRow(row / 2);
			}
			
			return null;
		}
		
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null)
		{
			// As with the end date, row 1 is returned unclipped because it defines the start bound
			// for the other odd rows.
			if(row == 1){
				return node.getDatumStart().addDay(daysOffset);
			}
			// Other comparison rows start at their shifted start or at row 1's shifted start,
			// whichever is later.
			return DateUtil.max(getSnapshotLaufzeitStart(), node.getDatumStart().addDay(daysOffset));
		}

		return new DateUtil();
	}

	/**
	 * Only even rows can be hidden, and only when both the source snapshot and the node exist but
	 * the source has no equal node.
	 */
	protected boolean isVisible(int row, SnapshotTreeNode node){
		if(row % 2 == 0 && sourceSnapshot != null && node != null && sourceSnapshot.getEqualTreeNodeFor(node) == null){
			return false;
		}
		
		return true;
	}
	
	/**
	 * The start of row 1 serves as the start of the compared snapshot's span.
	 */
	private Date getSnapshotLaufzeitStart() {
		return getStartDateAtRow(1);
	}

	@Override
	public Zeitmarke getStartLink(int row) {
		return null;
	}

	@Override
	public String getTerminverkettungFehler(int fromRow, boolean fromAnfang,
			int toRow, boolean toAnfang) 
	{
		return null;
	}

	@Override
	public List<Integer> getTerminverkettungNachfolger(int row) {
		return null;
	}

	@Override
	public Date getTopMostMinStart() {
		return null;
	}

	@Override
	public int getUeberbuchungsStatus(int row) 
	{
		// Status 3 is reported when the node is marked overbooked, and 0 in every other case,
		// including rows without a node.
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null && node.isUeberbucht()){
			return 3;
		}
		return 0;
	}

	@Override
	public boolean hasExceedingEnd(int row) {

		boolean hasExceedingEnd = false;
		SnapshotTreeNode node = getNodeForRow(row);

		if(row >= 2 && node != null){
			// The reference is the first row of the same snapshot side. Row 6 is compared with row
			// 0 and row 7 with row 1. Both dates are unshifted, so daysOffset does not affect the
			// result.
			int referenceRow = row % 2;
			SnapshotTreeNode referenceNode = getNodeForRow(referenceRow);
			hasExceedingEnd = referenceNode != null && node.getDatumEnde().afterDate(referenceNode.getDatumEnde()); 
		}

		return hasExceedingEnd;
	}

	@Override
	public boolean hasExceedingStart(int row) 
	{
		boolean hasExceedingStart = false;
		SnapshotTreeNode node = getNodeForRow(row);

		if(row >= 2 && node != null){
			// Same reference rule as hasExceedingEnd, here testing whether this node starts before
			// the reference node's start.
			int referenceRow = row % 2;
			SnapshotTreeNode referenceNode = getNodeForRow(referenceRow);
			hasExceedingStart = referenceNode != null && node.getDatumStart().beforeDate(referenceNode.getDatumStart());
		}

		return hasExceedingStart;
	}
	
	

	@Override
	public boolean interactWithLabel(int row) {
		return false;
	}

	@Override
	public boolean isErledigt(int row) {
		if(row % 2 == 0){
			// Source rows ask the superclass. Comparison rows ask the snapshot node and report
			// false when there is none.
			return super.isErledigt(row / 2);
		}
		
		SnapshotTreeNode node = getNodeForRow(row);
		if(node != null){
			return node.isErledigt();
		}
		
		return false;
	}

	@Override
	public boolean isTerminverkettungPossible(int fromRow, boolean fromAnfang,
			int toRow, boolean toAnfang) {
		return false;
	}

	@Override
	public boolean isTerminverkettungSupported() {
		return false;
	}

	@Override
	public boolean isUnterbrechung(int row, int arbeitspaketIndex) {
		return false;
	}

	@Override
	public void setAnfangsterminAtRow(int row, Date startDate, Date endDate) {
	}

	@Override
	public void setEMPSModulAbbildIdAtRow(MabInterface sender, int row) {
	}

	@Override
	public void setEndDateAtRow(int row, Date date) {
	}

	@Override
	public void setEndLink(int row, Zeitmarke zeitlinie) {
	}

	@Override
	public void setStartDateAtRow(int row, Date date) {
	}

	@Override
	public void setStartEndDateAtRow(int row, Date startDate, Date endDate) {
		if(row == 1){
			SnapshotTreeNode node = getNodeForRow(row);
			if(node != null){
				// The offset is the negated signed day difference between the dragged start and
				// the node's stored start, as returned by DateUtil.differenzInTagNichtAbsolut. End
				// dates follow the same offset.
				setDaysOffset(-DateUtil.differenzInTagNichtAbsolut(startDate, node.getDatumStart()));
			}
		}
	}

	private void setDaysOffset(final int daysOffset) {
		// A repaint is requested only when the offset really changes. It is posted with
		// invokeLater, so it runs later on the Swing event thread rather than inside the drag
		// call.
		if(this.daysOffset != daysOffset){
			this.daysOffset = daysOffset;
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					fireAllRowsUpdated();
				}
			});
		}
	}

	@Override
	public void setStartLink(int row, Zeitmarke zeitlinie) {
	}

	@Override
	public boolean showBalken(int row) {
		return false;
	}

	@Override
	public void addGanttModelListener(GanttModelListener ganttModelListener) {
		ganttModelListeners.add(ganttModelListener);
		// This model registers itself with the superclass only once, when the first listener
		// arrives, so each superclass event is translated once and forwarded to every listener.
		if(ganttModelListeners.size() == 1){
			super.addGanttModelListener(this);
		}
	}

	@Override
	public void removeGanttModelListener(GanttModelListener ganttModelListener) {
		ganttModelListeners.remove(ganttModelListener);
		// When the last listener is removed, the model also unregisters from the superclass.
		if(ganttModelListeners.size() == 0){
			super.removeGanttModelListener(this);
		}
	}

	@Override
	public void dateChanged(int row) {
		for(GanttModelListener l : ganttModelListeners){
			// A change in tree row r affects both of its gantt rows, 2r and 2r+1.
			l.dateChanged(2 * row);
			l.dateChanged(2 * row + 1);
		}
	}

	@Override
	public void rowsInserted(int row, int rowCount) {
		for(GanttModelListener l : ganttModelListeners){
			// Indices and counts are doubled. For example, inserting 2 tree rows at row 3 is
			// reported as 4 gantt rows inserted at row 6.
			l.rowsInserted(2 * row, 2 * rowCount);
		}
	}

	@Override
	public void rowsRemoved(int row, int rowCount) {
		for(GanttModelListener l : ganttModelListeners){
			l.rowsRemoved(2 * row, 2 * rowCount);
		}
	}
	
	@Override
	public float getAlpha(int row){
		// Source rows keep the superclass alpha, while comparison rows are always drawn at half
		// opacity so the two bars can be told apart.
		if(row % 2 == 0){
			return super.getAlpha(row / 2);
		}
		return 0.5f;
	}
}
