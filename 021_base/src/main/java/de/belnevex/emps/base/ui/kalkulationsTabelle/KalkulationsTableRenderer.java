/*
 * One shared label renders every cell of calculation tables, where each cell value is expected to
 * be a KalkulationsTableEntry whose value is turned into text, alignment, colour, font and border.
 * An entry may supply its own rendering component, which is returned instead and whose preferred
 * height drives the row height. The renderer keeps the tallest height seen per row and registers
 * itself as listener on each model it meets, so any model change clears that memory. Booleans are
 * drawn with a separate checkbox, and because the one label is reused, each call sets all of its
 * visual properties again.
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
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Ein TableRenderer für die Kalkulationstabelle.
 */
public class KalkulationsTableRenderer extends JMABLabel implements
		TableCellRenderer, TableModelListener {

	private final Font plainFont;
	private final Font boldFont;
	/**
	 * Medium-length date format of the default locale, used for Date values.
	 */
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final JCheckBox forBooleans;
	/**
	 * Percent format of the default locale, used for Double values after dividing them by 100.
	 */
	private final Format pf = NumberFormat.getPercentInstance();
	private final Color defaultForeGround;
	private final Color ueberbuchtForeGround;
	private final Border editableBorder;
	private final Border readOnlyBorder;
	private final LauncherInterface launcher;
	/**
	 * Tallest preferred height seen per row index; row heights only grow until this map is cleared
	 * by a new model or a model change.
	 */
	private final Map<Integer, Integer> row2height;
	/**
	 * Identity hash codes of models that already have this renderer as listener, so each model is
	 * registered only once.
	 */
	private final List<Integer> identityHashCodesOfModelsWithListener;
	private static final DurationFormat DURATION_FORMAT = DurationFormat.getInstance(1);

	/**
	 * Konstruktor
	 */
	public KalkulationsTableRenderer(final LauncherInterface launcher) {
		super(launcher);

		readOnlyBorder=BorderFactory.createEmptyBorder(2, 2, 2, 2);
		this.forBooleans = new JCheckBox();
		// The label's default font is kept as the plain font and a bold copy is derived from it
		// for static entries.
		this.plainFont=getFont();
		this.boldFont=this.plainFont.deriveFont(Font.BOLD);
		this.defaultForeGround = getForeground();
		this.ueberbuchtForeGround = Color.RED.darker();
		this.forBooleans.setBackground(SystemColor.control);
		this.editableBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, SystemColor.controlHighlight, SystemColor.controlShadow);
		this.launcher = launcher;
		this.row2height = new HashMap<>();
		this.identityHashCodesOfModelsWithListener = new ArrayList<>();
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row,
			final int column) {

		Component ret=this;
		try{
			// The locals below start with the values for an empty, read-only cell and are changed
			// only if the entry has something to show.
			final KalkulationsTableEntry entry = (KalkulationsTableEntry) value;
			boolean isStatic = true;
			String text="";
			boolean rightJustify=false;
			Color foreGround=this.defaultForeGround;
			boolean editable=false;
			Object data=null;
			String tooltipText=null;
			boolean setToZeroSize=false;
			
			final TableModel model = table.getModel();
			final int identityHashCode = System.identityHashCode(model);
			// When a model is seen for the first time, the stored heights are dropped, since they
			// belong to rows of another model.
			if(!this.identityHashCodesOfModelsWithListener.contains(identityHashCode)) {
				this.row2height.clear();
				model.addTableModelListener(this);
				this.identityHashCodesOfModelsWithListener.add(identityHashCode);
			}

			
			if (entry != null && entry.isVisible() && !entry.isEmpty()) {
				if(entry.getRenderingComponent()!=null) {
					ret=entry.getRenderingComponent();
					// Example: row 2 first renders a component of height 30, which is stored and
					// applied; a later component of height 20 in that row still gets 30.
					int rowHeight = ret.getPreferredSize().height;
					Integer oldRowHeight = row2height.get(row);
					if(oldRowHeight == null) {
						row2height.put(row, rowHeight);
					} else if(oldRowHeight< rowHeight){
						row2height.put(row, rowHeight);
					} else {
						rowHeight = oldRowHeight;
					}

					// Row height is set only when it differs, which avoids needless resize and
					// repaint of the table.
					if(table.getRowHeight(row) != rowHeight) {
						table.setRowHeight(row, rowHeight);
					}
				}
				tooltipText = entry.getToolTipText();
				editable = entry.isEditable();
				isStatic = entry.isStatic();
				data = entry.getValue();
				
				if(table.getModel() instanceof KalkulationTableModelBase) {
					// A cell counts as editable only if both the entry and the table model allow
					// editing; the &= keeps false once either says no.
					editable&=((KalkulationTableModelBase)table.getModel()).isEditable() && entry.isEditable();
				}
				
				

				//Renderen:
				if(data!=null) {
					if (data instanceof Date) {
						rightJustify=true;
						text = this.df.format(data);
					}else if (data instanceof Long) {
						rightJustify=true;
						// Long values are shown as plain digits without grouping.
						text= "" + data;
					}else if (data instanceof Duration) {
						rightJustify=true;
						final Duration duration = (Duration)data;
						text = DURATION_FORMAT.format(duration);
						// A negative duration is drawn in dark red unless the entry asks to show
						// negative values.
						if(duration.lessThan(Duration.ZERO_DURATION) && !entry.showNegativeValues()) {
							foreGround=this.ueberbuchtForeGround;
						}
					}else if (data instanceof Double) {
						rightJustify=true;
						// NaN is replaced by 0 so the cell shows zero percent instead of a NaN
						// text.
						if(((Double)data).isNaN()) {
							data=Double.valueOf(0);
						}
						// Doubles are read as percentages on a 0 to 100 scale: 50.0 becomes 0.5
						// and is formatted as 50 percent; a value such as 120.0 is also drawn in
						// dark red.
						text = this.pf.format(Double.valueOf(((Double)data).doubleValue()/100));
						if (((Double)data).doubleValue()>100) {
							foreGround=Color.RED.darker();
						}

					} else if(data instanceof Boolean){
						// For a Boolean the checkbox is returned in place of the label, and the
						// label text stays empty.
						ret=this.forBooleans;
						this.forBooleans.setSelected((Boolean)data);
						this.forBooleans.setToolTipText(tooltipText);
					}else {
						text=data.toString();
					}
				}
				if (entry.getJustify()!=null) {
					// An explicit justification on the entry overrides the type-based choice; any
					// value other than RIGHT means left alignment.
					rightJustify=entry.getJustify()==SwingUtilities.RIGHT;
				}


			}else {
				// A null, invisible or empty entry gets no border here and a zero preferred size
				// below, so the cell shows nothing.
				setToZeroSize=true;
				setBorder(null);
			}
			
			if (editable) {
				if(!setToZeroSize) {
					setBorder(this.editableBorder);
				}
				setBackground(SystemColor.window);
			}else {
				if(!setToZeroSize) {
					setBorder(this.readOnlyBorder);
				}
				// The null check is needed because a null entry also reaches this branch; the
				// entry's own colour is used only for visible entries.
				if (entry!=null && entry.getNonEditableBackGroundColor()!=null && entry.isVisible()) {
					setBackground(entry.getNonEditableBackGroundColor());
				}else {
					setBackground(SystemColor.control);
				}
			}
			
			
			
			// An APStatus value overrides the background chosen above with the launcher's status
			// colour; its text still comes from toString.
			if (data instanceof APStatus) {
				setBackground(this.launcher.getColorForStatus((APStatus)data));
			}

			// Static entries, such as labels, are drawn in bold.
			if (isStatic) {
				setFont(this.boldFont);
			}else {
				setFont(this.plainFont);
				setHorizontalAlignment(SwingUtilities.RIGHT);

			}
			if (rightJustify) {
				setHorizontalAlignment(SwingUtilities.RIGHT);
			}else {
				setHorizontalAlignment(SwingUtilities.LEFT);
			}
			setVerticalAlignment(SwingUtilities.TOP);
			setForeground(foreGround);
			setText(text);
			setToolTipText(tooltipText);
			if(setToZeroSize) {
				// A zero size hides empty cells; null restores the computed size, which is needed
				// because the same label serves every cell.
				setPreferredSize(new Dimension(0, 0));
			}else {
				setPreferredSize(null);
			}
		}catch(final Exception e) {
		}

		return ret;
	}

	@Override
	public void tableChanged(final TableModelEvent e) {
		// Any change of a listened model drops all stored heights so rows can shrink again on the
		// next render.
		this.row2height.clear();
	}
}
