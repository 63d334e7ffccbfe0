/*
 * Collects a pair of time bookings for one person's day: a start time, an end time, an activity
 * and a free comment, all entered in one panel. The constructor takes the person, frame,
 * translator and data server from its arguments, builds the panel through initialize and
 * getJPCenter, sets a title and shows the dialog. When OK passes the mandatory-field check,
 * validateInput builds two VTimeBooking objects. They share activity, flag and comment but differ
 * in booking type and timestamp. Callers read them through the two getters, which return null
 * while no OK has succeeded.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderUhrzeitTimeUtil;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.orga.dialog.model.VTimeBooking;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DialogDoppelBuchungDetail extends AdmileoDialog {
	/**
	 * Medium-style date format of the default locale, shared by all instances and used for the
	 * date in the title.
	 */
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Constant copied to both bookings as their Aussendiensttool flag.
	 */
	private final boolean ausssendienst = false;
	private final DataServer dataserver;

	private final Translator dict;

	private final JFrame gui;
	private final JxComboBoxPanel<Buchungsart> jCBType = null;
	private JxComboBoxPanel<Taetigkeit> jCBTaetigkeitArt;

	private AscTextField<TimeUtil> jDUhrzeitKommt = null;


	private final JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private final JPanel jPanel2 = null;
	private JxTextField jTKommentar;
	private final LauncherInterface launcher;
	/**
	 * Shorthand for the preferred-size marker used in the layout size arrays.
	 */
	private final double p = TableLayout.PREFERRED;
	private final Person thePerson;
	/**
	 * Stays null until validateInput succeeds; then exposed through getVTimeBookingKommt, as
	 * vtimeBookingGeht is through getVTimeBookingGeht.
	 */
	private VTimeBooking vtimeBookingKommt;
	private final Tageszeitbuchung tageszeitbuchung;
	private AscTextField<TimeUtil> jDUhrzeitGeht;
	private VTimeBooking vtimeBookingGeht;

	public DialogDoppelBuchungDetail(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Tageszeitbuchung tag) {
		super(window, moduleInterface, launcherInterface);
		this.launcher = launcherInterface;
		this.dict = this.launcher.getTranslator();
		this.thePerson = tag.getPerson();
		this.gui = moduleInterface.getFrame();
		tageszeitbuchung = tag;

		this.dataserver = this.launcher.getDataserver();

		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
				dispose();
			}
		});

		initialize();
		// The title is the translated prefix, then "Surname, Firstname", then the day's date in
		// brackets formatted with df.
		String title = this.dict.translate("Buchungspärchen anlegen: ") + this.thePerson.getSurname() + ", " + this.thePerson.getFirstname() + " (" + df.format(tag.getDate()) + ")";
		setTitle(title);
		setVisible(true);
	}

	private JPanel getJPCenter() {
		// Built only once; later calls return the same panel. The field references used by
		// validateInput and the timestamp getters exist only after the first call, made from
		// initialize.
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Normale Zeitbuchung")));

			// Both time fields are marked mandatory, so an empty one is caught by the mandatory
			// check in validateInput, while nullAllowed lets the field itself hold no value.
			this.jDUhrzeitKommt = new TextFieldBuilderUhrzeitTimeUtil(this.launcher, this.dict)
				.nullAllowed(true)
				.caption(this.dict.translate("Uhrzeit Kommt"))
				.mandatory()
				.get();

			this.jDUhrzeitGeht = new TextFieldBuilderUhrzeitTimeUtil(this.launcher, this.dict)
				.nullAllowed(true)
				.caption(this.dict.translate("Uhrzeit Geht"))
				.mandatory()
				.get();

			this.jCBTaetigkeitArt = new JxComboBoxPanel<>(this.launcher, "Tätigkeitsart", Taetigkeit.class, null, true, null, new ComparatorPersistentEMPSObject(this.launcher.getLoginPerson().getSprache(), false));
			this.jTKommentar = new JxTextField(this.launcher, this.dict.translate("Kommentar"), this.dict, 100, 0);
			// Three preferred-size columns and two preferred-size rows: the two times and the
			// activity fill row 0, and the comment spans all three columns of row 1 through the
			// cell range 0,1 to 2,1.
			double[][] size = {{this.p, p, this.p}, {this.p, p}};

			TableLayout tableLayout = new JxTableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			this.jPanel1.setLayout(tableLayout);

			this.jPanel1.add(this.jDUhrzeitKommt, "0,0");
			this.jPanel1.add(this.jDUhrzeitGeht, "1,0");

			this.jPanel1.add(this.jCBTaetigkeitArt, "2,0");
			this.jPanel1.add(this.jTKommentar, "0,1, 2,1");
		}

		return this.jPanel1;
	}

	private DateUtil getZeitstempelKommt() {
		// Returns null when no start time is entered; otherwise asks the time value for a DateUtil
		// based on the date of the day booking.
		TimeUtil value = this.jDUhrzeitKommt.getValue();

		if (value != null) {
			DateUtil date2 = tageszeitbuchung.getDate();
			return value.getDate(date2);
		}
		return null;
	}

	private DateUtil getZeitstempelGeht() {
		// Same steps as getZeitstempelKommt, applied to the end time field.
		TimeUtil value = this.jDUhrzeitGeht.getValue();

		if (value != null) {
			DateUtil date2 = tageszeitbuchung.getDate();
			return value.getDate(date2);
		}

		return null;
	}

	private void initialize() {
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getJPCenter(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					// validateInput disposes only when all mandatory fields hold a value;
					// otherwise the dialog stays open showing the error message.
					validateInput();
					break;
				// ESC and cancel close the dialog without building bookings, so both getters
				// return null.
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});

		pack();
		setLocationRelativeTo(this.gui);
		setResizable(false);

		addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });
	}

	public VTimeBooking getVTimeBookingKommt() {
		return vtimeBookingKommt;
	}

	public VTimeBooking getVTimeBookingGeht() {
		return vtimeBookingGeht;
	}

	private void validateInput() {
		// Checks the mandatory components under the root pane. If one is empty, it shows the
		// translated error text and returns before any booking is built.
		if (!UiUtils.haveAllPflichtfelderAValue(getRootPane())) {
			UiUtils.showMessageDialog(this, this.dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, this.dict);
			return;
		}

		// Booking types are looked up by constant: the object stored under 2 goes to the start
		// booking, the one under 3 to the end booking.
		Buchungsart buchungsartKommen = this.dataserver.getObjectsByJavaConstant(Buchungsart.class, 2);
		Buchungsart buchungsartGehen  = this.dataserver.getObjectsByJavaConstant(Buchungsart.class, 3);
		// The one selected activity is set on both bookings.
		Taetigkeit taetigkeit = this.jCBTaetigkeitArt.getSelectedItem();

		vtimeBookingKommt = new VTimeBooking(null);
		vtimeBookingKommt.setTaetigkeit(taetigkeit);
		vtimeBookingKommt.setAussendiensttool(ausssendienst);
		vtimeBookingKommt.setBuchungsart(buchungsartKommen);
		vtimeBookingKommt.setStempelzeit(getZeitstempelKommt());

		vtimeBookingGeht = new VTimeBooking(null);
		vtimeBookingGeht.setTaetigkeit(taetigkeit);
		vtimeBookingGeht.setAussendiensttool(ausssendienst);
		vtimeBookingGeht.setBuchungsart(buchungsartGehen);
		vtimeBookingGeht.setStempelzeit(getZeitstempelGeht());

		// The same comment text becomes the description of both bookings.
		final String freierText = this.jTKommentar.getText();
		vtimeBookingKommt.setBeschreibung(freierText);
		vtimeBookingGeht.setBeschreibung(freierText);

		// Both bookings are fully set before the window is hidden and disposed, so code that reads
		// the getters after the dialog closes sees both.
		setVisible(false);
		dispose();
	}
}
