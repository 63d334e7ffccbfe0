/*
 * Lists the positions of one order in a three-column table of number, quantity and text, with text
 * cells drawn as HTML. The scroll pane, table, model and renderer are each created on first use by
 * their getters, starting from initialize. setCurrentElement hands the order to the cached table
 * model. The model drops its cached rows and refetches them from the order through refreshData,
 * and then the table resizes its columns.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PositionsTextPanel extends JMABPanel {
	private static final long serialVersionUID = -1640080888976581518L;

	private final static double f = -1.0;
	
	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * these are set by the time initialize calls the lazy getters.
	 */
	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();
	private final MeisGraphic graphic = dispatcher.getGraphic();
	
	
	private final boolean isDevel = dispatcher.getDevelMode();
	
	private JMABScrollPane positionsTableScroll;
	private JxTable<BlvPosition> positionsTable;
	private PositionTableModel tableModel;
	private JxTableRenderer tableCellRenderer;
	
	public PositionsTextPanel() {
		super(Dispatcher.getInstance().getLauncher());
		initialize();
	}
	
	private void initialize() {
		double[][] sizes = {{0, f, 0}, {0, f, 0}};
		setLayout( new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(tr("Positionen")));
		
		add(getPositionsTableScroll(), "1,1");
		setPreferredSize(new Dimension(500, 320));
	}
	
	private JMABScrollPane getPositionsTableScroll() {
		if (positionsTableScroll == null) {
			positionsTableScroll = new JMABScrollPane(Dispatcher.getInstance().getLauncher(), getPositionsTable());
		}
		return positionsTableScroll;
	}
	
	private JxTable<BlvPosition> getPositionsTable() {
		if (positionsTable == null) {
			positionsTable = new JxTable<BlvPosition>(this.dispatcher.getLauncher(),
					getTableModel(),
					true,
					Dispatcher.getTableId(this, "TabellePosttionen"));
			// The String columns fall back to JTable's Object renderer, so all three columns use
			// the renderer below.
			positionsTable.setDefaultRenderer(Object.class, getTableCellRenderer());
		}
		return positionsTable;
	}

	/**
	 * Renders text cells as HTML and sizes them to the text, wrapping at 400 pixels.
	 */
	private JxTableRenderer getTableCellRenderer() {
		if (tableCellRenderer == null) {
			tableCellRenderer = new JxTableRenderer(this.dispatcher.getLauncher()) {
				@Override
				public java.awt.Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
					final java.awt.Component superComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					
					// Only String values get the HTML pane; any other value keeps the default
					// component.
					if (!(value instanceof String)) {
						return superComp;
					}
					
					final String text = (String) value;
					// A new text pane is built for each cell painted, with colors, border and font
					// copied from the default component so that selection and focus still show.
					final JMABTextPane ret = new JMABTextPane(this.launcher);
					ret.setContentType("text/html");
					ret.setBackground(superComp.getBackground());
					ret.setForeground(superComp.getForeground());
					ret.setText( text );
					
					if (superComp instanceof JLabel) {
						final JLabel superLabel = (JLabel) superComp;
						ret.setBorder(superLabel.getBorder());
						ret.setFont(superLabel.getFont());
					}
					
					final FontMetrics fontMetrics = ret.getFontMetrics(ret.getFont());
					final int charWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
					// charHeight is 2.3 times the font height. Text wider than 400 pixels gets
					// width 400 and a height of charWidth / 400 in whole units times charHeight:
					// with font height 12 and 1000 pixels of text, 1000 / 400 is 2 and 2 * 27.6
					// gives 55. Shorter text keeps its own width and gets ceil(27.6) + 2 = 30
					// pixels.
					final double charHeight = fontMetrics.getHeight() * 2.3;
					if (charWidth > 400) {
						ret.setPreferredSize(new Dimension(400, new Double( charWidth / 400 * charHeight).intValue()));
					} else {
						ret.setPreferredSize(new Dimension(charWidth, new Double( Math.ceil(charHeight) ).intValue() + 2));
					}
					return ret;
				}
			};
		}
		return tableCellRenderer;
	}
	
	private PositionTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new PositionTableModel(translator);
		}
		return tableModel;
	}
	
	public void setCurrentElement(BestellungLieferungVersand blv) {
		getTableModel().setCurrentElement(blv);
		
		// This runs after the model update, so the widths are computed for the new rows.
		getPositionsTable().automaticTableColumnWidth();
	}
	
	private String tr(String s) { return translator.translate(s); }
	
	private class PositionTableModel extends JxTableModelCached<BlvPosition> {
		private BestellungLieferungVersand blv;
		
		protected PositionTableModel(Translator dict) {
			super(dict);
			// Both strings of each column go through the panel's translator; the dict argument is
			// only passed on to the superclass.
			this.addSpalte(translator.translate("Nr."), translator.translate("Positionsnummer"), String.class);
			this.addSpalte(translator.translate("Menge"), translator.translate("Bestellte Menge"), String.class);
			this.addSpalte(translator.translate("Bezeichnung"), translator.translate("Positionstext"), String.class);
		}
		/**
		 * Column 0 maps to the position number, 1 to the quantity and 2 to the text. Null values
		 * become empty strings, and an unknown column yields "??".
		 */
		protected Object getValue(BlvPosition obj, int col) {
			switch (col) {
			case 0: return obj.getPositionsnummer()!= null ? obj.getPositionsnummer() : "";
			case 1: return obj.getMengeAlsDouble() != null ? FormatUtils.DECIMAL_MIT_NKS.format(obj.getMengeAlsDouble()) : "";
			case 2: return obj.getPositionstext() != null ? obj.getPositionstext(): "";
			default: return "??";
			}
		}
		
		public void setCurrentElement(BestellungLieferungVersand blv) {
			this.blv = blv;
			// The cached rows are dropped before the change event, so the table's next reads go
			// through refreshData for the new order.
			this.invalidateData();
			this.fireTableDataChanged();
		}
		
		@Override
		protected List<BlvPosition> refreshData() {
			// With no order set, the table is empty instead of failing.
			if (this.blv == null) {
				return Collections.emptyList();
			}
			return this.blv.getPositionen();
		}
		
	}
	
}
