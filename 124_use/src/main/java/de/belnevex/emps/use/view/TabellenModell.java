/*
 * Provides a read-only, three-column Swing table model (number, source text, translation) and also
 * renders the header and body cells of the JTable that uses it. One shared HTML text pane draws
 * every non-empty cell in columns 1 and 2. Row heights are measured off-screen by placing a second
 * pane in a hidden, packed dialog at half the text width, and each result is cached by row index.
 * Sorting reorders the row list in place with the inner comparator, clears that cache and fires
 * change events, so the table re-renders and measures the rows again. The static SELECTION_ROW is
 * shared by all instances and decides which row gets the highlight colour.
 */
package de.belnevex.emps.use.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

public class TabellenModell extends AbstractTableModel {

	private final UseGUI useGUI;
	private List<TabellenInhalt> zeilen;
	private final List<String> kopf;

	/**
	 * Starts at 0 as the int default, so column 0 shows a sort icon before any sort has run.
	 */
	private int sortierSpalte; // Index der Spalte, nach der sortiert wird
	protected Sortierer sortierer;
	
	private final int mindestZeilenhoehe;
	/**
	 * Keys are row indices, not row objects, so any reordering or replacement of rows makes the
	 * entries stale; sort and initZeilenHoehe therefore clear the whole map.
	 */
	private final HashMap<Integer, Integer> zellenHoeheSpalte_1; 
	
	//* die Farbe der markierten Zeile
	public static final Color SELECTION_COLOR = new Color(180, 220, 250);
	//* Welche Zeile wurde vor der Aktualisierung markiert?
	public static int SELECTION_ROW;
	
	private final ImageIcon UP_ICON;
	private final ImageIcon DOWN_ICON;
	private final ImageIcon UNSORTED_ICON;
	
	private final AscTextPaneHtml textPaneHTML;
	
	
	/**
	 * 
	 * @param zeilen
	 * @param meisGraphic
	 * @param translator
	 * @param useGUI
	 */
	public TabellenModell( List<TabellenInhalt> zeilen, MeisGraphic meisGraphic , Translator translator, UseGUI useGUI) {
		this.useGUI = useGUI;		
		
		// textPaneHTML renders the cells, while textPaneHTML2 is used only to measure text
		// heights, so measuring never changes what is currently painted.
		this.textPaneHTML = new AscTextPaneHtml(useGUI.getRRMHandler(), translator);
		this.textPaneHTML2 = new AscTextPaneHtml(useGUI.getRRMHandler(), translator);
		
		this.UP_ICON = meisGraphic.getIconsForNavigation().getSort_Down();
		this.DOWN_ICON = meisGraphic.getIconsForNavigation().getSort_Up();
		this.UNSORTED_ICON = meisGraphic.getIconsForNavigation().getSort_Unsorted();
		
		this.zeilen = zeilen;
		
		zellenHoeheSpalte_1 = new HashMap<Integer, Integer>();   // Map, deren key einer Zeilennummer entspricht und value ist die niedrigste Hoehe der Zelle, in der der Text ohne Scrollbar angezeigt werden koennte
		
		kopf = new ArrayList<String>();
		kopf.add(TranslatorTexteUse.NR());
		kopf.add(TranslatorTexteUse.QUELLTEXT());
		kopf.add(TranslatorTexteUse.UEBERSETZUNGSTEXT());
		
		sortierer = new Sortierer();
		
		// Because the field is static, building a new model also clears the highlight for every
		// other instance until changeSelection sets a row.
		SELECTION_ROW = -1;
		
		panel.setLayout( null );
		// The preferred row height makes the cell height follow the content.
		panel.setLayout( new TableLayout( new double[][]{{300},{TableLayout.PREFERRED}} ) );
		panel.add( textPaneHTML2, "0,0" );
		dialog.add( panel );
		
		textPaneHTML2.setText( "test" );
		dialog.pack(); // Liesst die preferredSize aus
		// The height of the one-word text "test" at 300 px width is the lower bound that every
		// measured row height is raised to.
		mindestZeilenhoehe = (int) textPaneHTML2.getPreferredSize().getHeight();
	}
	
