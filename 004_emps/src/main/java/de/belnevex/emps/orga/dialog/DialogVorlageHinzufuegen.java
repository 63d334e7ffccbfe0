/*
 * Shows a modal dialog in which the logged-in person creates an absence template from a mandatory
 * absence type, a share of a day, an optional substitute and a description. The type list comes
 * from the data server, minus four special types. OK starts disabled and is re-enabled from the
 * combo box's selection listener once every mandatory field has a value. On OK the template is
 * created through the person's createAbwesenheitsVorlage and filled with factor, substitute and
 * remark.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.Window;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DialogVorlageHinzufuegen extends AdmileoDialog {
	private final static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Kept so the description editor can use it as its parent window.
	 */
	private final Window window;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Person person;
	private JPanel jPCenter;

	/**
	 * Loaded in the constructor before getJPCenter runs. getJPCenter falls back to its own sorted
	 * load only when this is null.
	 */
	private final List<AbwesenheitsartAnTag> startlist;
	private JxComboBoxPanel<AbwesenheitsartAnTag> jxcbAbwesenheitsartAnTag;
	private SearchPersonPanel jxSearchPerson;
	private AscEditorPanel jxtBeschreibung;
	private boolean klickOk = false;
	private final boolean teiltaegigErlauben;
	/**
	 * Formatted into the first share tooltip as the upper end of the range.
	 */
	private final double minAnteil = 1.0;
	private JxTextField jxTAnteilig;
	private String titel;



	public DialogVorlageHinzufuegen(final Window window, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		// The template owner is always the logged-in user, not a chosen person.
		this.person = (Person) launcherInterface.getLoginPerson();
		this.startlist = launcherInterface.getDataserver().getAllAbwesenheitsartAnTag();
		setTitle(translate("Vorlage anlegen"), translate("für ") + person.getName());
		setIcon(launcherInterface.getGraphic().getIconsForPerson().getHolidayQuery());
		setLocationRelativeTo(window);
		teiltaegigErlauben = true;
		setSpaceArroundMainPanel(true);
		// The panel is built before initActions, which disables OK until the combo box has a
		// value.
		getMainPanel().add(getJPCenter());
		initActions();
		setModal(true);
		pack();
		setVisible(true);
	}

	private void initActions() {
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The combo box is mandatory and offers a null item, so nothing valid is selected at
		// first.
		setEnabledByCommand(CommandActions.OK, false);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				case OK:
				case HINZUFUEGEN:
					generateAbwesenheiten();
					klickOk = true;
					break;
				default:
					break;
				}
				dispose();
			}
		});
	}

	private JPanel getJPCenter()
	{
		if (jPCenter == null)
		{
			jPCenter = new JPanel();
			List<AbwesenheitsartAnTag> list = null;
			// The loaded list object itself is used, so the removals below change that same list.
			if (this.startlist != null) {
				list = this.startlist;
			} else {
				final List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = launcher.getDataserver()
						.getAllAbwesenheitsartAnTag();
				// The fallback sorts with a comparator built for the login person. Entries the
				// comparator treats as equal collapse into one.
				final TreeSet<AbwesenheitsartAnTag> set = new TreeSet<>(
						new AbwesenheitsartAnTag.ComparatorAbwesenheitsartAnTag((Person) launcher.getLoginPerson()));
				set.addAll(allAbwesenheitsartAnTag);
				list = new LinkedList<AbwesenheitsartAnTag>(set);
			}
			final AbwesenheitsartAnTag aaatNichtVerfuegbar = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
			final AbwesenheitsartAnTag aaatInAngebot = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.IN_ANGEBOT);
			final AbwesenheitsartAnTag aaatUrlaub = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.URLAUB);
			final AbwesenheitsartAnTag aaatGleitzeit = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.GLEITZEIT);
			// Each special type is removed by equals, at most one occurrence each.
			list.remove(aaatInAngebot);
			list.remove(aaatNichtVerfuegbar);
			list.remove(aaatUrlaub);
			list.remove(aaatGleitzeit);
			jxcbAbwesenheitsartAnTag = new JxComboBoxPanel(launcher, "Abwesenheitsart", list, null);
			jxcbAbwesenheitsartAnTag.setIsPflichtFeld(true);
			jxcbAbwesenheitsartAnTag.addNullItem(true);
			jxcbAbwesenheitsartAnTag.addSelectionListener(new SelectionListener() {

				public void itemGotSelected(Object iListener) {
					// Rechecks all mandatory fields under the root pane on every selection and
					// enables OK to match.
					final boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(rootPane);
					setEnabledByCommand(CommandActions.OK, haveAllPflichtfelderAValue);
				}

			});

			jxSearchPerson = new SearchPersonPanel(this, moduleInterface, launcher);
			jxSearchPerson.setCaption(translate("Vertretung"));
			jxSearchPerson.setKtmElemente(false);

			jxtBeschreibung = new AdmileoEditorPanel(window, moduleInterface, launcher);

			jxTAnteilig = new JxTextField(launcher, "Anteilig", launcher.getTranslator(), 4, 6);
			final String formattedMinValue = FormatUtils.DECIMAL_SIMPLE.format(minAnteil);
			String translate = translate("Teiltägige Abwesenheit. Wertebereich 0,1 -") + formattedMinValue;
			jxTAnteilig.setToolTipText(translate);
			jxTAnteilig.setZahl(1);

			// The share range is 0.1 to 1.0 and the default is 1.0, a full day.
			jxTAnteilig.setMaxValue(1.0);
			jxTAnteilig.setMinValue(0.1);
			jxTAnteilig.setDouble(1.0);
			final JPanel jPTmp = new JPanel();
			final double[][] sizeTmp = { { TableLayout.PREFERRED }, // Columns
					{ 14, 23 } }; // Rows
			jPTmp.setLayout(new TableLayout(sizeTmp));

			translate = translate("Teiltägig");
			String tooltiptmp = translate("<html>Teiltägige Abwesenheit.<br>Wertebereich 0,1 - %s<br>0,5 für einen halben Tag</html>");
			// "#.##" formats 1.0 as "1", so the tooltip reads "Wertebereich 0,1 - 1". It replaces
			// the tooltip set a few lines earlier.
			final String format = new DecimalFormat("#.##").format(1.0);
			tooltiptmp = String.format(tooltiptmp, format);
			jxTAnteilig.setToolTipText(tooltiptmp);

			// The last row gives the editor the remaining height.
			final double[][] sizeCenter = {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}};
			// A 4×4 grid with the share in cell 0,0. The substitute, type and editor each span
			// columns 0–3 in rows 1–3.
			final TableLayout tableLayout = new JxTableLayout(sizeCenter);
			jPCenter.setLayout(tableLayout);

			final JPanel jPanel = new JPanel();
			final double[][] sizePanel = {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.PREFERRED}};
			final JxTableLayout jxTableLayout = new JxTableLayout(sizePanel);
			jPanel.setLayout(jxTableLayout);
			jPCenter.add(jxTAnteilig, "0,0");
			jPCenter.add(jxSearchPerson, "0,1, 3,1");
			jPCenter.add(jxcbAbwesenheitsartAnTag, "0,2, 3,2");
			jPCenter.add(jxtBeschreibung, "0,3, 3,3");
		}
		return jPCenter;
	}

	private void generateAbwesenheiten()
	{
		// Runs only after OK was enabled, so a type is selected. The factor is read from the share
		// field, and the remark comes from the editor's cached text.
		final AbwesenheitsVorlage abwesenheitsVorlage = person.createAbwesenheitsVorlage(jxcbAbwesenheitsartAnTag.getSelectedItem());
		abwesenheitsVorlage.setFaktor(jxTAnteilig.getDouble());
		abwesenheitsVorlage.setVertretung(jxSearchPerson.getObject());
		abwesenheitsVorlage.setBemerkung(jxtBeschreibung.getCachedEditorText());
	}


	/**
	 * Read after the constructor returns to learn whether a template was created.
	 */
	public boolean isKlickOk() {
		return klickOk;
	}
}
