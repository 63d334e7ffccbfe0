/*
 * Shows a modal dialog with the login and logout sessions of one given person, limited to today,
 * the last 7 days, the last 4 weeks or everything. The constructor builds the panels lazily
 * through the get* methods, loads today's sessions and preselects "Heute"; the caller is left to
 * make the dialog visible. Each radio button sends a start and end date to action. action shows a
 * waiting dialog from a background thread and runs ladeDaten synchronously on the event dispatch
 * thread. ladeDaten widens the dates to whole days and refreshes TableModelLogins and the count
 * label.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TableModelLogins;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LoginLogout extends JDialog {
	private Translator dict = null;
	private final MeisGraphic graphic;

	public LoginLogout(ModuleInterface moduleInterface, LauncherInterface launcher, Person per) {
		// The third argument true makes the dialog modal, so the caller's setVisible(true) blocks
		// until it closes.
		super(moduleInterface.getFrame(), launcher.getTranslator().translate("Sitzungszeiten"), true);
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.thePerson = per;
		// heute is final and set only here, so every range is counted from the server date at the
		// time the dialog was opened.
		this.heute = launcher.getDataserver().getServerDate();
		int h = 500;
		int w = 700;
		// initialize must run before action and jBHeute.setSelected: it creates the model, the
		// table and the radio buttons that those calls use.
		initialize();
		this.setSize(w, h);
		setLocationRelativeTo(moduleInterface.getFrame());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The window is disposed on close as well, matching the Beenden button.
				e.getWindow().dispose();
			}
		});
	    Date von = launcher.getDataserver().getServerDate();
		// Passing today's date as both bounds makes ladeDaten load 00:00:00 to 23:59:59 of that
		// day.
		this.action(von, von);
		// setSelected does not fire the action listener, so it only marks the button and starts no
		// second load.
		jBHeute.setSelected(true);
	}
	private JPanel           jPanel        = null;
	private JPanel           jPanel1       = null;
	private JPanel           jPanel2       = null;
	private JButton          jBCancel      = null;
	private JScrollPane      jScrollPane   = null;
	private JxTable          jTable        = null;
	private final LauncherInterface launcher;
	private final Date heute;
	private TableModelLogins      model         = null;
	private JPanel jPNorth;
	private JMABRadioButton jBSiebenTage;
	private JMABRadioButton jBVierWochen;
	private final Person thePerson;
	private JMABRadioButton jBAlle;
	private JMABRadioButton jBHeute;
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setContentPane(this.getJPMain());
	}
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPMain() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			this.jPanel.setLayout(new BorderLayout());
		    // The header is a 500x70 picture panel with the person login icon scaled to 16x16 and
		    // the translated title.
		    JPanel jpanel =
		          graphic.getGraphicsDialog().getDialogPicture(
		                graphic.getIconsForPerson().getPerson_Login().scaleIcon(16, 16),
		                new Dimension(500, 70),
		                dict.translate("Sitzungszeiten"),
		                JxHintergrundPanel.PICTURE_GREEN);
		    
			this.jPanel.add(this.getJPanel1(), BorderLayout.CENTER);
			this.jPanel.add(this.getJPSouth(), BorderLayout.SOUTH);
			this.jPanel.add(jpanel, BorderLayout.NORTH);
		}
		return this.jPanel;
	}

	private JPanel getJNorth(){
		if(this.jPNorth == null){
			this.jPNorth = new JPanel();
			this.jPNorth.setBorder(BorderFactory.createTitledBorder("Auswahl"));
			
			
			this.jBHeute = new JMABRadioButton(launcher, this.dict.translate("Heute"));
			this.jBHeute.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					action(heute, heute);
				}
			});			
			this.jBSiebenTage = new JMABRadioButton(launcher, this.dict.translate("Letzten 7 Tage"));
			this.jBSiebenTage.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// For a reference day of the 15th this starts on the 8th. With whole days
					// applied, that is eight calendar days, from the 8th at 00:00:00 to the 15th
					// at 23:59:59.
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
			// Passing two nulls takes the branch in ladeDaten that sets no date limit.
			this.jBAlle = new JMABRadioButton(launcher, this.dict.translate("Alle Login/Logouts"));
			this.jBAlle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Date von = null;
					Date bis = null;
					action(von, bis);
				}
			});
			
			final ButtonGroup bg = new ButtonGroup();
			bg.add(this.jBHeute);
			bg.add(this.jBSiebenTage);
			bg.add(this.jBVierWochen);
			bg.add(this.jBAlle);
			
			this.jLAnzahl = new JLabel("Login/Logouts: ");

			TableExcelExportButton tableExcelExportButton  = new TableExcelExportButton(this, launcher);
	        // jTable already exists here, because getJPanel1 builds the scroll pane and table
	        // before it calls getJNorth.
	        tableExcelExportButton.setTableOfInteresst(jTable);
	        tableExcelExportButton.setFilename(this.dict.translate("Login und Logout"));
	        tableExcelExportButton.setSheetname(this.dict.translate("Login und Logout")); 
	        // Only the menu button built from the export button's action is placed in the panel;
	        // the export button itself is never added.
	        this.jBExcel = new JxMenuButton(launcher, tableExcelExportButton.getAction());
	        
	        final double tmpPanel_p = -2.0;
	        final double tmpPanel_f = -1.0;
			// Column 4 stays empty and separates the four range buttons from the count label and
			// the 30-pixel export column.
			final double[][] size = new double[][] { 
					{tmpPanel_p , tmpPanel_p, tmpPanel_p, tmpPanel_p, tmpPanel_f, tmpPanel_p, 30}, //columns
					{tmpPanel_p}//rows
					}; 
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			this.jPNorth.setLayout(tableLayout);

			this.jPNorth.add(this.jBHeute, "0,0");
			this.jPNorth.add(this.jBSiebenTage, "1,0");
			this.jPNorth.add(this.jBVierWochen, "2,0");
			this.jPNorth.add(this.jBAlle, "3,0");
			this.jPNorth.add(this.jLAnzahl, "5,0");
			this.jPNorth.add(this.jBExcel, "6,0");
		}
		return this.jPNorth;
	}
	
	
	  /**
	   * This method initializes jPanel1
	   * 
	   * @return javax.swing.JPanel
	   */
	  private JPanel getJPanel1() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setLayout(new BorderLayout());
			// Keep this line before getJNorth so that the export action is given an existing
			// table.
			this.jPanel1.add(this.getJScrollPane(), BorderLayout.CENTER);
			this.jPanel1.add(this.getJNorth(), BorderLayout.NORTH);
		}
		return this.jPanel1;
	}

	/**
	 * The background thread shows the waiting dialog, then blocks in invokeAndWait until ladeDaten
	 * has finished on the event dispatch thread. If that call is interrupted or ladeDaten throws,
	 * the catch falls through to dispose, so the waiting dialog is still closed.
	 */
	private void action(final Date von, final Date bis){
		new Thread(new Runnable() {
			@Override
			public void run() {
				WaitingDialog wd = new WaitingDialog(LoginLogout.this, launcher.getTranslator(), "Login/Logouts"); 
				wd.setVisible(true);
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							ladeDaten(von, bis);
						}
					});
				} catch (InterruptedException | InvocationTargetException e) {
				}
				wd.dispose();
			}
		}).start();
	}
	
	private void ladeDaten(Date von, Date bis){
		// Callers pass either two nulls or two dates, so setTime below is never given a null.
		if(von == null && bis == null){
			this.model.setZeitraum(thePerson, null, null);
		}else{
			// von 00:00 bis  23:59:59
			Calendar caleVon = new GregorianCalendar();
			caleVon.setTime(von);
			// The range is widened to whole days, for example today becomes 00:00:00 to 23:59:59.
			// Milliseconds keep their current value.
			caleVon.set(Calendar.HOUR_OF_DAY, 0);
			caleVon.set(Calendar.MINUTE, 0);
			caleVon.set(Calendar.SECOND, 0);
		
			
			Calendar caleBis = new GregorianCalendar();
			caleBis.setTime(bis);
			caleBis.set(Calendar.HOUR_OF_DAY, 23);
			caleBis.set(Calendar.MINUTE, 59);
			caleBis.set(Calendar.SECOND, 59);
			
			this.model.setZeitraum(thePerson, caleVon.getTime(), caleBis.getTime());
		}
		
		
		// The count is taken from the model after it has been reloaded, so it always matches the
		// rows now shown.
		this.jLAnzahl.setText(String.format("Login/Logouts: %1$s", model.getData().size()));
	}
	private final double f = -1.0;
	private final double p = -2.0;
	private JLabel jLAnzahl;
	private JMABButton jBExcel;
	  
	  private JPanel getJPSouth() {
	    if (this.jPanel2 == null) {
	      this.jPanel2 = new JPanel();
	      this.jPanel2.setPreferredSize(new Dimension(100, 33));
	      this.jBCancel = new JButton();
	      this.jBCancel.setPreferredSize(new Dimension(100, 23));
	      this.jBCancel.setText(this.dict.translate("Beenden"));
	      this.jBCancel.setToolTipText(this.dict.translate("Beenden"));
	      this.jBCancel.addActionListener(new java.awt.event.ActionListener() {
	        @Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
	          // The window is disposed rather than only hidden, so after closing it the dialog has
	          // to be created again.
	          setVisible(false);
	          dispose();
	        }
	      });
	      this.jPanel2.add(this.jBCancel, null);
	    }
	    return this.jPanel2;
	  }

	  /**
	   * This method initializes jScrollPane
	   * 
	   * @return javax.swing.JScrollPane
	   */
	  private JScrollPane getJScrollPane() {
	    if (this.jScrollPane == null) {
	      this.jScrollPane = new JScrollPane();
	      this.jScrollPane.setPreferredSize(new Dimension(453, 200));
	      this.jScrollPane.setViewportView(this.getJTable());
	    }
	    return this.jScrollPane;
	  }

	  /**
	   * This method initializes jTable
	   * 
	   * @return javax.swing.JTable
	   */
	  private JTable getJTable() {
	    if (this.jTable == null) {
	      this.model = new TableModelLogins(launcher);
	    	this.jTable = new JxTable<>(launcher, model, true, "Person.LoginLogut");
	    // Sorts descending on column 0, so the newest rows come first if that column holds the
	    // session time.
	    this.jTable.setSortedColumn(0, TableSorter.DESCENDING);
	    this.jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	      this.jTable.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
	        // Medium date style with short time style, so the seconds are left out of the
	        // displayed session times.
	        private final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	        @Override
			public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
	            final boolean hasFocus, final int row, final int column) {
	          // super prepares colours and focus for every value. Date values then have only their
	          // text replaced, and other values fall through to the standard rendering.
	          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	          if (value instanceof Date) {
	            final Date date = (Date) value;
	            this.setText(this.df.format(date));
	            return this;
	          }
	          return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        }
	      });
	    }
	    return this.jTable;
	  }
	  
	  
	}