	/**
	 * initialisiert die Hoehe der Zellen der erster Spalte, in der der "Vorlage-Text" dargestellt wird
	 * 
	 * @param table
	 */
	public void initZeilenHoehe(JTable table) {
		
		// The table parameter is not used; clearing the cache makes getMinRowHeight measure again
		// the next time each row's column 1 is rendered.
		zellenHoeheSpalte_1.clear();
		
		fireTableStructureChanged(); // Aufruf von allen Listeners, dass sich an der Tabellenstruktur etwas geaendert hat, d.h. veranlasst einen erneuten Aufruf von getValueAt() um eine neue Zeilenhoehe fuer die uebrigen Zeilen zu bestimmen
	}
	
	/**
	 * Aktualisiert die Daten die angezeigt werden sollen
	 * 
	 * @param ti
	 */
	public void setInhalt(List<TabellenInhalt> ti) {
		// No event is fired and the cached heights stay keyed to the old rows; initZeilenHoehe
		// clears the cache and fires a structure change.
		zeilen = ti;
	}
	
	public int getRowCount() {
		return zeilen.size();
	}

	public int getColumnCount() {
		return kopf.size();
	}
	
	/**
	 * Reports the runtime class of the value in row 0 of the column, or Object when that value is
	 * null.
	 */
	public Class getColumnClass(int spalte) {
		if(getValueAt(0, spalte)!=null)
			return ( getValueAt(0, spalte).getClass());
		else
			return ( Object.class );
	}
	
