/*
 * A fixed-size dialog that cannot be resized and shows a Kalender's year as a JTable of
 * KalenderCellObject cells. Both constructors hand over to initialize. It links the dialog back to
 * the Kalender, titles it with the name and year, and fills the BorderLayout regions from four
 * protected factory methods. Only the center factory builds anything here: the table, with its own
 * renderer and selection models. Closing the window cancels the Kalender, which clears its
 * selection; the mouse listener methods are all empty here.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Pane: Hauptkalender
 *
 *
 */
public class KalenderTable extends JDialog implements MouseInputListener {
	/* Views */
	protected Kalender kalender = null;
	protected JTable table = null;

	/* Protected Attributes */
	protected String name = "";
	protected int jahr = 0;
	/**
	 * Width and height in pixels; setFrameSize fills them before setSize uses them.
	 */
	protected int w = 0;
	protected int h = 0;

	// Bereiche
	protected JMenuBar menueBar = null;
	protected JPanel topPanel = null;
	protected JScrollPane centerPane = null;
	protected JPanel bottomPanel = null;


	protected Colors colors;

	/**
	 * This runs from the constructors, so the factory methods it calls run before any subclass
	 * field initialisers; an override must not rely on fields of its own class.
	 */
	private void initialize(Component owner, Kalender kalender, String titel){
		/* Verbinden */
		this.kalender = kalender;
		// Hands this dialog to the Kalender, whose getTable then returns it.
		this.kalender.setTable(this);

		/* Initialisierung */
		this.jahr = this.kalender.getJahr();
		this.name = titel;

		/* Titel */
		setTitle(generateTitel());

		/* Größe */
		setFrameSize();
		// setFrameSize must run first, because w and h are still 0 before it.
		setSize(this.w,this.h);
		// With a null owner the dialog is centred on the screen.
		setLocationRelativeTo(owner);

		/* Closeverhalten */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Routes the window's close button through Kalender.cancel, so closing the window
				// counts as a cancel.
				exit();
			}
		});

		/* Hauptelemente */
		Container contentPane = getContentPane();

		// Each region is added only when its factory returns non-null; an override that returns a
		// component fills that region.
		this.menueBar = this.getMenueBar();
		if(this.menueBar != null) {
			this.setJMenuBar(this.menueBar);
		}

		this.topPanel = this.getTopPanel();
		if(this.topPanel != null) {
			contentPane.add(this.topPanel, BorderLayout.NORTH);
		}

		this.centerPane = this.getCenterPane();
		if(this.centerPane != null) {
			contentPane.add(this.centerPane, BorderLayout.CENTER);
		}

		this.bottomPanel = this.getBottomPanel();
		if(this.bottomPanel != null) {
			contentPane.add(this.bottomPanel, BorderLayout.SOUTH);
		}
	}

	/* Konstruktor */
	public KalenderTable(Frame owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator) {
		/* Besitzer */
		super(owner, modal);
		// colors must be set before initialize, because getCenterPane passes it to the cell
		// renderer.
		this.colors = col;
		this.translator = translator;

		initialize(owner, kalender, titel);
	}

	public KalenderTable(Dialog owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator) {
		/* Besitzer */
		super(owner, modal);
		this.colors = col;
		this.translator = translator;

		initialize(owner, kalender, titel);
	}

	/* Main-Table */
	public JTable getTable() {
		return table;
	}


	/* Gadgets */
	protected JPanel getBottomPanel(){
		return null;
	}

	protected JScrollPane getCenterPane() {
		JScrollPane centerPane = null;

		// The model is built from the Kalender, which initialize assigns before it calls this
		// method.
		JTable table = new JTable(new KalenderTableModel(this.kalender));

		this.table = table;

		// The renderer is registered by class, so it applies to columns whose model reports
		// KalenderCellObject as their class.
		table.setDefaultRenderer(KalenderCellObject.class, new KalenderTableCellRenderer(this.colors));
		table.setSelectionModel(new LazyListSelectionModel());
		table.getColumnModel().setSelectionModel(new LazyListSelectionModel());

		// Needs this.table, which is assigned above; the columns from index 1 onwards get a fixed
		// width of 22 pixels, and each row is 19 pixels high.
		initTable(22,19);

		centerPane = new JScrollPane(table);

		centerPane.setBackground(Color.WHITE);

		return centerPane;
	}

	protected JMenuBar getMenueBar(){
		return null;
	}

	protected String generateTitel() {
		String titel = "";
		// With name Kalender and year Y the title reads "Kalender Y ", including the trailing
		// space.
		titel = this.name + " " + this.jahr + " ";

		return titel;
	}

	protected JPanel getTopPanel() {
		return null;
	}

	protected void setFrameSize() {
		this.w = 870;
		this.h =  400;
	}

	public void update() {
		// Only the field is refreshed; the title keeps the year read at construction.
		this.jahr = this.kalender.getJahr();
	}

	protected void initTable(int columnWidth, int rowHeigth) {
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setRowMargin(0);
		table.setRowHeight(rowHeigth);

		table.setTableHeader(null);

		for(int i = 0; i < table.getColumnCount(); ++i) {
			TableColumnModel columnModel = table.getColumnModel();
			TableColumn column = columnModel.getColumn(i);
			columnModel.setColumnMargin(0);

			// Column 0 keeps its default width and stays resizable, while every other column is
			// fixed at columnWidth.
			if(i > 0) {
				column.setPreferredWidth(columnWidth);
				column.setMinWidth(columnWidth);
				column.setResizable(false);
			}
		}
	}


	/* EventhandLerin */

	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {}

	protected void exit() {
		// cancel clears the selection and disposes this dialog.
		this.kalender.cancel();
	}

	public boolean isResizable(){
		return false;
	}

	/* Utilities */
	protected final Translator translator;


	protected final String tr(String text){
		// Unlike Kalender.tr there is no null check here, so the translator passed to the
		// constructor must not be null when this is called.
		return this.translator.translate(text);
	}

}
