/*
 * A Swing dialog for entering or editing one person's yearly vacation record. The record holds the
 * year, the leftover days from the year before with a deadline for taking them, either a fixed day
 * count or a vacation rule of the person's location, and a remark. Listeners on the input fields
 * call calculateUrlaubGesamt, which keeps the read-only total and remaining-days fields in step.
 * The caller may fix the year with setJahr for a new record or load one with setUrlaubshistory,
 * then shows the dialog and afterwards reads isCancel and getUrlaubsHistory. Confirming runs
 * pruefeUndErzeugeUrlaub, which either returns error text that keeps the dialog open or writes the
 * inputs into the record, creating the record on the person if needed.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AddUrlaubsHistory extends AdmileoDialog {


	/**
	 * Calendar year of the server date, set once in initialize; a record for this year has its
	 * remaining-days sum cleared during recalculation.
	 */
	private int aktuellesJahr;
	private Translator dict = null;
	private final MeisGraphic graphic;
	private JMABButton jBCancel = null;
	private JMABButton jBOk;
	private JPanel jPCenter;
	private JPanel jPSouth = null;
	private JPanel jPSumme;
	private JMABRadioButton jRBModel;
	private JMABRadioButton jRBTage;
	private JxTextField jTJahr;
	private JxTextField jTRestUrlaubAusVorjahr;
	private JxPanelSingleDate jTRestUrlaubZuNehmenBis;
	private JxTextField jTSummeResturlaubsTage;
	private JxTextField jTTageAusRegelung;
	private JxTextField jTUrlaubGesamt;
	private JxTextField jTUrlaubstage;
	private JxComboBoxPanel<Urlaubsregelung> jxComboUrlaub;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private Person person;
	/**
	 * The record being edited. For a new entry it stays null until pruefeUndErzeugeUrlaub creates
	 * it on the person, and it is what getUrlaubsHistory hands back.
	 */
	private UrlaubsHistory urlaubsHistory;
	protected static final int VON = 1900;
	protected static final int BIS = 2200;
	private int jahr;
	/**
	 * Server date without the time part; setJahr uses it to decide whether a year lies in the
	 * future.
	 */
	private final DateUtil heute;
	private AdmileoEditorPanel  lbNotiz;

	/**
	 * The fields are assigned before initialize because the panel builders it calls read launcher,
	 * dict and person.
	 */
	public AddUrlaubsHistory(ModuleInterface mod, LauncherInterface lau, Person per) {
		super(mod.getFrame(), mod, lau);
		this.moduleInterface = mod;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		launcher = lau;
		person = per;
		heute = launcher.getDataserver().getServerDate().getOnlyDate();
		initialize();
	}

	/**
	 * Empty inputs count as 0. The total is the leftover plus the fixed day count, and the day
	 * count counts only in days mode. In rule mode the rule's days for the person's birthday are
	 * written to jTTageAusRegelung but are not added to the total. Example: leftover 3.5 and 30
	 * days in days mode give a total of 33.5.
	 */
	private void calculateUrlaubGesamt() {
	    final Double rest = jTRestUrlaubAusVorjahr.getDouble();
	    final Double urlaubst = jTUrlaubstage.getDouble();
		double intUrlaubst = 0;
		double intRest = 0;
		if(urlaubst != null && jRBTage.isSelected()) {
			intUrlaubst = urlaubst.doubleValue();
		}
		if(jxComboUrlaub.getSelectedItem() != null && jRBModel.isSelected() && jTJahr.getInteger() != null) {
		    final Urlaubsregelung ur = jxComboUrlaub.getSelectedItem();
			final String str = FormatUtils.DECIMAL_MIT_NKS.format(ur.getUrlaubstage(person.getPrivateBirthday()));
			jTTageAusRegelung.setText(str);
		}
		if(rest != null) {
			intRest = rest.doubleValue();
		}
		jTUrlaubGesamt.setDouble(intRest + intUrlaubst);
		// For the current year the remaining days are cleared first, but the next step overwrites
		// them whenever the record carries a taken-days count.
		if(jTJahr.getInteger() != null && jTJahr.getInteger() == aktuellesJahr) {
			jTSummeResturlaubsTage.setDouble(null);
		}

		// Remaining is leftover plus days minus taken: 3.5 + 30 - 20 gives 13.5. For a new record
		// (urlaubsHistory null) nothing is written here.
		if(urlaubsHistory != null && urlaubsHistory.getUrlaubstageGenommen() != null) {
			jTSummeResturlaubsTage.setDouble(intRest + intUrlaubst - urlaubsHistory.getUrlaubstageGenommen());
		}
	}

	/**
	 * Switches to days mode when b is true and to rule mode when b is false. The value of the mode
	 * being left is cleared so it cannot feed the sums: days mode resets the combo to its first
	 * entry and empties the rule days, while rule mode empties the day count. Both radio buttons
	 * are set explicitly, because nothing else in this class unselects the other one. Editability
	 * then follows the mode, and the sums are recomputed.
	 */
	private void change(boolean b)
	{
		if(b) {
			jxComboUrlaub.setSelectedIndex(0);
			jTTageAusRegelung.setDouble(null);
		}
		else {
			jTUrlaubstage.setDouble(null);
		}
		jRBTage.setSelected(b);
		jRBModel.setSelected(!b);
		jTUrlaubstage.setEditable(b);
		jxComboUrlaub.setEnabled(!b);
		calculateUrlaubGesamt();
	}

	/**
	 * getPanelUrlaubstage must run before getPanelSumme, because the latter registers a listener
	 * on jTUrlaubstage, which only exists once the day panel is built. The last row is fixed at
	 * 180 pixels for the remark editor.
	 */
	private JPanel getPanelCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			double[][] size = { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED,TableLayout.PREFERRED,
							180 } };
			jPCenter.setLayout(new TableLayout(size));
			jPCenter.setBorder(BorderFactory.createEtchedBorder());
			jPCenter.add(getPanelJahr(), "0,0");
			jPCenter.add(getPanelResturlaub(), "0,1");
			jPCenter.add(getPanelUrlaubstage(), "0,2");
			jPCenter.add(getPanelSumme(), "0,3");
			jPCenter.add(getPanelBemerkung(), "0,4");

		}
		return jPCenter;
	}

	private Component getPanelBemerkung() {
		if(lbNotiz == null) {
			lbNotiz = new AdmileoEditorPanel(this, moduleInterface, launcher);
			lbNotiz.setBorder(BorderFactory.createTitledBorder(translate("Bemerkung")));
			// Remarks are limited to 2000 characters.
			lbNotiz.setMaxZeichen(2000);
		}
		return lbNotiz;
	}

	private JPanel getPanelJahr() {
		final JPanel panel = new JPanel();
		jTJahr = new JxTextField(launcher, "für das Jahr", dict, 4, 3);
		jTJahr.setMinValue(1900.0);
		jTJahr.setZahl(1);
		// Each edit of the year retitles the sum panel. Once the text parses as a number, the
		// listener also runs setJahr, which loads the previous year's leftover and the deadline
		// suggestion.
		jTJahr.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				str = String.format(dict.translate("Summe für %1$s"), str);
				jPSumme.setBorder(BorderFactory.createTitledBorder(str));
				final Integer inte = jTJahr.getInteger();
				if(inte != null) {
					setJahr(inte);
				}
				// setJahr locks the field. Re-enabling it here lets the user keep typing, and the
				// parsed value is then written back.
				jTJahr.setEditable(true);
				jTJahr.setInteger(inte);

				// The deadline picker's suggested date is the server date moved into the entered
				// year, keeping its day and month.
				if(jTJahr.getInteger() != null) {
					final Calendar cal = new GregorianCalendar();
					cal.setTime(launcher.getDataserver().getServerDate());
					cal.set(Calendar.YEAR, jTJahr.getInteger());
					jTRestUrlaubZuNehmenBis.setVirtualDate(new DateUtil(cal.getTime()));
				}
			}
		});
		double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED } };
		panel.setLayout(new TableLayout(size));
		panel.add(jTJahr, "0,0");
		panel.setBorder(BorderFactory.createEmptyBorder(0, 5, 3, 0));
		return panel;
	}

	private JPanel getPanelResturlaub() {
		final JPanel panel = new JPanel();
		jTRestUrlaubAusVorjahr = new JxTextField(launcher, "Tage", dict, 6, 6);
		jTRestUrlaubAusVorjahr.setToolTipText(dict.translate("Anzahl Resturlaubstage aus dem Vorjahr"));
		// Every change to the leftover feeds straight into the sums.
		jTRestUrlaubAusVorjahr.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
			    calculateUrlaubGesamt();
			}
		});
		// The leftover is limited to 0 through 365 days.
		jTRestUrlaubAusVorjahr.setMinValue(Double.valueOf(0));
		jTRestUrlaubAusVorjahr.setMaxValue(Double.valueOf(365));
		jTRestUrlaubAusVorjahr.setZahl(1);
		jTRestUrlaubZuNehmenBis = new JxPanelSingleDate("Zu nehmen bis", launcher);
		jTRestUrlaubZuNehmenBis.setToolTipText(dict.translate("Datum bis zu dem die Resturlaubstage genommen werden müssen"));
		double[][] size = { { TableLayout.FILL, TableLayout.FILL},
				{TableLayout.PREFERRED } };
		panel.setLayout(new JxTableLayout(size));
		panel.setBorder(BorderFactory.createTitledBorder(dict.translate("Resturlaub")));
		panel.add(jTRestUrlaubAusVorjahr, "0,0");
		panel.add(jTRestUrlaubZuNehmenBis, "1,0");
		return panel;
	}

	private JPanel getPanelSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setPreferredSize(new Dimension(100, 33));
			{
				jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
				jBOk.setPreferredSize(new Dimension(50, 23));
				jBOk.setToolTipText(dict.translate("Ok"));
				jBOk.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						final String message = pruefeUndErzeugeUrlaub();
						if (message != null) {
							UiUtils.showMessage(moduleInterface.getFrame(), "<html>"+message+"</html>",
									dict, graphic,
									UiUtils.TYPE_INFORMATION);
						} else {
							setVisible(false);
							dispose();
						}
					}
				});

				jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
				jBCancel.setPreferredSize(new Dimension(50, 23));
				jBCancel.setToolTipText(dict.translate("Abbruch"));
				jBCancel.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						isCancel = true;
						setVisible(false);
						dispose();
					}
				});

				jPSouth.add(jBOk, null);
				jPSouth.add(jBCancel, null);
			}
		}
		return jPSouth;
	}

	private JPanel getPanelSumme() {
		if(jPSumme == null) {
			jPSumme = new JPanel();
			jPSumme.setBorder(BorderFactory.createTitledBorder(dict.translate("Summe")));

			jTUrlaubGesamt = new JxTextField(launcher, "Σ Urlaub", dict, 6, 6);
			// jTUrlaubstage is created in getPanelUrlaubstage, so this line needs that panel built
			// first; the listener added here does nothing.
			jTUrlaubstage.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});
			jTUrlaubGesamt.setMinValue(Double.valueOf(0));
			jTUrlaubGesamt.setMaxValue(Double.valueOf(365));
			jTUrlaubGesamt.setZahl(1);
			// Total and remaining are computed values only, so both fields are read-only.
			jTUrlaubGesamt.setEditable(false);

			jTSummeResturlaubsTage = new JxTextField(launcher, "Resturlaub", dict, 6, 6);
			jTSummeResturlaubsTage.setToolTipText(dict.translate("Resturlaubstage für das nächste Jahr"));
			jTSummeResturlaubsTage.setMinValue(Double.valueOf(0));
			jTSummeResturlaubsTage.setMaxValue(Double.valueOf(365));
			jTSummeResturlaubsTage.setZahl(1);
			jTSummeResturlaubsTage.setEditable(false);
			double[][] size = { { TableLayout.FILL, TableLayout.FILL},
					{TableLayout.PREFERRED } };
			jPSumme.setLayout(new JxTableLayout(size));
			jPSumme.add(jTUrlaubGesamt, "0,0");
			jPSumme.add(jTSummeResturlaubsTage, "1,0");
		}
		return jPSumme;
	}

	private JPanel getPanelUrlaubstage() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(dict.translate("Urlaubstage/-modell")));

		jRBTage = new JMABRadioButton(launcher);
		// Days mode is the starting state, which matches the combo being disabled further down.
		jRBTage.setSelected(true);
		jRBTage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				change(true);
			}
		});
		jRBModel = new JMABRadioButton(launcher);
		jRBModel.setSelected(false);
		jRBModel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				change(false);
			}
		});


		jTUrlaubstage = new JxTextField(launcher, "Urlaubstage", dict, 6, 6);
		jTUrlaubstage.setEditable(true);
		jTUrlaubstage.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
			 calculateUrlaubGesamt();
			}
		});
		// Unlike the other day fields, the day count accepts negative values down to -365.
		jTUrlaubstage.setMinValue(Double.valueOf(-365));
		jTUrlaubstage.setMaxValue(Double.valueOf(365));
		jTUrlaubstage.setZahl(1);

		// The rules offered are those of the person's current location.
		final Location location = person.getGueltigeLocation();
		jxComboUrlaub = new JxComboBoxPanel<Urlaubsregelung>(launcher, "Urlaubstagemodell",
				location != null ? location.getUrlaubsregelungen() : new ArrayList<Urlaubsregelung>(), null);
		jxComboUrlaub.addNullItem(true);
		jxComboUrlaub.setEnabled(false);
		jxComboUrlaub.addSelectionListener(new SelectionListener() {

			@Override
			public void itemGotSelected(Object o) {
				// A newly chosen rule clears the shown rule days. calculateUrlaubGesamt refills
				// them only in rule mode and only while a year is entered.
				jTTageAusRegelung.setInteger(null);
				calculateUrlaubGesamt();
			}
		});
		jTTageAusRegelung = new JxTextField(launcher, "Tage", dict, 6, 6);
		jTTageAusRegelung.setEditable(false);
		jTTageAusRegelung.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
			}
		});
		jTTageAusRegelung.setMinValue(Double.valueOf(0));
		jTTageAusRegelung.setMaxValue(Double.valueOf(365));
		jTTageAusRegelung.setZahl(1);
		double[][] size = { { TableLayout.PREFERRED, 3, 200, 3, 40 },
				{TableLayout.PREFERRED, TableLayout.PREFERRED } };
		panel.setLayout(new JxTableLayout(size));
		panel.add(jRBTage, "0,0");
		panel.add(jRBModel, "0,1");
		panel.add(jTUrlaubstage, "2,0");
		panel.add(jxComboUrlaub, "2,1");
		panel.add(jTTageAusRegelung, "4,1");
		return panel;
	}

	private void initialize() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(launcher.getDataserver().getServerDate());
		// The current year comes from the server's date, not the local clock.
		aktuellesJahr = cal.get(Calendar.YEAR);

		setSpaceArroundMainPanel(true);
		getMainPanel().add(getPanelCenter());

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions action) {
				// On OK, a validation message keeps the dialog open because the method returns
				// before dispose. Any other action counts as a cancel.
				if (action == CommandActions.OK) {
					isCancel = false;
					final String message = pruefeUndErzeugeUrlaub();
					if (message != null) {
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + message + "</html>", dict, graphic,
								UiUtils.TYPE_INFORMATION);
						return;
					}
				} else {
					isCancel = true;
				}

				setVisible(false);
				dispose();
			}
		});

		pack();
		setResizable(false);
	}


	/**
	 * Returns null on success, after writing the inputs into the record. Otherwise it returns text
	 * with <br> breaks that the caller wraps in <html>.
	 */
	private String pruefeUndErzeugeUrlaub() {
		String message = "";
		if(jTJahr.getInteger() == null) {
			message += "<br>" + dict.translate("Das Jahr wurde nicht eingetragen") + "<br>";
		}
		// For an edited record of a year other than the current one, a missing taken-days count is
		// reported.
		if(urlaubsHistory != null && jTJahr.getInteger() != aktuellesJahr && urlaubsHistory.getUrlaubstageGenommen() == null)
		{
			message += dict.translate("<html><br>Für den Resturlaub gibt es genommenen Urlaub. Dieser muss auch <br>" +
							"für den genommenen Σ Urlaub mit einkalkuliert werden</html>").replace("</html>", "").replace("<html>", "");
		}
		// The duplicate-year check runs only for new records. The first existing record with the
		// same year adds one message and ends the search.
		if(jTJahr.getInteger() != null &&  urlaubsHistory == null) {
			UrlaubsHistory ut;
			for (Iterator<UrlaubsHistory> iterator = person.getUrlaubsHistory().iterator(); iterator.hasNext();) {
				ut = iterator.next();
				if (urlaubsHistory != ut && ut.getJahr() == jTJahr.getInteger()) {
					message += "<br>" + String.format(dict.translate("Für das Jahr %1$s gibt es schon Urlaub"), jTJahr.getInteger());
					break;
				}
			}
		}
		// message starts empty and each failed check appends text, so a length under 2 means no
		// check failed.
		if(message.length() < 2)
		{
			if(urlaubsHistory == null) {
				// A new record is created on the person for the entered year, and the fields are
				// then copied into it as for an edited one.
				urlaubsHistory = person.createAndGetUrlaubsHistory(jTJahr.getInteger());
			}
			urlaubsHistory.setJahr(jTJahr.getInteger());
			urlaubsHistory.setResturlaubAusVorjahr(jTRestUrlaubAusVorjahr.getDouble());
			urlaubsHistory.setResturlaubGenommenBis(jTRestUrlaubZuNehmenBis.getDate());
			urlaubsHistory.setBemerkung(lbNotiz.getText());
			// In days mode the rule is cleared and an empty field is stored as 0 days rather than
			// null. In model mode the selected rule is stored and the day value is left as it was.
			if(jRBTage.isSelected()) {
				urlaubsHistory.setUrlaubstagregelung(null);
				if(jTUrlaubstage.getDouble() != null ) {
					urlaubsHistory.setUrlaubstageFuerJahr(jTUrlaubstage.getDouble());
				}else {
					urlaubsHistory.setUrlaubstageFuerJahr(Double.valueOf(0));
				}
			}
			if(jRBModel.isSelected()) {
				urlaubsHistory.setUrlaubstagregelung(jxComboUrlaub.getSelectedItem());
			}
			message = null;
		}

		return message;
	}

	/**
	 * Loads the values through setzeJahr and locks the year field. For a year after today's year,
	 * the leftover field is emptied and locked: with today in year Y, jahr Y+1 clears it, while Y
	 * keeps it.
	 */
	public void setJahr(int jahr) {
	    setzeJahr(jahr);
		jTJahr.setEditable(false);

		if(jahr > heute.getYear())
		{
			jTRestUrlaubAusVorjahr.setDouble(null);
			jTRestUrlaubAusVorjahr.setEditable(false);
		}
	}

	/**
	 * Stores the year and fills the dependent fields. The leftover is taken from the person's
	 * record of the year before when one exists; otherwise the field keeps its value. The deadline
	 * is cleared and gets the server date moved into this year as its suggested date. A null year
	 * only clears the year field.
	 */
	private void setzeJahr(Integer jahr)
	{
		this.jahr = jahr;
		if(jahr != null) {
			jTJahr.setInteger(jahr);
			jTJahr.setEditable(false);
		}
		else {
			jTJahr.setInteger(null);
		}
		if(jahr != null) {
			final UrlaubsHistory uh = person.getUrlaubsHistory(jahr - 1);
			if(uh != null) {
				jTRestUrlaubAusVorjahr.setDouble(uh.getResturlaub());
			}

			DateUtil urlaubGenommenBis = null;
			jTRestUrlaubZuNehmenBis.setDate(null);
			final Calendar cal = new GregorianCalendar();
			cal.setTime(launcher.getDataserver().getServerDate());
			cal.set(Calendar.YEAR, jTJahr.getInteger());
			jTRestUrlaubZuNehmenBis.setVirtualDate(new DateUtil(cal.getTime()));
		}
	}

	/**
	 * ur must be non-null. The year field is hidden and person is replaced by the record's owner.
	 * In rule mode, change(false) empties the day count, so only the rule applies. In days mode,
	 * the day count is set again before change(true). The sums are recomputed last, so they see
	 * every restored value.
	 */
	public void setUrlaubshistory(UrlaubsHistory ur) {
		urlaubsHistory = ur;
		jahr = urlaubsHistory.getJahr();
		person = urlaubsHistory.getPerson_2();
		jTJahr.setInteger(urlaubsHistory.getJahr());
		jTUrlaubstage.setDouble(urlaubsHistory.getUrlaubstageFuerJahr());
		jTJahr.setEditable(false);
		jTJahr.setVisible(false);
		setTitle(translate("Urlaubshistory bearbeiten"), translate("Für das Jahr ") + ur.getJahr());
		lbNotiz.setText(urlaubsHistory.getBemerkung());
		jPSumme.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Summe für %1$s"),
				urlaubsHistory.getJahr())));

		jTRestUrlaubAusVorjahr.setDouble(urlaubsHistory.getResturlaubAusVorjahr());
		// A stored rule of another location (the person moved) is offered too, so it is shown
		// and kept.
		if(urlaubsHistory.getUrlaubstagregelung() != null && !jxComboUrlaub.contains(urlaubsHistory.getUrlaubstagregelung())) {
			jxComboUrlaub.addItem(urlaubsHistory.getUrlaubstagregelung());
		}
		jxComboUrlaub.setSelectedItem(urlaubsHistory.getUrlaubstagregelung());
		if(urlaubsHistory.getUrlaubstagregelung() != null)
		{
			change(false);
		}
		else {
			jTUrlaubstage.setDouble(urlaubsHistory.getUrlaubstageFuerJahr());
			change(true);
		}
		jTRestUrlaubZuNehmenBis.setDate(urlaubsHistory.getResturlaubGenommenBis());
		calculateUrlaubGesamt();
	}

	/**
	 * False until a non-OK action closes the dialog through the action panel.
	 */
	public boolean isCancel() {
		return isCancel;
	}
	private boolean isCancel = false;
	private JPanel jPNotiz;

	public UrlaubsHistory getUrlaubsHistory() {
		return urlaubsHistory;
	}

	/**
	 * Before showing, focus goes to the first field the user is expected to fill: the year while
	 * it can still be typed, otherwise the day count when it is editable.
	 */
	@Override
	public void setVisible(boolean b) {
		if(jTJahr.isEditable())
		{
			jTJahr.requestFocusInWindow();
		}else if(jTUrlaubstage.isEditable())
		{
			jTUrlaubstage.requestFocusInWindow();
		}
		super.setVisible(b);
	}

}