	/**
	 * Columns 1 and 2 append the source and target language from the GUI in parentheses after the
	 * translated header text.
	 */
	public String getColumnName(int spalte) {
		if(spalte == 1){
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)) + " (" + useGUI.getVorlagensprache() + ")");
		}
		else if(spalte == 2) {
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)) + " ("  + useGUI.getRealZielsprache() + ")");
		}
		else{
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)));
		}
	}

	public boolean isCellEditable(int zeile, int spalte) {
		return false;
	}

	/**
	 * A negative row yields an empty string, and any column above 2 yields null, which rowRenderer
	 * hands back unchanged.
	 */
	public Object getValueAt(int zeile, int spalte) {
		if(zeile < 0) {
			return "";
		}
		
		else if(spalte == 0) {
			return zeilen.get(zeile).getNummer();
		}
		
		else if(spalte == 1) {
			return zeilen.get(zeile).getVorlage();
		}
		
		else if(spalte == 2) {
			return zeilen.get(zeile).getUebersetzung();
		}
		
		else {
			return null;
		}
	}
	
	/**
	 * Values are stored through String.valueOf, so a null value becomes the text "null"; only this
	 * row's cached height is dropped, so the next render measures that row again.
	 */
	public void setValueAt(Object value, int pos, int spalte) {
		if(spalte == 0) {
			zeilen.get(pos).setNummer(String.valueOf(value));
		}
		
		else if(spalte == 1) {
			zeilen.get(pos).setVorlage(String.valueOf(value));
		}
		
		else if(spalte == 2) {
			zeilen.get(pos).setUebersetzung(String.valueOf(value));
		}
		
		zellenHoeheSpalte_1.remove(pos);
	}
	
	/**
	 * Setzt die erste Spalte auf eine feste Breite und gibt der zweiten und dritten Spalte je die halbe Gesamtbreite.
	 */
	public void setColumnWidth(JTable tabelle) {
		tabelle.getColumnModel().getColumn(0).setPreferredWidth(60);
		// The half is taken of the whole current width, column 0 included; for example a total of
		// 860 px gives columns 1 and 2 a preferred width of 430 each.
		int totalwidth = (tabelle.getColumnModel().getTotalColumnWidth() / 2);
		tabelle.getColumnModel().getColumn(1).setPreferredWidth(totalwidth);
		tabelle.getColumnModel().getColumn(2).setPreferredWidth(totalwidth);
	}
	
	/**
	 * Runs for each header cell painted and resets all column widths each time.
	 */
	public void headerRenderer(JTable table, JLabel label, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JTableHeader header = table.getTableHeader();
		
		label.setForeground(header.getForeground());
		label.setBackground(header.getBackground());
		label.setFont(header.getFont());
		label.setText(value.toString());
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.LEFT);
		
		// nur die Spalte bekommt ein sortIcon, nach der sortiert wurde
		if (sortierSpalte == column) {
			// sort flips the flag after sorting, so true here means the last sort ran with the
			// comparator result left unnegated (ascending).
			if (sortierer.aufwaerts[column]) {
				label.setIcon(DOWN_ICON);
			}
			else {
				label.setIcon(UP_ICON);
			}
		}
		
		else {
			label.setIcon(UNSORTED_ICON);
		}
		
		setColumnWidth(table);
	}
	
	/**
	 * Column 0 keeps the label passed in, which must be a JLabel because of the cast below;
	 * columns 1 and 2 share one pane, so tooltip and text are set again for every cell to
	 * overwrite what the previous cell left.
	 */
	public Component rowRenderer(JTable table, JComponent label, Object value, boolean isSelected, boolean hasFocus, int row, int column, Border noFocusBorder) {
				
		Component component = label;
		
		if(value == null) {
			return component;   // ohne Zellinhalt wird der uebergebene Renderer unveraendert zurueckgegeben
		}
		
		if(column != 0) {
			component = this.textPaneHTML;   // fuer jede Zelle in der zweiten und dritten Spalte wird derselbe Renderer (AscTextPaneHtml) verwendet
		}

		JComponent label1 = tableDefaultColor(table, (JComponent) component, isSelected, hasFocus, row, column, noFocusBorder);
		
		label1.setAutoscrolls(false);
		
		// Rows flagged isKeineVorlage get an explanatory tooltip in column 1; any other column-1
		// cell gets its tooltip cleared so the reused pane does not carry it over.
		if(zeilen.get(row).isKeineVorlage() && column == 1){
			label1.setToolTipText(TranslatorTexteUse.DER_QUELLTEXT_IST_NICHT_VORHANDEN_DAHER_WIRD_HIER_DER_SCHLUESSEL_ANGEZEIGT());
		}
		else if (column == 1){
			label1.setToolTipText(null);
		}
		
		if(column == 2 && !value.equals("")){ label1.setToolTipText(String.valueOf(value)); }
		else if(column == 2){ label1.setToolTipText(null); }
		
		if (column == 0){ ((JLabel) label1).setText(value.toString()); }
		else { ((AscTextPaneHtml) label1).setText(value.toString()); }
		
		if (column == 1 && !value.equals("")) {
			
			// Only non-empty column-1 cells set the row height, but the measured height covers the
			// translation too. The height is set only when it differs, which avoids a relayout on
			// every repaint.
			final int minRowHeight = getMinRowHeight(row, table);
			
			if(table.getRowHeight(row) != minRowHeight) {
				table.setRowHeight(row, minRowHeight);
			}
		}
		
		return label1;	
	}
	
	/**
	 * Off-screen measuring parts: the dialog is packed but never made visible here, so the pane's
	 * preferred size is computed without being shown.
	 */
	JPanel panel = new JPanel();
	JDialog dialog = new JDialog();
	AscTextPaneHtml textPaneHTML2;
	/**
	 * Returns the cached height, or measures source and translation at (totalWidth - 60) / 2 px
	 * and keeps the larger one. For example, with a total width of 1000 the width is 470; heights
	 * of 38 and 72 give 72, and with a minimum of 18, heights of 12 and 15 give 18.
	 */
	public int getMinRowHeight(int row, JTable table){  
		Integer rowHeight = zellenHoeheSpalte_1.get(row);
		
		if(rowHeight == null){
			int hoehe = mindestZeilenhoehe;
			
			panel.setLayout( null );
			panel.setLayout( new TableLayout( new double[][]{{(table.getColumnModel().getTotalColumnWidth()-60)/2},{TableLayout.PREFERRED}} ) );
			textPaneHTML2.setAutoscrolls( false );
			panel.add( textPaneHTML2, "0,0" );
			dialog.add( panel );
			
			textPaneHTML2.setText( zeilen.get(row).getVorlage() );
			dialog.pack(); // Liesst die preferredSize aus
			int hoehe_vorlage = (int) textPaneHTML2.getPreferredSize().getHeight();
			// ------------------------
			panel.setLayout( null );
			panel.setLayout( new TableLayout( new double[][]{{(table.getColumnModel().getTotalColumnWidth()-60)/2},{TableLayout.PREFERRED}} ) );
			textPaneHTML2.setAutoscrolls( false );
			panel.add( textPaneHTML2, "0,0" );
			dialog.add( panel );
			
			textPaneHTML2.setText( zeilen.get(row).getUebersetzung() );
			dialog.pack(); // Liesst die preferredSize aus
			int hoehe_uebersetzung = (int) textPaneHTML2.getPreferredSize().getHeight();
			
			hoehe = Math.max(hoehe_vorlage, hoehe_uebersetzung);
			 
			
			// -------------------------
			
			if(hoehe < mindestZeilenhoehe){
				hoehe = mindestZeilenhoehe;
			}
			
			// Caching here means each row is measured at most once until the cache is cleared or
			// the entry is removed.
			zellenHoeheSpalte_1.put(row, hoehe);
			rowHeight = zellenHoeheSpalte_1.get(row);
		}
		
		return rowHeight;
	}

	/**
	 * Stores newSelection in the shared static field; no repaint happens here.
	 */
	public static void changeSelection(int oldSelection, int newSelection,JTable table) {
		SELECTION_ROW = newSelection;
	}

	public JComponent tableDefaultColor(JTable table,JComponent object,
			boolean isSelected, boolean hasFocus, int row,int column,Border noFocusBorder) {
		// The remembered SELECTION_ROW wins over the table's own selection, which is drawn in grey
		// (180, 180, 180) only on other rows.
		if (row == SELECTION_ROW){
			object.setForeground(table.getForeground());
			object.setBackground(SELECTION_COLOR);
		} else if (isSelected) {
			object.setForeground(table.getForeground());
			object.setBackground(new Color(180, 180, 180));
		} else {
			object.setForeground(table.getForeground());
			object.setBackground(table.getBackground());
		}

		object.setFont(table.getFont());

		if (hasFocus) {
			object.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Since this model reports no cell as editable, the focus colours never apply to
			// tables backed by it.
			if (!isSelected && table.isCellEditable(row, column)) {
				Color col;
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
					object.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					object.setBackground(col);
				}
			}
		} else {
			object.setBorder(noFocusBorder);
		}

		return object;
	}
	
	
	/**
	 * Sortiert die Tabelle Spaltenweise. 
	 */
	public void sort(int spalte) {
		// sortierSpalte is set before sorting because the comparator reads it; the cache is
		// cleared because rows move to new indices, and the direction flag is flipped only after
		// the sort.
		if(getRowCount() > 0 && spalte <=2) {
			this.sortierSpalte = spalte;
			Collections.sort(zeilen, sortierer);
			zellenHoeheSpalte_1.clear();
			sortierer.aufwaerts[spalte] = !sortierer.aufwaerts[spalte];
			fireTableDataChanged();
			fireTableStructureChanged();
		}
	}
	
	/**
	 * Compares rows as TabellenInhalt by the current sortierSpalte, so passing any other element
	 * type fails with a ClassCastException.
	 */
	class Sortierer implements Comparator<Object> {
		public boolean [] aufwaerts;
		//* Konstruktor
		private Sortierer () {
			// Every flag starts true, so the first sort of any column negates the comparison and
			// orders it descending.
			this.aufwaerts = new boolean[kopf.size()];
			for (int i = 0; i < kopf.size(); i++) {
				this.aufwaerts[i] = true;
			}
		}
		
		public int compare (Object object_1, Object object_2) {
			int ergebnis = 0;
			
			if(sortierSpalte == 0) {
				int zahl_1 = 0;
				int zahl_2 = 0;
				// The numbers are parsed as int, so a number text that is not an integer makes
				// Integer.parseInt throw a NumberFormatException during the sort.
				zahl_1 = Integer.parseInt(((TabellenInhalt) object_1).getNummer());
				zahl_2 = Integer.parseInt(((TabellenInhalt) object_2).getNummer());
				ergebnis = Integer.valueOf(zahl_1).compareTo(zahl_2);
			}
			
			else if(sortierSpalte == 1) {
				// Html-Tags werden fuer das Sortieren entfernt, damit nur der reine Text verglichen wird
				String text_1 = ((TabellenInhalt) object_1).getVorlage().replaceAll("<[^<]*>", "");
				String text_2 = ((TabellenInhalt) object_2).getVorlage().replaceAll("<[^<]*>", "");

				// The pattern drops each tag from "<" to ">", so "<b>Haus</b>" compares as "haus"
				// after lower-casing.
				ergebnis = text_1.toLowerCase().compareTo(text_2.toLowerCase());
			}
			
			else if(sortierSpalte == 2) {
				String text_1 = ((TabellenInhalt) object_1).getUebersetzung().replaceAll("<[^<]*>", "");
				String text_2 = ((TabellenInhalt) object_2).getUebersetzung().replaceAll("<[^<]*>", "");
				
				ergebnis = text_1.toLowerCase().compareTo(text_2.toLowerCase());
			}
			
			// Negating the result reverses the natural order; for example, numbers 3 and 7 compare
			// as -1 and become 1.
			if (aufwaerts[sortierSpalte]){
				ergebnis *= -1;
			}
			
			return ergebnis;
		}
	}

}
