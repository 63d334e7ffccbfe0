/*
 * A modal dialog that asks for a from/to date range for an XML export, preset to the first of
 * January of the current year through the constructed DateUtil. The two date panels write into the
 * fromDate and toDate fields through their listeners, and the setters push values back into the
 * panels, so each field and its panel stay in step. Start closes the dialog only when both dates
 * are set. Cancel and the window close button clear both fields before closing, so a caller can
 * recognise an abandoned dialog by null dates. The constructor builds everything but leaves the
 * dialog hidden, so the caller must show it.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class XmlZeitabhaengigkeitsPanel extends JMABDialog {

	private static final long serialVersionUID = -6878815460716981440L;

	private final LauncherInterface launcherInterface;
	private final Translator dict;
	private JxPanelSingleDate bisPanelSingleDate;
	private JxPanelSingleDate vonPanelSingleDate;
	/**
	 * A null value means no date is chosen or the dialog was cancelled.
	 */
	private DateUtil fromDate;
	private DateUtil toDate;

	public XmlZeitabhaengigkeitsPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, String untranslatedModulToken) {
		super(launcherInterface, moduleInterface.getFrame(), true);
		this.launcherInterface = launcherInterface;
		this.dict = this.launcherInterface.getTranslator();
		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JMABDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);

		this.setSize(300, 250);
		this.setHeaderPicture(untranslatedModulToken);
		this.add(getDatumsFelder(), BorderLayout.CENTER);

		// Closing through the title bar counts as a cancel: it clears both dates exactly like the
		// Abbrechen button.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				XmlZeitabhaengigkeitsPanel.this.setFromDate(null);
				XmlZeitabhaengigkeitsPanel.this.setToDate(null);
				close();
			}
		});

		// The dialog stays hidden after construction; making it visible is left to the caller.
		this.setVisible(false);
	}

	private JPanel getDatumsFelder() {
		JPanel jPanel = new JPanel();

		// The sizes are fractions. The columns are 10/35/10/35/10 percent, so the two buttons sit
		// in columns 1 and 3 with gaps around them. The date panels fill rows 0 and 2 across all
		// columns, and the buttons go in row 4.
		double[][] sizes = { { .100, .350, .100, .350, .100 }, // Columns
				{ .300, .050, .300, .050, .250, .050 } }; // Rows

		jPanel.setLayout(new TableLayout(sizes));

		vonPanelSingleDate = new JxPanelSingleDate("Von:", launcherInterface);
		vonPanelSingleDate.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil jxDatePicker) {
				setFromDate(jxDatePicker);
				// The earliest date Bis will accept follows the chosen Von. If Bis already lies
				// before the new Von, it is moved up to Von, so with Von set to 1 March and Bis at
				// 10 February, Bis becomes 1 March.
				bisPanelSingleDate.setFirstSelectableDate(jxDatePicker);
				if (vonPanelSingleDate.getDate() != null && bisPanelSingleDate.getDate() != null && bisPanelSingleDate.getDate().before(vonPanelSingleDate.getDate())) {
					bisPanelSingleDate.setDate(jxDatePicker);
					setToDate(jxDatePicker);
				}
			}

			@Override
			public void itemDateSelected(DateUtil jxDatePickerVon, DateUtil jxDatePickerBis) {
			}
		});

		// The system start time, when present, is the lower bound for Von. Bis gets the same bound
		// below, but a later Von selection replaces it.
		if (launcherInterface.getDataserver().getSystemStartZeit() != null) {
			vonPanelSingleDate.setFirstSelectableDate(launcherInterface.getDataserver().getSystemStartZeit());
		}

		bisPanelSingleDate = new JxPanelSingleDate("Bis:", launcherInterface);
		bisPanelSingleDate.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil jxDatePicker) {
				setToDate(jxDatePicker);
			}

			@Override
			public void itemDateSelected(DateUtil jxDatePickerVon, DateUtil jxDatePickerBis) {
			}
		});

		if (launcherInterface.getDataserver().getSystemStartZeit() != null) {
			bisPanelSingleDate.setFirstSelectableDate(launcherInterface.getDataserver().getSystemStartZeit());
		}

		JxButton start = new JxButton(launcherInterface, dict.translate("Start"), true);
		start.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both fields must be non-null; otherwise the dialog stays open and shows a
				// message.
				if (getFromDate() != null && getToDate() != null) {
					close();
				}
				else {
					JOptionPane.showMessageDialog(XmlZeitabhaengigkeitsPanel.this, dict.translate("Bitte geben Sie ein Start- und Enddatum ein."));
				}
			}
		});

		JxButton abbrechen = new JxButton(launcherInterface, dict.translate("Abbrechen"), true);
		abbrechen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setFromDate(null);
				setToDate(null);
				close();
			}
		});

		DateUtil letzterVerrechnungszeitpunkt = new DateUtil();

		// Startdatum: 1. Januar des aktuellen Jahres
		Calendar calendar = Calendar.getInstance();
		// Only the month and the day of month are changed, so the year and the time of day are
		// kept. For example, 15 August at 14:30 becomes 1 January at 14:30.
		calendar.setTime(letzterVerrechnungszeitpunkt);

		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		vonPanelSingleDate.setDate(new DateUtil(calendar.getTime()));
		setFromDate(new DateUtil(calendar.getTime()));

		bisPanelSingleDate.setDate(letzterVerrechnungszeitpunkt);
		setToDate(letzterVerrechnungszeitpunkt);

		jPanel.add(vonPanelSingleDate, "0, 0, 4, 0");

		jPanel.add(bisPanelSingleDate, "0, 2, 4, 2");

		jPanel.add(start, "1, 4");
		jPanel.add(abbrechen, "3, 4");

		return jPanel;
	}

	/**
	 * Hides and disposes the dialog. The fields keep their values, so they can still be read after
	 * closing. It returns true in every case.
	 */
	public boolean close() {
		setVisible(false);
		dispose();
		return true;
	}

	public DateUtil getFromDate() {
		return fromDate;
	}

	public void setFromDate(DateUtil fromDate) {
		this.fromDate = fromDate;
		if (this.fromDate != null) {
			// The panel receives a new DateUtil built from the value rather than the field's own
			// instance. With null, the field is cleared but the panel keeps the date it shows.
			vonPanelSingleDate.setDate(new DateUtil(this.fromDate));
		}
	}

	public DateUtil getToDate() {
		return toDate;
	}

	public void setToDate(DateUtil toDate) {
		this.toDate = toDate;
		if (this.toDate != null) {
			bisPanelSingleDate.setDate(new DateUtil(this.toDate));
		}
	}

	private void setHeaderPicture(String untranslatedModulToken) {
		MeisGraphic meisGraphic = launcherInterface.getGraphic();
		Translator translator = launcherInterface.getTranslator();
		JxImageIcon jxPic = meisGraphic.getIconsForAnything().getExport();

		JPanel jP = meisGraphic.getGraphicsDialog().getDialogPicture(jxPic, new Dimension(400, 70), translator.translate("XML Export"),
				JxHintergrundPanel.PICTURE_GREY);

		// Colour type 1 gives a red header, 3 blue and 0 green. Any other value keeps the grey
		// header built above.
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = meisGraphic.getGraphicsDialog().getDialogPicture(jxPic, new Dimension(400, 70), translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_RED);
		}
		else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = meisGraphic.getGraphicsDialog().getDialogPicture(jxPic, new Dimension(400, 70), translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_BLUE);
		}
		else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = meisGraphic.getGraphicsDialog().getDialogPicture(jxPic, new Dimension(400, 70), translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_GREEN);
		}

		// The header fills the top of the BorderLayout, and the date fields fill the centre.
		add(jP, BorderLayout.NORTH);
	}
}
