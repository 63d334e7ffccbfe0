package de.belnevex.emps.use.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;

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

/**
 * Model der Tabelle, dargestellt in USE. Hier finden die Speicherung und die
 * Anzeige der Daten statt.
 */
public class TabellenModell extends AbstractTableModel {

	/**
	 * Table model with cached row heights measured by laying out the HTML text in an off-screen
	 * dialog.
	 */
	private final UseGUI useGUI;

	/**
	 * Zeilen
	 */
	private List<TabellenInhalt> zeilen;

	/**
	 * Spaltenkoepfe
	 */
	private final List<String> kopf;

	/**
	 * Variable welche die Spalte repraesentiert, nach der sortiert wird.
	 */
	private int sortierSpalte;

	/**
	 * Innere Klasse mit dem Comparator
	 */
	protected Sortierer sortierer;

	/**
	 * Mindesthoehe der Zeile
	 */
	private final int mindestZeilenhoehe;

	/**
	 * In einer HashMap werden die Hoehen der Zeilen gespeichert (Maximum aus
	 * Vorlage und Uebersetzung)
	 */
	private final HashMap<Integer, Integer> zellenHoeheSpalte_1;

	// /Hintergrundfarbe der markierten Zeile
	public static final Color SELECTION_COLOR = new Color(180, 220, 250);

	// /aktuell markierte Zeile
	public static int SELECTION_ROW;

	// / Symbol - hoch
	private final ImageIcon UP_ICON;

	// / Symbol - tief
	private final ImageIcon DOWN_ICON;

	// / Symbol - neutral
	private final ImageIcon UNSORTED_ICON;

	private final AscTextPaneHtml textPaneHTML;
	
	
	/**
	 * Bei der Initialisierung werden der Header der Tabelle und die
	 * Mindestzeilenhoehe festgelegt
	 * @param meisGraphic 
	 */
	public TabellenModell(List<TabellenInhalt> zeilen, MeisGraphic meisGraphic, Translator translator, UseGUI useGUI) {
		this.useGUI = useGUI;

		this.textPaneHTML = new AscTextPaneHtml(useGUI.getRRMHandler(), translator);
		this.textPaneHTML2 = new AscTextPaneHtml(useGUI.getRRMHandler(), translator);
		
		// The UP and DOWN names are swapped against the icons on purpose of headerRenderer;
		// changing one requires changing the other.
		UP_ICON = meisGraphic.getIconsForNavigation().getSort_Down();
		DOWN_ICON = meisGraphic.getIconsForNavigation().getSort_Up();
		UNSORTED_ICON = meisGraphic.getIconsForNavigation().getSort_Unsorted();

		this.zeilen = zeilen;
		zellenHoeheSpalte_1 = new HashMap<Integer, Integer>();

		kopf = new ArrayList<String>();
		kopf.add(TranslatorTexteUse.NR());
		kopf.add(TranslatorTexteUse.QUELLTEXT());
		kopf.add(TranslatorTexteUse.UEBERSETZUNGSTEXT());

		sortierer = new Sortierer();
		// -1 means no row is marked.
		SELECTION_ROW = -1;

		// Mindestzeilenhoehe anhand eines Beispieltextes ermitteln
		panel.setLayout(null);
		panel.setLayout(new TableLayout(new double[][] { { 300 }, { TableLayout.PREFERRED } }));
		panel.add(textPaneHTML2, "0,0");
		dialog.add(panel);
		textPaneHTML2.setText("test");
		dialog.pack();
		mindestZeilenhoehe = (int) textPaneHTML2.getPreferredSize().getHeight();

	}

	/**
	 * Verwirft die gespeicherten Zeilenhoehen, wenn sich das Table-Format
	 * aendert.
	 * 
	 * @param table
	 */
	public void initZeilenHoehe(final JTable table) {
		// Heights depend on column width, so all cached heights are dropped when the layout
		// changes.
		zellenHoeheSpalte_1.clear();
		fireTableStructureChanged();
	}

	/**
	 * Setzt den Inhalt
	 * 
	 * @param ti
	 */
	public void setInhalt(final List<TabellenInhalt> ti) {
		zeilen = ti;
	}

