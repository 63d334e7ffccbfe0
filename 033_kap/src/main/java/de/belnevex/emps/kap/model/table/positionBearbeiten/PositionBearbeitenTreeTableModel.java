/*
 * Builds a tree table for editing one position. The constructor wraps the given SKvPosition in a
 * PositionTreeNode, registers six columns and then installs a SimpleTreeModel with that node as
 * root. Each column pairs two objects: a ColumnValue reads a node's value into a formatted cell
 * carrying colours and font settings, and a ColumnValueSetter writes edits back and decides for
 * each node whether the cell may be edited. The private helpers at the end supply the tooltip,
 * foreground colour, font style and size, so the columns share these rules.
 */
package de.belnevex.emps.kap.model.table.positionBearbeiten;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodePositionAnlegen;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyVetoException;

import javax.swing.JLabel;

public class PositionBearbeitenTreeTableModel extends DefaultTreeTableModel<ATreeNode> {

	private static final long serialVersionUID = 2340787185765574526L;

	/**
	 * Root of the table's tree, kept so that callers can reach the edited position through
	 * getPositionTreeNode.
	 */
	private final PositionTreeNode positionTreeNode;

	public PositionBearbeitenTreeTableModel(SKvPosition position) {
		this.positionTreeNode = new PositionTreeNode(position);

		// Name column with an empty header. The editable background is passed only when the node
		// allows renaming, and otherwise null is passed, so the colour marks exactly the cells
		// that isEditable opens.
		addColumn(new ColumnDelegate(FormattedString.class, "",
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					Color bg = e.isBezeichnungEditable() ? KapController.BACKGROUND_EDITABLE : null;
					return new FormattedString(
						e.getBezeichnung(),
						null,
						getForegroundColor(e),
						bg,
						getFontStyle(e),
						getFontSize(e));
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
					// A vetoed rename throws PropertyVetoException, which is caught here so the
					// edit ends without an error reaching the table; the cast expects the editor
					// to deliver a String.
					try {
						e.setBezeichnung((String)newValue);
					} catch (PropertyVetoException exc) {}
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return e.isBezeichnungEditable();
				}
			}
		));

		// Column for distributed planned costs. The background and isEditable both read
		// isVerteiltePlankostenEditable, so a cell is highlighted exactly when it can be edited.
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PLANKOSTEN(true),
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					final Color bg = e.isVerteiltePlankostenEditable() ? KapController.BACKGROUND_EDITABLE : null;
					return new FormattedDouble(
						e.getVerteiltePlankosten(),
						null,
						getForegroundColor(e),
						bg,
						getFontStyle(e),
						getFontSize(e));
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
					try {
						e.setVerteiltePlankosten((Double) newValue);
					} catch (PropertyVetoException exc) {}
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return e.isVerteiltePlankostenEditable();
				}
			}
		));

		// Column for actual costs, display only: the background is always null, setValue ignores
		// its input and isEditable returns false for every node. Both node classes in this package
		// return null for this value.
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.ISTKOSTEN(true),
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					Color bg = null;
					return new FormattedDouble(
						e.getIstkosten(),
						null,
						getForegroundColor(e),
						bg,
						getFontStyle(e),
						getFontSize(e));
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return false;
				}
			}
		));

		// Column for the plan-based forecast flag. Unlike the cost columns, it passes only the
		// foreground and background colours, with no font style or size.
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTexteKap.PROGNOSE_GEMAESS_PLAN(true),
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					final Color bg = e.isPrognoseGemaessPlanEditable() ? KapController.BACKGROUND_EDITABLE : null;
					return new FormattedBoolean(
						e.isPrognoseGemaessPlan(),
						getForegroundColor(e),
						bg);
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
					try {
						e.setPrognoseGemaessPlan((Boolean) newValue);
					} catch (PropertyVetoException exc) {}
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return e.isPrognoseGemaessPlanEditable();
				}
			}
		));

		// The two forecast cost columns use getFontStylePrognose rather than getFontStyle, so
		// their figures turn bold when the node's forecast is explicitly not plan-based.
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PROGN_GESAMTKOSTEN(true, true),
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					final Color bg = e.isVerteiltePrognGesamtkostenEditable() ? KapController.BACKGROUND_EDITABLE : null;
					return new FormattedDouble(
						e.getVerteiltePrognGesamtkosten(),
						null,
						getForegroundColor(e),
						bg,
						getFontStylePrognose(e),
						getFontSize(e));
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
					try {
						e.setVerteiltePrognGesamtkosten((Double) newValue);
					} catch (PropertyVetoException exc) {}
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return e.isVerteiltePrognGesamtkostenEditable();
				}
			}
		));

		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PROGN_MEHRKOSTEN(true, true),
			new ColumnValue<ATreeNode>() {
				@Override
				public Object getValue(ATreeNode e) {
					final Color bg = e.isVerteiltePrognMehrkostenEditable() ? KapController.BACKGROUND_EDITABLE : null;
					return new FormattedDouble(
						e.getVerteiltePrognMehrkosten(),
						null,
						getForegroundColor(e),
						bg,
						getFontStylePrognose(e),
						getFontSize(e));
				}
				@Override
				public String getTooltipText(ATreeNode e) {
					return getTooltip(e);
				}
			},
			new ColumnValueSetter<ATreeNode>() {
				@Override
				public void setValue(ATreeNode e, Object newValue) {
					try {
						e.setVerteiltePrognMehrkosten((Double)newValue);
					} catch (PropertyVetoException exc) {}
				}

				@Override
				public boolean isEditable(ATreeNode e) {
					return e.isVerteiltePrognMehrkostenEditable();
				}
			}
		));

		// Set after all columns are registered; the position node becomes the root of the
		// displayed tree.
		setTreeModel(new SimpleTreeModel(positionTreeNode));
	}

	public PositionTreeNode getPositionTreeNode() {
		return positionTreeNode;
	}

	private String getTooltip(ATreeNode e) {
		return e.getTooltipText();
	}

	private Color getForegroundColor(ATreeNode e) {
		return e.getForegroundColor();
	}

	private int getFontStyle(ATreeNode e) {
		// Rows of type TreeNodePositionAnlegen are italic. Since Font.PLAIN is 0, PLAIN | ITALIC
		// equals ITALIC, and every other node stays plain.
		if((Object) e instanceof TreeNodePositionAnlegen) {
			return Font.PLAIN | Font.ITALIC;
		}
		return Font.PLAIN;
	}

	private int getFontStylePrognose(ATreeNode e) {
		// Bold only for an explicit false. A null flag or true falls through to getFontStyle. For
		// example, a sub-position with the flag false shows its forecast costs in bold, while one
		// with null shows them plain.
		if(e.isPrognoseGemaessPlan() != null && !e.isPrognoseGemaessPlan()) {
			return Font.BOLD;
		}
		return getFontStyle(e);
	}

	private float getFontSize(ATreeNode e) {
		// Starts from the default JLabel font size and scales only the root PositionTreeNode row
		// by 1.3. With a 12-point label font, the root uses 15.6 and all other rows use 12.
		float fontSize = new JLabel().getFont().getSize() * 1.0f;
		if(e instanceof PositionTreeNode) {
			fontSize = fontSize * 1.3f;
		}
		return fontSize;
	}
}
