/*
 * Shows a dialog for entering one person's clock-in and clock-out bookings on a single day, one
 * row per start/end pair. On opening, the person's existing bookings for that day are loaded in
 * pairs and become rows, and the dialog warns if a booking is unpaired. Each row creates its two
 * bookings through the person as soon as both times are set, and updates those bookings when a
 * time changes later. After every change, the row's credited time is recalculated, and the total
 * below the rows is read back from the person. Closing the dialog, by button or window, runs ok(),
 * which books any complete rows that still have no bookings.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.JxUhrzeitPanel;
import de.belnevex.emps.base.ui.TimeUtilListener;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Ermoglicht es dem Benutzer, Buchungen fur einen bestimmten Tag manuell
 * zu erfassen.
 *
 */
public class ManuelleZeiterfassung extends ParentModalDialog implements UIKonstanten{

	private static final int GUI_SPACE = 5;
	private static final double P = TableLayout.PREFERRED; 
	private static final int H_GAP = 5;
	/**
	 * Column count for each row's GridLayout.
	 */
	private static final int SPALTEN = 6;

	private final ModuleInterface moduleInterface;
	private final DateUtil  datum;

	private final Translator dict;
	private JPanel jPanel = null;
	private JPanel jSouth = null;
	private JxButton jBOk = null;
	private JPanel center = null;
	private JScrollPane scrollZeiterfassung;
	private JPanel panelZeiterfassung;
	private JPanel panelZeiterfassungHeader;
	private JPanel panelZeiterfassungSummen;

	private final Person  person;
	private final DataServer dataserver;

	/**
	 * Booking type given to the start time of every booking this dialog creates; buchungsartGehen
	 * is the type for the end time.
	 */
	private final Buchungsart buchungsartKommen;
	private final Buchungsart buchungsartGehen;

	private JxDurationSpinnerPanel summeArbeitszeit;
	/**
	 * Set to true when the day holds an odd number of bookings, so that init() shows a warning.
	 */
	private boolean ungerade;
	private final LauncherInterface launcher;


	/**
	 * Erzeugt das Formular.
	 */
	public ManuelleZeiterfassung(ModuleInterface moduleInterface, LauncherInterface launcher, Date datum, Person person){
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.datum = new DateUtil(datum);
		this.person = person;

		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();

		// Both booking types are looked up once here and shared by all rows and by ok().
		buchungsartKommen = dataserver.getObjectsByJavaConstant(Buchungsart.class, 2);
		buchungsartGehen = dataserver.getObjectsByJavaConstant(Buchungsart.class, 3);

		final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// The date is formatted in the default locale's medium style and added to the text before
		// it is translated.
		this.setTitle(dict.translate("Manuelle Zeiterfassung für den " + dateFormat.format(datum)));

		// init() ends with setVisible(true), so constructing the dialog also displays it.
		init();

	}

