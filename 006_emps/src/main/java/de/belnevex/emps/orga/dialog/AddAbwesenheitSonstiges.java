/*
 * Dialog that records one absence (Urlaub) for a person over the date range selected in a
 * year-calendar table model. The constructor reads the range and, in the FLM module, decides
 * whether only booking-required absence types may be offered. It then builds the centre panel,
 * whose combo box of types depends on that flag and the module name. OK goes to clickOk, which
 * checks the part-day share on single-day ranges, creates the approved Urlaub and closes; other
 * commands close without saving. Both paths clear the table selection afterwards.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AddAbwesenheitSonstiges extends AdmileoDialog {

	private final Translator dict;

	private final JButton jBCancel = null;
	private final JButton jBOk = null;
	private JPanel jPCenter;

	/**
	 * Shorthand for the preferred-size constant used in the layout size table.
	 */
	private final double p = JxTableLayout.PREFERRED;
	private final LauncherInterface launcher;

	private JxTextField jxTFEnd;

	private JxTextField jxTFStart;

	private AdmileoEditorPanel jxtBeschreibung;

	private final DateUtil sd;
	private final DateUtil ed;

	private final JahresKalenderTableModel jktm;

	private final MeisGraphic graphic;

	private final Person person;

	private final ModuleInterface moduleInterface;

	private final DataServer dataserver;

	private final boolean zeigeNurSelbstEintragen;

	private boolean zeigeNurBuchungspflichtige;
	private JxTextField textAnteilig;
	/**
	 * Added to the new weighted share in clickOk, and the sum must not exceed 1; on a single-day
	 * range, 1 minus this value is the default share.
	 */
	private final double urlaubVorhandenSumme;
	private JxComboBoxPanel<AbwesenheitsartAnTag> jxcbAbwesenheitsartAnTag;


	public AddAbwesenheitSonstiges(ModuleInterface moduleInterface, LauncherInterface lau, JahresKalenderTableModel jktm, Person person, boolean zeigeNurSelbstEintragen, double urlaubVorhandenSumme) {
		super(moduleInterface.getFrame(), moduleInterface, lau);

		this.moduleInterface = moduleInterface;
		launcher = lau;
		this.zeigeNurSelbstEintragen = zeigeNurSelbstEintragen;
		this.urlaubVorhandenSumme = urlaubVorhandenSumme;

		dataserver = launcher.getDataserver();

		this.person = person;

		dict = launcher.getTranslator();

		this.jktm = jktm;

		graphic = launcher.getGraphic();

		setTitle(dict.translate("Abwesenheit hinzufügen"), dict.translate("für ") + person.getFullName());
      setSpaceArroundMainPanel(true);
		setIcon(graphic.getIconsForPerson().getHoliday());

		// The calendar's selected range, cut down to whole days; when sd equals ed the range is a
		// single day, which enables the share field and its check.
		sd = jktm.getBereichStart();
		ed = jktm.getBereichEnde();
		sd.makeOnlyDate();
		ed.makeOnlyDate();

		if (moduleInterface.getModuleName().equals("FLM")) {

			// Example: if the person's target hours are zero on the first or the last day of the
			// range, only booking-required types are offered and the user is told so; a null value
			// counts like zero.
			if (person.getSollStunden(sd, true) == null || person.getSollStunden(sd, true).equals(Duration.ZERO_DURATION)
					|| person.getSollStunden(ed, true) == null || person.getSollStunden(ed, true).equals(Duration.ZERO_DURATION)) {
				zeigeNurBuchungspflichtige = true;
				UiUtils.showMessageDialog(moduleInterface.getFrame(), dict.translate("Es werden nur buchungspflichtige Abwesenheiten angezeigt."), JOptionPane.INFORMATION_MESSAGE, launcher.getTranslator());
			}
			else {
				zeigeNurBuchungspflichtige = false;
			}
		}
		else {
			zeigeNurBuchungspflichtige = false;
		}

		// the panel needs the date range and the filter flag, so it is built after both are known
		getMainPanel().add(getJPCenter());

		setLocationRelativeTo(moduleInterface.getFrame());

		final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		if (sd != null) {
			jxTFStart.setText(df.format(sd));
		}
		if (ed != null) {
			jxTFEnd.setText(df.format(ed));
		}


		initActions();

		pack();
		setResizable(false);

	}


	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			// Four columns, the last filling the remaining width, and three rows, the last fixed
			// at 120 for the description editor.
			final double[][] size = {
					{p, p, p, JxTableLayout.FILL },
					{p, p, 120 }
			};

			jPCenter.setLayout(new JxTableLayout(size));

			// TODO Logik in Persons PanelOK auslagern

			final TreeSet<AbwesenheitsartAnTag> set = new TreeSet<AbwesenheitsartAnTag>(new AbwesenheitsartAnTag.ComparatorAbwesenheitsartAnTag((Person) launcher.getLoginPerson()));
			// Nur die hier rein, die für alle gelten!!!
			final AbwesenheitsartAnTag aatInAngebot = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
			final AbwesenheitsartAnTag aatNichtVerfuegbar = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.NICHT_VERFUEGBAR);

			// In REM both constant types are always offered; in FLM the not-available type is
			// offered only when it is marked to show in FLM.
			if ("REM".equals(moduleInterface.getModuleName())) {
				set.add(aatInAngebot);
				set.add(aatNichtVerfuegbar);
			}
			if ("FLM".equals(moduleInterface.getModuleName()) && aatNichtVerfuegbar.getShowInFlm()) {
				set.add(aatNichtVerfuegbar);
			}
			// Daten aus der DB
			final List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = dataserver.getAllAbwesenheitsartAnTag();

			// Database types are added only in FLM and only when marked to show there. The
			// booking-required flag and the self-entry flag narrow them further; in other modules
			// nothing from this list is added.
			for (AbwesenheitsartAnTag abwesenheitsartAnTag : allAbwesenheitsartAnTag) {
				if (!abwesenheitsartAnTag.getBuchungspflicht() && zeigeNurBuchungspflichtige) {
					continue;
				}
				if (abwesenheitsartAnTag.getShowInFlm() && moduleInterface.getModuleName().equals("FLM")) {
					if (zeigeNurSelbstEintragen) {
						if (abwesenheitsartAnTag.getSelbstEintragen()) {
							set.add(abwesenheitsartAnTag);
						}
					}
					else {
						set.add(abwesenheitsartAnTag);
					}
				}
			}

			jxcbAbwesenheitsartAnTag = new JxComboBoxPanel<AbwesenheitsartAnTag>(launcher, "Abwesenheitsart", new LinkedList<AbwesenheitsartAnTag>(set), null);

			jxcbAbwesenheitsartAnTag.setIsPflichtFeld(true);

			jxcbAbwesenheitsartAnTag.addSelectionListener(new SelectionListener<AbwesenheitsartAnTag>() {
				@Override
				public void itemGotSelected(AbwesenheitsartAnTag o) {
					// Keeps OK enabled only while a type is selected.
					setEnabledByCommand(CommandActions.OK, o != null);
				}
			});

			jxtBeschreibung = new AdmileoEditorPanel(this, moduleInterface, launcher);

			jxTFStart = new JxTextField(launcher, "Startdatum", dict, 60, 0);
			jxTFStart.setEditable(false);

			jxTFEnd = new JxTextField(launcher, "Enddatum", dict, 60, 0);
			jxTFEnd.setEditable(false);

			// Share of a day, limited to 0.1 to 1.0. Example: with urlaubVorhandenSumme 0.25 a
			// single-day range defaults to 0.75; ranges longer than one day default to 1.0.
			textAnteilig = new JxTextField(launcher, "Anteilig", dict, 4, 6);
			textAnteilig.setToolTipText(dict.translate("Teiltägige Abwesenheit. Wertebereich 0,1 - 1,0"));
			textAnteilig.setZahl(1);
			textAnteilig.setMinValue(0.1);
			textAnteilig.setMaxValue(1.0);
			if (DateUtil.equals(sd, ed)) {
				final double max = 1 - urlaubVorhandenSumme;
				textAnteilig.setDouble(max);
			} else {
				textAnteilig.setDouble(1.0);
			}

			jPCenter.add(jxTFStart, "0,0");
			jPCenter.add(jxTFEnd, "1,0");
			// The share field is placed only for a single-day range, matching the only case where
			// clickOk reads it.
			if (DateUtil.equals(sd, ed)) {
				jPCenter.add(textAnteilig, "2,0");
			}
			jPCenter.add(jxcbAbwesenheitsartAnTag, "0,1, 3,1");

			jPCenter.add(jxtBeschreibung, "0,2, 3,2");
		}

		return jPCenter;
	}

	private void deselectionInJTable() {
		// Runs through invokeLater, so the selection is cleared after the current event has
		// finished rather than while the dialog is still handling it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				jktm.setNoSelection();
			}
		});
	}

	private void initActions() {
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.addDoActionListenerList(new DoActionListener(){
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// OK and HINZUFUEGEN return early, so the dialog stays open when clickOk rejects
				// the input; clickOk closes it itself on success. Every other command closes the
				// dialog and clears the selection.
				switch(commandAction){
				case OK:
				case HINZUFUEGEN:
					clickOk();
					return;
				default:
					break;
				}
				setVisible(false);
				dispose();
				deselectionInJTable();
			}

		});
	}

	private void clickOk() {
		boolean allesOK = true;
		final AbwesenheitsartAnTag abwesenheit = jxcbAbwesenheitsartAnTag.getSelectedItem();
		if (abwesenheit != null) {
			if (DateUtil.equals(sd, ed)) {
				// The share is weighted by the type's rating in percent. Example: share 1.0,
				// rating 50 and 0.6 already present give 0.5 + 0.6 = 1.1, which is rejected; share
				// 0.4, rating 100 and 0.6 give exactly 1.0, which is accepted. An empty share
				// field is rejected as well.
				if (textAnteilig.getDouble() == null
						|| textAnteilig.getDouble() * abwesenheit.getRating() / 100 + urlaubVorhandenSumme > 1) {
					final String msg = dict.translate("Es darf nur eine Teiltägige Abwesenheit eingetragen werden");
					JOptionPane.showMessageDialog(this, msg, dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
					allesOK = false;
				}
			}
		} else {
			// With no type selected nothing is saved, and the dialog stays open without a message.
			allesOK = false;
		}

		if (allesOK) {
			// Created in the approved state with the selected type and the login person. The
			// description becomes the remark, and the share is stored as the factor only for
			// single-day ranges.
			final Urlaub urlaub = person.createAndGetUrlaub(sd, ed, null, null, IUrlaub.Zustand.GENEHMIGT,
					abwesenheit, (Person) launcher.getLoginPerson());
			urlaub.setBemerkung(jxtBeschreibung.getText());
			if (DateUtil.equals(sd, ed)) {
				urlaub.setFaktor(textAnteilig.getDouble());
			}
			urlaub.createAbwesenheitAnTagZugewiesenMeldung();

			deselectionInJTable();
			setVisible(false);
			dispose();
		}
	}

}
