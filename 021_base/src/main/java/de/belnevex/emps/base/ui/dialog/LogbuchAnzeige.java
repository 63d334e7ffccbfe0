/*
 * Shows a non-modal log dialog that lists logged actions for a chosen date range and time-of-day
 * window, optionally limited to one person. The constructor builds the panels lazily through the
 * get* methods and then loads today's entries. Each range radio button passes a start and end date
 * to action, which defers ladeDaten to the event dispatch thread behind a waiting dialog.
 * ladeDaten applies the spinner times to those dates, hands the range and the selected person to
 * TableModelLogbuchAlleZeitraum, and updates the count label. The server date captured once in
 * heute is the reference day for every range.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.model.TableModelLogbuchAlleZeitraum;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LogbuchAnzeige extends JDialog {
	private Translator        dict                   = null;
	private JButton           jButton                = null;
	private JPanel            jPanel                 = null;
	private JPanel            jPanel2                = null;
	private JScrollPane       jScrollPane            = null;
	private JxTable jTable = null;
	private final LauncherInterface launcher;
	private TableModelLogbuchAlleZeitraum tableModel;
	private JPanel jPNorth;
	private JMABRadioButton jBHeute;
	private final double p = -2.0;
	private JMABRadioButton jBSiebenTage;
	private JMABRadioButton jBVierWochen;
	private JLabel jLAnzahl;
	private JxDurationSpinnerPanel jDStart;
	private JxDurationSpinnerPanel jDEnde;
	private final JFrame           mod;
	private final ModuleInterface moduleInterface;
	/**
	 * The order matters: heute must hold the server date before any button fires, and bg can only
	 * be read after getJPMain has created jBHeute inside getJZeitraum.
	 */
	public LogbuchAnzeige(ModuleInterface moduleInterface, LauncherInterface lau, JFrame mod) {
		super(mod, lau.getTranslator().translate("Logbuch"));
		this.moduleInterface = moduleInterface;
		this.mod      = mod;
        this.dict     = lau.getTranslator();
        this.launcher = lau;
        heute = launcher.getDataserver().getServerDate();
        setContentPane(getJPMain());
        // Stores the radio buttons' default background so that ladeDaten can restore it on each
        // reload.
        bg = jBHeute.getBackground();
        
        Date von = launcher.getDataserver().getServerDate();
		// The same date passed twice makes a single-day range; action defers the load, so it runs
		// after this constructor has finished.
		this.action(von, von);
        
		// setSelected does not fire the check box's action listener, so the person field is locked
		// here by hand to match the checked "Alle" state.
		jSPerson.setEditable(false);
		jCBAlle.setSelected(true);
		jBHeute.setSelected(true);
		
        this.setSize(1024, 600);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
      }


	/**
	 * Replaced by the server date in the constructor and never changed after that, so the ranges
	 * stay anchored to the day the dialog was opened.
	 */
	private Date heute = new Date();
	private JPanel jPZeitraum;
	private JPanel jPEinschraenkungen;
	private final double f = -1.0;
	private final Color bg;
	private SearchPersonPanel jSPerson;
	private JMABCheckBox jCBAlle;
	private JMABRadioButton jBAlle;
	
	private JPanel getJZeitraum(){
		if(this.jPZeitraum == null){
			this.jPZeitraum = new JPanel();
			this.jBHeute = new JMABRadioButton(launcher, this.dict.translate("Heute"));
			this.jBHeute.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Start and end are the same day; ladeDaten narrows it to the spinner times,
					// for example 07:00:00 to 19:00:59.
					action(heute, heute);
				}
			});			
			this.jBSiebenTage = new JMABRadioButton(launcher, this.dict.translate("Letzten 7 Tage"));
			this.jBSiebenTage.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// For a reference day of the 15th this starts on the 8th, so the span runs
					// from the 8th at the start time to the 15th at the end time.
					Date von = new DateUtil(heute).addDay(-7);
					action(von, heute);
				}
			});
			this.jBVierWochen = new JMABRadioButton(launcher, this.dict.translate("Letzten 4 Wochen"));
			this.jBVierWochen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Date von = new DateUtil(heute).addMonth(-1);
					action(von, heute);
				}
			});
			this.jBAlle = new JMABRadioButton(launcher, this.dict.translate("Alle Login/Logouts"));
			this.jBAlle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Two nulls ask for no date limit; ladeDaten then passes null for both bounds
					// and ignores the spinners.
					Date von = null;
					Date bis = null;
					action(von, bis);
				}
			});
			
			// This local group shadows the field bg. Grouping makes the four range buttons
			// mutually exclusive.
			final ButtonGroup bg = new ButtonGroup();
			bg.add(this.jBHeute);
			bg.add(this.jBSiebenTage);
			bg.add(this.jBVierWochen);
			bg.add(this.jBAlle);
			
			double[][] size = new double[][] { 
					{p , p, p, p}, //columns
					{f ,p}//rows
					}; 
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			this.jPZeitraum.setLayout(tableLayout);
			// Constraints are "column,row": all four buttons sit in row 1, one per column.
			this.jPZeitraum.add(this.jBHeute, "0,1");
			this.jPZeitraum.add(this.jBSiebenTage, "1,1");
			this.jPZeitraum.add(this.jBVierWochen, "2,1");
			this.jPZeitraum.add(this.jBAlle, "3,1");			
		}
		return this.jPZeitraum;
	}
	
	
	
	
	
	private JPanel getJEinschraenkungen(){
		if(this.jPEinschraenkungen == null){
			this.jPEinschraenkungen = new JPanel();

			
			this.jDStart = new JxDurationSpinnerPanel(this.dict.translate("Uhrzeit (von)"), this.launcher, this.dict, this.launcher.getGraphic());
			this.jDEnde = new JxDurationSpinnerPanel(this.dict.translate("Uhrzeit (bis)"), this.launcher, this.dict, this.launcher.getGraphic());
			
			// The limits are built as hours times 60, so the start spinner stops at 24 * 60 - 1,
			// one step before 24:00. The end spinner may go two steps further, up to 24 * 60 + 1.
			jDStart.setStart(new Duration(0L));
			jDStart.setEnd(new Duration(24L * 60 - 1));
			jDEnde.setStart(new Duration(0L));
			jDEnde.setEnd(new Duration(24L * 60 + 1));

			// Defaults are 7L * 60 and 19L * 60, which ladeDaten reads back as 07:00 and 19:00.
			jDStart.setDuration(new Duration(7L * 60));
			jDEnde.setDuration(new Duration(19L * 60));
			
		    this.jSPerson = new SearchPersonPanel(this, moduleInterface, launcher);
		    jSPerson.setKtmElemente(false);
		    
		    this.jCBAlle = new JMABCheckBox(launcher, this.dict.translate("Alle"));
		    // A checked box clears the chosen person and locks the search field. Toggling it does
		    // not reload the table; the new person filter is used the next time a range button
		    // fires.
		    this.jCBAlle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(jCBAlle.isSelected()){
						jSPerson.setObject(null);
						jSPerson.setEditable(false);
					}else{
						jSPerson.setEditable(true);
					}
				}
			});
		    
		    this.jLAnzahl = new JLabel("Aktionen: ");
			
		     TableExcelExportButton exportButton = new TableExcelExportButton(this.mod, this.launcher);
	          // jTable is already set at this point, because getJPMain builds the scroll pane and
	          // table before it builds the north panel.
	          exportButton.setTableOfInteresst(this.jTable);
	          exportButton.setFilename(this.dict.translate("Logbuch"));
	          exportButton.setSheetname(this.dict.translate("Logbuch"));
	          exportButton.setPreferredSize(new Dimension(23, 23));
	          
	          JPanel tmpPanel = new JPanel();
	  		final double tmpPanel_p = -2.0;
	  		final double tmpPanel_f = -1.0;
	  		final double tmpPanel_c = 30;
	  		double[][] sizeTmpPanel = new double[][] { 
	  				{tmpPanel_p , tmpPanel_f, tmpPanel_p, tmpPanel_c}, //columns
	  				{tmpPanel_f, 23}//rows
	  				}; 
	  			tmpPanel.setLayout(new TableLayout(sizeTmpPanel));
	  			tmpPanel.add(this.jCBAlle, "1,1");
	  			tmpPanel.add(this.jLAnzahl, "2,1");
	  			// The check box, count label and export button share the last row of tmpPanel;
	  			// column 0 and row 0 stay empty.
	  			tmpPanel.add(exportButton, "3,1");
			

			// The third column is fixed at 150 so that the person search field keeps a constant
			// width.
			double[][] size = new double[][] { 
					{p , p, 150, f}, //columns
					{p}//rows
					}; 
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			this.jPEinschraenkungen.setLayout(tableLayout);
			
			
			this.jPEinschraenkungen.add(jDStart, "0,0");
			this.jPEinschraenkungen.add(jDEnde, "1,0");
			this.jPEinschraenkungen.add(jSPerson, "2,0");
			this.jPEinschraenkungen.add(tmpPanel, "3,0");
		}
		return this.jPEinschraenkungen;
	}
	
	private JPanel getJNorth(){
		if(this.jPNorth == null){
			this.jPNorth = new JPanel();
			
			final double tablesizes[][] = {{p,f}, {p}};
			TableLayout tableLayout = new TableLayout(tablesizes);
			this.jPNorth.setLayout(tableLayout);
			this.jPNorth.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Auswahl")));
			this.jPNorth.add(this.getJZeitraum(), "0,0");
			this.jPNorth.add(this.getJEinschraenkungen(), "1,0");
		}
		return this.jPNorth;
	}

	  /**
	   * This method initializes jPanel
	   * 
	   * @return javax.swing.JPanel
	   */
	  private JPanel getJPMain() {
	    if (jPanel == null) {
	    	
		
	      jPanel = new JPanel();
	      jPanel.setLayout(new BorderLayout());
	      // Keep getJScrollPane ahead of getJNorth: the export button created in
	      // getJEinschraenkungen reads jTable, which is created only by getJTable.
	      jPanel.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	      jPanel.add(getJScrollPane(), java.awt.BorderLayout.CENTER);

	      jPanel.add(this.getJNorth(), BorderLayout.NORTH);
	    }
	    return jPanel;
	  }

	  /**
	   * This method initializes jPanel2	
	   * 	
	   * @return javax.swing.JPanel 
	   */
	  private JPanel getJPSouth() {
	    if (jPanel2 == null) {
	      jPanel2 = new JPanel();
	      jPanel2.setPreferredSize(new java.awt.Dimension(100, 33));
	      jButton = new JButton();
	      jButton.setPreferredSize(new java.awt.Dimension(100, 23));
	      jButton.setText(dict.translate("Beenden"));
	      jButton.addActionListener(new java.awt.event.ActionListener() { 
	        @Override
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	          // The dialog is disposed rather than only hidden, so a new LogbuchAnzeige has to be
	          // created to show the log again.
	          setVisible(false);
	          dispose();
	        }
	      });
	      jPanel2.add(jButton, null);
	    }
	    return jPanel2;
	  }

	  /**
	   * This method initializes jScrollPane	
	   * 	
	   * @return javax.swing.JScrollPane
	   */
	  private JScrollPane getJScrollPane() {
	    if (jScrollPane == null) {
	      jScrollPane = new JScrollPane();
	      jScrollPane.setViewportView(getJTable());
	    }
	    return jScrollPane;
	  }

	  /**
	   * This method initializes jTable	
	   * 	
	   * @return JxTable	
	   */
	  private JxTable getJTable() {
	    if (jTable == null) {
	      tableModel = new TableModelLogbuchAlleZeitraum(launcher);
	      jTable = new JxTable<>(launcher, tableModel, true, "LogbuchAnzeige");
	      jTable.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
	      // Sorts descending on column 1, so the newest entries come first if that column holds
	      // the timestamp.
	      jTable.setSortedColumn(1, TableSorter.DESCENDING);
	      // Date cells are formatted with the default locale's date-time format. Any other value,
	      // including null, gets the normal rendering.
	      jTable.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
      		DateFormat df = DateFormat.getDateTimeInstance();
	        @Override
	        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	          if (value instanceof Date) {
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	            this.setText(df.format(value));
	            return this;
	          } else {
	            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	          }
	        }
	      });
	    }
	    return jTable;
	    
	  }

	/**
	 * invokeLater queues the work behind the pending events. Showing the waiting dialog, loading
	 * and disposing it all run in one task on the event dispatch thread, in that order.
	 */
	private void action(final Date von, final Date bis){
		final WaitingDialog wd = new WaitingDialog(this, launcher.getTranslator(), "Zeitdaten"); 
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				wd.setVisible(true);
				ladeDaten(von, bis);
				wd.dispose();
			}
		});
	}
	private void ladeDaten(Date von, Date bis){
		// Only three buttons are reset here; jBAlle is not included.
		this.jBHeute.setBackground(bg);
		this.jBSiebenTage.setBackground(bg);
		this.jBVierWochen.setBackground(bg);
		
		// Zeitraum mit den Uhrzeiten aus den Spinnern eingrenzen
		Calendar caleVon = new GregorianCalendar();
		// With a null von the calendar keeps the current client time, but that value is discarded
		// in the call to setZeitraum below.
		if(von != null){
			caleVon.setTime(von);
		}
		int stunden = this.jDStart.getDuration().getStunden();
		int minuten  = this.jDStart.getDuration().getMinuten();
		// Negative hour or minute values are clamped to 0, so the earliest possible start is
		// midnight.
		if(stunden < 0){
			stunden = 0;
		}
		if(minuten < 0){
			minuten = 0;
		}
		// Only the time fields are overwritten. The day still comes from von, so the window limits
		// the first and last day of the range, not every day in between.
		caleVon.set(Calendar.HOUR_OF_DAY, stunden);
		caleVon.set(Calendar.MINUTE, minuten);
		caleVon.set(Calendar.SECOND, 0);
	
		
		Calendar caleBis = new GregorianCalendar();
		if(bis != null){
			caleBis.setTime(bis);
		}
		int stunden2 = this.jDEnde.getDuration().getStunden();
		int minuten2  = this.jDEnde.getDuration().getMinuten();
		if(stunden2 < 0){
			stunden2 = 0;
		}
		if(minuten2 < 0){
			minuten2 = 0;
		}
		// GregorianCalendar is lenient by default, so an end time of 24 hours rolls over to 00:xx
		// on the following day.
		caleBis.set(Calendar.HOUR_OF_DAY, stunden2);
		caleBis.set(Calendar.MINUTE, minuten2);
		// Seconds are set to 59 so the whole end minute is included, for example 19:00:59.
		caleBis.set(Calendar.SECOND, 59);
		
		// A null bound is passed through unchanged. With "Alle" checked, getObject returns the
		// null that the check box listener set.
		tableModel.setZeitraum(this.jSPerson.getObject(), von == null ? null : caleVon.getTime(), bis == null ? null : caleBis.getTime());
		
		// The count is taken from the model after setZeitraum has loaded it, so it always matches
		// the rows now shown.
		this.jLAnzahl.setText(String.format("Aktionen: %1$s", tableModel.getData().size()));
	}
}
