/*
 * Swing panel for entering and changing hour bookings (Stundenbuchung) on the bookable item and
 * date that the owning TabPersonAZV currently has selected. It lays out a duration spinner,
 * buttons for a new, deleted, remaining-time and manual booking, a comment field with a history
 * picker, and a TableWerte table. User input either goes to the tab (createBuchung,
 * deleteStundenbuchung) or changes the tab's selected Stundenbuchung directly through
 * setArbeitszeit and setKommentar. The tab keeps the controls in step by calling setButtonStatus,
 * setDurationMax, setStundenbuchung and clearBuchungsFelder. Several of these use the control
 * fields directly, so they rely on the constructor having built every control first.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.ogm.dialog.ManuelleBuchungDialog;
import de.belnevex.emps.ogm.dialog.StundenbuchungKommentarHistory;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * All controls are created lazily by their getters. The constructor calls each getter once, so
 * fields read directly later (buttonRest, buttonCreateBuchung, buttonDeleteBuchung,
 * buttonKommentarHistory, textStundenbuchungKommentar, tableWerte, buttonManuelle) are non-null
 * after construction.
 */
public class PanelBuchung extends JMABPanel implements UIKonstanten
{
	//Controls
	private JxButtonLesendGleichKeinRecht buttonRest;
	/**
	 * Translator for every visible string. It is also handed to the message dialogs.
	 */
	private final Translator dict;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	/**
	 * Owning tab. It supplies the selected date, person, bookable item, current Stundenbuchung and
	 * the remaining time getNochZuVerbuchen that most decisions here depend on.
	 */
	private final TabPersonAZV tabPersonAZV;

	/**
	 * Built on first getTableWerte call. setButtonStatus uses the field directly.
	 */
	private TableWerte tableWerte;

	private JxDurationSpinnerPanel durationSpinnerDauer;
	private JxButtonLesendGleichKeinRecht buttonCreateBuchung;
	private final MeisGraphic graphic;

	private JxButtonLesendGleichKeinRecht buttonDeleteBuchung;

	/**
	 * Data server whose getPM() answers the booking-limit and remaining-hours queries used when
	 * creating, extending and bounding bookings.
	 */
	private final DataServer dataserver;
	private JMABButtonLesendGleichKeinRecht buttonKommentarHistory;
	private KommentarFeld textStundenbuchungKommentar;
	private JxButtonLesendGleichKeinRecht buttonManuelle;

	/**
	 * Text pane that commits its text to registered listeners when focus leaves it or on
	 * Ctrl+Enter or Ctrl+S. It is an inner class because it reads the outer launcher and create
	 * button, so it may only be built once the constructor has assigned launcher.
	 */
	public class KommentarFeld extends JMABTextPane
	{
		/**
		 * Notified in registration order on every commit, whether or not the text changed.
		 */
		List<TextChangedListener> listeners = new LinkedList<TextChangedListener>();

