/*
 * Shows a modal dialog where the user types a term, runs a cost centre search on the DataServer in
 * a SwingWorker, and lists the hits in a two-column table. search() empties the list, switches a
 * CardLayout to the waiting animation and starts a new SearchForReal. Its done() puts in the
 * result list, then either closes the dialog when exactly one non-null hit comes back or calls
 * showResults() to refresh the table and switch back to the table card. The constructor blocks in
 * setVisible(true) until the dialog is disposed, by a double click, OK, Cancel or a single hit;
 * after that the caller reads getKostenstelle(). The result list, the selection and the isCanceled
 * flag are fields shared by the table model, the worker and the button listeners.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Implementiert ein Dialogfenster zur Suche nach Kostenstellen. Ausgewählte
 * Kostenstelle kann danach mit {@link #getKostenstelle()} ermittelt werden.
 */
public class SearchKostenstelleDialog extends JDialog
{


	private static final long serialVersionUID = -4566282919030710640L;

	/**
	 * TableLayout size constants for the layout arrays: FILL rows and columns take the remaining
	 * space, and PREFERRED ones size to their component.
	 */
	private final double preferredSize = TableLayout.PREFERRED;
	private final double fillSize = TableLayout.FILL;

	private final Translator translator;
	private final MeisGraphic graphic;
	
	private JxSearchField fSearchName;
	
	private JScrollPane scrPane;

	private final DataServer server;

	/**
	 * Last term read from the search field; each SearchForReal copies it when created, so later
	 * edits do not change a running search.
	 */
	private String searchString;
	
	// Kostenstelle die der User ausgewaehlt hat
	private Costcentre selectedKostenstelle;

	private ResultTableModel resultTableModel;

	private JxTable<Costcentre> resultTable;
	
	private final LauncherInterface launcher;
	
	
	/**
	 * Titled panel around the result cards; showResults() replaces its border to put the hit count
	 * in the title.
	 */
	private JPanel mainBottom;

	/**
	 * <code>true</code>, wenn eine Fehlermeldung in <code>showResults()</code> erzeugt werden soll
	 */
	private boolean showNoneFoundError = true;

	private final Window parentFrame;


	/**
	 * CardLayout host with two cards, the scroll pane named "ergebniss" and the waiting panel
	 * named "warten"; cards are switched by these names.
	 */
	private JPanel resultPanel;
	private JPanel waitingPanel;
	private WaitingLabel animationLabel;
	private JxButton bOK;


	/**
	 * Wenn gesetzt, wurde der Dialog geschlossen bzw. abgebrochen
	 */
	private boolean isCanceled = false;
	/**
	 * Read by the table model, getKostenstelle() and showResults(); done() replaces the whole
	 * object with the server's list, while search() and Cancel empty it in place.
	 */
	private List<Costcentre> kostenstellenList;
	// The search started last; only its result is taken over
	private SearchForReal currentSearch;
	/**
	 * Standard Konstruktor
	 * 
	 * @param parent
	 * @param searchString Vorbelegung des Suchfeldes
	 * @param launcher
	 */
	public SearchKostenstelleDialog(final Window parent, final String searchString, final LauncherInterface launcher)
	{
		super(parent, ModalityType.DOCUMENT_MODAL);
		this.parentFrame = parent;
		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		super.setIconImage(graphic.getIconsForProject().getProjectBraun().getIconSearch().getImage());
		this.searchString = searchString;
		this.launcher = launcher;
		setLayout(new java.awt.BorderLayout(5, 5));
		setTitle(launcher.getTranslator().translate("Kostenstellensuche"));

		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		setSize(new Dimension(800, 550));
		setPreferredSize(new Dimension(800, 550));
		setLocationRelativeTo(parent);

		setModal(true);
		setAlwaysOnTop(true);
		pack();
		

		// With a non-empty preset term the search starts at once and the parent shows a wait
		// cursor; otherwise the table card is shown right away, because getResultPanel() starts on
		// the waiting card.
		if ((this.searchString != null) && (searchString.trim().length() > 0))
		{
			parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Setting the text may fire the text listener as well as the click below; each
			// search() replaces currentSearch, so only the result of the last search started is
			// used.
			this.fSearchName.setText(searchString);
			this.bOK.doClick();
			// The dialog is modal, so setVisible(true) returns only after it is disposed, and the
			// cursor reset below runs once the dialog has closed.
			this.setVisible(true);
			
			
			parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}else{
			((CardLayout)this.resultPanel.getLayout()).show(this.resultPanel, getResultTableSp().getName());
			this.setVisible(true);
		}
		

	}

