/*
 * Lets the user create or edit one time booking for the person and day of the given
 * Tageszeitbuchung. The constructor takes its translator, graphics and data server from the
 * launcher, builds the form through initialize and getJPCenter, then shows itself. If a
 * VTimeBooking is passed in, its values fill the form. On OK, validateInput checks the mandatory
 * fields and writes the form values into that booking, or into a new one if none was passed, then
 * disposes the dialog. The caller reads the result through getVTimeBooking.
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
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog zum Erstellen und Bearbeiten von Zeitbuchungen.
 */

public class DialogBuchungDetail extends AdmileoDialog {
	/**
	 * Taken only from a passed booking and false for new ones; it picks the panel title and is
	 * written back on OK.
	 */
	private boolean ausssendienst = false;
	private final DataServer dataserver;
	/**
	 * Shared static formatter with a medium date style, used only for the window title.
	 */
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final Translator dict;
	private final MeisGraphic graphic;
	private final JFrame gui;
	private JxComboBoxPanel<Taetigkeit> jCBTaetigkeitArt;
	private JxComboBoxPanel<Buchungsart> jCBType = null;
	private AscTextField<TimeUtil> jDUhrzeit = null;
	private JPanel jPanel1 = null;
	private JxTextField jTKommentar;
	private final LauncherInterface launcher;
	/**
	 * Used as the size of every column and row of the form layout.
	 */
	private final double p = -2.0;
	private final Person thePerson;
	/**
	 * Null for a new booking until OK succeeds; on edit, the same object is changed in place.
	 */
	private VTimeBooking vtimeBooking;
	private final Tageszeitbuchung tageszeitbuchung;