	/**
	 * Builds the content, fills the rows from the stored bookings, then sizes, warns, sets the
	 * total and shows the dialog.
	 */
	private void init(){

		// Must run before the booking loop, because it creates panelZeiterfassung, which
		// createZeiterfassungsPanel adds rows to.
		this.setContentPane(getJPanel());
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window commits rows exactly as the close button does.
				ok();
			}
		});

		List<TimeBooking> timeBookings = person.getTimeBoookings(datum);
		if (timeBookings != null && timeBookings.size() > 0){
			// The bound drops a trailing odd booking; with 5 bookings it is 5 - 1 = 4, so rows are
			// built from pairs (0,1) and (2,3), and booking 4 gets no row.
			for (int i = 0;i < timeBookings.size() - (timeBookings.size() % 2); i = i + 2){
				TimeBooking elementVon = timeBookings.get(i);
				TimeBooking elementBis = timeBookings.get(i+1);
				createZeiterfassungsPanel(elementVon, elementBis);
			}
			if (timeBookings.size()%2==0){
				ungerade = false;
			}
			else{
				ungerade = true;
			}
		}
		// A day with zero or one booking gets a blank row to type into; a null list adds no row
		// and leaves ungerade false.
		if (timeBookings != null && timeBookings.size() < 2){
			addNewZeiterfassungsPanel(null);
		}

		// Packing happens after all rows exist, so the dialog size fits them.
		this.pack();
		this.setLocationRelativeTo(moduleInterface.getFrame());

		if (ungerade){
			JOptionPane.showMessageDialog(moduleInterface.getFrame()
					, dict.translate("Es fehlt eine Buchung für diesen Tag!")
					, dict.translate("Warnung")
					, JOptionPane.WARNING_MESSAGE);
		}

	    setSumme();

		this.setVisible(true);

	}

	private Container getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getCenter(), BorderLayout.CENTER);
			jPanel.add(getSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}


	/**
	 * Erzeugt den unteren Bereich mit dem Schliessen-Button.
	 */
	private Component getSouth() {
		if (jSouth == null) {

			jSouth = new JPanel();
			jSouth.setPreferredSize(new Dimension(100,33));
			// The button label is passed untranslated together with the dictionary.
			jBOk = new JxButton(launcher, "Schließen",dict,false);
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});
			jSouth.add(jBOk, null);
		}
		return jSouth;
	}

	/**
	 * Casts every child of panelZeiterfassung to a row, so that panel must hold only
	 * ZeiterfassungsPanel instances.
	 */
	private void ok(){

		Component[] components = panelZeiterfassung.getComponents();

		for (int i=0; i<components.length; i++){
			ZeiterfassungsPanel zeiterfassungsPanel = (ZeiterfassungsPanel)components[i];
			Date start = zeiterfassungsPanel.getStart();
			Date ende = zeiterfassungsPanel.getEnde();
			// Rows that already own bookings, whether loaded or created by addBuchungen, are
			// skipped, so only rows with both times set and no bookings are booked here.
			if (start != null && ende != null && zeiterfassungsPanel.getTimeBookingStart() == null && zeiterfassungsPanel.getTimeBookingEnde() == null){
				person.createTimeBooking(start, buchungsartKommen, true, false);
				person.createTimeBooking(ende, buchungsartGehen, true, false);
			}
		}

		setVisible(false);
		dispose();

	}

	private Component getCenter() {
		if (center == null) {
			center = new JPanel();
			center.setLayout(new BorderLayout());

			center.add(getPanelZeiterfassung(), BorderLayout.CENTER);
			center.add(getPanelZeiterfassungSummen(), BorderLayout.SOUTH);

		}
		return center;
	}

	private Component getPanelZeiterfassungSummen() {
		if (panelZeiterfassungSummen == null) {
			panelZeiterfassungSummen = new JPanel();
			// TableLayout grid with a GUI_SPACE margin column and row, and the total in cell 1,1.
			panelZeiterfassungSummen.setLayout(new TableLayout(new double[][]{{GUI_SPACE,P}, {GUI_SPACE, P}}));
			panelZeiterfassungSummen.add(getSummeArbeitszeit(), "1,1");
		}
		return panelZeiterfassungSummen;
	}

	private JxDurationSpinnerPanel getSummeArbeitszeit() {
		if (summeArbeitszeit == null) {
			// Read-only display; its value comes only from setSumme().
			this.summeArbeitszeit = new JxDurationSpinnerPanel("Summe angerechnete Zeit", launcher, dict, null);
			this.summeArbeitszeit.setEditable(false);
		}
		return this.summeArbeitszeit;
	}

	private Component getPanelZeiterfassung() {
		// The scroll pane and the row panel are created together, so a non-null scroll pane also
		// means panelZeiterfassung exists.
		if (scrollZeiterfassung == null) {
			panelZeiterfassung = new JPanel();
		    FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
		    panelZeiterfassung.setLayout(layout);
			scrollZeiterfassung = new JScrollPane(panelZeiterfassung);
			scrollZeiterfassung.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return scrollZeiterfassung;
	}



	/**
	 * Erzeugt eine neue Zeiterfassungsline
	 */
	private void addNewZeiterfassungsPanel(ZeiterfassungsPanel zeiterfassungsPanel){

		// A position of 0 puts the new row first. This happens when no row is given, or when the
		// given row is not found among the children.
		int pos = 0;
		if (zeiterfassungsPanel != null){
			Component[] components = panelZeiterfassung.getComponents();
			for (int i = 0; i < components.length; i++) {
				Component component = components[i];
				if (zeiterfassungsPanel == component){
					// Inserts directly after the row whose add button was clicked: clicking in the
					// second row (index 1) gives pos 2.
					pos=i+1;
				}
			}
		}

		ZeiterfassungsPanel newPanel = new ZeiterfassungsPanel();
		panelZeiterfassung.add(newPanel, pos);

		setZeiterfassungPanelPreferredSize(newPanel);
	}

	private void createZeiterfassungsPanel(TimeBooking timebookingBeginn, TimeBooking timebookingEnde){

		ZeiterfassungsPanel newPanel = new ZeiterfassungsPanel(timebookingBeginn, timebookingEnde);
		panelZeiterfassung.add(newPanel);

		setZeiterfassungPanelPreferredSize(newPanel);
	}

	/**
	 * Fixes the row panel's preferred size to fit the current row count, then notifies its
	 * listeners so the surrounding layout reacts.
	 */
	private void setZeiterfassungPanelPreferredSize(ZeiterfassungsPanel zeiterfassungsPanel){
		panelZeiterfassung.setPreferredSize(getZeiterfassungPanelDimension(zeiterfassungsPanel));
		panelZeiterfassung.validate();
		panelZeiterfassung.repaint();
		// Dadurch wird das Panel erzwungen verkleinert bzw. wenn es zu groß ist vergroessert zu werden
		ComponentListener[] componentListener  = panelZeiterfassung.getComponentListeners();
		for (int i = 0; i < componentListener.length; i++) {
			ComponentListener listener = componentListener[i];
			// componentResized is called directly on each listener with a synthetic event, instead
			// of waiting for a real resize.
			listener.componentResized(new ComponentEvent(panelZeiterfassung, ComponentEvent.COMPONENT_RESIZED));
		}
	}

	/**
	 * The width is one row's width plus the vertical gap and the scrollbar width, so only one row
	 * fits across and FlowLayout stacks the rows. The height is the row count times (row height +
	 * horizontal gap), and never less than 200.
	 */
	private Dimension getZeiterfassungPanelDimension(JPanel nePanel){

		int breite = nePanel.getPreferredSize().width;
		int hoehe = nePanel.getPreferredSize().height;


		int horizontalerAbstannd = ((FlowLayout)panelZeiterfassung.getLayout()).getHgap();
		int vertikalerAbstannd = ((FlowLayout)panelZeiterfassung.getLayout()).getVgap();

		int components = panelZeiterfassung.getComponentCount();

		// Example: 3 rows of height 25 with gap 5 give 3 * 30 = 90, so the height is raised to
		// 200; 10 rows give 300, and the scroll pane then scrolls.
		int minHoehe = components * (hoehe + horizontalerAbstannd);

		int scrollbarBreite = vertikalerAbstannd + scrollZeiterfassung.getVerticalScrollBar().getPreferredSize().width;

		Dimension dimension = panelZeiterfassung.getPreferredSize();
		dimension.width = breite + scrollbarBreite;
		dimension.height = Math.max(minHoehe, 200);

		return dimension;
	}

	/**
	 * Entfernt eine Arbeitszeitline
	 */
	private void removeNewZeiterfassungsPanel(ZeiterfassungsPanel zeiterfassungsPanel){
		// Only the row is removed from the panel; its bookings, if any, are deleted by the delete
		// button's handler before this is called.
		panelZeiterfassung.remove(zeiterfassungsPanel);

		// The removed row still has its preferred size, so it serves as the template for the row
		// height.
		setZeiterfassungPanelPreferredSize(zeiterfassungsPanel);
	}

	private Component getPanelZeiterfassungHeader() {
		if (panelZeiterfassungHeader == null) {
			panelZeiterfassungHeader = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(SPALTEN);
		    gridLayout.setHgap(H_GAP);
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "Beginn"));
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "Ende"));
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "mit Pausen"));
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "erfasst"));
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "hinzufügen"));
		    panelZeiterfassungHeader.add(new JxLabel(launcher, dict, "entfernen"));
		    panelZeiterfassungHeader.setLayout(gridLayout);
		}
		return panelZeiterfassungHeader;
	}

    /**
     * The total comes from the person's stored bookings for the day, not from adding up the rows'
     * displayed values.
     */
    private void setSumme(){
    	Duration angerechnet = this.person.getZuverbuchendeStunden(this.datum);
    	getSummeArbeitszeit().setDuration(angerechnet);
    }

	/**
	 * JPanel um eine Summe von Timebookings eingeben zu konnen
	 *
	 */
	private class ZeiterfassungsPanel extends JPanel{

		private TimeBooking  timeBookingStart;
		private TimeBooking  timeBookingEnde;

		private final JxUhrzeitPanel startPanel;
		private final JxUhrzeitPanel endePanel;
		private final JxTextField erfasst;

		private final JxButton del;

		private final JxButton  add;

		/**
		 * Builds an empty row. The add calls run in column order (start, end, credited time, new
		 * row, delete), and GridLayout places the components in that order.
		 */
		public ZeiterfassungsPanel(){

			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(SPALTEN);
		    gridLayout.setHgap(H_GAP);

			startPanel = new JxUhrzeitPanel(launcher, null, dict, null);
			startPanel.setToolTipText(dict.translate("Beginn der Arbeitszeit"));
			startPanel.addTimeUtilListener(new TimeUtilListener() {
				public void itemTimeUtilSelected(TimeUtil timeutil) {
				    // An existing start booking is moved to the chosen time on the dialog's date;
				    // otherwise addBuchungen may create both bookings once the end time is also
				    // set.
				    if (timeBookingStart != null){
						timeBookingStart.setStempelzeit(timeutil.getDate(datum));
		            }
				    addBuchungen();

				    setErfasst();

				}
			});
		    add(startPanel);

			endePanel = new JxUhrzeitPanel(launcher, null, dict, null);
			endePanel.setToolTipText(dict.translate("Ende der Arbeitszeit"));
			endePanel.addTimeUtilListener(new TimeUtilListener() {
				public void itemTimeUtilSelected(TimeUtil timeutil) {
				    if (timeBookingEnde != null){
						timeBookingEnde.setStempelzeit(timeutil.getDate(datum));
		            }
				    addBuchungen();

					setErfasst();

				}
			});
		    add(endePanel);

		    erfasst = new JxTextField(launcher, dict);
		    erfasst.setEditable(false);
		    erfasst.setToolTipText(dict.translate("angerechnet"));
		    setErfasst();
		    add(erfasst);

		    add = new JxButton(launcher, dict.translate("neue Zeile"));
		    add.setToolTipText(dict.translate("Zeitbuchung einfügen"));
		    // The current row is committed before the new row is inserted after it.
		    add.addClickListener(new ClickListener() {
				public void itemClick() {
					addBuchungen();
					addNewZeiterfassungsPanel(ZeiterfassungsPanel.this);
				}
			});
		    add(add);

		    del = new JxButton(launcher, dict.translate("löschen"));
		    del.setToolTipText(dict.translate("Zeitbuchung löschen"));
		    del.addClickListener(new ClickListener() {
				public void itemClick() {
					// Bookings are deleted only when the row owns both of them; a row without
					// bookings is simply removed.
					if (timeBookingStart != null && timeBookingEnde != null){
						timeBookingStart.removeFromSystem();
						timeBookingEnde.removeFromSystem();
					}
					removeNewZeiterfassungsPanel(ZeiterfassungsPanel.this);
					// Keeps at least one row in the dialog, so there is always a place to enter
					// times.
					if (panelZeiterfassung.getComponentCount() == 0){
						addNewZeiterfassungsPanel(null);
					}
					setSumme();
				}
			});
		    add(del);

		    this.setLayout(gridLayout);

		}

		/**
		 * Recalculates this row's credited time and then refreshes the dialog total; it does
		 * nothing until both times are set, which includes the call from the constructor.
		 */
		private void setErfasst(){

			// Nur wenn Beginn und Ende gesetzt sind, wird die Zeit ausgerechnet
			if (startPanel.getTimeUtil() != null && endePanel.getTimeUtil() != null){
				Duration erfassteDauer = null;
				erfassteDauer = person.berechneAngerechneteStunden(datum, startPanel.getTimeUtil(), endePanel.getTimeUtil(), false);
				erfasst.setText(erfassteDauer+"");

				ManuelleZeiterfassung.this.setSumme();
	        }
		}

		/**
		 * Builds a row for a stored pair: the bookings are attached first, then their times are
		 * shown.
		 */
		public ZeiterfassungsPanel(TimeBooking timebookingStart, TimeBooking timebookingEnde){
			this();
			timeBookingStart = timebookingStart;
			timeBookingEnde = timebookingEnde;
			DateUtil start = new DateUtil(timebookingStart.getStempelzeit());
			DateUtil ende = new DateUtil(timebookingEnde.getStempelzeit());
			setStart(start);
			setEnde(ende);

			// Times of bookings that are not manual cannot be edited in this row.
			startPanel.setEditable(timebookingStart.getManuell());
			endePanel.setEditable(timebookingEnde.getManuell());

			// Deletion is possible only when both bookings of the pair are manual.
			del.setEnabled(timebookingStart.getManuell() && timebookingEnde.getManuell());

		}

		/**
		 * Combines the panel's time of day with the dialog's date; returns null while no time is
		 * set.
		 */
		public Date getStart(){
			TimeUtil timeUtil = startPanel.getTimeUtil();
			if (timeUtil != null){
				return timeUtil.getDate(datum);
			}
			return null;
		}

		public Date getEnde(){
			TimeUtil timeUtil = endePanel.getTimeUtil();
			if (timeUtil != null){
				return timeUtil.getDate(datum);
			}
			return null;
		}

		/**
		 * Also recalculates the credited time, which has an effect once the end time is set as
		 * well.
		 */
		public void setStart(DateUtil start){
			startPanel.setTimeUtil(start.getTimeUtil());
			setErfasst();
		}

		public void setEnde(DateUtil ende){
			endePanel.setTimeUtil(ende.getTimeUtil());
			setErfasst();
		}

		public TimeBooking getTimeBookingEnde(){
			return timeBookingEnde;
		}

		public TimeBooking getTimeBookingStart(){
			return timeBookingStart;
		}

	    /**
	     * Creates the start and end bookings once: after that both fields are non-null, so later
	     * time changes update those bookings instead of creating new ones, and ok() skips this
	     * row.
	     */
	    private void addBuchungen(){
		    Date start = getStart();
		    Date ende = getEnde();
			if (start != null && ende != null && timeBookingStart == null && timeBookingEnde == null){
		        timeBookingStart = person.createTimeBooking(start, buchungsartKommen, true, false);
				timeBookingEnde = person.createTimeBooking(ende, buchungsartGehen, true, false);
		    }
	    }

	}

}
