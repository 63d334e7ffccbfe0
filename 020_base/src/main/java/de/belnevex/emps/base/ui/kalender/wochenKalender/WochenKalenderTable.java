/*
 * Builds a week-range picker dialog that shows five consecutive years side by side, each as a
 * table of WochenKalenderCellObject cells supplied by the WochenKalender's table models. The
 * start/end fields, prev/next buttons, duration labels and OK/Cancel buttons all come from the
 * kalender and are only laid out here. mouseEntered and mouseExited keep offset pointing at the
 * table under the pointer, and the click, press and drag handlers do nothing while it is -1. A
 * press picks which boundary a drag moves. A click or drag turns a cell into its week, writes the
 * start (first day of that week) or the end (last day of that week) back to the kalender, and then
 * calls refresh and the field and label updates.
 */
package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTable;
import de.belnevex.emps.base.ui.kalender.kalender.LazyListSelectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Klasse, die ein Dialog-Fenster zur Darstellung der Wochenauswahl erzeugt.
 *
 *
 */
public class WochenKalenderTable extends KalenderTable {
	
	/**
	 * One panel, year label and table per displayed year, indexed 0 to 4; all are created in
	 * getCenterPane.
	 */
	protected JPanel[] panel;
	protected JLabel[] label;
	protected JTable[] table;
	/**
	 * Index of the year table under the mouse, or -1 when the pointer is outside all of them;
	 * every mouse handler except mouseReleased depends on it.
	 */
	protected int offset = -1;
	/**
	 * Shared scratch calendar reused by the click and drag handlers, so each computation
	 * overwrites the fields left by the previous one.
	 */
	protected Calendar calendar = Calendar.getInstance();
	private final Translator translator;


	/**
	 * Both constructors run the superclass setup first, then store colors and translator before
	 * initialize registers the open listener.
	 */
	public WochenKalenderTable(Frame owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator) {
		super(owner, modal, kalender, titel, col, translator);
		colors = col;
		this.translator = translator;
		initialize();
	}
	