	/**
	 * Anzahl der Zeilen
	 */
	@Override
	public int getRowCount() {
		return zeilen.size();
	}

	/**
	 * Anzahl der Spaltem
	 */
	@Override
	public int getColumnCount() {
		return kopf.size();
	}

	/**
	 * die Klasse in der ArrayList wird mitgeliefert
	 */
	@Override
	public Class getColumnClass(final int spalte) {
		// Uses row 0 to infer the class; with an empty table, get(0) throws before the null check.
		if (getValueAt(0, spalte) != null) {
			return getValueAt(0, spalte).getClass();
		} else {
			return Object.class;
		}
	}

	/**
	 * jeweilige Spaltebezeichnung wird zurueckgegeben
	 */
	@Override
	public String getColumnName(final int spalte) {		
		if (spalte == 1) {
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)) + " (" + useGUI.getVorlagensprache() + ")");
		} else if (spalte == 2) {
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)) + " (" + useGUI.getRealZielsprache() + ")");
		} else {
			return String.valueOf(TranslatorTexteUse.translate(kopf.get(spalte)));
		}
	}

	/**
	 * es wird keine Eingabe vorgenommen --> NUR ZUM ANZEIGEN
	 */
	@Override
	public boolean isCellEditable(final int zeile, final int spalte) {
		return false;
	}

	/**
	 * gibt den Inhalt der angefragten Zelle bzw. Object zurueck
	 */
	@Override
	public Object getValueAt(final int zeile, final int spalte) {
		// Negative rows yield an empty string; columns beyond 2 yield null.
		if (zeile < 0) {
			return "";
		} else {
			if (spalte == 0) {
				return zeilen.get(zeile).getNummer();
			} else if (spalte == 1) {
				return zeilen.get(zeile).getVorlage();
			} else if (spalte == 2) {
				return zeilen.get(zeile).getUebersetzung();
			}
		}

		return null;
	}

	/**
	 * Definiert den Wert für die entsprechende Zelle
	 */
	@Override
	public void setValueAt(final Object value, final int pos, final int spalte) {
		if (spalte == 0) {
			zeilen.get(pos).setNummer(String.valueOf(value));
		} else if (spalte == 1) {
			zeilen.get(pos).setVorlage(String.valueOf(value));
		} else if (spalte == 2) {
			zeilen.get(pos).setUebersetzung(String.valueOf(value));
		}
		// The changed row's cached height is removed so it is measured again.
		zellenHoeheSpalte_1.remove(pos);
	}

	/**
	 * setzt die Spaltenbreiten neu
	 * @param tabelle
	 */
	public void setColumnWidth(final JTable tabelle){
		// Number column gets 60 px; the other two share half the total each.
		tabelle.getColumnModel().getColumn(0).setPreferredWidth(60);
		final int totalwidth = tabelle.getColumnModel().getTotalColumnWidth() / 2;
		tabelle.getColumnModel().getColumn(1).setPreferredWidth(totalwidth);
		tabelle.getColumnModel().getColumn(2).setPreferredWidth(totalwidth);
	}
	
	/**
	 * Mehtode zur Darstellung des Headers
	 * @param table
	 * @param label
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param row
	 * @param column
	 */
	public void headerRenderer(final JTable table,
			final JLabel label, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row,
			final int column) {

		final JTableHeader header = table.getTableHeader();

		// Default Hintergrundfarbe für den Header.
		label.setForeground(header.getForeground());
		label.setBackground(header.getBackground());
		label.setFont(header.getFont());
		// Wert für den Header setzen.
		label.setText(value.toString());

		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

		// Align
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.LEFT);


		// SortIndicator
		if (sortierSpalte == column) {
			if (sortierer.aufwaerts[column]) {
				label.setIcon(DOWN_ICON);
			} else {
				label.setIcon(UP_ICON);
			}
		} else {
			label.setIcon(UNSORTED_ICON);

		}
		
		// Setzen der Spaltenbreiten
		setColumnWidth(table);
	}

	/**
	 * Darstellung einer Zelle der Tabelle
	 */
	public Component rowRenderer(final JTable table, final JComponent label, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row,
			final int column, final Border noFocusBorder) {

		// Column 0 renders with the given label; the text columns share one HTML pane.
		Component component = label;

		if (value == null) {
			return component;
		}

		if (column != 0) {
			component = textPaneHTML;
		}

		JComponent label1 = tableDefaultColor(table, (JComponent) component, isSelected, hasFocus, row, column,
				noFocusBorder);
		label1.setAutoscrolls(false);

		if (zeilen.get(row).isKeineVorlage() && column == 1) {
			label1.setToolTipText(TranslatorTexteUse.DER_QUELLTEXT_IST_NICHT_VORHANDEN_DAHER_WIRD_HIER_DER_SCHLUESSEL_ANGEZEIGT());
		} else if (column == 1) {
			label1.setToolTipText(null);
		}

		if (column == 2 && !value.equals("")) {
			label1.setToolTipText(String.valueOf(value));
		} else if (column == 2) {
			label1.setToolTipText(null);
		}

		if (column == 0) {
			((JLabel) label1).setText(value.toString());
		} else {
			((AscTextPaneHtml) label1).setText(value.toString());
		}

		// Hoehe der Zeile setzen
		if (column == 1 && !value.equals("")) {
			// mindestzeilenhoehe reduzieren kann zum verhauen von
			// Fussnoten fuehren
			// nachdenken und testen
			final int minRowHeight = getMinRowHeight(row, table);
			// Only set when different, since setRowHeight triggers relayout and repainting.
			if (table.getRowHeight(row) != minRowHeight) {
				table.setRowHeight(row, minRowHeight);
			}
		}

		return label1;
	}

	/**
	 * Hilfspanel zur Berechnung der Zeilenhoehe
	 */
	JPanel panel = new JPanel();

	/**
	 * Hilfsdialog zur Berechnung der Zeilenhoehe
	 */
	JDialog dialog = new JDialog();

	AscTextPaneHtml textPaneHTML2;

	/**
	 * Ermittelt die benoetigte Zeilenhoehe aus Vorlage und Uebersetzung und
	 * speichert sie zwischen
	 * 
	 * @param row
	 * @param table
	 *            - jtDaten
	 * @return max der beiden hoehen
	 */
	public int getMinRowHeight(final int row, final JTable table) {
		// testen, ob die Hoehe der Zeile schon berechnet wurde
		final Integer rowHeight = zellenHoeheSpalte_1.get(row);
		// Cached per row index; the cache must be cleared after sorting or resizing.
		if (rowHeight == null) {
			int hoehe = mindestZeilenhoehe;

			// HOEHE der Vorlage
			panel.setLayout(null);
			// Each text column's width is (total - 60) / 2, matching setColumnWidth; e.g. total
			// 860 gives 400.
			panel.setLayout(new TableLayout(
					new double[][] { { (table.getColumnModel().getTotalColumnWidth() - 60) / 2 },
							{ TableLayout.PREFERRED } }));
			textPaneHTML2.setAutoscrolls(false);
			panel.add(textPaneHTML2, "0,0");
			dialog.add(panel);
			textPaneHTML2.setText(zeilen.get(row).getVorlage());
			dialog.pack();

			final int hoehe_vorlage = (int) textPaneHTML2.getPreferredSize().getHeight();

			// HOEHE der uebersetzung
			panel.setLayout(null);
			panel.setLayout(new TableLayout(
					new double[][] { { (table.getColumnModel().getTotalColumnWidth() - 60) / 2 },
							{ TableLayout.PREFERRED } }));
			textPaneHTML2.setAutoscrolls(false);
			panel.add(textPaneHTML2, "0,0");
			dialog.add(panel);
			textPaneHTML2.setText(zeilen.get(row).getUebersetzung());
			dialog.pack();
			final int hoehe_uebersetzung = (int) textPaneHTML2.getPreferredSize().getHeight();

			// MAXIMUM beider Hoehen
			hoehe = hoehe_vorlage > hoehe_uebersetzung ? hoehe_vorlage : hoehe_uebersetzung;
			// Never smaller than the sample-text height.
			if (hoehe < mindestZeilenhoehe) {
				hoehe = mindestZeilenhoehe;
			}

			zellenHoeheSpalte_1.put(row, hoehe);
			return zellenHoeheSpalte_1.get(row);
		}
		return rowHeight;
	}

	// update selectedRow
	public static void changeSelection(final int oldSelection, final int newSelection, final JTable table) {
		SELECTION_ROW = newSelection;
	}

	/**
	 * Grundfarbenauswahl fuer die JTABLE
	 */
	public JComponent tableDefaultColor(final JTable table, final JComponent object, final boolean isSelected,
			final boolean hasFocus, final int row,
			final int column, final Border noFocusBorder) {

		// The marked row wins over the table's own selection colour.
		if (row == SELECTION_ROW) {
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

		// Set border
		if (hasFocus) {
			object.setBorder(UIManager
					.getBorder("Table.focusCellHighlightBorder"));
			// Cells are never editable here, so the focus colours are not applied in practice.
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
	 * sortiert die Zeilen nach Spalte und ruft den Comparator auf
	 * 
	 * #getRowCount --> anzahl der zeilen
	 * 
	 * @param spalte
	 *            - spalte
	 */
	public void sort(final int spalte) {
		// Columns above 2 or an empty table leave the order unchanged.
		if (getRowCount() > 0 && spalte <= 2) {

			sortierSpalte = spalte;

			Collections.sort(zeilen, sortierer);
			zellenHoeheSpalte_1.clear();

			// Toggled after sorting, so a repeated click on the same column reverses the order.
			sortierer.aufwaerts[spalte] = !sortierer.aufwaerts[spalte];
			fireTableDataChanged(); // für die listeners
			fireTableStructureChanged();
		} else {
			return;
		}
	}

	/**
	 *sortiert die Zeilen
	 */
	class Sortierer implements Comparator<Object> {

		/**
		 * One flag per column, all starting true.
		 */
		public boolean[] aufwaerts; // Flag, ob aufwaerts sortiert werden muss

		/*
		 * Defaultkonstruktor
		 */
		private Sortierer() {
			aufwaerts = new boolean[kopf.size()];
			for (int i = 0; i < kopf.size(); i++) {
				aufwaerts[i] = true;
			}
		}

		/**
		 * Vergleicht die richtige Zeile 
		 */
		@Override 
		public int compare(final Object object_1, final Object object_2) {
			int ergebnis = 0;

			if (sortierSpalte == 0) {
				int zahl_1=0; 
				int zahl_2=0;

				// Assumes numeric row numbers; an empty or non-numeric number throws
				// NumberFormatException.
				zahl_1 = Integer.parseInt(((TabellenInhalt)object_1).getNummer());
				zahl_2 = Integer.parseInt(((TabellenInhalt)object_2).getNummer());

				ergebnis = Integer.valueOf(zahl_1).compareTo(zahl_2);

			} else if (sortierSpalte == 1) {
				String text_1 = ((TabellenInhalt) object_1).getVorlage();
				// HTML tags are removed and case is ignored, so sorting follows the visible text.
				text_1 = text_1.replaceAll("<[^<]*>", "");
				String text_2 = ((TabellenInhalt) object_2).getVorlage();
				text_2 = text_2.replaceAll("<[^<]*>", "");
				ergebnis = text_1.toLowerCase().compareTo(text_2.toLowerCase());

			} else if (sortierSpalte == 2) {
				String text_1 = ((TabellenInhalt) object_1).getUebersetzung();
				text_1 = text_1.replaceAll("<[^<]*>", "");
				String text_2 = ((TabellenInhalt) object_2).getUebersetzung();
				text_2 = text_2.replaceAll("<[^<]*>", "");
				ergebnis = text_1.toLowerCase().compareTo(text_2.toLowerCase());
			}

			// True inverts the result, so the first click sorts descending.
			if (aufwaerts[sortierSpalte]) {
				ergebnis *= -1;
			}

			return ergebnis;
		}
	}

}