		public KommentarFeld()
		{
			super(PanelBuchung.this.launcher);

			// The verifier serves only as a focus-leaving hook. It returns true in every case, so
			// it never keeps focus in the field.
			setInputVerifier(new InputVerifier() {

				@Override
				public boolean verify(JComponent input) {
					for(TextChangedListener l : listeners)
					{
						l.textChanged(getText());
					}
					return true;
				}
			});
			addKeyListener(new KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					// The modifiers must equal CTRL_MASK exactly, so a combination such as
					// Ctrl+Shift+Enter does not commit.
					boolean crtlEnter = e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER;
					boolean crtlS = e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_S;
					if(crtlEnter || crtlS)
					{
						for(TextChangedListener l : listeners)
						{
							l.textChanged(getText());
						}
						// Moving focus away after the commit ends editing. Because the verifier
						// runs on focus transfer, listeners may be told the same text a second
						// time.
						getButtonCreateBuchung().requestFocusInWindow();
					}
				}
			});
		}

		/**
		 * Enabled state follows editable, so a read-only comment field is also disabled and cannot
		 * take focus.
		 */
		@Override
		public void setEditable(boolean b) {
			super.setEnabled(b);
			super.setEditable(b);
		}

		public void setFocusOnTextField()
		{
		}


		/**
		 * No duplicate check is made: a listener added twice is notified twice per commit.
		 */
		public void addTextChangedListener(TextChangedListener listener)
		{
			listeners.add(listener);
		}
	}

	/**
	 * Builds an inner options panel (spinner, buttons, comment) and places it with the value table
	 * in this panel's own two-cell layout.
	 */
	public PanelBuchung(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.tabPersonAZV = tabPersonAZV;

		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.dataserver = launcher.getDataserver();

		JMABPanel panelOptionen = new JMABPanel(launcher);
		// Columns are 70 px for the spinner, a filling gap, then four 23 px button columns. Rows
		// are preferred height for the controls and 85 px for the comment area.
		double[][] sizePanelOptionen =
		{
				{ 70, TableLayout.FILL, 23, 23, 23, 23 }, // Spalten
				{ TableLayout.PREFERRED, 85 } // Zeilen
		};

		TableLayout tableLayout2 = new JxTableLayout(sizePanelOptionen);
		panelOptionen.setLayout(tableLayout2);
		panelOptionen.add(getDurationSpinnerDauer(), "0,0");
		panelOptionen.add(getButtonCreateBuchung(), "2,0");
		panelOptionen.add(getButtonDeleteBuchung(), "3,0");
		panelOptionen.add(getButtonRest(), "4,0");
		panelOptionen.add(getButtonManuell(), "5,0");
		// The comment scroll pane spans columns 0 to 4 of the second row, leaving column 5 for the
		// history button anchored centre-top.
		panelOptionen.add(new JMABScrollPane(launcher, getTextStundenbuchungKommentar()), "0,1 4,1");
		panelOptionen.add(getButtonKommentarHistory(), "5,1,c,t");
		// Pinning the minimum to the preferred size stops the outer layout from squeezing the
		// button row below its needed width.
		panelOptionen.setMinimumSize(panelOptionen.getPreferredSize());

		// The zero-sized outer rows and columns frame a filling cell for the options panel and a
		// preferred-width cell for the table.
		double[][] sizePanelBuchungsfelder =
		{
				{ 0, TableLayout.FILL, TableLayout.PREFERRED, 0 }, // Spalten
				{ 0, TableLayout.PREFERRED, 0 } // Zeilen
		};

		TableLayout tableLayout = new JxTableLayout(sizePanelBuchungsfelder);
		setLayout(tableLayout);

		add(panelOptionen, "1,1");
		add(getTableWerte(), "2,1");

		// Taken after all children are added, so the minimum equals the full preferred size of the
		// assembled panel.
		Dimension dimension  = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);
		setMinimumSize(dimension);
	}

	/**
	 * Opens the manual booking dialog for the tab's current date, person and parent window.
	 * Whether the button is visible and enabled is decided in buttonManuelleStatusSetzen, not
	 * here.
	 */
	public Component getButtonManuell() {
		if(buttonManuelle  == null)
		{
			buttonManuelle = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForAnything().getHand(), dict, true);
			buttonManuelle.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
			buttonManuelle.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					new ManuelleBuchungDialog(moduleInterface, launcher, tabPersonAZV.getDate(), tabPersonAZV.getPerson(), tabPersonAZV.getParentWindow());
				}
			});
		}

		return buttonManuelle;
	}

	/**
	 * Button that books the tab's remaining time. It creates a new booking when none is selected
	 * and otherwise adjusts the selected one.
	 */
	private JxButton getButtonRest()
	{
		if (buttonRest == null)
		{
			buttonRest = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForAnything().getRestzeit(), dict, true);
			buttonRest.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");

			// Listener
			buttonRest.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The comment field is locked for the whole action. Only the refusal branch
					// just below unlocks it again here.
					getTextStundenbuchungKommentar().setEditable(false);
					DateUtil datum = new DateUtil(tabPersonAZV.getDate());
					IAbstractBuchbar buchbar = tabPersonAZV.getBuchbar();
					// Only APZuordnung items carry the booking-allowed flag. Other bookable kinds
					// skip this check.
					if(buchbar instanceof IAbstractBuchbareAPZuordnung &&  !((IAbstractBuchbareAPZuordnung)buchbar).isBuchungErlaubt()){
						UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(), dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."),
								dict);
						getTextStundenbuchungKommentar().setEditable(true);
						return;
					}


					// A null remaining time books nothing, but the deferred focus step below still
					// runs.
					Duration offeneZeit = tabPersonAZV.getNochZuVerbuchen();
					if(offeneZeit != null) {
						Stundenbuchung stundenbuchung = tabPersonAZV.getStundenbuchung();

						// With no selected booking, the comment typed so far goes into the new
						// booking.
						if (stundenbuchung == null) {
							String text = getTextStundenbuchungKommentar().getText();
							buchungAnlegen(datum, buchbar, offeneZeit, text);
						}
						else {
							buchungAendern(offeneZeit, stundenbuchung);
						}
					}
					// Deferred so that it runs after queued events from the booking change, and
					// therefore sees a booking that became selected through them.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							if(tabPersonAZV.getStundenbuchung() != null)
							{
								getTextStundenbuchungKommentar().setFocusOnTextField();
							}
						}
					});
				}

				// Three cases. A negative open time shortens the only booking on the date. A
				// positive one creates a booking capped by the project limits. Zero does nothing.
				private void buchungAnlegen(DateUtil datum, IAbstractBuchbar buchbar, Duration offeneZeit, String text) {
					if(offeneZeit.lessThan(Duration.ZERO_DURATION))
					{
						// Several days are selected in the calendar, and shortening cannot be
						// spread over them, so the user is told and nothing changes.
						if(tabPersonAZV.getTableKalender().getSelectedObjects().size() > 1)
						{
							mehrfachbungUndNegativeArbeitszeitInfo();
						}
						else if(buchbar.getAllBuchungenAtDate(datum).size() == 1){
							// minus buchen
							Stundenbuchung stundenbuchung = buchbar.getAllBuchungenAtDate(datum).get(0);

							Duration alteZeit = stundenbuchung.getArbeitszeit();
							Duration neueZeit = Duration.ZERO_DURATION;

							// For example, a 3h booking with -1h open becomes 2h. A result of zero
							// or less is refused, because a booking must be longer than zero minutes.
							neueZeit = alteZeit.plus(offeneZeit);
							if (neueZeit == null || !neueZeit.greaterThan(Duration.ZERO_DURATION)) {
								tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
							}
							else {
								stundenbuchung.setArbeitszeit(neueZeit, true);
							}
						}
						else {
							// Reached when the item has zero or several bookings on the date,
							// because there is no single booking to shorten.
							UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(), dict.translate("Es sind mehr als eine Buchung gemacht worden!"), dict);
						}
					}
					else if (offeneZeit.greaterThan(Duration.ZERO_DURATION)) {
						// Positive open time. Without a project limit the whole open time is
						// booked.
						boolean createBuchung = true;
						Duration neueZeit = offeneZeit;
						if(buchbar instanceof IAbstractBuchbareAPZuordnung)
						{
							IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
							// The result is read as a ProjektKnoten at index 0 and the Duration
							// still allowed at index 1. The calls below assume both entries exist.
							List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer =
									dataserver
									.getPM()
									.getProjektKnotenMitBuchungslimitUndResultierendeDauer(
											null,
											buchbareAPZuordnung,
											true,
											tabPersonAZV.getNochZuVerbuchen(),
											datum
											);

							ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten) projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
							Duration dauer = (Duration) projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);

							// A positive allowance asks the user first, and NO cancels. A zero
							// allowance gets the zero-minutes info. A negative one reports that
							// the limiting node allows no more hours.
							if (dauer.greaterThan(Duration.ZERO_DURATION)) {
								int restVerbuchen = tabPersonAZV.restVerbuchenFrage(true, dauer, projektKnotenMitBuchungslimit);
								if (restVerbuchen == JOptionPane.NO_OPTION) {
									createBuchung = false;
								}
							}
							else if (dauer.equals(Duration.ZERO_DURATION)) {
								tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
								createBuchung = false;
							}
							else if (dauer.lessThan(Duration.ZERO_DURATION)) {
								tabPersonAZV.keineStundenMehrBuchbarInfo(projektKnotenMitBuchungslimit);
								createBuchung = false;
							}

							// The booked time becomes the allowance, not the open time. For
							// example, an allowance of 3h books 3h even when 5h are open.
							neueZeit = Duration.max(dauer, Duration.ZERO_DURATION);
						}

						if (createBuchung) {
							if(neueZeit == null || neueZeit.equals(Duration.ZERO_DURATION))
							{
								tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
							}else {
								// Counts the running operation and disables Rest before creating,
								// so a second click cannot start another creation meanwhile.
								tabPersonAZV.incOperationProcesses();
								buttonRest.setEnabled(false);
								tabPersonAZV.createBuchung(true, neueZeit, text);
							}
						}
					}
				}

				// Error dialog for a negative remaining time while several days are selected.
				private void mehrfachbungUndNegativeArbeitszeitInfo() {
					String translate = dict.translate(
							"<html>Sie haben mehrere Tage ausgewählt und der früheste ausgewählte Tag hat eine negative zu verbuchende Arbeitszeit."
									+ "<br><br>Bei der Mehrfachverbuchung muss die zu verbuchende Arbeitszeit jedes ausgewählten Tages mehr als 0 Minuten betragen."
									+ "</html>");
					UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(),  translate, JOptionPane.ERROR_MESSAGE, dict);
				}

				// Adjusts the selected booking by the open time. For example, 4h booked with −1.5h
				// open gives 2.5h, and 2h booked with a 1h allowance gives 3h.
				private void buchungAendern(Duration offeneZeit, Stundenbuchung stundenbuchung) {
					Duration alteZeit = stundenbuchung.getArbeitszeit();
					Duration neueZeit = null;
					// Computed once. It is used in the negative branch and for positive open time
					// on items without an APZuordnung.
					Duration neueZeitTmp = alteZeit.plus(offeneZeit);
					if(offeneZeit.lessThan(Duration.ZERO_DURATION))
					{
						neueZeit = neueZeitTmp;
						// A result of zero or less is refused with the zero-minutes info and the
						// booking keeps its old time.
						if (neueZeit != null && neueZeit.greaterThan(Duration.ZERO_DURATION)) {
							if(tabPersonAZV.getTableKalender().getSelectedObjects().size() > 1){
								mehrfachbungUndNegativeArbeitszeitInfo();
							}
							else {
								// minus buchen
								stundenbuchung.setArbeitszeit(neueZeit, true);
							}
						}
						else {
							tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
						}
					}
					else if (!offeneZeit.equals(Duration.ZERO_DURATION)&&offeneZeit.greaterThan(Duration.ZERO_DURATION)){
						// höchstens neu anlegen

						IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();

						// With several days selected, a new booking is created on the selected
						// booking's date instead of extending it, and it carries no comment.
						if(tabPersonAZV.getTableKalender().getSelectedObjects().size() > 1){
							buchungAnlegen(stundenbuchung.getBuchungszeit(), abstractBuchbar, offeneZeit, null);
						}
						else {

							boolean changeArbeitszeit = true;

							if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
								IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;
								List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer =
										dataserver
										.getPM()
										.getProjektKnotenMitBuchungslimitUndResultierendeDauer(
												null,
												buchbareAPZuordnung,
												true,
												tabPersonAZV.getNochZuVerbuchen(),
												stundenbuchung.getBuchungszeit()
												);


								ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten) projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
								Duration dauer = (Duration) projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);


								// Same limit handling as when creating, except that the allowance
								// is added to the existing time rather than replacing it.
								if (dauer.greaterThan(Duration.ZERO_DURATION)) {
									int restVerbuchen = tabPersonAZV.restVerbuchenFrage(true, dauer, projektKnotenMitBuchungslimit);
									if (restVerbuchen == JOptionPane.NO_OPTION) {
										changeArbeitszeit = false;
									}
								}
								else if (dauer.equals(Duration.ZERO_DURATION)) {
									tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
									changeArbeitszeit = false;
								}
								else if (dauer.lessThan(Duration.ZERO_DURATION)) {
									tabPersonAZV.keineStundenMehrBuchbarInfo(projektKnotenMitBuchungslimit);
									changeArbeitszeit = false;
								}

								// The allowance is clamped at zero so that a refused case never
								// shortens the booking. With a positive allowance, the new time is
								// the old time plus the allowance.
								dauer = Duration.max(dauer, Duration.ZERO_DURATION);
								neueZeit = alteZeit.plus(dauer);
							}
							else {
								neueZeit = neueZeitTmp;
							}

							if (changeArbeitszeit) {
								// Zero is refused so that extending cannot leave a zero-minute
								// booking.
								if(neueZeit == null || neueZeit.equals(Duration.ZERO_DURATION))
								{
									tabPersonAZV.stundenbuchungMussMehrAlsNullMinutenHabenInfo();
								}else {
									stundenbuchung.setArbeitszeit(neueZeit, true);
								}
							}
						}
					}
				}
			});
		}

		return buttonRest;
	}

	/**
	 * Value table for the current bookable item. setButtonStatus supplies its item and enabled
	 * state.
	 */
	public TableWerte getTableWerte()
	{
		if (tableWerte == null)
		{
			tableWerte = new TableWerte(moduleInterface, launcher, tabPersonAZV, tabPersonAZV.getParentWindow());
		}

		return tableWerte;
	}

	/**
	 * Spinner labelled "Geleistet" that sets the booking time directly. Its upper end is supplied
	 * by setDurationMax.
	 */
	public JxDurationSpinnerPanel getDurationSpinnerDauer() {
		if (durationSpinnerDauer == null)
		{
			durationSpinnerDauer = new JxDurationSpinnerPanel(dict.translate("Geleistet"), launcher, dict, graphic);
			durationSpinnerDauer.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
			durationSpinnerDauer.setStart(Duration.ZERO_DURATION);
			durationSpinnerDauer.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration obj) {
					String text = getTextStundenbuchungKommentar().getText();

					// A null or zero value is refused with a message. A valid value either
					// replaces the selected booking's time or creates a booking.
					if (obj != null && !obj.equals(Duration.ZERO_DURATION)) {
						Stundenbuchung stundenbuchung = tabPersonAZV.getStundenbuchung();

						if (stundenbuchung != null) {
							// The allowed check uses the selected booking's own Zuordnung, not the
							// tab's current item.
							if(stundenbuchung.getZuordnung() instanceof IAbstractBuchbareAPZuordnung
									&& !stundenbuchung.getZuordnung().isBuchungErlaubt()){
								UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(),
										dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."), dict);
								return;
							}
							if(obj != null){
								// The spinner value replaces the booking time outright. No limit
								// query is made here.
								stundenbuchung.setArbeitszeit(obj, true);
							}
						}
						else {
							// No booking is selected, so a new one is created with the spinner
							// value and the current comment text.
							tabPersonAZV.incOperationProcesses();
							tabPersonAZV.createBuchung(false, obj, text);
						}
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							if(tabPersonAZV.getStundenbuchung() != null)
							{
								getTextStundenbuchungKommentar().setFocusOnTextField();
							}
						}
					});
					}
					else {
						UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(), dict.translate("Eine Stundenbuchung muss einen Wert größer als 0 haben!"), dict);
					}
				}
			});
			// While hours are typed, Rest and the comment are locked. When focus leaves, the tab
			// recomputes all button states from its current item.
			durationSpinnerDauer.getSpinner().getTextField().addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {
					tabPersonAZV.setButtonStatus(tabPersonAZV.getBuchbar());
				}

				@Override
				public void focusGained(FocusEvent e) {
					getButtonRest().setEnabled(false);
					getButtonRest().setToolTipText(dict.translate("Während der Eingabe von Stunden ist der Button zur Restzeitverbuchung deaktiviert."));
					getTextStundenbuchungKommentar().setEditable(false);
				}
			});
		}

		return durationSpinnerDauer;
	}

	/**
	 * Comment field whose commits are written into the tab's selected booking. With nothing
	 * selected, the text only stays in the field.
	 */
	public KommentarFeld getTextStundenbuchungKommentar()
	{
		if (textStundenbuchungKommentar == null)
		{
			textStundenbuchungKommentar = new KommentarFeld();
			textStundenbuchungKommentar.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
			textStundenbuchungKommentar.setToolTipText(dict.translate("<html><b>Kommentar</b><br>Kommentar zur Tätigkeit (optional)</html>"));

			textStundenbuchungKommentar.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					Stundenbuchung stundenbuchung = tabPersonAZV.getStundenbuchung();
					if(stundenbuchung != null){
						// Bookings on a virtual work package need a comment. Blank or
						// whitespace-only text is refused with a message and the booking keeps its
						// previous comment, although the field shows the blank text.
						if(stundenbuchung.getVirtuellesArbeitspaket() != null){
							if(str == null || str.trim().length() == 0){
								UiUtils.showMessageDialog(tabPersonAZV.getParentWindow(), dict.translate("Bei Stundenbuchungen auf virtuellen Arbeitspaketen muss ein Kommentar vergeben werden."), dict);
							} else{
								stundenbuchung.setKommentar(str);
							}
						} else{
							stundenbuchung.setKommentar(str);
						}
					}
				}
			});
		}

		return textStundenbuchungKommentar;
	}

	/**
	 * Resets the spinner. The comment is kept while the tab still holds a booking being created,
	 * so a comment typed for it is not lost.
	 */
	public void clearBuchungsFelder()
	{
		getDurationSpinnerDauer().setDuration((Duration)null);

		if (tabPersonAZV.getCreatedBuchung() == null)
		{
			textStundenbuchungKommentar.setText(null);
		}
	}

	/**
	 * Prepares entry of another booking on the same item. Clearing the date-table selection and
	 * the selected booking makes the next spinner value or Rest click create a booking instead of
	 * changing one.
	 */
	private JxButton getButtonCreateBuchung()
	{
		if (buttonCreateBuchung == null)
		{
			buttonCreateBuchung = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getAdd(), dict, true);
			buttonCreateBuchung.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
			buttonCreateBuchung.setToolTipText(dict.translate("<html><b>Hinzufügen</b><br>" +
					"Leert die Eingabefelder und ermöglicht die Eingabe" +
					"<br>einer weiteren Buchung zu dem ausgewählten Arbeitspaket</html>"));
			buttonCreateBuchung.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tabPersonAZV.getTableBuchungenDatum().clearSelection();
					tabPersonAZV.clearBuchungsFelder();
					tabPersonAZV.setStundenbuchungObject(null);
					// Runs last so that the button states reflect the now empty selection.
					tabPersonAZV.setButtonStatus(tabPersonAZV.getBuchbar());
				}
			});
		}

		return buttonCreateBuchung;
	}

	/**
	 * Deletes whatever booking is selected in the tab's date table. The tab's deleteStundenbuchung
	 * handles it.
	 */
	private JxButton getButtonDeleteBuchung()
	{
		if (buttonDeleteBuchung == null)
		{
			buttonDeleteBuchung = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete(), dict, true);
			buttonDeleteBuchung.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
			buttonDeleteBuchung.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Stundenbuchung buchung;
					// buchung ermitteln
					buchung = tabPersonAZV.getTableBuchungenDatum().getSelectedObject();
					tabPersonAZV.deleteStundenbuchung(buchung);
				}
			});
		}

		return buttonDeleteBuchung;
	}

	private JMABButton getButtonKommentarHistory()
	{
		if (buttonKommentarHistory == null)
		{
			// A fixed 23×23 preferred size matches the 23 px button column of the options layout.
			buttonKommentarHistory = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getHistory()){
				@Override
				public Dimension getPreferredSize() {
					return new Dimension(23, 23);
				}
			};
			buttonKommentarHistory.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
			buttonKommentarHistory.setToolTipText(dict.translate("<html><b>Kommentarhistorie</b><br>Einen Kommentar aus der Liste der bisher für dieses<br>Arbeitspaket vergebenen Kommentare auswählen.<html>"));
			buttonKommentarHistory.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					IAbstractBuchbar buchbar = tabPersonAZV.getBuchbar();
					if (buchbar != null)
					{
						// Opens the history dialog for the item, person and current text. A null
						// result means no comment was chosen and nothing changes.
						StundenbuchungKommentarHistory stundenbuchungKommentarHistory = new StundenbuchungKommentarHistory(moduleInterface, launcher, buchbar, tabPersonAZV.getPerson(), textStundenbuchungKommentar.getText(), tabPersonAZV.getParentWindow());
						String textHistory = stundenbuchungKommentarHistory.getTextHistory();
						if (textHistory != null)
						{
							// The chosen text fills the field and is also written straight into
							// the selected booking, because setText fires no commit to the
							// listeners.
							textStundenbuchungKommentar.setText(textHistory);
							if(tabPersonAZV.getStundenbuchung() != null){
								tabPersonAZV.getStundenbuchung().setKommentar(textStundenbuchungKommentar.getText());
							}
						}
					}
				}
			});
		}

		return buttonKommentarHistory;
	}

	/**
	 * Recomputes which controls may be used for the given item and date. Everything is switched
	 * off first and then selectively enabled, so any case not matched below leaves the controls
	 * off.
	 */
	public synchronized void setButtonStatus(IAbstractBuchbar buchbar,DateUtil datum,boolean hasZuwenigVerbucht,boolean nichtErledigtOderVirtuelloderAufgabe,Object arbeitspaket,boolean isManuellerBucherStunden,boolean isManuellerBucherZeit, int inDieZunkunftBuchbareTage, boolean tagSperren, boolean erledigt)
	{
		getDurationSpinnerDauer().setEnabled(false);
		boolean textStundenbuchungKommentarEditable = false;
		buttonKommentarHistory.setEnabled(false);
		buttonCreateBuchung.setEnabled(false);
		buttonDeleteBuchung.setEnabled(false);
		buttonRest.setEnabled(false);


		// A wait cursor marks a running operation. During one, and while the tab holds a booking
		// still being created, all editing controls stay off.
		if (getCursor().getType() != Cursor.WAIT_CURSOR) {
			if (tabPersonAZV.getCreatedBuchung() == null) {
				if (buchbar != null) {
					List<Stundenbuchung> allBuchungenAtDate = buchbar.getAllBuchungenAtDate(datum);

					if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;

						// An APZuordnung with booking not allowed leaves every control off.
						if(abstractBuchbareAPZuordnung.isBuchungErlaubt()) {
							if (tabPersonAZV.getStundenbuchung() != null) {
								// The selected booking has been neither transferred nor imported,
								// so it may be edited.
								if (!tabPersonAZV.getStundenbuchung().getWurdeUebertragen() && tabPersonAZV.getStundenbuchung().getWurdeImportiert() == null) {
									List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer = dataserver.getPM().getProjektKnotenMitBuchungslimitUndResultierendeDauer(null,
											abstractBuchbareAPZuordnung, true,
											tabPersonAZV.getNochZuVerbuchen(), datum);

									ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten) projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
									Duration dauer = (Duration) projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);

									// With a positive allowance and a non-zero open time, every
									// control is on whatever the number of bookings. With zero
									// open time, create and Rest are off but editing and deleting
									// stay on.
									if (Duration.ZERO_DURATION.lessThan(dauer)) {
										if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION)) {
											if (allBuchungenAtDate.size() == 1) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(true);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(true);
											}
											else {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(true);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(true);
											}
										}
										else {
											// kann nichts mehr verbucht werden
											if (allBuchungenAtDate.size() == 1) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(false);
											}
											else {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(false);
											}
										}
									}
									else {
										// No allowance left. With one booking everything is on.
										// With several, create is off, and Rest stays on only when
										// the open time is negative, so surplus time can still be
										// booked off. For example, −30 min open keeps Rest usable.
										if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION)) {
											if (allBuchungenAtDate.size() == 1) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(true);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(true);
											}
											else if (tabPersonAZV.getNochZuVerbuchen() != null && tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION)) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(false);
											}
											else {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(true);
											}
										}
										else {
											if (allBuchungenAtDate.size() == 1) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(false);
											}
											else {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(false);
											}
										}
									}
								}
								else {
									// A transferred or imported booking is read-only. At most the
									// create button comes on, and only when both the allowance and
									// the open time are positive.
									List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer = dataserver.getPM().getProjektKnotenMitBuchungslimitUndResultierendeDauer(null,
											abstractBuchbareAPZuordnung, true,
											tabPersonAZV.getNochZuVerbuchen(), datum);

									ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten)projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
									Duration dauer = (Duration)projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);

									if (Duration.ZERO_DURATION.lessThan(dauer)) {
										if (tabPersonAZV.getNochZuVerbuchen() != null && tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION)) {
											buttonCreateBuchung.setEnabled(true);
										}
									}
									else {
										if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION) || allBuchungenAtDate.size() == 1) {
										}
									}
								}
							}
							else {
								// No booking selected. Controls come on only when the allowance is
								// positive and time is open. Delete needs a single editable
								// booking, and Rest and the spinner need positive open time
								// otherwise.
								List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer = dataserver.getPM().getProjektKnotenMitBuchungslimitUndResultierendeDauer(null,
										abstractBuchbareAPZuordnung, true,
										tabPersonAZV.getNochZuVerbuchen(), datum);

								ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten)projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
								Duration dauer = (Duration)projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);

								if (Duration.ZERO_DURATION.lessThan(dauer)) {
									if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION)) {
										if (allBuchungenAtDate.size() == 1) {
											if (!allBuchungenAtDate.get(0).getWurdeUebertragen() && allBuchungenAtDate.get(0).getWurdeImportiert() == null) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(true);
												buttonDeleteBuchung.setEnabled(true);
												buttonRest.setEnabled(true);
											}
											else if (tabPersonAZV.getNochZuVerbuchen() != null && tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION)) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(false);
												buttonRest.setEnabled(true);
											}
											else {
												getDurationSpinnerDauer().setEnabled(false);
												textStundenbuchungKommentarEditable = false;
												buttonKommentarHistory.setEnabled(false);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(false);
												buttonRest.setEnabled(false);
											}
										}
										else {
											if (tabPersonAZV.getNochZuVerbuchen() != null && tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION)) {
												getDurationSpinnerDauer().setEnabled(true);
												textStundenbuchungKommentarEditable = true;
												buttonKommentarHistory.setEnabled(true);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(false);
												buttonRest.setEnabled(true);
											}
											else {
												getDurationSpinnerDauer().setEnabled(false);
												textStundenbuchungKommentarEditable = false;
												buttonKommentarHistory.setEnabled(false);
												buttonCreateBuchung.setEnabled(false);
												buttonDeleteBuchung.setEnabled(false);
												buttonRest.setEnabled(false);
											}
										}
									}
									else {
										// No time open and a single booking: everything stays off.
										// Any other count also stays off through the initial
										// reset.
										if (allBuchungenAtDate.size() == 1) {
											getDurationSpinnerDauer().setEnabled(false);
											textStundenbuchungKommentarEditable = false;
											buttonKommentarHistory.setEnabled(false);
											buttonCreateBuchung.setEnabled(false);
											buttonDeleteBuchung.setEnabled(false);
											buttonRest.setEnabled(false);
										}
									}
								}
								else {
									if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION) || allBuchungenAtDate.size() == 1) {
									}
								}
							}
						}
					}
					else if (buchbar instanceof VirtuellesArbeitspaket || buchbar instanceof PaamAufgabe)
					{
						// Virtual work packages and PaamAufgabe items have no project limit, so
						// only the open time and the booking count decide.
						if (tabPersonAZV.getStundenbuchung() != null)
						{
							if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION))
							{
								if (allBuchungenAtDate.size() == 1)
								{
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(true);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(true);
								}
								else {
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(true);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(true);
								}
							}
							else {
								if (allBuchungenAtDate.size() == 1)
								{
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(false);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(false);
								}
								else {
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(false);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(false);
								}
							}
						}
						else {
							// No booking selected with time open: with one booking everything is
							// on. Otherwise create and delete are off but entering hours and Rest
							// stay available.
							if (tabPersonAZV.getNochZuVerbuchen() != null && !tabPersonAZV.getNochZuVerbuchen().equals(Duration.ZERO_DURATION))
							{
								if (allBuchungenAtDate.size() == 1)
								{
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(true);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(true);
								}
								else {
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(false);
									buttonDeleteBuchung.setEnabled(false);
									buttonRest.setEnabled(true);
								}
							}
							else {
								if (allBuchungenAtDate.size() == 1)
								{
									getDurationSpinnerDauer().setEnabled(true);
									textStundenbuchungKommentarEditable = true;
									buttonKommentarHistory.setEnabled(true);
									buttonCreateBuchung.setEnabled(false);
									buttonDeleteBuchung.setEnabled(true);
									buttonRest.setEnabled(false);
								}
							}
						}
					}
				}
			}
		}
		// Applied once at the end, so every branch above only has to set the local flag.
		textStundenbuchungKommentar.setEditable(textStundenbuchungKommentarEditable);

		// The tab's delete action mirrors the delete button's enabled state.
		tabPersonAZV.getBuchungLoeschenAction().setEnabled(buttonDeleteBuchung.isEnabled());

		// The done flag changes only tooltips. The enabled states decided above do not consult it.
		if(erledigt){
			String translate = dict
					.translate("<html><b>Löschen</b><br>Die Buchung kann nicht gelöscht werden da das Arbeitspaket im Status erledigt ist.</html>");
			buttonDeleteBuchung.setToolTipText(translate);
			tabPersonAZV.getBuchungLoeschenAction().putValue(Action.LONG_DESCRIPTION, translate);
		}else{
			String translate = dict.translate("<html><b>Löschen</b><br>Löscht eine Buchung</html>");
			buttonDeleteBuchung.setToolTipText(translate);
			tabPersonAZV.getBuchungLoeschenAction().putValue(Action.LONG_DESCRIPTION, translate);
		}

		tableWerte.setBuchbar(buchbar);
		// The value table is usable only when a work package is given and no operation is running.
		tableWerte.setEnabled(arbeitspaket != null && getCursor().getType() != Cursor.WAIT_CURSOR);

		boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit = false;
		Workcontract workcontract = null;

		// Without a person or a date, the manual button is judged with no work contract and no
		// full-day absence.
		if (tabPersonAZV.getPerson() != null)
		{
			Person person = tabPersonAZV.getPerson();
			if (datum != null)
			{
				workcontract = person.getWorkContract(datum);
				hasGanzeTagNichtBuchungspflichtigeAbwesenheit = person.hasGanzeTagNichtBuchungspflichtigeAbwesenheit(datum);
			}
		}

		PanelBuchung.buttonManuelleStatusSetzen(datum, inDieZunkunftBuchbareTage, tagSperren, hasGanzeTagNichtBuchungspflichtigeAbwesenheit, workcontract, buttonManuelle, launcher);

		// When the package is done, the spinner and Rest show the reason as tooltip. Otherwise the
		// spinner tooltip is cleared and Rest gets its normal text.
		if (erledigt)
		{
			String translate = dict
					.translate("Die Buchung kann nicht geändert werden da das Arbeitspaket im Status erledigt ist.");
			getDurationSpinnerDauer().setToolTipText(translate);
			getButtonRest().setToolTipText(translate);
		}
		else {
			getDurationSpinnerDauer().setToolTipText(null);
			getButtonRest().setToolTipText(dict.translate("<html><b>Rest</b><br>Restliche Zeit verbuchen</html>"));

		}
	}

	/**
	 * Shows the selected booking's comment. With none selected, the field is cleared unless a
	 * booking is still being created, so its pending comment survives.
	 */
	public synchronized void setStundenbuchung()
	{
		Stundenbuchung stundenbuchung = tabPersonAZV.getStundenbuchung();
		if (stundenbuchung != null)
		{
			textStundenbuchungKommentar.setText(stundenbuchung.getKommentar());
		}
		else if (tabPersonAZV.getCreatedBuchung() == null)
		{
			textStundenbuchungKommentar.setText(null);
		}
	}

	/**
	 * Sets the spinner's upper end to the booking's current time plus what may still be booked. It
	 * also sets a tooltip when a project element's booking limit is reached.
	 */
	public void setDurationMax(IAbstractBuchbar buchbar,Duration arbeitszeit)
	{
		IAbstractBuchbareAPZuordnung buchbareAPZuordnung = null;
		if (buchbar instanceof IAbstractBuchbareAPZuordnung)
		{
			buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)buchbar;
		}
		Duration end = null;

		// A null current time counts as zero, so the end becomes just the bookable remainder.
		if (arbeitszeit == null)
		{
			arbeitszeit = Duration.ZERO_DURATION;
		}

		// A null remaining time counts as not negative here.
		boolean nochZuVerbuchenNegativ = false;
		if(tabPersonAZV.getNochZuVerbuchen() != null){
			nochZuVerbuchenNegativ = tabPersonAZV.getNochZuVerbuchen().lessThan(Duration.ZERO_DURATION);
		}


		Duration summeStundenbuchungenAtDate = Duration.ZERO_DURATION;
		if (tabPersonAZV.getPerson() != null)
		{
			List<Stundenbuchung> allStundenbuchungAtDate = tabPersonAZV.getPerson().getAllStundenbuchungAtDate(tabPersonAZV.getTableKalender().getSelectedObject());

			for (Stundenbuchung obj : allStundenbuchungAtDate)
			{
				summeStundenbuchungenAtDate = summeStundenbuchungenAtDate.plus(obj.getArbeitszeit());
			}
		}
		String tip = null;
		if (buchbareAPZuordnung != null)
		{
			// One node limits hours, the other costs. The limit counts as active when either
			// exists.
			ProjektKnoten projektKnotenMitBuchungslimit = dataserver.getPM().getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);
			ProjektKnoten projektKnotenMitBuchungslimitKosten = dataserver.getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);
			boolean isBuchungslimit = projektKnotenMitBuchungslimit != null || projektKnotenMitBuchungslimitKosten != null;

			Duration nochZuLeisten = dataserver.getPM().getNochZuLeisten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
			Double nochZuLeistenKosten = dataserver.getPM().getNochZuLeistenKosten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
			double stundensatz = buchbareAPZuordnung.getStundensatz(tabPersonAZV.getTableKalender().getSelectedObject());
			if(stundensatz > 0){
				// Remaining cost is turned into minutes via the hourly rate. For example, 150 at
				// rate 60 gives 150*60/60 = 150 minutes. The long cast drops fractions, and a rate
				// of zero or less skips the conversion.
				Duration nochZuLeistenKostenDuration = new Duration((long)(nochZuLeistenKosten * 60 / stundensatz), 60000);
				nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
			}

			// The tooltip is built only when the hours limit node is a ProjektElement. A cost-only
			// limit sets the end but shows no tip.
			if (isBuchungslimit &&
					projektKnotenMitBuchungslimit instanceof ProjektElement)
			{
				ProjektElement projektElement = (ProjektElement)projektKnotenMitBuchungslimit;
				String projektNummerFull = projektElement.getProjektNummerFull();
				String name = projektKnotenMitBuchungslimit.getName();
				String projektString = projektNummerFull + " " + name;
				tip = String.format(dict.translate("<html>Für das Projektelement <b>%1$s</b> ist die Buchungsbeschränkung eingeschaltet<br>und die Planstunden sind dort bereits erreicht."
						+ "<br><br>Wenn Sie mehr Stunden verbuchen möchten, erhöhen Sie die Planstunden"
						+ "<br>oder schalten Sie die Buchungsbeschränkung für das angegebene Projektelement aus."
						+ "<br><br>Planstunden: %2$s"
						+ "<br>Geleistete Stunden: %3$s</html>"), projektString, projektElement.getPlanStunden(),
						projektElement.getIstStunden());
			}

			boolean nochZuLeistenNegativ = nochZuLeisten.lessThan(Duration.ZERO_DURATION);

			// Negative open time: the spinner may not go above the booking's current time,
			// whatever the limits.
			if (nochZuVerbuchenNegativ) {
				if (isBuchungslimit) {
					if (nochZuLeistenNegativ) {
						end = arbeitszeit;
					}
					else {
						end = arbeitszeit;
					}
				}
				else {
					if (nochZuLeistenNegativ) {
						end = arbeitszeit;
					}
					else {
						end = arbeitszeit;
					}
				}
			}
			else {
				if (isBuchungslimit) {
					if (nochZuLeistenNegativ) {
						end = arbeitszeit;
					}
					else {
						// Both bounds apply here. For example, 2h booked, 1h remaining on the
						// project and 3h open gives min(3h, 5h) = 3h.
						end = Duration.min(arbeitszeit.plus(nochZuLeisten), arbeitszeit.plus(tabPersonAZV.getNochZuVerbuchen()));
					}
				}
				else {
					// Without an active limit, the project remainder is ignored and only the open
					// time extends the end.
					if (nochZuLeistenNegativ)
					{
						end = arbeitszeit.plus(tabPersonAZV.getNochZuVerbuchen());
					}
					else {
						end = arbeitszeit.plus(tabPersonAZV.getNochZuVerbuchen());
					}
				}
			}
		}
		else {
			// Items without an APZuordnung have no project limits: current time plus open time, or
			// just the current time when open time is negative.
			if(nochZuVerbuchenNegativ){
				end = arbeitszeit;
			}
			else {
				end = arbeitszeit.plus(tabPersonAZV.getNochZuVerbuchen());
			}
		}
		// A null tip clears any earlier limit tooltip.
		getDurationSpinnerDauer().setTip(tip);
		getDurationSpinnerDauer().setEnd(end);
	}
	/**
	 * Sets a predefined AWT cursor by type. The WAIT_CURSOR checks in setButtonStatus read the
	 * result to detect a running operation.
	 */
	public void setCursor(int cursor)
	{
		setCursor(Cursor.getPredefinedCursor(cursor));
	}


	/**
	 * Shared rules for the manual booking button. It is visible only with a work contract that
	 * allows manual hour booking, a date no later than the server date plus
	 * inDieZunkunftBuchbareTage, and an unlocked day. Being enabled depends on the time account
	 * and absence checks.
	 */
	public static void buttonManuelleStatusSetzen(DateUtil datum, int inDieZunkunftBuchbareTage, boolean tagSperren, boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit, Workcontract workcontract, JxButtonLesendGleichKeinRecht buttonManuelle, LauncherInterface launcher)
	{
		boolean isManuellerBucherStunden = false;
		if(workcontract != null){
			isManuellerBucherStunden = workcontract.getManuellBuchenStunden();
		}

		if(workcontract != null){
			// For example, with the server date on a Monday and 3 bookable future days, Thursday
			// still shows the button and Friday hides it.
			Date inDieZunkunftBuchbarerTag = new DateUtil(launcher.getDataserver().getServerDate()).addDay(inDieZunkunftBuchbareTage);
			boolean manuelleBuchungStundenErlaub = isManuellerBucherStunden && !datum.afterDate(inDieZunkunftBuchbarerTag);
			buttonManuelle.setVisible(manuelleBuchungStundenErlaub && !tagSperren);
		}
		else {
			buttonManuelle.setVisible(false);
		}
		// The time-account check comes first, so its tooltip wins over the absence message when
		// both apply.
		if(launcher.zeitkontoAendernVerboten(datum))
		{
			buttonManuelle.setEnabled(false);
			buttonManuelle.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
		}
		else if (hasGanzeTagNichtBuchungspflichtigeAbwesenheit) {
			buttonManuelle.setEnabled(false);
			buttonManuelle.setToolTipText(launcher.getTranslator().translate(
					"<html>An einem Tag mit ganztägiger, nicht buchungspflichtiger Abwesenheit"
							+ "<br>dürfen keine manuellen Buchungen angelegt werden.</html>"));
		}
		else {
			buttonManuelle.setEnabled(true);
			buttonManuelle.setToolTipText(
					launcher.getTranslator().translate("Öffnet einen Dialog für manuelle Buchung"));
		}
	}
}
