/*
 * Lays out a tree table for rebooking in which each row is a tree node wrapping a project element.
 * The constructor registers seven columns and then installs an empty tree through
 * setCurrentRoot(null). Callers later pass a real root, which replaces the backing SimpleTreeModel
 * that getRootTreeNode reads. The first column renders the node itself. The others show planned
 * and actual hours, planned and actual own-service costs, and two booking-restriction flags, all
 * read from the element behind the node. Every value column resolves that element through
 * getProjektKnotenFromUmbuchenTreeNode and yields null when it cannot be resolved.
 */
package de.belnevex.emps.projectbase.umbuchen.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;

import java.awt.Color;

public class UmbuchenTreeTableModel extends DefaultTreeTableModel<UmbuchenTreeNode> {

	private static final long serialVersionUID = 7041974131479095008L;
	private final LauncherInterface launcher;
	/**
	 * Current backing tree; replaced whole on each setCurrentRoot call and read back by
	 * getRootTreeNode.
	 */
	private SimpleTreeModel treeModel;

	public UmbuchenTreeTableModel(LauncherInterface launcher) {

		this.launcher = launcher;
		// Columns are added before the first tree is set, and the table then holds a tree with a
		// null root until a real root is supplied.
		initTableLayout();
		setCurrentRoot(null);
	}

	/**
	 * Builds a fresh SimpleTreeModel around the given root instead of changing the existing one,
	 * so the previous tree is dropped; null is accepted and is what the constructor passes.
	 */
	public void setCurrentRoot(UmbuchenTreeNode rootTreeNode){
		treeModel = new SimpleTreeModel(rootTreeNode);
		setTreeModel(treeModel);
	}

	private void initTableLayout(){

		// Plan, Ist and BB headers each appear twice, first for hours and then for costs, and only
		// their tooltips tell them apart.
		addColumn(new ColumnDelegate(SimpleTreeNode.class, tr("<html><center>Strukturelement</html>"), null, new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				// Hands the node itself to the structure-column renderer when it is a
				// SimpleTreeNode, and null otherwise.
				if(e instanceof SimpleTreeNode){
					return (SimpleTreeNode)e;
				}
				return null;
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return getTooltip(e);
			}

		}));

		addColumn(new ColumnDelegate(FormattedDuration.class, tr("<html><center>Plan</html>"), tr("Geplanter Arbeitsaufwand (Effektiver Plan)"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				if(projektKnoten == null){
					return null;
				}
				return new FormattedDuration(projektKnoten.getPlanStunden(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return  tr("Geplanter Arbeitsaufwand (Effektiver Plan)");
			}

		}));

		addColumn(new ColumnDelegate(FormattedDuration.class, tr("<html><center>Ist</html>"), tr("Geleisteter Arbeitsaufwand"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				if(projektKnoten == null){
					return null;
				}
				return new FormattedDuration(projektKnoten.getIstStunden(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return tr("Geleisteter Arbeitsaufwand");
			}

		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, tr("<html><center>BB</html>"), tr("Buchungsbeschränkung in Bezug auf den Arbeitsaufwand"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				// Only project elements that also hold project settings carry the restriction
				// flag; other elements and unresolvable nodes leave the cell empty.
				if(projektKnoten instanceof ProjektSettingsHolder){
					ProjektSettingsHolder holder = (ProjektSettingsHolder)projektKnoten;
					return new FormattedBoolean(holder.isBuchungsBeschraenkungStunden(), getForegroundColor(e), getBackgroundColor(e));
				}
				return null;
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return tr("Buchungsbeschränkung in Bezug auf den Arbeitsaufwand");
			}

		}));

		addColumn(new ColumnDelegate(FormattedDouble.class, tr("<html><center>Plan</html>"), tr("Geplante Kosten aus eigenen Dienstleistungen (Effektiver Plan)"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				// Planned own-service cost is left empty for work packages, while their actual
				// cost in the next column is still shown.
				if(projektKnoten == null || projektKnoten instanceof Arbeitspaket){
					return null;
				}
				return new FormattedDouble(projektKnoten.getPlanKostenDL(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return tr("Geplante Kosten aus eigenen Dienstleistungen (Effektiver Plan)");
			}

		}));

		addColumn(new ColumnDelegate(FormattedDouble.class, tr("<html><center>Ist</html>"), tr("Ist-Kosten aus eigenen Dienstleistungen"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				if(projektKnoten == null){
					return null;
				}
				return new FormattedDouble(projektKnoten.getIstKostenDL(), getForegroundColor(e), getBackgroundColor(e));
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return tr("Ist-Kosten aus eigenen Dienstleistungen");
			}

		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, tr("<html><center>BB</html>"), tr("Buchungsbeschränkung in Bezug auf die Kosten aus eigenen Dienstleistungen"), new ColumnValue<UmbuchenTreeNode>(){

			@Override
			public Object getValue(UmbuchenTreeNode e) {
				ProjektKnoten projektKnoten = getProjektKnotenFromUmbuchenTreeNode(e);
				if(projektKnoten instanceof ProjektSettingsHolder){
					ProjektSettingsHolder holder = (ProjektSettingsHolder)projektKnoten;
					return new FormattedBoolean(holder.isBuchungsBeschraenkungKosten(), getForegroundColor(e), getBackgroundColor(e));
				}
				return null;
			}

			@Override
			public String getTooltipText(UmbuchenTreeNode e) {
				return tr("Buchungsbeschränkung in Bezug auf die Kosten aus eigenen Dienstleistungen");
			}

		}));
	}


	/**
	 * Resolves the persistent object behind a node: null for a null node, or when its real object
	 * is not a ProjektKnoten (a null real object included), otherwise that object cast.
	 */
	private ProjektKnoten getProjektKnotenFromUmbuchenTreeNode(UmbuchenTreeNode obj) {
		if (obj == null) {
			return null;
		} else {
			IAbstractPersistentEMPSObject realObject = obj.getRealObject();
			if (realObject instanceof ProjektKnoten) {
				return (ProjektKnoten) realObject;
			}
		}
		return null;
	}

	/**
	 * Returns null for every node; it backs only the tooltip of the structure column.
	 */
	private String getTooltip(UmbuchenTreeNode obj) {
		return null;
	}

	/**
	 * Null for every node; each value column passes it into its cell value, so a color returned
	 * here would tint those cells' text.
	 */
	private Color getForegroundColor(UmbuchenTreeNode obj) {
		return null;
	}

	/**
	 * Null for every node; passed alongside the foreground color into each value column's cell.
	 */
	private Color getBackgroundColor(UmbuchenTreeNode obj) {
		return null;
	}


	/**
	 * Reads the root of the tree last installed by setCurrentRoot; the cast relies on that method
	 * accepting only an UmbuchenTreeNode as root.
	 */
	public UmbuchenTreeNode getRootTreeNode() {
		if(treeModel == null){
			return null;
		}
		return (UmbuchenTreeNode) treeModel.getRoot();
	}

	/**
	 * Translates header and tooltip text through the launcher, which the constructor sets before
	 * any column is built.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