	private void initialize(){
		this.addWindowListener(new WindowAdapter() {
			/** Wird aufgerufen, wenn das Fenster geöffnet wird.
			 * Es wird überprüft, ob der angezeigte Jahrgang mit dem Kalender übereinstimmt. Wenn nicht, wird solange
			 * geklickt, bis es stimmt. */
			public void windowOpened(WindowEvent e) {
				Date start = kalender.getStartSelection();
				Date end = kalender.getEndSelection();
				// Years are worked out from both ends of the selection. Example: start in 2020 and
				// end in 2023 give (2020+2023)/2 = 2021 by integer division, minus 2 = 2019.
				// Subtracting 2 makes 2019 the first of five years, which places the midpoint year
				// in the middle. The loop ends only when kalender.getJahr() equals that value, so
				// each "next" or "prev" action must move the year one step toward it.
				if(start!=null && end!=null) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(start);
					int startYear= cal.get(Calendar.YEAR);
					cal.setTime(end);
					int endYear = cal.get(Calendar.YEAR);
					int centerYear = (startYear + endYear)/2;
					centerYear-=2;
					while(centerYear!=kalender.getJahr()) {
						if(centerYear>kalender.getJahr()) {
							kalender.actionPerformed(new ActionEvent(this,1,"next"));
						}
						else {
							kalender.actionPerformed(new ActionEvent(this,1,"prev"));
						}
					}
				}
			}
		});
	}

	public WochenKalenderTable(Dialog owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator) {
		super(owner, modal, kalender, titel, col, translator);
		colors = col;
		this.translator = translator;
		initialize();
	}

	/**
	 * Sets the inherited width and height used for the dialog, 870 by 353 pixels, which fits the
	 * five 125-pixel-wide year panels plus the top and bottom panels.
	 */
	protected void setFrameSize(){
		w=870;
		h=353;
	}
    
	/** Methode, die den mittleren Panel mit den Jahrestabellen erzeugt. Hier werden die einzelnen Tabellen
	 * zusätzlich mit LazySelektionsmodells, sowie den MouseListenern versehen und der Cellrenderer wird gesetzt. */
	protected JScrollPane getCenterPane() {
		// Arrays are rebuilt on every call, so any tables held from an earlier call are dropped
		// from these fields.
		panel = new JPanel[5];
		label = new JLabel[5];
		table = new JTable[5];
		
		JScrollPane centerPane = null;
		
		Container container = new Container();
		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		gridLayout.setRows(1);
		gridLayout.setColumns(5);
		
		for (int i = 0; i < 5; i++) {
			panel[i] = new JPanel();
			panel[i].setPreferredSize(new Dimension(125, 270));
			container.add(panel[i]);
			
			BorderLayout borderLayout = new BorderLayout();
			panel[i].setLayout(borderLayout);
			
			label[i] = new JLabel();
			panel[i].add(label[i], BorderLayout.NORTH);

			panel[i].setBackground(Color.WHITE);
			label[i].setPreferredSize(new Dimension(panel[i].getWidth(), 30));
			label[i].setHorizontalAlignment(SwingConstants.CENTER);
			label[i].setHorizontalTextPosition(SwingConstants.CENTER);
			
			// Label i shows year jahr + i; update relabels with the same formula.
			label[i].setText("" + (jahr + i));
			// table[i] is only assigned here, and the following lines use it, so this pane needs
			// the kalender to be a WochenKalender. The model gets i so it can serve year jahr + i.
			if (kalender instanceof WochenKalender)
				table[i] = new JTable(new WochenkalenderTableModel((WochenKalender)kalender, i));
				
			table[i] = table[i];
			panel[i].add(table[i], BorderLayout.CENTER);
			// The renderer applies to columns whose class is WochenKalenderCellObject.
			table[i].setDefaultRenderer(WochenKalenderCellObject.class, new WochenKalenderTableCellRenderer(colors));
			table[i].setSelectionModel(new LazyListSelectionModel());
			table[i].getColumnModel().setSelectionModel(new LazyListSelectionModel());
			// The dialog itself handles mouse and motion events for all five tables; getActivTable
			// tells them apart.
			table[i].addMouseListener(this);
			table[i].addMouseMotionListener(this);
		}
		// Runs after the loop because initTables walks all five tables and needs every one to
		// exist: data columns are 22 pixels wide and rows are 19 pixels high.
		initTables(22, 19);
		
		centerPane = new JScrollPane(container);
		centerPane.setBackground(Color.WHITE);
		return centerPane;
	}

	/** Hier wird der Titel des Fensters gesetzt. */
	protected String generateTitel() {
		String titel = "";
		// Concatenating with "" turns a null name into the text "null" rather than failing.
		titel =  name + "";
		return titel;
	}
	
    /** Erzeugt das obere linke Teil des Bedienelementes. Hier wird das Start- und Endfeld mit Layout erzeugt. */
    protected JPanel getLeftTopPanel() {
        JPanel left = new JPanel();
        left.setSize(new Dimension(300, 23));
        left.setPreferredSize(new Dimension(300, 23));
        left.setLayout(new FlowLayout());
        JLabel label11 = new JLabel(tr("Start:") + " ");
        label11.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel label13 = new JLabel(tr("Ende:") + " ");
        label13.setHorizontalAlignment(SwingConstants.RIGHT);
        left.add(label11);
        // The cast requires the kalender to be a WochenKalender; the fields belong to it and are
        // only placed here.
        left.add(((WochenKalender)kalender).getFromField());
        left.add(label13);
        left.add(((WochenKalender)kalender).getToField());
        return left;       
    }

    /** Erzeugt das obere mittlere Teil des Bedienelementes. Hier werden die Buttons Vor und Zurück eingefügt. */
    protected JPanel getMiddleTopPanel() {
        JPanel middle = new JPanel();
        middle.setLayout(new FlowLayout());
        JButton prev = ((WochenKalender)kalender).getPrevButton();
        JButton next =  ((WochenKalender)kalender).getNextButton();
        prev.setPreferredSize(new Dimension(40, 23));
        next.setPreferredSize(new Dimension(40, 23));
        prev.setSize(40, 23);
        next.setSize(40, 23);
        middle.add(prev);
        middle.add(next);        
        return middle;
    }
    
    /** Erzeugt das obere rechte Teil des Bedienelementes. Hier werden Dauer und Wochen angezeigt. */
    protected JPanel getRightTopPanel() {
        JPanel right = new JPanel();
		// Three columns sized to their content in a single 23-pixel row; the "col,row" strings
		// below choose the cell.
		right.setLayout(new TableLayout(new double[][] {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}, {23}}));
        
        right.setSize(320, 23);
        right.setPreferredSize(new Dimension(320, 23));
        JLabel label15 = new JLabel(tr("Dauer:") + " ");
        label15.setHorizontalAlignment(SwingConstants.RIGHT);
        right.add(label15, "0,0");
        
        right.add(((WochenKalender)kalender).getTimeSpanLabel(), "1,0" );
        right.add(((WochenKalender)kalender).getNumberOfWeeksLabel(), "2,0");
		return right;
    }
    
    /** Hier wird ein neuer TopPanel mit Layout erstellt. */
    protected JPanel getTopPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        
        topPanel.add(getLeftTopPanel(), BorderLayout.WEST);
        topPanel.add(getMiddleTopPanel(), BorderLayout.CENTER);
        topPanel.add(getRightTopPanel(), BorderLayout.EAST);
        
        return topPanel;
    }
    
	/** Erzeugt den unteren Panel mit OK und Abbrechen Button.
	 * @return Gibt einen JPanel zurück, in dem OK und Abbrechen Button integriert sind. */
	protected JPanel getBottomPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		
		JButton ok = kalender.getOkButton();
		JButton cancel = kalender.getCancelButton();
		
		ok.setPreferredSize(new Dimension(100, 23));
		cancel.setPreferredSize(new Dimension(100, 23));
		ok.setSize(100, 23);
		cancel.setSize(100, 23);
		
		panel.add(ok);
		panel.add(cancel);

		return panel;
	}
	
	/** Gibt die aktuelle Tabellennummer zurück.
	 * @param e Hier wird das MouseEvent übergeben.
	 * @return Gibt die Tabellennummer zurück, oder -1. */
	protected int getActivTable(MouseEvent e) {
		int tableNr = -1;
		
		// Sources are matched by identity against the five tables, so any other component gives
		// -1. A source that is not a JTable fails the cast.
		JTable source = (JTable) e.getSource();
		
		if (source == table[0])
			tableNr = 0;
		else if (source == table[1])
			tableNr = 1;
		else if (source == table[2])
			tableNr = 2;
		else if (source == table[3])
			tableNr = 3;
		else if (source == table[4])
			tableNr = 4;
		return tableNr;
	}
	
	// Listener Methoden************************************************************************
	/** Methode die den Mauslistener der Jahrestabellen implementiert. Beim Klicken mit der Maus wird 
	 * die Start- bzw. Endselektion gesetzt und die GUI-Elemente werden angepasst. */
	public void mouseClicked(MouseEvent e) 
	{	
		// Clicked weeks: column 0 is redirected to column 1, and a data cell with week 0 is
		// redirected to column 4 of the same row, so the week is always read from a cell that
		// carries one.
		if (offset>-1) {
			int row = table[offset].rowAtPoint(e.getPoint());
			int col = table[offset].columnAtPoint(e.getPoint());

			int woche = 0;
			if(col>0) {
				woche =((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
				if(woche==0) {
					col = 4;
					woche =((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
				}
			}
			else {
				col = 1;
				woche = ((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
			}
			// Day of week and year are set before WEEK_OF_YEAR, so the calendar resolves the date
			// from year, week and weekday and lands on the Thursday of the chosen week in year
			// jahr + offset.
			calendar.set(Calendar.DAY_OF_WEEK, (Calendar.THURSDAY));
			calendar.set(Calendar.YEAR ,jahr + offset);
			calendar.set(Calendar.WEEK_OF_YEAR, woche);
			DateUtil datumNeu =  new DateUtil(calendar.getTime()); 
			DateUtil datumAlt;
			// Start is moved on a single click at or before the current end, or on any click on
			// the end cell. Otherwise the end is moved, for example on a double click or on a
			// click after the current end.
			if((!datumNeu.after(kalender.getEndSelection()) && e.getClickCount()<2) || ((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).isEndSelection()) {
				datumAlt = kalender.getStartSelection();
				calendar.setTime(datumNeu);
				// Rewinds the Thursday to the first day of its week according to the calendar's
				// locale.
				calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek()));
				datumNeu =  new DateUtil(calendar.getTime());
				kalender.setStartSelection(datumNeu);
			}
			else{
				datumAlt = kalender.getEndSelection();
				calendar.setTime(datumNeu);
				// This gives the last day of the week. With Monday first (2), (2+5)%7+1 = 1, which
				// is Sunday.
				calendar.set(Calendar.DAY_OF_WEEK, ((calendar.getFirstDayOfWeek()+5)%7)+1);
				calendar.setTime(calendar.getTime());
				datumNeu = new DateUtil(calendar.getTime());
				kalender.setEndSelection(datumNeu);
			}	
			((WochenKalender)kalender).refresh(datumAlt, datumNeu, offset);
			((WochenKalender)kalender).updateFromField();
			((WochenKalender)kalender).updateToField();
			((WochenKalender)kalender).updateNumberOfWeeksLabel();
			((WochenKalender)kalender).updateTimeSpanLabel();
			
		}	
	}

	/** Methode die den MouseMoveListener der Jahrestabellen implementiert. Mit gedrückt gehaltener Maustaste und Bewegung 
	 * wird der gültige Bereich markiert. Dabei werden die angezeigten Daten in den GUI-Elementen angepasst.*/
	public void mouseDragged(MouseEvent e) 
	{
		if (offset>-1) {
			Point point = e.getPoint();
			double x = 0.0;
			// x is wrapped into the table width so a drag past either edge still maps to a column.
			// With a width of 110, x = 125 gives 15 and x = -20 gives 90. x = -110 gives 110,
			// which columnAtPoint reports as -1, so the else branch uses column 1.
			if(point.getX()>=0) 
				x = (double)(point.getX() % (table[offset].getSize().width));
			else 
				x = (double)(table[offset].getSize().width - Math.abs(point.getX()) % (table[offset].getSize().width));	

			double y = point.getY();
			point = new Point((int)(x) ,(int)y);
			int row = table[offset].rowAtPoint(point);
			// rowAtPoint returns -1 when y lies outside the rows; row 11 is then used.
			if (row<0)
				row = 11;
			int col  = table[offset].columnAtPoint(point);

			int woche =0;

			if(col>0) {
				woche =((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
				if(woche==0) {
					col = 4;
					woche =((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
				}
			}
			else{
				col = 1;
				woche = ((WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col))).getWeek();
			}
			calendar.set(Calendar.DAY_OF_WEEK, (Calendar.THURSDAY));
			calendar.set(Calendar.YEAR ,jahr + offset);
			calendar.set(Calendar.WEEK_OF_YEAR, woche);
			DateUtil datumNeu =  new DateUtil(calendar.getTime()); 

			// If neither branch below applies, datumAlt stays this fresh DateUtil and the
			// selection is unchanged, yet refresh and the updates still run.
			DateUtil datumAlt = new DateUtil();

			// The start boundary moves only while it is being dragged and never past the end. The
			// end boundary moves only while it is being dragged and never before the start, so the
			// two cannot cross.
			if(!datumNeu.after(kalender.getEndSelection()) && kalender.isDragingStartSelection()) {
				datumAlt = kalender.getStartSelection();
				// The calendar still holds the Thursday computed above, so the day-of-week change
				// stays inside the dragged week.
				calendar.setTime(calendar.getTime());
				calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek()));
				datumNeu =  new DateUtil(calendar.getTime());
				kalender.setStartSelection(datumNeu);
			}	
			else if(!datumNeu.before(kalender.getStartSelection()) && kalender.isDragingEndSelection()) {
				datumAlt = kalender.getEndSelection();
				calendar.setTime(calendar.getTime());
				calendar.set(Calendar.DAY_OF_WEEK, ((calendar.getFirstDayOfWeek()+5)%7)+1);
				datumNeu = new DateUtil(calendar.getTime());
				kalender.setEndSelection(datumNeu);
			}
				
			((WochenKalender)kalender).refresh(datumAlt, datumNeu, offset);
			((WochenKalender)kalender).updateFromField();
			((WochenKalender)kalender).updateToField();
			((WochenKalender)kalender).updateNumberOfWeeksLabel();
			((WochenKalender)kalender).updateTimeSpanLabel();
		}   
	}
	
	/** Methode, die den Mousehandler zum Auffinden der Datumsfelder oder Start und Endselektion darstellt. */
	public void mousePressed(MouseEvent e) 
	{
		if (offset>-1) {
			int row = table[offset].rowAtPoint(e.getPoint());
			int col  = table[offset].columnAtPoint(e.getPoint());
			
			// Both drag flags are set from the pressed cell only when it is a date cell in a data
			// column. When that cell is both start and end, only the start is dragged.
			WochenKalenderCellObject cellObject = (WochenKalenderCellObject)(((WochenKalender)kalender).getTableModel(offset).getValueAt(row, col));
			
			// Art 0: Datumszelle
			if (col > 0 && cellObject.getKindOfCell() == 0) {
				kalender.setDragingStartSelection(cellObject.isStartSelection());
				kalender.setDragingEndSelection(cellObject.isEndSelection() && !kalender.isDragingStartSelection());
			}
		}

	}

	public void mouseReleased(MouseEvent e) 
	{
		// Clears both flags on any release, even outside the tables, so a later drag without a new
		// press moves neither boundary.
		kalender.setDragingEndSelection(false);
		kalender.setDragingStartSelection(false);
	}

	public void mouseEntered(MouseEvent e) 
	{
		// Sets the target table for the following press, click and drag events; -1 if the source
		// is not one of the five.
		offset = getActivTable(e);
	}

	public void mouseExited(MouseEvent e) 
	{
		offset = -1;
	}
	
	/** Gibt die Jahrestabelle mit dem angegebenen Index zurück. */
	public JTable getTable(int index) {
		// Valid indexes are 0 to 4 once getCenterPane has run.
		return table[index];
	}
	
	/** Aktualisiert den Titel und die Jahresbeschriftungen der Tabellen. */
	public void update() {		
		super.update();
		this.setTitle(generateTitel());
		// Uses the label array from getCenterPane, so update must not run before the center pane
		// exists.
		for (int i = 0; i < label.length; i++) {
			label[i].setText("" + (jahr + i));
		}
	}
	
	
	/** Initialisiert die Darstellung der Tabellen. */
	protected void initTables(int columnWidth, int rowHeigth) {
		for (int i = 0; i < table.length; i++) {
			table[i].setIntercellSpacing(new Dimension(0, 0));
			table[i].setRowMargin(0);
			table[i].setRowHeight(rowHeigth);

			
			// Column 0 keeps its default width. Every other column gets a fixed minimum and
			// preferred width and cannot be resized.
			for (int j = 0; j < table[i].getColumnCount(); j++) {
				TableColumnModel columnModel = table[i].getColumnModel();
				TableColumn column = columnModel.getColumn(j);
				
				columnModel.setColumnMargin(0);
				if (j > 0) {			
					column.setPreferredWidth(columnWidth);
					column.setMinWidth(columnWidth);
					column.setResizable(false);
				}
			}
		}
	}
	

}