	/**
	 * Tag must not be null because its person and date are read at once; vTimeBooking may be null
	 * to create a booking.
	 */
	public DialogBuchungDetail(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			Tageszeitbuchung tag, VTimeBooking vTimeBooking) {
		super(window, moduleInterface, launcherInterface);

		this.launcher = launcherInterface;
		this.vtimeBooking = vTimeBooking;

		/*
		 *  initialize Launcher components
		 */

		this.dict = launcher.getTranslator();

		this.thePerson = tag.getPerson();

		this.gui = moduleInterface.getFrame();

		this.graphic = launcher.getGraphic();

		this.tageszeitbuchung = tag;

		this.dataserver = launcher.getDataserver();
		if (vTimeBooking != null) {
			this.ausssendienst = vTimeBooking.getAussendiensttool();
		}
			
		// Closing the window discards the input, so the booking stays as it was or stays null.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				dispose();
			}
		});

		// Must run after all fields are assigned, since the form reads dict, graphic, dataserver
		// and vtimeBooking.
		this.initialize();
		
		// Gives a title such as "Surname, Firstname (date)".
		String title = thePerson.getSurname() + ", " + thePerson.getFirstname() + " (" + df.format(tag.getDate()) + ")";
		this.setTitle(title);
		this.setVisible(true);
	}

	/**
	 * Builds the panel on the first call only; later calls return the same panel and its fields.
	 */
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			
			if (ausssendienst) {
				jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Außendienst-Zeitbuchung")));
			} else {
				jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Normale Zeitbuchung")));
			}

			// Marked mandatory so the check in validateInput rejects an empty time.
			jDUhrzeit = new TextFieldBuilderUhrzeitTimeUtil(launcher, dict).caption(dict.translate("Uhrzeit"))
					.mandatory().get();
			jDUhrzeit.setPreferredSize(new Dimension(55, 10));

			List<Buchungsart> buchungsarten = dataserver.getAllBuchungsarten();
			// The booking type found by Java constant 1 is removed from the choices, so it cannot
			// be picked by hand.
			final Buchungsart buchungsartAutomatisch = dataserver.getObjectsByJavaConstant(Buchungsart.class,
					1);
			buchungsarten.remove(buchungsartAutomatisch);

			jCBType = new JxComboBoxPanel<>(
					launcher, "Buchungsart", buchungsarten, null);
			// The type is mandatory, while the activity combo is not marked mandatory here.
			jCBType.setIsPflichtFeld(true);

			jCBTaetigkeitArt = new JxComboBoxPanel<>(launcher,
					"Tätigkeitsart",
					de.belnevex.emps.server.dataModel.Taetigkeit.class,
					null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			
			jTKommentar = new JxTextField(launcher, dict.translate("Kommentar"), dict, 100, 0);

			// Three columns and two rows: the time, type and activity fields go in row 0, and the
			// comment goes in row 1.
			double[][] size = {{ p, p, p }, { p, p }};
			TableLayout tableLayout = new JxTableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPanel1.setLayout(tableLayout);

			jPanel1.add(jDUhrzeit, "0,0");
			jPanel1.add(jCBType, "1,0");
			jPanel1.add(jCBTaetigkeitArt, "2,0");
			// The constraint spans columns 0 to 2 of row 1, so the comment field takes the full
			// width.
			jPanel1.add(jTKommentar, "0,1, 2,1");
		}

		return jPanel1;
	}

	/**
	 * Joins the entered time with the booking day by passing the day's date to the time value's
	 * getDate; returns null when no time is entered.
	 */
	private DateUtil getZeitstempel() {
		TimeUtil value = jDUhrzeit.getValue();

		if (value != null) {
			DateUtil date2 = tageszeitbuchung.getDate();
			return value.getDate(date2);
		}
		return null;
	}

	private void initialize() {
		JxImageIcon icon = graphic.getIconsForPerson().getPerson();
		this.setIcon(icon);

		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					// OK does not close the dialog here; validateInput closes it only when the
					// input is complete.
					validateInput();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});

		this.setSpaceArroundMainPanel(true);
		this.getMainPanel().add(getJPCenter(), BorderLayout.CENTER);

		this.setLocationRelativeTo(gui);
		this.setResizable(false);
		this.pack();

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// Prefills the form when editing; this assumes the booking's stamp time is set.
		if (vtimeBooking != null) {
			jDUhrzeit.setValue(this.vtimeBooking.getStempelzeit().getTimeUtil());
			jCBTaetigkeitArt.setSelectedItem((Taetigkeit) this.vtimeBooking.getTaetigkeit());
			jCBType.setSelectedItem(this.vtimeBooking.getBuchungsart());
			// Sets the comment only when there is one, so a null description leaves the field
			// empty.
			if (this.vtimeBooking.getBeschreibung() != null){
				jTKommentar.setText(this.vtimeBooking.getBeschreibung());
			}
		
		}
	}

	/**
	 * After OK this is the filled booking; after cancel it is the unchanged passed object, or null
	 * for a new booking.
	 */
	public VTimeBooking getVTimeBooking() {
		return this.vtimeBooking;
	}

	public void setVTimeBooking(VTimeBooking vtimeBooking) {
		this.vtimeBooking = vtimeBooking;
	}

	private void validateInput() {
		// Checks every mandatory field inside the root pane, which covers the time and the booking
		// type.
		if (UiUtils.haveAllPflichtfelderAValue(this.rootPane)) {
			Buchungsart buchungsart = jCBType.getSelectedItem();
			Taetigkeit taetigkeit = jCBTaetigkeitArt.getSelectedItem();
			if (vtimeBooking == null) {
				vtimeBooking = new VTimeBooking(null);
			}
			vtimeBooking.setTaetigkeit(taetigkeit);
			vtimeBooking.setAussendiensttool(ausssendienst);
			vtimeBooking.setBuchungsart(buchungsart);
			vtimeBooking.setStempelzeit(getZeitstempel());
			// Flags the booking as changed on every OK, even if no value differs.
			vtimeBooking.setChanged(true);
			String freierText = jTKommentar.getText();
			vtimeBooking.setBeschreibung(freierText);
			this.setVisible(false);
			this.dispose();
		}
		else {
			// Shows the translated mandatory-field error and keeps the dialog open for correction.
			UiUtils.showMessageDialog(this,
					dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()),
					JOptionPane.ERROR_MESSAGE, dict);
		}
	}
}
