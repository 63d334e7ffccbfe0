/*
 * Adapts a JTree to the utilization chart model, so that each visible tree row becomes one chart
 * row. The ResourceKapaModel supplies the durations from which each row's ratio is computed. The
 * constructor subscribes to expansion and tree-model events, so any expand, collapse or structural
 * change re-fires the chart's change notification. Row numbers are resolved through the tree's row
 * paths to tree objects. Each element's date window is clamped to the model's Laufzeit bounds
 * before durations are queried.
 */
package de.belnevex.emps.rsm.model.utilization;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.kpi.AbstractUtilizationModel;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;

import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class RSMUtilizationModel extends AbstractUtilizationModel {

	private final JTree tree;
	private final ResourceKapaModel model;
	private final Translator translator;
	
	public RSMUtilizationModel(final JTree tree, final ResourceKapaModel model, final Translator translator) {
		this.tree = tree;
		this.model = model;
		this.translator = translator;
		
		// Row numbers refer to visible rows, so expanding or collapsing changes which element each
		// row maps to and the chart must be refreshed.
		this.tree.addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeExpanded(TreeExpansionEvent ev) {
				fireModelChanged();
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent ev) {
				fireModelChanged();
			}
		});
		
		// Inserted, removed, changed or restructured nodes also shift or alter rows, so every
		// tree-model event triggers the same refresh.
		tree.getModel().addTreeModelListener(new TreeModelListener() {
			
			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				fireModelChanged();
			}
			
			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
				fireModelChanged();
			}
			
			@Override
			public void treeNodesInserted(TreeModelEvent e) {
				fireModelChanged();
			}
			
			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				fireModelChanged();
			}
		});
	}
	
	/**
	 * Yields null when the row has no path (for example, out of range) or when its last path
	 * component is not an RSMTreeObject; callers pass that null on as the element.
	 */
	private RSMTreeObject<?> getTreeObjectAtRow(int row){
		RSMTreeObject<?> ret = null;
		
		TreePath pathForRow = tree.getPathForRow(row);
		if (pathForRow != null) {
			Object object = pathForRow.getLastPathComponent();
			if (object instanceof RSMTreeObject) {
				ret = (RSMTreeObject<?>) object;
			}
		}
		return ret;
	}
	
	private Object getElementAtRow(int row) {
		RSMTreeObject<?> rsmTreeObject = getTreeObjectAtRow(row);
		if (rsmTreeObject != null) {
			return rsmTreeObject.getRealObject();
		}
		return null;
	}
	
	/**
	 * The element's window starts at the later of the tree object's start and the model's Laufzeit
	 * start; a null start is passed when the row has no tree object.
	 */
	private DateUtil getElementStart(int row) {
		Date start = null;
		RSMTreeObject<?> treeObjectAtRow = getTreeObjectAtRow(row);
		if (treeObjectAtRow != null) {
			start = treeObjectAtRow.getDatumStart();
		}
		return DateUtil.max(start, model.getLaufzeitStart());
	}
	
	/**
	 * Mirror of getElementStart: the earlier of the tree object's end and the model's Laufzeit
	 * end.
	 */
	private DateUtil getElementEnd(int row) {
		Date end = null;
		RSMTreeObject<?> treeObjectAtRow = getTreeObjectAtRow(row);
		if (treeObjectAtRow != null) {
			end = treeObjectAtRow.getDatumEnde();
		}
		return DateUtil.min(end, model.getLaufzeitEnde());
	}
	
	/**
	 * The numerator is external activities or the achieved total, and the denominator is the
	 * target time or the achieved total. With an external 20h over a 40h target, the result is
	 * 0.5; with both flags false, numerator and denominator are the same achieved total, giving
	 * 1.0.
	 */
	public Double getUtilization(int row, Date start, Date end,
			boolean isCapacity, boolean basedOnExternalProjects) {
		
		Double utilization = null;
		Object element = getElementAtRow(row);
		Duration external = basedOnExternalProjects ? model.getExternalActivities(element, start, end, getElementStart(row), getElementEnd(row))
				: model.getAchievedTotal(element, start, end, getElementStart(row), getElementEnd(row));
		
		Duration achieved = isCapacity ? model.getTargetTime(element, start, end, getElementStart(row), getElementEnd(row))
				: model.getAchievedTotal(element, start, end, getElementStart(row), getElementEnd(row));
		
		// Null is returned instead of a ratio when either duration is missing or the denominator
		// is not above zero, which keeps div away from a zero divisor.
		if (external != null && achieved != null && achieved.greaterThan(Duration.ZERO_DURATION)) {
			utilization = external.div(achieved);
		}
		return utilization;
	}

	public int getRowCount() {
		return tree.getRowCount();
	}

	/**
	 * Computes the same numerator and denominator as getUtilization, and emits the detail table
	 * only under the same condition; otherwise the HTML holds just the heading.
	 */
	public String getUtilizationInfo(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects) {
		StringBuilder info = new StringBuilder("<html><b><center>");
		info.append(translator.translate("Utilization"));
		info.append("</b></center>");
		
		Object element = getElementAtRow(row);
		Duration external = basedOnExternalProjects ? model.getExternalActivities(element, start, end, getElementStart(row), getElementEnd(row))
				: model.getAchievedTotal(element, start, end, getElementStart(row), getElementEnd(row));
		
		Duration achieved = isCapacity ? model.getTargetTime(element, start, end, getElementStart(row), getElementEnd(row))
				: model.getAchievedTotal(element, start, end, getElementStart(row), getElementEnd(row));
		
		
		if (external != null && achieved != null && achieved.greaterThan(Duration.ZERO_DURATION)) {
			info.append("<hr><table><tr><td><b>");
			
			if (basedOnExternalProjects) {
				info.append(translator.translate("Tätigkeiten in externen Projekten")).append(":</b></td><td align=right>");
			} else {
				info.append(translator.translate("Geleistet")).append(":</b></td><td align=right>");
			}
			
			// The durations are written through their string form, while the ratio below uses the
			// default locale's percent format, so 0.5 appears as 50%.
			info.append(external).append("</td></tr><tr><td><b>");
			
			if (isCapacity) {
				info.append(translator.translate("Sollzeit netto")).append(":</b></td><td align=right>");
			} else {
				info.append(translator.translate("Geleistet gesamt")).append(":</b></td><td align=right>");
			}
			
			info.append(achieved).append("</td></tr><tr><td colspan=2><hr></td></tr><tr><td><b>");
			info.append(translator.translate("Utilization")).append(":</b></td><td align=right>");
			info.append(NumberFormat.getPercentInstance().format(external.div(achieved)));
			info.append("</td></tr></table>");
		}
		
		info.append("</html>");
				
		return info.toString();
	}
}
