/*
 * A modal Swing dialog that records one absence type for one person over one or more date ranges.
 * The constructor stores its inputs, sums the working days of the passed day bookings and builds
 * the form through getJPCenter. Listeners on the type combo, the partial-day checkbox and the
 * share field keep three things in step through checkTeiltaegig and updateAnteil: the OK button,
 * the allowed share and the computed result. On OK, generateAbwesenheiten creates an absence for
 * each range that has no fully booked day, then starts a workflow or creates an assignment message
 * for it. The second constructor fills fields from a template and locks them.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DialogAbwesenheitHinzufuegen extends AdmileoDialog
{
	/**
	 * Medium-style date format of the default locale, shared by all instances; it formats the
	 * start and end fields and the lines of the range list.
	 */
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private final Window window;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * A size of exactly one switches the dialog into einzelModus, with date fields instead of a
	 * range list.
	 */
	private final List<DateRange>                   zeitbereiche;
	private final Person                            person;
	private JPanel jPCenter;
	/**
	 * When not null, this replaces the server's list of absence types, and getJPCenter removes the
	 * four special types from this same list object.
	 */
	private final List<AbwesenheitsartAnTag>        startlist;
	private JxComboBoxPanel<AbwesenheitsartAnTag> jxcbAbwesenheitsartAnTag;
	private SearchPersonPanel							jxSearchPerson;
	private AdmileoEditorPanel                                         jxtBeschreibung;
	private AscTextField<DateUtil>                                             jxTFStart;
	private AscTextField<DateUtil>                                             jxTFEnd;
	private JxTextField                                                jxTFArbeitstage;
	private final boolean                           einzelModus;
	/**
	 * Applies only when startlist is null: the server list is then reduced to types that require
	 * an application or a notification.
	 */
	private final boolean                           nurBuchungUndInformationsPflichtigeAAATAnzeigen;
	/**
	 * Together with an application-required type, this makes new absences BEANTRAGT and allows a
	 * workflow to start.
	 */
	private final boolean                           mitWorkflow;
	private JLabel                                                     lbBereichsListe;
	/**
	 * Set only after generateAbwesenheiten has run for OK or HINZUFUEGEN, and read through
	 * isKlickOk.
	 */
	private boolean klickOk = false;
	/**
	 * True only when every range covers a single day; the constructor computes it and getJPCenter
	 * recomputes it.
	 */
	private boolean teiltaegigErlauben;
	/**
	 * Smallest share of a day still free across the single-day ranges, 1 minus the booked share;
	 * with 0.25 booked it is 0.75. It caps the share field.
	 */
	private double minAnteil = 1.0;
	private JMABCheckBox checkTeiltaegig;
	private JxTextField jxTAnteilig;

	private String titel;

	private JxTextField jxTResult;

	public DialogAbwesenheitHinzufuegen(Window dialogOwner, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			List<DateRange> zeitbereiche, Person person, List<AbwesenheitsartAnTag> startlist, boolean mitWorkflow, boolean nurBuchungUndInformationsPflichtigeAAATAnzeigen, String title, List<Tageszeitbuchung> tzbs)
	{
		super(dialogOwner, moduleInterface, launcherInterface);

		this.window = dialogOwner;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;

		this.zeitbereiche = zeitbereiche;
		this.person = person;
		this.startlist = startlist;
		this.mitWorkflow = mitWorkflow;
		this.nurBuchungUndInformationsPflichtigeAAATAnzeigen = nurBuchungUndInformationsPflichtigeAAATAnzeigen;
		// A null title falls back to the translated default; the person's name always goes into
		// the subtitle.
		if(title == null){
			title = translate("Abwesenheit hinzufügen");
		}
		setTitle(title, translate("für ") + person.getName());
		this.einzelModus = (zeitbereiche.size() == 1 ? true : false);

		setLocationRelativeTo(dialogOwner);

		// Partial days stay allowed only if no range spans more than one day.
		this.teiltaegigErlauben = true;
		for(DateRange bereich: zeitbereiche){
			if(!bereich.isEintaegig()){
				this.teiltaegigErlauben = false;
			}
		}

		setSpaceArroundMainPanel(true);
		// getJPCenter creates every input field, so it must run before any of the lines below
		// touch them.
		getMainPanel().add(getJPCenter());
		initActions();

		// Working days are the sum over the passed day bookings; for example 1 + 1 + 0.5 gives
		// 2.5. updateAnteil multiplies by this value.
		double arbeitsTage = 0;
		for(Tageszeitbuchung tzb : tzbs){
			arbeitsTage += tzb.getArbeitstag();
		}
		jxTFArbeitstage.setDouble(arbeitsTage);

		// Only a single range fills the date fields; several ranges are shown as the HTML list
		// instead.
		if (einzelModus)
		{
			DateRange bereich = zeitbereiche.get(0);
			DateUtil startDate = bereich.getStartDate();
			jxTFStart.setText(df.format(startDate));
			DateUtil endDate = bereich.getEndDate();
			jxTFEnd.setText(df.format(endDate));
		}

		setModal(true);
		pack();
		setResizable(false);
	}

	public DialogAbwesenheitHinzufuegen(Window dialogOwner, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			List<DateRange> zeitbereiche, Person person, List<AbwesenheitsartAnTag> startlist, boolean mitWorkflow, boolean nurBuchungUndInformationsPflichtigeAAATAnzeigen, String title, List<Tageszeitbuchung> tzbs, AbwesenheitsVorlage vorlage)
	{
		this(dialogOwner, moduleInterface,  launcherInterface,
				 zeitbereiche,  person,  startlist,  mitWorkflow,  nurBuchungUndInformationsPflichtigeAAATAnzeigen, title,  tzbs);

		// A template factor other than 1.0 ticks the partial-day box.
		checkTeiltaegig.setSelected(vorlage.getFaktor() != 1.0);
		// The field and checkbox are locked only when the template factor differs from the value
		// the field already holds; an equal value leaves them as checkTeiltaegig set them.
		if(vorlage.getFaktor() != jxTAnteilig.getDouble().doubleValue()){
			jxTAnteilig.setDouble(vorlage.getFaktor());

			jxTAnteilig.setEditable(false);
			checkTeiltaegig.setEnabled(false);
		}

		if(vorlage.getVertretung() != null){
			jxSearchPerson.setObject(vorlage.getVertretung());
			jxSearchPerson.setEnabled(false);
		}

		if(vorlage.getBemerkung() != null){
			jxtBeschreibung.setText(vorlage.getBemerkung());
			jxtBeschreibung.setEnabled(false);
		}

		// The template always fixes the absence type, so the combo is disabled whatever the type
		// is.
		jxcbAbwesenheitsartAnTag.setSelectedItem(vorlage.getAbwesenheitsart());
		jxcbAbwesenheitsartAnTag.setEnabled(false);

		// The template may have filled the mandatory combo, so the OK state is evaluated again
		// here.
		boolean allParamsSet = UiUtils.haveAllPflichtfelderAValue(rootPane);
		setEnabledByCommand(CommandActions.OK, allParamsSet);
	}

	private void initActions()
	{
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// OK starts disabled; the combo's selection listener enables it once all mandatory fields
		// hold a value.
		setEnabledByCommand(CommandActions.OK, false);

		addDoActionListenerList(new DoActionListener()
		{
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				// OK and HINZUFUEGEN both create the absences; any other command skips that, but
				// every command ends in dispose.
				switch (commandAction)
				{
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
		// The panel is built lazily on the first call only; later calls return the same instance.
		if (jPCenter == null)
		{
			jPCenter = new JPanel();

			List<AbwesenheitsartAnTag> list = null;
			// The server list goes into a TreeSet whose comparator depends on the login person, so
			// it comes out sorted, and entries the comparator sees as equal collapse into one.
			if (startlist != null)
			{
				list = startlist;
			}
			else
			{
				List<AbwesenheitsartAnTag> abwesenheitsartenAnTag = launcher.getDataserver().getAllAbwesenheitsartAnTag();
				TreeSet<AbwesenheitsartAnTag> listAAAT = new TreeSet<>(new AbwesenheitsartAnTag.ComparatorAbwesenheitsartAnTag((Person) launcher.getLoginPerson()));

				if (nurBuchungUndInformationsPflichtigeAAATAnzeigen)
				{
					for (AbwesenheitsartAnTag aaat : abwesenheitsartenAnTag)
					{
						if (aaat.getBeantragungspflichtig() || aaat.getInformationspflichtig())
						{
							listAAAT.add(aaat);
						}
					}
				}
				else
				{
					listAAAT.addAll(abwesenheitsartenAnTag);
				}

				list = new LinkedList<>(listAAAT);
			}

			// These four special types, looked up through the person, are removed so they can
			// never be chosen in this dialog.
			AbwesenheitsartAnTag aaatNichtVerfuegbar = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
			AbwesenheitsartAnTag aaatInAngebot = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
			AbwesenheitsartAnTag aaatUrlaub = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
			AbwesenheitsartAnTag aaatGleitzeit = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);

			list.remove(aaatInAngebot);
			list.remove(aaatNichtVerfuegbar);
			list.remove(aaatUrlaub);
			list.remove(aaatGleitzeit);

			HTMLStringList htmlList = new HTMLStringList();

			// Reset to a full day before taking the minimum over the ranges below.
			minAnteil = 1d;

			// Each range adds a line to the list. A multi-day range turns partial days off. A
			// single-day range lowers minAnteil: ranges booked at 0.25 and 0.5 give min(0.75, 0.5)
			// = 0.5.
			for (DateRange dateRangeTag : zeitbereiche)
			{
				final String str = translate("Von ") + df.format(dateRangeTag.getStartDate()) + translate(" bis ") + df.format(dateRangeTag.getEndDate());
				htmlList.add(str);
				if(!dateRangeTag.isEintaegig()){
					teiltaegigErlauben = false;
				}else{
					double verbuchterAnteil = getVerbuchterAnteilForZeitbereich(dateRangeTag);
					minAnteil = Math.min(minAnteil,1d - verbuchterAnteil);
				}

			}

			// The combo gets a null entry and is a mandatory field, so choosing null keeps OK
			// disabled.
			jxcbAbwesenheitsartAnTag = new JxComboBoxPanel<AbwesenheitsartAnTag>(launcher, "Abwesenheitsart", list, null);
			jxcbAbwesenheitsartAnTag.setIsPflichtFeld(true);
			jxcbAbwesenheitsartAnTag.addNullItem(true);
			// On each selection the listener updates the OK state first, then the partial-day
			// rules, then the result, so the result uses the share checkTeiltaegig just set.
			jxcbAbwesenheitsartAnTag.addSelectionListener(new SelectionListener()
			{
				@Override
				public void itemGotSelected(Object item)
				{
					boolean allParamsSet = UiUtils.haveAllPflichtfelderAValue(rootPane);
					setEnabledByCommand(CommandActions.OK, allParamsSet);
					checkTeiltaegig();
					updateAnteil();
				}
			});

			jxSearchPerson = new SearchPersonPanel(this, moduleInterface, launcher);
			jxSearchPerson.setCaption(translate("Vertretung"));
			jxSearchPerson.setKtmElemente(false);

			jxtBeschreibung = new AdmileoEditorPanel(window, moduleInterface, launcher);

			jxTFStart = new TextFieldBuilderDatum(launcher,
					getTranslator())
					.caption(translate("Startdatum"))
					.editable(false)
					.get();
			jxTFStart.setPreferredSize(new Dimension(80, jxTFStart.getPreferredSize().height));
			jxTFEnd = new TextFieldBuilderDatum(launcher,
					getTranslator())
					.caption(translate("Enddatum"))
					.editable(false)
					.get();
			jxTFEnd.setPreferredSize(new Dimension(80, jxTFEnd.getPreferredSize().height));
			jxTFArbeitstage = new JxTextField(launcher, translate("Arbeitstage"), launcher.getTranslator(), 50, 0);
			jxTFArbeitstage.setEditable(false);

			// The share field is limited to 0.1 up to minAnteil and starts at minAnteil. It stays
			// read-only until the checkbox is ticked, and each edit recomputes the result.
			jxTAnteilig = new JxTextField(launcher, "Anteilig", launcher.getTranslator(), 4, 6);
			String anteilText =  FormatUtils.DECIMAL_SIMPLE.format(minAnteil);
			String text = translate("Teiltägige Abwesenheit. Wertebereich 0,1 -")+anteilText;
			 // This plain tooltip is replaced by the HTML tooltip set further down, and again by
			 // checkTeiltaegig.
			 jxTAnteilig.setToolTipText(text);
			jxTAnteilig.setZahl(1);
			jxTAnteilig.setMaxValue(minAnteil);
			jxTAnteilig.setMinValue(0.1);
			jxTAnteilig.setDouble(minAnteil);
			jxTAnteilig.setEditable(false);
			jxTAnteilig.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					updateAnteil();
				}
			});

			// The read-only result field is filled only by updateAnteil.
			jxTResult = new JxTextField(launcher, launcher.getTranslator().translate("Arbeitstag-Anteil"), launcher.getTranslator(), 4, 6);
			jxTResult.setToolTipText(launcher.getTranslator().translate("Arbeitstag-Anteil"),
					translate("Dieser Wert ergibt sich aus der gewählten Abwesenheitsart und dem gewählten Anteil."));
			jxTResult.setZahl(1);
			jxTResult.setEditable(false);



			JPanel jPTmp = new JPanel();
			// A small holder panel: the first row is 14 pixels high and the checkbox sits in the
			// second, 23-pixel row at cell 0,1.
			double[][] size = new double[][] { { TableLayout.PREFERRED }, { 14, 23 } };
			jPTmp.setLayout(new TableLayout(size));

			String cap = translate("Teiltägig");
			checkTeiltaegig = new JMABCheckBox(launcher, cap);
			checkTeiltaegig.setToolTipText(cap, translate("Anwählen um eine teiltägige Abwesenheit anzulegen"));
			String howTo = translate("<html>Teiltägige Abwesenheit.<br>Wertebereich 0,1 - %s<br>0,5 für einen halben Tag</html>");
			DecimalFormat df = new DecimalFormat("#.##");
			final String formated = df.format(minAnteil);
			howTo = String.format(howTo, formated);
			jxTAnteilig.setToolTipText(howTo);
			// Initial checkbox state. If partial days are allowed and a day is already partly
			// booked, only the remainder can be taken, so the box is ticked and locked. If nothing
			// is booked, the user may choose. Otherwise the box is unticked and disabled.
			if (teiltaegigErlauben) {

				if (minAnteil < 1d) {
					checkTeiltaegig.setSelected(true);
					checkTeiltaegig.setEnabled(false);
				} else {
					checkTeiltaegig.setSelected(false);
					checkTeiltaegig.setEnabled(true);
				}
			} else {
				checkTeiltaegig.setSelected(false);
				checkTeiltaegig.setEnabled(false);
			}
			checkTeiltaegig.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					checkTeiltaegig();
				}
			});

			// Brings the share field into line with the initial checkbox state before any type is
			// selected.
			checkTeiltaegig();
			jPTmp.add(checkTeiltaegig, "0,1");

			lbBereichsListe = new JLabel();
			lbBereichsListe.setText(htmlList.getHTMLStringliste(translate("Abwesenheiten für folgende Bereiche anlegen?"), ""));
			lbBereichsListe.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
			JScrollPane jmabScrollPane = new JScrollPane(lbBereichsListe);
			jmabScrollPane.setPreferredSize(new Dimension(getWidth(), 100));

			double[][] size1 = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
			TableLayout tla = new JxTableLayout(size1);
			jPCenter.setLayout(tla);
			JPanel jPanel = new JPanel();
			// Single mode puts dates, working days and the partial-day controls in one row, with
			// the substitute below. Multi mode shows the range list first, then a row with the
			// substitute and working days. The partial-day controls are only added when allowed.
			if (einzelModus)
			{
				double[][] sizeDetail = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED },
						{ TableLayout.PREFERRED } };
				JxTableLayout tlaDetail = new JxTableLayout(sizeDetail);
				jPanel.setLayout(tlaDetail);

				jPanel.add(jxTFStart, "0,0");
				jPanel.add(jxTFEnd, "1,0");
				jPanel.add(jxTFArbeitstage, "2,0");
				if (teiltaegigErlauben) {
					jPanel.add(jPTmp, "3,0");
					jPanel.add(jxTAnteilig, "4,0");
					jPanel.add(jxTResult, "5,0");
				}
				jPCenter.add(jPanel, "0,0, 3,0 , L ,T");
				jPCenter.add(jxSearchPerson, "0,1, 3,1");
			}
			else
			{
				jPCenter.add(jmabScrollPane, "0,0,3,0 ");

				double[][] sizeDetail = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED },
						{ TableLayout.PREFERRED } };
				JxTableLayout tlaDetail = new JxTableLayout(sizeDetail);
				jPanel.setLayout(tlaDetail);
				jPanel.add(jxSearchPerson, "0,0");
				jPanel.add(jxTFArbeitstage, "1,0");

				if (teiltaegigErlauben) {
					jPanel.add(jPTmp, "2,0");
					jPanel.add(jxTAnteilig, "3,0");
					jPanel.add(jxTResult, "4,0");
				}
				jPCenter.add(jPanel, "0,1, 4,1 ,L,T");
			}
			jPCenter.add(jxcbAbwesenheitsartAnTag, "0,2, 3,2");
			jPCenter.add(jxtBeschreibung, "0,3, 3,3");
		}

		return jPCenter;
	}

	/**
	 * The result is rating / 100 × share × working days. Rating 100, share 0.5 and 1 day give 0.5;
	 * rating 50, share 1 and 2 days give 1.0. Nothing changes while no type is selected.
	 */
	protected void updateAnteil() {
		AbwesenheitsartAnTag aaat = jxcbAbwesenheitsartAnTag.getSelectedItem();
		Double anteil = jxTAnteilig.getDouble();
		if(aaat == null){
			return;
		}
		double res = aaat.getRating()/100f*anteil*jxTFArbeitstage.getDouble();
		jxTResult.setDouble(res);
	}

	/**
	 * Booked share of the range's start day: the sum of factor × rating / 100 over that day's
	 * absences. Factor 0.5 at rating 100 plus 1.0 at rating 50 gives 1.0. Callers pass only
	 * single-day ranges.
	 */
	private double getVerbuchterAnteilForZeitbereich(DateRange zeitbereich) {
		DateUtil startDate = zeitbereich.getStartDate();
		Tageszeitbuchung tagesBuchung = person.getTageszeitbuchung(startDate);
		double verbrauch = 0d;
		List<Urlaub> verbuchungen = tagesBuchung.getUrlaube();
		for(Urlaub u: verbuchungen){
			verbrauch += u.getFaktor()*u.getAbwesenheitsartAnTag().getRating()/100d;
		}

		return verbrauch;
	}

	private void generateAbwesenheiten()
	{
		AbwesenheitsartAnTag abwesenheit = jxcbAbwesenheitsartAnTag.getSelectedItem();

		if (abwesenheit != null)
		{
			IUrlaub.Zustand zustand;

			// Only an application-required type with mitWorkflow enabled starts as BEANTRAGT;
			// every other case is approved at once.
			if (abwesenheit.getBeantragungspflichtig()
					&& mitWorkflow)
			{
				zustand = IUrlaub.Zustand.BEANTRAGT;
			}
			else
			{
				zustand = IUrlaub.Zustand.GENEHMIGT;
			}

			// Captured once before the loop, so all ranges use the same value even after an error
			// dialog or dispose inside the loop.
			boolean dialogAktiv = isActive();
			for (DateRange bereichInput : zeitbereiche)
			{
				boolean anlagenErlaubt = true;
				DateUtil startDate = bereichInput.getStartDate();
				DateUtil endDate = bereichInput.getEndDate();

				// A range is blocked when any of its days already has a booked share of at least
				// 1.0; 0.5 + 0.5 is enough. Days with an exception count as 0.
				List<Tageszeitbuchung> tzbs = person.getTageszeitBuchungen(startDate, endDate);
				for(Tageszeitbuchung tzb: tzbs){
					double verbrauch = 0d;
					if(tzb.getUrlaubAusnahme() == null){
						List<Urlaub> verbuchungen = tzb.getUrlaube();
						for(Urlaub u: verbuchungen){
							verbrauch += u.getFaktor()*u.getAbwesenheitsartAnTag().getRating()/100d;
						}
					}

					if (verbrauch >= 1.0){
						anlagenErlaubt = false;
						break;
					}
				}
				if(anlagenErlaubt){
					final Urlaub createAndGetUrlaub = person.createAndGetUrlaub(startDate, endDate,
							jxSearchPerson.getObject(),
							jxtBeschreibung.getText(),
							zustand,
							abwesenheit,
							(Person) launcher.getLoginPerson());

					 // The share overrides the factor only when the checkbox is visible and
					 // ticked; otherwise the absence keeps the factor createAndGetUrlaub gave it.
					 if(checkTeiltaegig.isVisible() && checkTeiltaegig.isSelected()){
						Double anteil = jxTAnteilig.getDouble();
						createAndGetUrlaub.setFaktor(anteil);
					}
					boolean active = false;
					// A workflow starts only if the WFE module is active, the dialog was active
					// and mitWorkflow is set; otherwise the absence gets an assignment message
					// instead.
					if (launcher.isModuleActive("WFE"))
					{
						active = true;
					}
					if (active && dialogAktiv && this.mitWorkflow)
					{
						startWorkflow(createAndGetUrlaub);
					}
					else
					{
						createAndGetUrlaub.createAbwesenheitAnTagZugewiesenMeldung();
					}
				}else{

					// A blocked range shows an error and disposes the dialog, but the loop still
					// goes on with the remaining ranges.
					String msg = String.format("<html>In den ausgewähltem Bereich %1$s - %2$s gibt es bereits eingetragende Abwesenheiten.<br>"
							+ " Bitte wählen Sie einen neuen Bereich.</html>", FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(startDate), FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(endDate));
					UiUtils.showMessageDialog(this, msg, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					dispose();
				}
			}
		}
	}

	private void startWorkflow(Urlaub createAndGetUrlaub)
	{
		// The workflow type comes from the new absence, and the matching workflow is looked up on
		// the person.
		final WorkflowType workflowType = createAndGetUrlaub.getWorkflowType(false);
		Workflow workflow = null;
		if (workflowType != null)
		{
			workflow = person.getWorkflow(workflowType);
		}

		if (workflow != null)
		{
			// Parameter map for the workflow: key 0 is the login person, 1 is getPerson_2 and 3 is
			// the absence; key 2 is not set.
			final HashMap<Integer, Object> map = new HashMap<>();
			map.put(0, launcher.getLoginPerson());
			map.put(1, createAndGetUrlaub.getPerson_2());
			map.put(3, createAndGetUrlaub);

			new WorkflowPreInstantiationVerifier(moduleInterface, launcher, workflow, map).tryToInstanciateWorkflow(true);
		}
		else if(workflowType != null)
		{
			String msg = translate("<html>Der Workflow zur Bearbeitung dieser Abwesenheit<br>konnte nicht gestartet werden, "
					+ "da kein Workflow vom Typ<br><strong>%s</strong> <br>gefunden wurde.<br>"
					+ "Bitte wenden Sie sich an Ihren Teamleiter.</html>");

			msg = String.format(msg, workflowType.getName());

			JOptionPane.showMessageDialog(this, msg, translate("Fehler beim Anlegen"),
					JOptionPane.ERROR_MESSAGE);

			createAndGetUrlaub.removeFromSystem();
		}
	}

	public boolean isKlickOk() {
		return klickOk;
	}
	/**
	 * Unticked, the share is fixed at 1.0 and read-only. Ticked, the share is minAnteil scaled by
	 * the type's rating, minAnteil × 100 / rating, capped at 1: minAnteil 0.5 gives 0.5 at rating
	 * 100 and 0.25 at rating 200.
	 */
	private void checkTeiltaegig(){
		jxTAnteilig.setEditable(checkTeiltaegig.isSelected());
		if(!checkTeiltaegig.isSelected()){
			jxTAnteilig.setDouble(1.0);
			jxTAnteilig.setToolTipText(translate("Anteilig"), translate("Sie müssen zunächst Teiltägig anwählen, um eine teiltägige Abwesenheit anzulegen."));
		}
		else{
			double tempMinAnteil = minAnteil;
			if(jxcbAbwesenheitsartAnTag.getSelectedItem() != null){
				float rating = jxcbAbwesenheitsartAnTag.getSelectedItem().getRating();
				tempMinAnteil = (minAnteil*100d)/rating;
				if(tempMinAnteil > 1.0){
					tempMinAnteil = 1.0;
				}
			}
			jxTAnteilig.setDouble(tempMinAnteil);
			String howTo = translate("<html>Teiltägige Abwesenheit. Wertebereich 0,01 - %s. <br>Der Wert 0,50 umfasst einen halben Arbeitstag.</html>");
			DecimalFormat df = new DecimalFormat("0.00");
			final String formated = df.format(tempMinAnteil);
			howTo = String.format(howTo, formated);
			jxTAnteilig.setToolTipText(translate("Anteilig"), howTo);
			jxTAnteilig.grabFocus();
		}
		// Type rules apply last. A rating below 100 already carries its own share, so the share is
		// forced to 1.0 and both controls are locked unticked. A partly booked single day forces
		// the box ticked and locked. Otherwise the box is enabled only if partial days are
		// allowed.
		if(jxcbAbwesenheitsartAnTag.getSelectedItem() != null){
			float rating = jxcbAbwesenheitsartAnTag.getSelectedItem().getRating();
			if(rating < 100f){
				jxTAnteilig.setDouble(1.0);
				jxTAnteilig.setToolTipText(translate("Anteilig"), translate("Die Abwesenheitsart ist bereits mit einem Anteil versehen."));

				jxTAnteilig.setEditable(false);
				checkTeiltaegig.setSelected(false);
				checkTeiltaegig.setToolTipText(translate("Teiltägig"), translate("Die Abwesenheitsart ist bereits mit einem Anteil versehen."));

				checkTeiltaegig.setEnabled(false);
			}else if(teiltaegigErlauben && minAnteil < 1d){
				checkTeiltaegig.setEnabled(false);
				if(!checkTeiltaegig.isSelected()){
					// The recursive call sees the box ticked and takes the branch that changes
					// nothing more, so it runs only once.
					checkTeiltaegig.setSelected(true);
					checkTeiltaegig();
				}
			}else{
				checkTeiltaegig.setEnabled(teiltaegigErlauben);
			}
		}
	}
}
