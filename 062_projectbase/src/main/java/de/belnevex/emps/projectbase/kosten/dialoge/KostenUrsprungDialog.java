/*
 * Shows, in a modal frame, the cost bookings of one project element for an account, either for one
 * period or gathered over the account and its child accounts. The constructor first builds the
 * table and check boxes, then a middle panel whose background worker loads the unfiltered list;
 * when it finishes, the data panel replaces the wait panel. Filtering copies matching bookings
 * from baseList into showList, which the table model reads directly, so every refill is followed
 * by a model refresh. Selection changes and both back actions report to the optional
 * ICanShowKostenBuchung callback.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.concurrent.DelayedExecutor;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KostenUrsprungDialog extends ParentModalFrame {

	double negativeOne = -1.0;
	double negativeTwo = -2.0;
	Company comp;
	JxTable<KostenBuchung> table;
	/**
	 * Column indices 0 to 7, each one above the previous; getValue switches on them and the
	 * addSpalte calls in initTable add headers in the same order, so Betrag is column 6 and
	 * Stunden column 7.
	 */
	private static final int C_ProjIcon	= 0;
	private static final int C_ProjNummer = C_ProjIcon +1;
	private static final int C_ProjName	 = C_ProjNummer + 1;
	private static final int C_KtoNr	 = C_ProjName + 1;
	private static final int C_BuchungName = C_KtoNr + 1;
	private static final int C_BuchungDatum = C_BuchungName + 1;
	private static final int C_BuchungWert = C_BuchungDatum + 1;
	private static final int C_BuchungStunden = C_BuchungWert + 1;
	/**
	 * Unfiltered bookings as returned by loadBaseList; null until the worker's done method stores
	 * its result, and also set to null there if the load threw.
	 */
	private List<KostenBuchung> baseList;
	/**
	 * Final because the table model hands out this very list as its data; recreateShowList empties
	 * and refills it in place rather than replacing it.
	 */
	private final List<KostenBuchung> showList = new LinkedList<KostenBuchung>();
	private JxEmpsTableModel<KostenBuchung> tableModel;
	private JMABScrollPane scrPane;
	private JxMenuButton bHoch;
	private JxMenuButton bRunter;
	/**
	 * Project element whose bookings are loaded and which both back actions pass to the callback
	 * together with the remembered row.
	 */
	private final ProjektElement mnemonicedProject;
	private final int mnemonicedRow;
	private JxMenuButton bHome;
	private JxCheckBox cbObligos;
	private JxCheckBox cbRechnungen;
	private final Runnable columnWidthTask;
	private DelayedExecutor delayedExecutor;
	private int counter = 0; // zaehlt paint-Aufrufe; erst ab dem sechsten wird die Spaltenbreite direkt angepasst
	private JPanel dataPanel;
	private final Integer jahr;
	private final Integer month;
	private final KontoElement kto;
	private JPanel middlePanel;
	private JPanel waitPanel;
	private WaitingLabel animationLabel;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
    private final Translator translator;
	private final ICanShowKostenBuchung canShowBuchung;
	
	public KostenUrsprungDialog(LauncherInterface launcher, ModuleInterface modInterface, ICanShowKostenBuchung canShowBuchung, ProjektElement elem, int rowToRemember, Integer month, Integer jahr, KontoElement kto){
		super(modInterface.getFrame(), false);
		this.canShowBuchung = canShowBuchung;
		this.launcher = launcher;
        this.graphic = launcher.getGraphic();
        this.translator = launcher.getTranslator();
        this.month = month;
        this.jahr = jahr;
        this.kto = kto;
		this.mnemonicedProject = elem;
		this.mnemonicedRow = rowToRemember;
        
        // initTable has to come first: the panels built below use the table and both check boxes,
        // and paint later relies on columnWidthTask being set.
        initTable();
        columnWidthTask = new Runnable() {
			
			@Override
			public void run() {
				table.automaticTableColumnWidth();
			}
		};
		this.setLayout(new BorderLayout());
		this.add(getIconPanel(), BorderLayout.NORTH);
		this.add(getMiddlePanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);
		this.setSize(new Dimension(950, 600));
		this.setLocationRelativeTo(modInterface.getFrame());
		this.setModal(true);
		// Shown only after all three regions were added, so the first paint already finds the
		// table and the width task.
		this.setVisible(true);
	}

	@Override
	public void paint(Graphics g) {
		// The delayed executor is created once, on the first paint, with 500 and the width task;
		// every later paint only triggers it again.
		if(delayedExecutor == null){
			delayedExecutor = new DelayedExecutor(500, columnWidthTask);
		}
		delayedExecutor.trigger();
		
		counter++;
		// counter runs 1 to 6; at 6 the check passes, widths are set at once and counter drops
		// back to 0, so every sixth paint resizes directly in addition to the delayed trigger.
		if(counter > 5){
			table.automaticTableColumnWidth();
			counter = 0;
		}
		super.paint(g);
	}
	
	
	/**
	 * With both month and jahr given, only that period's bookings for kto are loaded; if either is
	 * null, bookings of kto and its child accounts are collected recursively.
	 */
	private List<KostenBuchung> loadBaseList() {
		if(month != null && jahr != null){
			return mnemonicedProject.getAllKostenbuchungen(jahr, month, kto);
		}
		return mnemonicedProject.getAllKostenbuchungenRekursivForKontoOrKontoChilds(kto);
	}

	private JPanel getDataPanel() {
		if(dataPanel == null){
			if(baseList == null){
				baseList = loadBaseList();
			}

			
			// Filled before the panel is assembled so the table's first display already holds the
			// filtered rows.
			recreateShowList();
			
			
			dataPanel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.FILL}}));
	    	
			// Columns are a 5-pixel gap, the Rechnungen box, a gap, the Bestellungen box, a filler
			// that pushes the three buttons to the right, then the buttons; the top row is a
			// 5-pixel gap. Cell strings below read column,row.
			JMABPanel navPanel = new JMABPanel(launcher, new TableLayout(new double[][]{{5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},{5, TableLayout.PREFERRED}}));
	    	bHoch = new JxMenuButton(launcher, graphic.getIconsForNavigation().getArrowUp());
	    	bHoch.setToolTipText(translator.translate("vorheriges Element in Tabelle"));
	    	bRunter = new JxMenuButton(launcher,graphic.getIconsForNavigation().getArrowDown());
	    	bRunter.setToolTipText(translator.translate("nächstes Element in Tabelle"));
	    	bHome = new JxMenuButton(launcher,graphic.getIconsForNavigation().getHome());
	    	bHome.setToolTipText(String.format(translator.translate("<html>Zurück zur Kostentabelle<br>des Projektelements %s</html>"), mnemonicedProject.getName()));
	    	bHoch.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = table.getSelectedRow();
					// At row 0, or with no selection (-1), nothing happens; changeSelection fires
					// the selection listener, so each step also reports the newly selected booking
					// to the callback.
					if(selectedRow > 0){
						table.changeSelection(selectedRow - 1, 0, false, false);
					}
				}
			});
	    	
	    	bRunter.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = table.getSelectedRow();
					// With 3 rows, row 2 stays put because 2 < 2 fails; with no selection, -1 < 2
					// holds and row 0 gets selected; an empty list never moves.
					if(selectedRow < showList.size() -1){
						table.changeSelection(selectedRow + 1, 0, false, false);
					}
				}
			});
	    	
	    	bHome.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if(canShowBuchung != null){
						// Passes the remembered row unchanged and leaves this dialog open, whereas
						// the close-and-back button passes one less and disposes.
						canShowBuchung.selectKostenLasche(mnemonicedProject, mnemonicedRow);					
					}
				}
			});
	    	
	    	navPanel.add(cbRechnungen, "1,1");
	    	navPanel.add(cbObligos, "3,1");
	    	navPanel.add(bHoch, "5,1");
	    	navPanel.add(bRunter, "6,1");
	    	navPanel.add(bHome, "7,1");
	    	dataPanel.add(navPanel, "0,0");
			scrPane = new JMABScrollPane(launcher, table);
		    dataPanel.add(scrPane, "0,2");
		}
		return dataPanel;
	}

	private JPanel getWaitPanel(){
		if(waitPanel == null){
			waitPanel = new JPanel();
			waitPanel.setBackground(Color.WHITE);
			// One cell filling the panel; the "c,c" alignment below centres the waiting label both
			// horizontally and vertically.
			waitPanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
			animationLabel = new WaitingLabel();
			animationLabel.setBackground(Color.WHITE);
			animationLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			animationLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			animationLabel.setText(translator.translate("Bitte warten, Daten werden geladen ..."));
			waitPanel.add(animationLabel, "0,0, c,c");
		}
		return waitPanel;
	}

	private JPanel getMiddlePanel() {
		if(middlePanel == null){
			middlePanel = new JPanel(new BorderLayout());
			middlePanel.add(getWaitPanel(), BorderLayout.CENTER);
			// The booking list is loaded off the event thread while the wait panel is shown; done
			// builds the data panel on the event thread and swaps it in. If doInBackground fails,
			// the list stays unset and getDataPanel retries the load on the event thread.
			SwingWorker worker = new SwingWorker() {
				@Override
				protected Object doInBackground() throws Exception {
					return loadBaseList();
				}
				
				@Override
				protected void done() {
					try {
						baseList = (List<KostenBuchung>) get();
					} catch (Exception e) {
						baseList = null;
					}
					// Here getMiddlePanel returns the already built panel, because middlePanel was
					// assigned before the worker was started.
					getMiddlePanel().remove(getWaitPanel());
					// getDataPanel builds the panel here on the event thread from the loaded list.
					getMiddlePanel().add(getDataPanel(), BorderLayout.CENTER);
					getMiddlePanel().revalidate();
					table.automaticTableColumnWidth();
				}
			};
			// Started only once, since the enclosing null check lets this block run a single time.
			worker.execute();
		}
		return middlePanel;
	}

	private void initTable(){
		cbRechnungen = new JxCheckBox(launcher, translator.translate("Rechnungen"), translator);
		// Only the Rechnungen box is switched on here, so initially invoices are listed and the
		// Bestellungen box keeps the default of JxCheckBox.
		cbRechnungen.setValue(true);
		// Each toggle refilters; the boxes are only placed on screen by getDataPanel, after
		// baseList has been set.
		cbRechnungen.addChangeListener(new JxCheckBox.ChangeListener() {
			
			public void change(Boolean value) {
				KostenUrsprungDialog.this.recreateShowList();
			}
		});
		cbObligos = new JxCheckBox(launcher, translator.translate("Bestellungen"), translator);
		cbObligos.addChangeListener(new JxCheckBox.ChangeListener() {
			
			public void change(Boolean value) {
				KostenUrsprungDialog.this.recreateShowList();
			}
		});
		tableModel = new JxEmpsTableModel<KostenBuchung>(KostenBuchung.class, null, launcher) {
			private static final long serialVersionUID = 1L;

			protected List<KostenBuchung> getData() {
				return showList;
			}
			
			@Override
			protected Object getValue(KostenBuchung buchung, int col) {
				// The project element comes from the booking's own project account, or from its
				// parent booking's account when it has none; orElse can leave elem null.
				ProjektElement elem = null;
				if(buchung.getXProjektKonto() != null){
					elem = buchung.getXProjektKonto().getProjektElement().orElse(null);
				}
				else{
					elem = buchung.getParentBuchung().getXProjektKonto().getProjektElement().orElse(null);
				}
				switch (col) {
				case C_ProjIcon:
					return MeisGraphic.getIcons().get(buchung.getIconKey());
				case C_ProjNummer:
					return elem.getProjektNummerFull();
				case C_ProjName:
					return elem.getName();
				case C_KtoNr:
					return buchung.getXProjektKonto() != null ? buchung.getXProjektKonto().getKontoElement().getName() : buchung.getParentBuchung().getXProjektKonto().getKontoElement().getName();
				case C_BuchungName:
					return buchung.getBezeichnung();
				case C_BuchungDatum:
					// Shows the booking period, a slash and the booking year, so period 3 appears
					// as "3/" followed by the year.
					return buchung.getBuchungsPeriode() + "/" + buchung.getBuchungsJahr();
				case C_BuchungStunden: {
					Duration stunden = buchung.getStundenDuration();
					if(stunden != null){
						return stunden.getStundenDezimal();						
					}
					return null;
				}
				case C_BuchungWert:
					// An obligo on a revenue account reached through the booking's own project
					// account shows its obligo amount negated, e.g. 120.0 becomes -120.0; every
					// other booking shows its invoice amount, obligos included.
					if(buchung.getIsobligo() && buchung.getXProjektKonto() != null && buchung.getXProjektKonto().getKontoElement().isErloesKonto){
						return buchung.getBetragObligo() * -1d;
					}
					else{
						return buchung.getBetragRechnung();						
					}
				default:
					return null;
				}
			}
			
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		// The classes given here tell the table how to render each column: an icon, four text
		// columns, and the date as text, then two numbers.
		tableModel.addSpalte("", "", Icon.class);
		tableModel.addSpalte("Projektnr.", " ", String.class);
		tableModel.addSpalte("Projektname", " ", String.class);
		tableModel.addSpalte("Kontonr.", "", String.class);
		tableModel.addSpalte(translator.translate("Bezeichnung"), "", String.class);
		tableModel.addSpalte(translator.translate("Datum"), "", String.class);
		tableModel.addSpalte(translator.translate("Betrag"), "", Double.class);
		tableModel.addSpalte( translator.translate("Stunden"), "", Double.class);
		table = new JxTable(launcher, tableModel, true, "APMkostenursprungdialog");
		table.setRowHeight(22);
		// Removing every mouse and motion listener, including those the table's look and feel
		// installs for click and drag selection, leaves the release handler below as the only way
		// the mouse selects.
		MouseListener[] mouseListeners = table.getMouseListeners();
    	for(MouseListener listener : mouseListeners){
    		table.removeMouseListener(listener);
    	}
    	MouseMotionListener[] mouseMotionListeners = table.getMouseMotionListeners();
    	for(MouseMotionListener listener : mouseMotionListeners){
    		table.removeMouseMotionListener(listener);
    	}
    	table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Selects the row under the pointer in column 0 with both flags false, replacing
				// any previous selection with that single row.
				table.changeSelection(table.rowAtPoint(e.getPoint()), 0, false, false);
			}
		});
    	// Queued on the event thread so the widths are computed after the current construction
    	// work has finished.
    	SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				table.automaticTableColumnWidth();		
			}
		});
    	table.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// An emptied selection is ignored, so the callback only ever receives an actual
				// booking.
				if(table.getSelectedObject() != null){
					if(canShowBuchung != null){
						canShowBuchung.selectKostenbuchung(table.getSelectedObject());
					}
				}
			}
		});
		
	}
	
	protected void recreateShowList() {
		showList.clear();
		// Bookings on revenue accounts are always left out; of the rest, obligos are kept when
		// Bestellungen is ticked and the others when Rechnungen is ticked. Since a booking is
		// either obligo or not, it is added at most once; with both boxes off the list ends up
		// empty.
		for(KostenBuchung buchung : baseList){
			if(!buchung.getXProjektKonto().getKontoElement().getIsErloesKonto()){
				if(buchung.getIsobligo() && (cbObligos.getValue())){
					showList.add(buchung);
				}
				if(!buchung.getIsobligo() && (cbRechnungen.getValue())){
					showList.add(buchung);
				}
			}
		}
		// Runs on the event thread, on the first call from getDataPanel and when a check box
		// changes.
		tableModel.fireTableDataChanged();
		table.automaticTableColumnWidth();
	}

	private JPanel getIconPanel(){
        // Setting the frame title happens here as a side effect of building the header picture.
        this.setTitle(translator.translate("Übersicht der Kosten"));
        
        return  graphic.getGraphicsDialog().getDialogPicture(
                graphic.getIconsForAnything().getEuro(),
                new Dimension(300, 70),
                translator.translate("Vorhandene Kostenbuchungen"),
                JxHintergrundPanel.PICTURE_RED);
    }
    
    private JPanel getButtonPanel(){
    	OkAbbrButtonPanel buttonPanel = new OkAbbrButtonPanel(true);
        
    	buttonPanel.getOKButton().setText(translator.translate("Schließen"));
    	buttonPanel.getOKButton().setToolTipText(translator.translate("Diesen Dialog schließen"));
    	buttonPanel.getOKButton().setPreferredSize(new Dimension(140,23));
        buttonPanel.addOKButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The OK button, relabelled to close, only disposes and does not notify the
                // callback.
                dispose();
            }
        });
        
        buttonPanel.getAbbrechenButton().setText(translator.translate("Schließen und zurück"));
        buttonPanel.getAbbrechenButton().setPreferredSize(new Dimension(140,23));
        buttonPanel.getAbbrechenButton().setToolTipText(String.format(translator.translate("<html>Diesen Dialog schließen und zurück zur Kostentabelle<br>des Projektelements %s</html>"), mnemonicedProject.getName()));
        buttonPanel.addAbbrechenButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(canShowBuchung != null){
                	// Passes mnemonicedRow - 1, unlike the home button, and calls the callback
                	// before the dialog is disposed.
                	canShowBuchung.selectKostenLasche(mnemonicedProject, mnemonicedRow - 1);
                }
                dispose();
            }
        });
        
        return buttonPanel;
    }
      
}
