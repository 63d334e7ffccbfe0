/*
 * Builds the shared top area and content frame for statistics panels, leaving the statistics work,
 * status text and listener choices to subclasses through the abstract methods. The user picks
 * either a start/end range (first radio button with dateTimePanel) or a single day (second radio
 * button with tagPanel); each path fills the protected dateFrom/dateTo fields, updates the status
 * bar and asks the subclass to recalculate. Admin users also get buttons to include or exclude the
 * system admin, and a toggle that runs a background thread reapplying the current server time
 * every 60 seconds. The panel itself is a three-row table: button bar in row 0, menu bar in row 1,
 * result area in row 2.
 */
package de.belnevex.emps.sus.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxStartEndTerminPanel;
import de.belnevex.emps.base.ui.StartEndTerminPanelListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public abstract class SusBasisPanel extends JMABPanel
{
	protected JMABMenuBar menuBar;
	protected JxStartEndTerminPanel dateTimePanel ;
	protected JMABButton button;
	protected JMABPanel panel;
	/**
	 * Shown centered as h2 HTML inside the result panel; setStatistikPanelText rewrites its text.
	 */
	private final JLabel labelStatistik;
	/**
	 * Replaces the whole panel content when setInformationPanelText is called.
	 */
	private final JLabel labelInformation;
	private final TitledBorder createTitledBorder;
	private final String INFOTEXT;
	private final String INFO;
	private final JPanel buttonPanel;
	protected JFrame frame;
	private final JMABPanel menuBarPanel;
	protected LauncherInterface launcherInterface;
	protected Translator translator;
	protected DataServer server;
	protected JMABButton jxCheckBox;
	protected DateUtil dateFrom;
	protected DateUtil dateTo;
	private final String htmlTag ="h2";
	private final JMABButton heute;
	protected JxPanelSingleDate tagPanel;
	protected JRadioButton radioButton1;
	protected JRadioButton radioButton2;
	protected JRadioButton radioButton3;
	protected JRadioButton radioButton4;
	private final ButtonGroup buttonGroup;
	/**
	 * Created only for admins, together with radioButton3/4, aktualButton and thread, so those
	 * stay null otherwise.
	 */
	private ButtonGroup buttonGroup1;
	/**
	 * Toggled by the "mit SA"/"ohne SA" buttons and read through getINCLUDE_SA; starts false to
	 * match radioButton4 being preselected.
	 */
	private Boolean INCLUDE_SA=false;
	/**
	 * Set only by the Heute button in single-day mode; while true, choosing single-day mode again
	 * ends the range at the current server time instead of at the end of that day.
	 */
	private Boolean heuteDatum=false;
	protected JMABButton aktualButton;
	/**
	 * Both labels are compared by text in the aktualButton listener, so the button's state is kept
	 * only in its label.
	 */
	protected String AKTUAL_EIN;
	protected String AKTUAL_AUS;
	protected Thread thread;
	protected DateUtil start;
	protected DateUtil ende;
	protected Boolean sa;

	public SusBasisPanel(LauncherInterface launcherInterface)
	{

		super(launcherInterface);
		this.launcherInterface=launcherInterface;
		this.translator= this.launcherInterface.getTranslator();
		this.server= this.launcherInterface.getDataserver();

		this.INFOTEXT= translator.translate("Bitte das Datum auswählen");
		this.INFO=translator.translate("Information");
		this.AKTUAL_EIN=translator.translate("Aktualisierung ein");
		this.AKTUAL_AUS=translator.translate("Aktualisierung aus");

		// One column and three rows: buttonPanel, menuBarPanel and the result panel are placed at
		// rows 0, 1 and 2.
		final double[][] size = new double[][]{
				{TableLayout.FILL},
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL }
		};

		final TableLayout tableLayout = new TableLayout(size);
		this.setLayout(tableLayout);
		frame=new JFrame();

		menuBar=new JMABMenuBar(launcherInterface);

		menuBarPanel=new JMABPanel(launcherInterface,new BorderLayout());
		menuBarPanel.add(menuBar,BorderLayout.NORTH);

		final double[][] size2 = new double[][]{
				{TableLayout.FILL,TableLayout.PREFERRED},
				{ TableLayout.PREFERRED }
		};

		final TableLayout tableLayout2 = new TableLayout(size2);

		final double[][] size3 = new double[][]{
				{ TableLayout.PREFERRED },
				{ 18D, TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout3 = new TableLayout(size3);

		// Odd columns hold the controls, even columns are fixed pixel gaps; controls are added at
		// columns 1, 3, 5, 7, 9, 11, 13, 17 and 19.
		final double[][] size4 = new double[][]{
				{ 0D, TableLayout.PREFERRED, 0D, TableLayout.PREFERRED, 5D, TableLayout.PREFERRED, 3D, TableLayout.PREFERRED, 10D, TableLayout.PREFERRED, 3D, TableLayout.PREFERRED, 3D, TableLayout.PREFERRED, 10D, TableLayout.PREFERRED, 3D, TableLayout.PREFERRED, 10D, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED }
		};

		final TableLayout tableLayout4 = new TableLayout(size4);

		// The fixed 18 px first row pushes the wrapped control down so it lines up with the date
		// pickers.
		final double[][] size5 = new double[][]{
				{  TableLayout.PREFERRED },
				{18D, 25D, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout5 = new TableLayout(size5);

		final double[][] size6 = new double[][]{
				{  TableLayout.PREFERRED },
				{18D, TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout6 = new TableLayout(size6);

		final double[][] size7 = new double[][]{
				{  TableLayout.PREFERRED },
				{5D, TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout7 = new TableLayout(size7);

		final double[][] size8 = new double[][]{
				{  TableLayout.PREFERRED },
				{  TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout8 = new TableLayout(size8);

		final double[][] size9 = new double[][]{
				{  TableLayout.PREFERRED },
				{18D, 25D, TableLayout.PREFERRED }
		};

		final TableLayout tableLayout9 = new TableLayout(size9);

		final JPanel panel5 = new JPanel(tableLayout5);
		final JPanel panel6 = new JPanel(tableLayout6);
		final JPanel panel7 = new JPanel(tableLayout7);
		final JPanel panel8 = new JPanel(tableLayout8);
		final JPanel panel9 = new JPanel(tableLayout9);






		final JPanel panel1=new JPanel(tableLayout4);
		radioButton1=new JRadioButton();
		// Range mode: the listener refers to dateTimePanel and heute, which are assigned further
		// down, so it works only because it runs after the constructor has finished.
		radioButton1.addActionListener(new ActionListener()  {

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				dateTimePanel.setEnabled(true);
				tagPanel.setEnabled(false);
				heute.setToolTipText(translator.translate("Setzt als Enddatum das aktuelle Datum"));

				start=new DateUtil();
				ende=new DateUtil();
				dateFrom=dateTimePanel.getStartTermin();
				dateTo=dateTimePanel.getEndTermin();

				// Auto refresh is offered only when both start and end fall on the server's
				// current date; any other range turns it off and stops the thread.
				if(dateFrom!=null	&& dateTo!=null){
					final DateUtil serverDate = server.getServerDate().getOnlyDate();
					if(	serverDate.equals(new DateUtil(dateFrom).getOnlyDate())
							&&	new DateUtil(dateTo).getOnlyDate().equals(serverDate)){
						if(aktualButton!=null){
							aktualButton.setEnabled(true);
						}
					}else{
						setAktualButtonZurueck();
					}

					changeStatusBarText();
					calculateStatisticWithThread();
				}else{
					setFrame(null);
					setPanel(null);
					setJMenuBar(null);
					changeStatusBarText();
					setStatistikPanelText(INFOTEXT);
					setAktualButtonZurueck();
				}
			}

		});
		panel1.add(radioButton1,"1,0");
		radioButton2=new JRadioButton();

		// Single-day mode: the range runs from the picked date to one second before the same time
		// on the next day, e.g. 00:00:00 of a day to 23:59:59 of that day.
		radioButton2.addActionListener(new ActionListener()  {

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				dateTimePanel.setEnabled(false);
				tagPanel.setEnabled(true);
				heute.setToolTipText(translator.translate("Setzt das aktuelle Datum"));
				start=new DateUtil();
				ende=new DateUtil();

				final DateUtil date = tagPanel.getDate();
				if(date!=null){
					dateFrom=date;
					final DateUtil serverDate = server.getServerDate();

					if(heuteDatum){
						dateTo=serverDate;
					}else{
						dateTo=new DateUtil(date).addDay(1).addSeconds(-1);
					}

					final DateUtil serverDateOnly = serverDate.getOnlyDate();
					// Only the start date is compared, because the end may lie on the following
					// calendar day.
					if(	serverDateOnly.equals(new DateUtil(dateFrom).getOnlyDate())){
						if(aktualButton!=null){
							aktualButton.setEnabled(true);
						}
					}else{
						setAktualButtonZurueck();
					}

					changeStatusBarText();
					calculateStatisticWithThread();
				}else{
					setFrame(null);
					setPanel(null);
					setJMenuBar(null);
					dateFrom=null;
					dateTo=null;
					changeStatusBarText();
					setStatistikPanelText(INFOTEXT);
					setAktualButtonZurueck();
				}
			}

		});
		panel1.add(radioButton2,"5,0");

		buttonGroup=new ButtonGroup();
		buttonGroup.add(radioButton1);
		buttonGroup.add(radioButton2);


		this.tagPanel=new JxPanelSingleDate(translator.translate("Datum"),this.launcherInterface);
		tagPanel.setPreferredSize(new Dimension(130,40));

		// Picking a day always clears heuteDatum, so a later Heute state does not survive a manual
		// choice; the two-date callback is left empty since this picker delivers a single date.
		this.tagPanel.addChangeListener(new DateListener(){
			@Override
			public void itemDateSelected(final DateUtil date) {
				dateFrom=date;
				dateTo = new DateUtil(date).addDay(1).addSeconds(-1);
				changeStatusBarText();
				calculateStatisticWithThread();
				heuteDatum=false;
				final DateUtil serverDate = server.getServerDate().getOnlyDate();

				if(	serverDate.equals(new DateUtil(dateFrom).getOnlyDate())){
					if(aktualButton!=null){
						aktualButton.setEnabled(true);
					}
				}else{
					setAktualButtonZurueck();
				}
			}

			@Override
			public void itemDateSelected(final DateUtil dateFrom, final DateUtil dateTo) {
			}
		});


		panel7.add(this.tagPanel,"0,1");



		panel1.add(panel7,"7,0");


		// setSelected fires no ActionEvent, so nothing is calculated on construction; the initial
		// result area shows only the prompt.
		radioButton1.setSelected(true);
		tagPanel.setEnabled(false);
		// The range picker is created after the radio listeners are registered but before any can
		// run.
		dateTimePanel = new JxStartEndTerminPanel(this.launcherInterface,2);
		dateTimePanel.addStartEndTerminPanelListener(getStartEndTerminPanelListener());

		final DateUtil d=server.getServerDate();
		// On a day change the latest selectable date of both pickers moves forward to the new
		// server date; the calls below set the same limit from the current server date at start.
		this.server.addDayChangeListener(new DayChangeListener()
		{

			@Override
			public void dayChanged(final DateUtil newDate) {
				dateTimePanel.setLastSelectableStartDate(newDate);
				dateTimePanel.setLastSelectableEndDate(newDate);
				tagPanel.setLastSelectableDate(newDate);
			}
		});
		dateTimePanel.setLastSelectableEndDate(d);
		dateTimePanel.setLastSelectableStartDate(d);

		panel1.add(dateTimePanel,"3,0");

		tagPanel.setLastSelectableDate(d);
		// Its listener comes from the subclass; the tooltip says it applies the date to all tabs,
		// which setDateForAll supports on the receiving side.
		jxCheckBox = new JMABButton(this.launcherInterface,this.launcherInterface.getGraphic().getIconsForNavigation().getOk());
		jxCheckBox.setToolTipText(this.translator.translate("Das Datum für alle Laschen übernehmen"));
		jxCheckBox.setPreferredSize(new Dimension(25,25));
		jxCheckBox.addActionListener(getJxCheckBoxChangeListener());

		panel6.add(jxCheckBox,"0,1");
		panel1.add(panel6,"11,0");

		heute = new JMABButton(this.launcherInterface,translator.translate("Heute"));
		heute.setToolTipText(translator.translate("Setzt als Enddatum das aktuelle Datum"));
		heute.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(final ActionEvent e) {

				// true makes the recalculation run through calculateStatisticWithThread.
				heuteButtonMethode(true);
			}
		});


		panel5.add(heute,"0,1");
		panel1.add(panel5,"9,0");


		final JPanel panel2=new JPanel(tableLayout3);
		// Kept disabled here; its action is supplied later through setButtonAction, which also
		// leaves it disabled.
		button=new JMABButton(launcherInterface);
		button.setPreferredSize(new Dimension(25,25));
		button.setEnabled(false);

		panel2.add(button, "0,1");
		panel1.add(panel2,"13,0");

		// Every control inside this block exists only for admin users, which is why aktualButton
		// and thread are null-checked elsewhere.
		if(this.launcherInterface.getDataserver().getRechtePerson().getIsAdmin()){
			radioButton3=new JRadioButton(translator.translate("mit SA"));
			radioButton3.setToolTipText(translator.translate("Statistik mit Systemadmin"));
			radioButton3.addActionListener(new ActionListener()  {

				@Override
				public void actionPerformed(final ActionEvent e)
				{
					INCLUDE_SA=true;
					calculateStatisticWithThread();
				}

			});

			radioButton4=new JRadioButton(translator.translate("ohne SA"));
			radioButton4.setToolTipText(translator.translate("Statistik ohne Systemadmin"));
			radioButton4.setSelected(true);
			radioButton4.addActionListener(new ActionListener()  {

				@Override
				public void actionPerformed(final ActionEvent e)
				{
					INCLUDE_SA=false;
					calculateStatisticWithThread();
				}

			});


			buttonGroup1=new ButtonGroup();
			buttonGroup1.add(radioButton3);
			buttonGroup1.add(radioButton4);

			panel8.add(radioButton3,"0,0");
			panel8.add(radioButton4,"0,1");


			panel1.add(panel8,"17,0");
			//Thread zum die Statistik aktualisieren
			thread = createThread();

			this.aktualButton=new JMABButton(this.launcherInterface,AKTUAL_EIN);
			// Hidden and disabled from the start; the date listeners enable it, but nothing shown
			// here makes it visible.
			aktualButton.setVisible(false);
			aktualButton.setEnabled(false);

			aktualButton.setToolTipText(translator.translate("Schaltet die Aktualisierung des Graphen(nur für heutiges Datum) ein /aus."));

			aktualButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(final ActionEvent e)
				{
					final String text = aktualButton.getText();
					// Label "ein" means refresh is off: switch to "aus", stop any running thread
					// and start a new one; otherwise interrupt the running thread.
					if(text.equals(AKTUAL_EIN)){
						aktualButton.setText(AKTUAL_AUS);

						if(thread.isAlive()){
							thread.interrupt();
						}
						thread=createThread();
						thread.start();
					}else{
						aktualButton.setText(AKTUAL_EIN);
						thread.interrupt();
					}

				}
			});

			panel9.add(aktualButton, "0,1");
			panel1.add(panel9,"19,0");

		}

		// Wraps the control row with a 3 px top and 5 px right margin inside the etched button
		// bar.
		final JPanel panel = new JPanel(tableLayout2);
		panel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 5));
		panel.add(panel1,"0,0");
		buttonPanel=new JPanel(new BorderLayout());
		buttonPanel.add(panel,BorderLayout.NORTH);
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());

		createTitledBorder = BorderFactory.createTitledBorder(INFO);

		labelInformation = new JLabel();
		labelInformation.setBorder(createTitledBorder);
		labelInformation.setHorizontalAlignment( SwingConstants.CENTER );
		labelInformation.setHorizontalTextPosition(SwingConstants.CENTER);


		// Starts with the date prompt; the setStatistikPanelText("") call at the end keeps this
		// text because an empty string leaves the label unchanged.
		labelStatistik = new JLabel("<html><"+htmlTag+">"+INFOTEXT+"</"+htmlTag+"></html>");

		labelStatistik.setBorder(createTitledBorder);
		labelStatistik.setHorizontalAlignment( SwingConstants.CENTER );
		labelStatistik.setHorizontalTextPosition(SwingConstants.CENTER);

		this.panel = new JMABPanel(launcherInterface,new BorderLayout());
		this.panel.setBorder(BorderFactory.createEtchedBorder());
		setStatistikPanelText("");
	}





	/**
	 * The loop waits 60 seconds, then reapplies the current server time and recalculates without
	 * spawning another thread, so the work runs on this refresh thread. An interrupt during the
	 * sleep ends it through the catch; one arriving during a calculation ends it at the next loop
	 * check.
	 */
	private Thread createThread() {
		return new Thread() {
			@Override
			public void run() {
				while (!isInterrupted()) {
					try {

						TimeUnit.SECONDS.sleep(60);
						heuteButtonMethode(false);
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		};


	}

	/**
	 * Replaces whatever the result area holds; null leaves it empty.
	 */
	public void setPanel(final Component component)
	{
		panel.removeAll();
		if(component!=null){

			panel.add(component);
		}
		this.revalidate();
		this.repaint();
	}

	/**
	 * setAction may enable the button from the action's state, so it is disabled again right
	 * after.
	 */
	public void setButtonAction(final Action action){
		button.setAction(action);
		button.setEnabled(false);
	}

	/**
	 * Removes every child of this panel, including the button bar and menu bar, so only the
	 * information label remains in row 2 until setStatistikPanelText rebuilds the layout.
	 */
	public void setInformationPanelText(String text){
		this.removeAll();
		button.setEnabled(false);

		this.labelInformation.setText("<html><"+htmlTag+">"+text+"</"+htmlTag+"></html>");
		this.add(labelInformation,"0,2");
		this.revalidate();
		this.repaint();

	}

	/**
	 * Rebuilds all three rows from scratch and puts the statistics label back into the result
	 * panel. The text is translated before display; an empty string keeps the current label text,
	 * and null is not allowed because equals is called on it.
	 */
	public void setStatistikPanelText(String text)
	{

		this.removeAll();
		panel.removeAll();
		button.setEnabled(false);
		if(!text.equals("")){
			this.labelStatistik.setText("<html><"+htmlTag+">"+translator.translate(text)+"</"+htmlTag+"></html>");
		}
		panel.add(labelStatistik,BorderLayout.CENTER);


		this.add(menuBarPanel, "0,1");
		this.add(buttonPanel, "0,0");
		this.add(panel,"0,2");
		this.revalidate();
		this.repaint();
	}

	public JPanel getPanel() {

		return panel;
	}

	/**
	 * Hides menus 0 and 3 of the passed bar, then adopts it only if it has more than one menu; it
	 * must then be a JMABMenuBar or the cast fails. Null or a bar with one menu or fewer is
	 * replaced by a new empty JMABMenuBar.
	 */
	public void setJMenuBar(final JMenuBar menuBar){
		if(menuBar!=null){
			JMenu menu = menuBar.getMenu(0);
			if(menu!=null){
				menu.setVisible(false);
			}
			menu = menuBar.getMenu(3);
			if(menu!=null){
				menu.setVisible(false);
			}
		}


		if(menuBar!=null && menuBar.getMenuCount()>1){
			this.menuBar=(JMABMenuBar) menuBar;
		}else{
			this.menuBar=new JMABMenuBar(launcherInterface);
		}



		menuBarPanel.removeAll();
		menuBarPanel.add(this.menuBar,BorderLayout.NORTH);

		this.revalidate();
		this.repaint();
	}
	public void doPrint() {
		// Clicks item 1 of the first menu, but only when the bar has more than one menu and that
		// menu more than two components.
		if(menuBar!=null && menuBar.getMenuCount()>1){


			final JMenu menu = menuBar.getMenu(0);
			if(menu!=null && menu.getMenuComponentCount()>2){
				final JMenuItem menuItem = (JMenuItem) menu.getMenuComponent(1);
				menuItem.doClick();
			}
		}
	}
	public void doSave(){
		// Same checks as doPrint, but clicks item 0 of the first menu.
		if(menuBar!=null && menuBar.getMenuCount()>1){

			final JMenu menu = menuBar.getMenu(0);
			if(menu!=null && menu.getMenuComponentCount()>2){
				final JMenuItem menuItem = (JMenuItem) menu.getMenuComponent(0);
				menuItem.doClick();
			}
		}
	}

	/**
	 * panel 0 selects range mode, 1 selects single-day mode; other values and null dates change
	 * nothing. No recalculation happens here because setSelected fires no ActionEvent.
	 */
	public void setDateForAll(final DateUtil start,final DateUtil end, final int panel) {
		if(start!=null && end!=null){
			heuteDatum=false;
			if(panel==0){
				dateTimePanel.setTermin(start, end);
				dateFrom=start;
				dateTo=end;
				radioButton1.setSelected(true);
				tagPanel.setEnabled(false);
				dateTimePanel.setEnabled(true);
			}else if(panel==1){
				tagPanel.setDate(start);
				dateFrom=start;
				dateTo=end;
				radioButton2.setSelected(true);
				tagPanel.setEnabled(true);
				dateTimePanel.setEnabled(false);
			}
		}

	}
	public abstract void setFrame(JFrame frame);
	protected abstract StartEndTerminPanelListener getStartEndTerminPanelListener();
	public abstract void doButtonAction();
	protected abstract void changeStatusBarText();
	protected abstract void setHauptFrameJMenuItemEnabled();
	protected abstract ActionListener getJxCheckBoxChangeListener();
	public abstract void calculateStatisticWithThread();
	public abstract void calculateStatisticWithoutThread();
	/**
	 * Reflects the last choice between the two system-admin radio buttons; false unless an admin
	 * picked "mit SA".
	 */
	public Boolean getINCLUDE_SA() {
		return INCLUDE_SA;
	}

	/**
	 * Setzt das Datum auf das aktuelle Serverdatum und berechnet die Statistik neu.
	 *
	 * @param thread true: Berechnung in eigenem Thread, false: direkt
	 */
	private void heuteButtonMethode(final boolean thread) {
		// The end is always the current server time, e.g. Heute pressed at 14:30 yields a range
		// ending at 14:30 today.
		final DateUtil serverDate = server.getServerDate();
		dateTo=serverDate;


		if(radioButton1.isSelected()){
			// Keeps the chosen start and moves only the end to now; auto refresh remains possible
			// only if the start is also today, otherwise it is turned off and its thread stopped.
			dateTimePanel.setTermin(dateTimePanel.getStartTermin(), serverDate);
			if(aktualButton!=null){
				if(dateFrom!=null && dateTo!=null){
					if(serverDate.getOnlyDate().equals(new DateUtil(dateFrom).getOnlyDate())
							&& new DateUtil(dateTo).getOnlyDate().equals(serverDate.getOnlyDate())){
						aktualButton.setEnabled(true);
					}else{

						aktualButton.setEnabled(false);
						aktualButton.setText(AKTUAL_EIN);
						if(this.thread.isAlive()){
							this.thread.interrupt();
						}

					}
				}

			}
		}else if(radioButton2.isSelected()){

			// In single-day mode the range becomes today's midnight up to now, and heuteDatum
			// keeps that open end if this mode is chosen again later.
			final DateUtil onlyDate = serverDate.getOnlyDate();
			dateFrom=onlyDate;
			tagPanel.setDate(onlyDate);
			dateTo=serverDate;
			heuteDatum=true;
			if(aktualButton!=null){
				aktualButton.setEnabled(true);
			}


		}

		changeStatusBarText();

		// The Heute button passes true; the refresh thread passes false because it is already off
		// the event thread.
		if(thread){
			calculateStatisticWithThread();
		}else{
			calculateStatisticWithoutThread();
		}
	}
	/**
	 * Turns auto refresh off completely: disabled button, "ein" label and an interrupted thread;
	 * does nothing for non-admins.
	 */
	public void setAktualButtonZurueck() {
		if(aktualButton!=null){
			aktualButton.setEnabled(false);
			aktualButton.setText(AKTUAL_EIN);

			if(thread!=null && this.thread.isAlive()){
				this.thread.interrupt();
			}
		}


	}
	/**
	 * Enables auto refresh when the current start date is today's server date, otherwise resets
	 * it; with no complete range, nothing changes.
	 */
	public void setAktualButton() {
		if(aktualButton!=null){
			final DateUtil serverDate = server.getServerDate().getOnlyDate();
			if(dateFrom!=null && dateTo!=null){
				if(serverDate.equals(new DateUtil(dateFrom).getOnlyDate())){
					aktualButton.setEnabled(true);
				}else{
					setAktualButtonZurueck();
				}
			}

		}


	}
}