	/**
	 * 
	 * Es wird das JPanel mit den Eingabefeldern zurueck geliefert
	 * 
	 * @return mainPanel
	 */
	private JPanel getMainPanel()
	{
		final JPanel mainPanel = new JPanel();

		this.fSearchName = new JxSearchField(launcher, this.translator.translate("Suchbegriff"), 15);
		this.fSearchName.setTfPreferredSize(new Dimension(300, 23));
		// Every text change starts a new background query; results from queries that a later
		// change has replaced are dropped in done().
		this.fSearchName.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String text) {
				search();
			}
		});
		
		this.bOK = new JxButton(launcher, this.graphic.getIconsForNavigation().getSearch(), true);
		this.bOK.addClickListener(new ClickListener() {
			public void itemClick() {
				search();
			}
		});
		
		this.kostenstellenList = new LinkedList<Costcentre>();

		// Must run before getResultPanel() below, because getResultTableSp() wraps the resultTable
		// field in its scroll pane when it is first called.
		getResultTable();

		final double size[][] =
		{
				{ 5, fillSize, 5 },
				{ 5, this.preferredSize, 5, this.fillSize, 5 } };
		mainPanel.setLayout(new TableLayout(size));
		final JPanel mainTop = new JPanel();
		// Eleven columns with 5-pixel gaps: the search field goes into column 5 (150 wide) and the
		// button into column 9 (75 wide), and the 0.0 first row has no height.
		mainTop.setLayout(new TableLayout(new double[][]
		{
				{ 5, 100, 5, 100, 5, 150, 5, 75, 5, 75, 5 },
				{ 0.0, this.preferredSize, 5 } }));

		mainTop.setBorder(BorderFactory.createTitledBorder(this.translator.translate("Suchkriterien")));

		this.mainBottom = new JPanel();
		this.mainBottom.setLayout(new TableLayout(new double[][]
		{
				{ 5, fillSize, 5 },
				{ 0.0, fillSize, 5 } }));
		
		this.mainBottom.setBorder(BorderFactory.createTitledBorder(this.translator.translate("Suchergebnisse")));

		mainTop.add(this.fSearchName, "5,1");
		mainTop.add(this.bOK, "9,1");
		
		this.mainBottom.add(getResultPanel(), "1,1");


		mainPanel.add(mainTop, "1,1");
		mainPanel.add(this.mainBottom, "1,3");

		return mainPanel;
	}


	
	/**
	 * Liefert die Ergebnistabelle
	 * 
	 * @return resultTable
	 */
	private JxTable<Costcentre> getResultTable() {


		// Built only once; later calls return the same table and model.
		if (this.resultTable == null) {

			this.resultTableModel = new ResultTableModel(null);
			this.resultTable = new JxTable<Costcentre>(this.launcher,	this.resultTableModel, true, "MPM_" + this.getClass().getCanonicalName() + "_ErgebnisseKostenstellensuche")
			{
				private static final long serialVersionUID = 1L;

				public TableCellRenderer getCellRenderer(int row, int column) {
					return new ResultTableRenderer();
				}

				public TableCellRenderer getDefaultRenderer(Class<?> columnClass) {
					return new ResultTableRenderer();
				}

				@Override
				public String getToolTipText() {
					return null;
				}
			};
				

			this.resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.resultTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Every click, single or double, records the current row's object, which is
					// null when no row is selected.
					final Costcentre elem =  SearchKostenstelleDialog.this.resultTable.getSelectedObject();
					SearchKostenstelleDialog.this.selectedKostenstelle = elem;

					// A left double click on a selected row closes the dialog and leaves that cost
					// centre for getKostenstelle().
					if (e.getClickCount() == 2) {
						if (SwingUtilities.isLeftMouseButton(e)) {
							if(SearchKostenstelleDialog.this.selectedKostenstelle != null) {
								SearchKostenstelleDialog.this.dispose();
							}

						}
					}

				}
			});
		}
		return this.resultTable;
	}


	/**
	 * Diese Klasse stellt das Tabellenmodel fuer die Ergebnisstabelle
	 */
	private class ResultTableModel extends JxTableModel<Costcentre> {

		private static final long serialVersionUID = 1L;

		public ResultTableModel(PersistentEMPSObject parent) {
			super(launcher.getTranslator());
			
			this.addSpalte(translator.translate("Nummer"), null, String.class);
			this.addSpalte(translator.translate("Beschreibung"), null, String.class);
		}

		/**
		 * Liefert die Eintraege der Ergebnistabelle als Liste
		 */
		@Override
		protected List<Costcentre> getData() {
			// Reads the field on each call, so the model follows done() when done() assigns a new
			// list object.
			return kostenstellenList;
		}

		/**
		 * Liefert die Anzahl der Zeilen
		 * 
		 * @return Anzahl der Zeilen
		 */
		public int getRowCount() {
			return kostenstellenList.size();
		}

		/**
		 * Liefert fuer die einzelnen Zellen den entsprechenden Wert
		 * 
		 * @param obj Objekt aus der Liste
		 * @param col Spalte
		 * @return Wert der Zelle
		 */
		protected Object getValue(Costcentre obj, int col) {
			switch (col) {
				case 0:
					// Both cells get a leading space as padding, and a missing description becomes
					// an empty string; the renderer casts these values to String.
					return " " + obj.getName();
				case 1:
					return obj.getBeschreibung()!=null? " " + obj.getBeschreibung():"";
				default:
					return null;
			}
		}
	}

	/**
	 * Diese Klasse stellt einen Zellenrenderer fuer die Ergebnisstabelle bereit
	 */
	private class ResultTableRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		public ResultTableRenderer()
		{}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// A new label is built on every call, and getCellRenderer() above also creates a new
			// renderer for each cell.
			JxLabel label = new JxLabel(launcher)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void paint(Graphics g)
				{
					// Selected rows get a light gray fill and a dark gray frame before
					// super.paint(), so the text is drawn on top of them.
					if (isSelected)
					{
						g.setColor(Color.LIGHT_GRAY);
						g.fillRect(0, 0, getBounds().width, getBounds().height);
						g.setColor(Color.DARK_GRAY);
						g.drawRect(0, 0, getBounds().width, getBounds().height - 1);
					}
					super.paint(g);
				}
			};
			label.setText((String) value);
			return label;
		}

	}
	
	/**
	 * Erzeugt und liefert ein Panel mit dem WartenText und dem AnimationLabel
	 * 
	 * @return waitingPanel
	 */
	private JPanel getWaitingPanel()
	{
		// Created once; its name "warten" is the card key used by search() and getResultPanel().
		if (this.waitingPanel == null)
		{
			this.waitingPanel = new JPanel();
			this.waitingPanel.setName("warten");
			this.waitingPanel.setBackground(Color.WHITE);
			this.waitingPanel.setLayout(new TableLayout(new double[][]{ {TableLayout.FILL}, {TableLayout.FILL} }));
			this.animationLabel = new WaitingLabel();
			this.animationLabel.setBackground(Color.WHITE);
			this.animationLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			this.animationLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			this.animationLabel.setText(this.translator.translate("Bitte warten, Suchanfrage wird bearbeitet ..."));
			this.waitingPanel.add(this.animationLabel, "0,0, c,c");
		}
		return this.waitingPanel;
	}
	
	
	private JPanel getResultPanel()
	{
		// Starts on the waiting card; the constructor or showResults() later switches to the
		// table.
		if (this.resultPanel == null)
		{
			this.resultPanel = new JPanel(new CardLayout());
			this.resultPanel.add(getResultTableSp(), getResultTableSp().getName());
			this.resultPanel.add(getWaitingPanel(), getWaitingPanel().getName());
			
			((CardLayout)this.resultPanel.getLayout()).show(this.resultPanel, getWaitingPanel().getName());
		}
		return this.resultPanel;
	}
	
	private JScrollPane getResultTableSp(){
		if(this.scrPane == null){
			this.scrPane = new JScrollPane(this.resultTable);
			// This name is the card key that showResults() and the constructor use to show the
			// table.
			this.scrPane.setName("ergebniss");
		}
		return this.scrPane;
	}
	

	/**
	 * Gibt die selektierte Kostenstelle zurueck
	 * 
	 * @return selektierte Kostenstelle
	 */
	public Costcentre getKostenstelle()
	{

		// An empty list gives null even when a row was clicked, so Cancel, which empties the list,
		// makes this return null; with one listed hit X clicked and OK pressed, it returns X.
		if (this.kostenstellenList.size() == 0)
		{
			return null;
		} else
		{ // mindestens eine Kostenstelle gefunden
			
			return this.selectedKostenstelle;
		}
	}

	/**
	 * Startet die Suche.
	 */
	private void search() {
		
		// Emptying the list first means getKostenstelle() returns null while a search is pending.
		this.kostenstellenList.clear();

		if (this.fSearchName.getText() != null)
		{
			this.searchString = this.fSearchName.getText();
			
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((CardLayout)resultPanel.getLayout()).show(resultPanel, getWaitingPanel().getName());
				}
			});
			// Clearing the selection keeps a row from an earlier result from being returned once
			// the new result arrives.
			selectedKostenstelle = null;
			currentSearch = new SearchForReal();
			currentSearch.execute();
		}
	}


	/**
	 * Diese Klasse fuehrt die Suche im Hintergrund aus
	 */
	private class SearchForReal extends SwingWorker<List<Costcentre>, Void> {
		/**
		 * Copied on the event thread when the worker is created, so doInBackground() uses the term
		 * of its own search.
		 */
		private final String term = searchString;
		@Override
		protected List<Costcentre> doInBackground() throws Exception {

			// Once the dialog has been closed, no server query is made.
			if (isCanceled) return null;
			
			// The result replaces the list in done() instead of filling it, so clear() in search()
			// and the table model only see the new object after that point.
			return server.searchKostenstelle(term);
		}
		@Override
		protected void done() {
			// Drops the results of a closed dialog and of a search that a newer search() call has
			// replaced; for example, typing "a" then "ab" starts two workers, and only the "ab"
			// worker updates the list.
			if (isCanceled || this != currentSearch) return;
			try {
				kostenstellenList = get();
			} catch (Exception e) {
				// Suppresses the none-found message so that only the error dialog appears;
				// showResults() sets the flag back to true.
				showNoneFoundError = false;
				showResults();
				// get() wraps failures in an ExecutionException, so the server's own exception,
				// when present, supplies the message.
				final Throwable cause = (e.getCause() != null) ? e.getCause() : e;
				JOptionPane.showMessageDialog(isVisible() ? SearchKostenstelleDialog.this : parentFrame, String.valueOf(cause.getMessage()), translator.translate("Kostenstellensuche"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Exactly one hit counts as the choice and closes the dialog without showing the
			// table; no hits or two or more go to the table.
			if (kostenstellenList.size() == 1) {
				selectedKostenstelle = kostenstellenList.get(0);
				if(selectedKostenstelle != null){
					dispose();
				}else{ 
					showResults();
				}
			}else{ 
				
				showResults();
			}
		}
	}

	private void showResults() 
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Runs on the event thread; the border title gets the count, so 3 hits give "3"
				// followed by the translated "Suchergebnisse".
				resultTableModel.fireTableDataChanged();
				resultTable.automaticTableColumnWidth();
				
				mainBottom.setBorder(BorderFactory.createTitledBorder(kostenstellenList.size()+" "+translator.translate("Suchergebnisse")));
				((CardLayout)resultPanel.getLayout()).show(resultPanel, getResultTableSp().getName());
			}
		});
		// The message goes to this dialog when it is on screen, otherwise to the parent window.
		if ((kostenstellenList.size() == 0 ) && showNoneFoundError) {
			final Component parent = isVisible()? SearchKostenstelleDialog.this:parentFrame;
			JOptionPane.showMessageDialog(parent, String.format(translator.translate("Es wurde keine Kostenstelle gefunden"), translator.translate("Es wurde keine Kostenstelle gefunden")));
		}
		// Reset so that the next call reports an empty result again.
		showNoneFoundError = true;
	}
	/**
	 * Liefert das ButtonPanel fuer den Dialog
	 * 
	 * @return ButtonPanel
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = new JPanel();
		// The relative columns 0.5 and 0.5 split the width left over after the 20-pixel gap: OK
		// sits right-aligned in the left half and Cancel left-aligned in the right half.
		double[][] sizes2 =
		{
				{ 0.5, 20.0, 0.5 },
				{ 5.0, preferredSize, 5.0 } };
		panel.setLayout(new TableLayout(sizes2));

		JButton ok = new JButton(this.translator.translate("OK"));
		ok.setPreferredSize(new Dimension(100, 23));

		JButton abbr = new JButton(this.translator.translate("Abbrechen"));
		abbr.setPreferredSize(new Dimension(100, 23));

		panel.setBorder(BorderFactory.createTitledBorder(null, ""));
		panel.add(ok, "0,1, r,c");
		panel.add(abbr, "2,1, l,c");

		ok.addActionListener(new OKButtonListener());
		abbr.addActionListener(new AbbrButtonListener());

		return panel;
	}

	/**
	 * Liefert das IconPanel fuer den Dialog.
	 * 
	 * @return IconPanel
	 */
	private JPanel getIconPanel() {
		final JxImageIcon icon = this.graphic.getIconsForProject().getProjectBraun().getIconSearch();
		return this.graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), this.translator.translate("Kostenstellensuche"), JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * Listener, der die Suche startet
	 * 
	 */
	private final SelectionListener mySearchListener = new SelectionListener() {
		public void itemGotSelected(Object item) {
			search();
		}
	};

	class OKButtonListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			// Both branches mark the dialog canceled, so pending searches are ignored, and then
			// close it; the selection is kept and getKostenstelle() returns it while the list is
			// not empty.
			if (SearchKostenstelleDialog.this.selectedKostenstelle != null)
			{
				isCanceled = true;
				dispose();

			} else
			{
				isCanceled = true;
				dispose();
			}
		}

	}

	class AbbrButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e)  {
			// Unlike OK, Cancel empties the list, so getKostenstelle() returns null.
			isCanceled = true;
			kostenstellenList.clear();
			dispose();
		}
	}

}
