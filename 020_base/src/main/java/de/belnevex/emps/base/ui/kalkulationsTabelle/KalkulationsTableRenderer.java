/*
 * Renders each KalkulationsTableEntry with one shared label. The entry's value type chooses the
 * text, alignment, colour, font and border, and the entry's editability chooses the background.
 * Boolean values return a shared checkbox, and entries with their own rendering component return
 * that component. Rows holding such components are grown to the largest preferred height seen per
 * row, remembered in row2height. The renderer registers itself once with each table model and
 * clears those heights whenever the model reports a change.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntry;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class KalkulationsTableRenderer extends JMABLabel implements
		TableCellRenderer, TableModelListener {

	private final Font plainFont;
	private final Font boldFont;
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final JCheckBox forBooleans = new JCheckBox();
	/**
	 * Values of type Double are treated as percent numbers and divided by 100 before formatting.
	 */
	private final Format pf = NumberFormat.getPercentInstance();
	private final Color defaultForeGround;
	private final Color ueberbuchtForeGround;
	private final Border editableBorder;
	private final Border readOnlyBorder = BorderFactory
			.createEmptyBorder(2, 2, 2, 2);
	private final LauncherInterface launcher;
	/**
	 * Largest preferred height seen per row index since the last model change; heights only grow
	 * until tableChanged clears the map.
	 */
	private final Map<Integer, Integer> row2height;
	/**
	 * Models are tracked by identity hash, not by equals, so that each model instance gets this
	 * renderer as a listener once.
	 */
	private final List<Integer> identityHashCodesOfModelsWithListener;

	private static final DurationFormat DURATION_FORMAT = DurationFormat
			.getInstance(1);

	public KalkulationsTableRenderer(LauncherInterface launcher) {
		super(launcher);
		plainFont = getFont();
		boldFont = plainFont.deriveFont(Font.BOLD);
		defaultForeGround = getForeground();
		ueberbuchtForeGround = Color.RED.darker();
		forBooleans.setBackground(SystemColor.control);
		editableBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				SystemColor.controlHighlight, SystemColor.controlShadow);
		this.launcher = launcher;
		row2height = new HashMap<Integer, Integer>();
		identityHashCodesOfModelsWithListener = new ArrayList<Integer>();
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component ret = this;
		try {
			// A value that is not an entry throws here and lands in the catch, returning this
			// label with whatever settings the last rendered cell left on it. Null passes the
			// cast.
			KalkulationsTableEntry entry = (KalkulationsTableEntry) value;

			boolean isStatic = true;
			String text = "";
			boolean rightJustify = false;
			Color foreGround = defaultForeGround;
			boolean editable = false;
			Object data = null;
			String tooltipText = null;
			boolean setToZeroSize = false;
			TableModel model = table.getModel();
			int identityHashCode = System.identityHashCode(model);
			// A model seen for the first time also discards heights recorded for another model.
			if (!identityHashCodesOfModelsWithListener
					.contains(identityHashCode)) {
				row2height.clear();
				model.addTableModelListener(this);
				identityHashCodesOfModelsWithListener.add(identityHashCode);
			}
			// Missing, hidden or empty entries render as a zero-size cell without a border.
			if (entry == null || !entry.isVisible() || entry.isEmpty()) {
				setToZeroSize = true;

				setBorder(null);
			} else {

				if (entry.getRenderingComponent() != null) {
					ret = entry.getRenderingComponent();
					int rowHeight = ret.getPreferredSize().height;

					// Example: in row 3, a 40 px component followed by a 25 px one keeps the row
					// at 40, while a later 50 px one raises it to 50.
					Integer oldRowHeight = row2height.get(row);
					if (oldRowHeight == null) {
						row2height.put(row, rowHeight);
					} else {
						if (oldRowHeight < rowHeight) {
							row2height.put(row, rowHeight);
						} else {
							rowHeight = oldRowHeight;
						}

					}

					if (table.getRowHeight(row) != rowHeight) {
						table.setRowHeight(row, rowHeight);
					}
				}

				tooltipText = entry.getToolTipText();
				editable = entry.isEditable();
				isStatic = entry.isStatic();
				data = entry.getValue();
				if (table.getModel() instanceof KalkulationTableModelBase) {

					// The cell counts as editable only when both the entry and a
					// KalkulationTableModelBase model are editable.
					editable = editable
							& (((KalkulationTableModelBase) table.getModel())
									.isEditable() && entry.isEditable());
				}

				if (data != null) {
					if (data instanceof Date) {
						rightJustify = true;
						text = df.format(data);
					} else if (data instanceof Long) {
						rightJustify = true;
						text = "" + data;
					} else if (data instanceof Duration) {
						Duration duration = (Duration) data;
						rightJustify = true;
						text = DURATION_FORMAT.format(duration);

						if (duration.lessThan(Duration.ZERO_DURATION)
								&& !entry.showNegativeValues()) {
							foreGround = ueberbuchtForeGround;
						}
					} else if (data instanceof Double) {
						rightJustify = true;

						// NaN is shown as 0. For example, 45.0 is formatted as 0.45, which is 45
						// percent, and anything above 100 turns dark red.
						if (Double.isNaN((Double) data)) {
							data = 0D;
						}

						text = pf.format(((Double) data) / 100D);

						if ((Double) data > 100D) {
							foreGround = Color.RED.darker();
						}
					} else if (data instanceof Boolean) {
						// The checkbox is returned instead of the label, but the label settings
						// below are still applied to the label, where they are not shown.
						ret = forBooleans;
						forBooleans.setSelected((Boolean) data);
						forBooleans.setToolTipText(tooltipText);
					} else {
						text = data.toString();
					}

				}

				// An explicit justification on the entry overrides the alignment chosen from the
				// value type.
				if (entry.getJustify() != null) {
					rightJustify = entry.getJustify() == SwingConstants.RIGHT;
				}
			}

			if (editable) {
				if (!setToZeroSize) {
					setBorder(editableBorder);
				}
				setBackground(SystemColor.window);
			} else {
				if (!setToZeroSize) {
					setBorder(readOnlyBorder);
				}

				if (entry != null
						&& entry.getNonEditableBackGroundColor() != null
						&& entry.isVisible()) {
					setBackground(entry.getNonEditableBackGroundColor());
				} else {
					setBackground(SystemColor.control);
				}

			}

			// Status values override the background chosen above.
			if (data instanceof APStatus) {
				setBackground(launcher.getColorForStatus((APStatus) data));
			}
			if (isStatic) {
				setFont(boldFont);
			} else {
				setFont(plainFont);
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			if (rightJustify) {
				setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
			}

			setVerticalAlignment(SwingConstants.TOP);
			setForeground(foreGround);
			setText(text);
			setToolTipText(tooltipText);

			if (setToZeroSize) {
				setPreferredSize(new Dimension(0, 0));
			} else {
				setPreferredSize(null);
			}
		} catch (Exception e) {
			// rendering errors are ignored
		}
		return ret;
	}

	/**
	 * Any change to any listened model drops all remembered heights, so they are rebuilt from the
	 * next renders.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		row2height.clear();
	}

}
