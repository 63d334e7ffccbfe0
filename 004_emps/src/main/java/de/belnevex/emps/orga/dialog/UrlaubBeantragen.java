/*
 * Modal dialog that books one absence for the person and date range selected in a year-calendar
 * table model, as planned, requested or entered depending on the given state. The constructor
 * derives the dates, the remaining-leave limit and whether only a partial day may be booked. It
 * then builds the header, the center form and the buttons through initialize and fills the
 * read-only date and working-day fields. OK validates the partial-day share, creates the Urlaub on
 * the person and either starts a workflow through startWorkflow or creates an assignment notice;
 * Cancel and the window close just dispose. The constructor does not show the dialog, so callers
 * call setVisible and must call setNoWorkflow before that.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Stellt ein Auswahlfenster dar, um Abwesenheiten zu beantragen/planen/eintragen
 * Beinhaltet Von/Bis, Vertreter und Bemerkung  
 */
public class UrlaubBeantragen extends JDialog {
	private final AbwesenheitsartAnTag abwesenheitantag;
	private final DateFormat df;
	private final Translator dict;
	private final DateUtil endDatum;
	private final double minusEins = -1.0;
	private final MeisGraphic graphic;
	private JMABButton jBCancel = null;	
	private JMABButton jBOk = null;	
	private JMABCheckBox checkTeiltaegig;
	private AdmileoEditorPanel jDBemerkung;
	private AdmileoEditorPanel jDBemerkungPrivat;
	private JPanel panelCenter = null;
	private JPanel jPanel2 = null;
	private SearchPersonPanel jPVertretung = null;
	private JxTextField      jxTAnteilig;
	private JxTextField      jxTFArbeitstage;
	private JxTextField      jxTFEnd;
	private JxTextField      jxTFGleitzeit;
	private JxTextField      jxTFStart;	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleinterface;
	private final double minusZwei = -2f;
	private final Person person;
	private final DateUtil startDatum;
	private final DateUtil serverDate;
	
	private Workflow workflow;
	/**
	 * Cleared by setNoWorkflow; when false, OK never starts a workflow, even if the WFE module is
	 * present.
	 */
	private boolean workFlowAktive = true;
	
	private final IUrlaub.Zustand zustand;
	
	/**
	 * Flexitime absence type as returned by the dataserver. It is compared to abwesenheitantag
	 * with ==, so it matches only when the caller passed that same instance.
	 */
	private final AbwesenheitsartAnTag zustandGleitzeit;	
	
	private final JahresKalenderTableModel jktm;
	
	/**
	 * Gibt an, ob nur teiltägige Abwesenheit erlaubt ist 
	 */
	private final Boolean nurTeiltägigeAbwesenheitErlauben;
	
	/**
	 * Holds the remaining leave as passed in; the holiday adjustment in the constructor does not
	 * reach this field.
	 */
	private final Double maxNochZuNehmenUrlaub;
	
	public UrlaubBeantragen(ModuleInterface gui, LauncherInterface lau, JahresKalenderTableModel jktm, IUrlaub.Zustand zustand, AbwesenheitsartAnTag abw, Boolean nurTeiltägigeAbwesenheitErlauben, Double maxNochZuNehmenUrlaub) {
		super(gui.getFrame(), true);
		this.jktm = jktm;		
		this.abwesenheitantag = abw;
		this.maxNochZuNehmenUrlaub = maxNochZuNehmenUrlaub; 
		
		this.person = jktm.getPerson();
		this.startDatum = jktm.getBereichStart();
		this.endDatum = jktm.getBereichEnde();

		// For a single day with less than one day of leave left, a partial holiday on that day
		// raises the limit by its valuation, capped at 1. For example, 0.5 left plus a 0.5 holiday
		// gives 1.0, so the next check no longer forces a partial day. Only the parameter changes
		// here.
		if( maxNochZuNehmenUrlaub != null && maxNochZuNehmenUrlaub < 1 && DateUtil.equals(startDatum, endDatum)) {
			Tageszeitbuchung tageszeitbuchung = this.person.getTageszeitbuchung(startDatum);
			XBankholidayLocation feiertag = tageszeitbuchung.getFeiertag();
			if(feiertag != null) {
				Double valuation = feiertag.getValuation();
				maxNochZuNehmenUrlaub = Math.min(maxNochZuNehmenUrlaub + valuation, 1) ;
			}
		}


		// Less than a full day left forces partial-only mode, whatever the caller passed.
		if(maxNochZuNehmenUrlaub != null && maxNochZuNehmenUrlaub < 1) {
			nurTeiltägigeAbwesenheitErlauben = true;
		}

		this.nurTeiltägigeAbwesenheitErlauben = nurTeiltägigeAbwesenheitErlauben;
		df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		this.moduleinterface = gui;
		this.launcher = lau;
		this.zustand = zustand;
		String translate = dict.translate("für %s");
		setTitle(String.format(translate, person.getName()));
		
		serverDate = new DateUtil(launcher.getDataserver().getServerDate());
		serverDate.makeOnlyDate();
		
		zustandGleitzeit = (AbwesenheitsartAnTag) (Object) launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		
		// Must precede the setText calls below, because the text fields and buttons are created
		// while initialize builds the center and south panels.
		initialize();
		
		setLocationRelativeTo(gui.getFrame());
		if(startDatum != null) {
			jxTFStart.setText(df.format(startDatum));
		}
		if(endDatum != null) {
			jxTFEnd.setText(df.format(endDatum));
		}
		jxTFArbeitstage.setDouble(jktm.getArbeitstage());
		// A range without working days cannot be booked, so OK stays disabled.
		if(jktm.getArbeitstage() == 0) {
			jBOk.setEnabled(false);
		}

		if(abwesenheitantag == zustandGleitzeit) {
			// For flexitime, the target-hours duration of the range is shown in the read-only
			// Gleitzeit field.
			Duration duration = person.getSollStundenDuration(startDatum, endDatum);
			if(duration != null) {
				jxTFGleitzeit.setText(duration.getName());
			}
		}
		
		jBOk.requestFocus();
	}

	private JMABButton getJBAbbruch() {
		if(jBCancel == null) {
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize( new java.awt.Dimension(50,23) );

			jBCancel.addActionListener(new java.awt.event.ActionListener() { 
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
		}
				
		return jBCancel;
	}
	


	private JMABButton getJBOK(){
		if(jBOk == null) {

			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize( new java.awt.Dimension(50,23) );
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					boolean allesOK = true;
					if(nurTeiltägigeAbwesenheitErlauben != null && nurTeiltägigeAbwesenheitErlauben) {
						// In partial-only mode, an empty share is rejected, and so is one that
						// gives exactly a full day once the type's rating is applied. Share 1.0 at
						// rating 100 yields 1.0 and fails; 0.5 at rating 100 yields 0.5 and
						// passes; 1.0 at rating 50 yields 0.5 and passes. After the message the
						// dialog stays open.
						if(jxTAnteilig.getDouble() == null || jxTAnteilig.getDouble() * abwesenheitantag.getRating() / 100d == 1) {
							String msg = dict.translate("Es darf nur eine Teiltägige Abwesenheit eingetragen werden");
							JOptionPane.showMessageDialog(UrlaubBeantragen.this, msg, dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
							allesOK = false;
						}
					}

					if(allesOK) {
						// Drops the time of day from both dates before the Urlaub is created from
						// them.
						startDatum.makeOnlyDate();
						endDatum.makeOnlyDate();
						Urlaub urlaub = person.createAndGetUrlaub(startDatum, endDatum, jPVertretung.getObject(), jDBemerkung.getTextOrNull(), zustand, abwesenheitantag, (Person)launcher.getLoginPerson());
						urlaub.setBemerkungPrivat(jDBemerkungPrivat.getTextOrNull());

						// A factor is stored only for a share below 1. A full day stores none, and
						// neither does the working-day count that checkUrlaubTeiltaegig puts in
						// for an unchecked range.
						if(jxTAnteilig.getDouble() != null && jxTAnteilig.getDouble() < 1) {
							urlaub.setFaktor(jxTAnteilig.getDouble() != null ? jxTAnteilig.getDouble() : 1);
						}

						// A workflow is started only when the module list contains WFE and
						// setNoWorkflow was not called; otherwise the assignment notice is created
						// directly.
						boolean wfmActive = launcher.getModule().contains("WFE");
						if (wfmActive && workFlowAktive) {
							startWorkflow(urlaub);
						} else {
							urlaub.createAbwesenheitAnTagZugewiesenMeldung();
						}
						setVisible(false);
						dispose();
					}
				}
			});
		}
		return jBOk;
	}
	
	private JPanel getCenter(){
		if(panelCenter == null) {
			panelCenter = new JPanel();



			jPVertretung = new SearchPersonPanel(this, moduleinterface, launcher);
			jPVertretung.setCaption(dict.translate("Vertretung"));
			jPVertretung.setKtmElemente(false);



			jxTFStart = new JxTextField(launcher, "Startdatum",dict, 50, 0);
			jxTFStart.setEditable(false);
			jxTFEnd = new JxTextField(launcher, "Enddatum",dict, 50, 0);
			jxTFEnd.setEditable(false);
			jxTFGleitzeit = new JxTextField(launcher, "Gleitzeit",dict, 50, 0);
			jxTFGleitzeit.setEditable(false);
			jxTFArbeitstage = new JxTextField(launcher, "Arbeitstage",dict, 50, 6);
			jxTFArbeitstage.setZahl(1);
			jxTFArbeitstage.setEditable(false);
			
			jxTAnteilig = new JxTextField(launcher, "Anteilig",dict, 4, 6);
			jxTAnteilig.setToolTipText(dict.translate("Teiltägige Abwesenheit. " +
					"Wertebereich 0,1 - 1,0"));
			jxTAnteilig.setZahl(1);
			
			// When less than a day of leave remains, the share can never exceed it; otherwise the
			// share is capped at a full day.
			if(maxNochZuNehmenUrlaub != null && maxNochZuNehmenUrlaub < 1) {
				jxTAnteilig.setMaxValue(maxNochZuNehmenUrlaub);
			} else {
				jxTAnteilig.setMaxValue(1.0);
			}

			jxTAnteilig.setMinValue(0.1);
			jxTAnteilig.setDouble(1.0);  
			// Editable only while the partial checkbox is selected; checkUrlaubTeiltaegig toggles
			// this.
			jxTAnteilig.setEditable(false);  
			jxTAnteilig.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {}
			});
			
			JPanel jPTmp = new JPanel();
			double size2[][] = {{minusZwei},
    					        {14, 23}};     

			jPTmp.setLayout(new TableLayout(size2));			
			checkTeiltaegig = new JMABCheckBox(launcher, dict.translate("Teiltätig"));
			checkTeiltaegig.setToolTipText(
					dict.translate("<html>Teiltägige Abwesenheit.<br>" +
							"Wertebereich 0,1 - 1,0<br>" +
							"0,5 für einen halben Tag</html>"));
			
			// In partial-only mode the checkbox is locked on, so the share cannot be reset to a
			// full day.
			if(nurTeiltägigeAbwesenheitErlauben != null && nurTeiltägigeAbwesenheitErlauben) {
				checkTeiltaegig.setSelected(true);
				checkTeiltaegig.setEnabled(false);
			} else {
				checkTeiltaegig.setSelected(false);
			}
			
			checkTeiltaegig.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					checkUrlaubTeiltaegig();					
				}
			});
			// Runs once now so that the share field's value and editability match the initial
			// checkbox state.
			checkUrlaubTeiltaegig();
			jPTmp.add(checkTeiltaegig, "0,1");

			jDBemerkung = new AdmileoEditorPanel(this, moduleinterface, launcher);
			jDBemerkung.setText(" ");
			jDBemerkungPrivat = new AdmileoEditorPanel(this, moduleinterface, launcher);
			jDBemerkungPrivat.setText(" ");
			
			final JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Anmerkung")));
			tabbedPane.addTab(dict.translate("Allgemein"), jDBemerkung);
			tabbedPane.addTab(dict.translate("Privat"), jDBemerkungPrivat);
			
			
			
			// Row 1 has height 0 and only separates the date row from the representative row. The
			// remark tabs get a fixed height of 170 in row 3.
			double size[][] = {{3, minusEins,        3},
					            {minusZwei,  0,minusZwei,           170}};
			panelCenter.setLayout(new TableLayout(size));
			
			final JPanel jPFlow = new JPanel();
			
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPFlow.setLayout(flow);
			
			// Flexitime shows start, end, working days and target hours, and never the partial
			// controls. Other types show the share and the checkbox only for a single day; there
			// the end field is dropped and the start field is relabeled as the date.
			if(abwesenheitantag != zustandGleitzeit) {
				jPFlow.add(jxTFStart);
				jPFlow.add(jxTFEnd);
				jPFlow.add(jxTFArbeitstage);
				
				if(DateUtil.equals(startDatum, endDatum)) {
					jPFlow.remove(jxTFEnd);
					jxTFStart.setLabelText(dict.translate("Datum"));
					jPFlow.add(jxTAnteilig);
					jPFlow.add(jPTmp);
				}
			} else {
				jPFlow.add(jxTFStart);
				jPFlow.add(jxTFEnd);
				jPFlow.add(jxTFArbeitstage);
				jPFlow.add(jxTFGleitzeit);
			}
			panelCenter.add(jPFlow, "0,0, 2,0");
			panelCenter.add(jPVertretung, "1,2, 2,2");
			panelCenter.add(tabbedPane, "0,3, 2,3");
		}
		return panelCenter;
	}

	private JPanel getJSPSouth(){
		if(jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBAbbruch(), null);				
		}
		return jPanel2;
	}


	private void initialize() {
		this.setLayout(new BorderLayout());
		JxImageIcon icon = graphic.getIconsForPerson().getPerson();
		
		// The header text is the translated absence name plus a verb for the state; other states
		// get no verb.
		String title = dict.translate(abwesenheitantag.getName()) + " ";
		switch (zustand) {
		case GEPLANT:
			title += dict.translate("planen");
			break;
		case BEANTRAGT:
			title += dict.translate("beantragen");
			break;
		case GENEHMIGT:
			title += dict.translate("eintragen");
			break;
		default:
			break;
		}
		
		DateUtil selektionStart = new DateUtil(jktm.getBereichStart());			
		// The loop runs from the first through the last selected day, using end plus one as an
		// exclusive bound.
		DateUtil selektionEndePlusEins = new DateUtil(jktm.getBereichEnde().addDay(1));
		String feiertage = "";
		while (selektionStart.beforeDate(selektionEndePlusEins)) {					
			// The holiday is read before the date is advanced, so it belongs to the day being
			// checked.
			XBankholidayLocation xfeier = jktm.getPerson().getXBankholidayLocation(selektionStart);
			selektionStart = selektionStart.addDay(1);
			Double valuation = null;
			if(xfeier != null) {
				valuation = xfeier.getValuation();
			}
			
			// Only holidays with a valuation strictly between 0 and 1 are listed, for example " |
			// name (0.5)"; full-day holidays are left out.
			if(xfeier != null && valuation != null && valuation.doubleValue() != 0 && valuation < 1) {
				feiertage += " | " + xfeier.getBankHoliday().getName() + " (" + valuation + ")";
			}				
		}

		title += feiertage;
		
		JPanel jPanel  = (graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(270, 70), title, JxHintergrundPanel.PICTURE_GREEN));
		this.add(jPanel, BorderLayout.NORTH);
		this.add(getCenter(), BorderLayout.CENTER);
		this.add(getJSPSouth(), BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setResizable(false);
		// Packing after all three regions are added sizes the dialog to its content.
		pack();
	}

	/**
	 * Must be called before the dialog is shown, because the modal setVisible returns only after
	 * OK has already run.
	 */
	public void setNoWorkflow() {
		this.workFlowAktive = false;
	}

	private void startWorkflow(final Urlaub urlaub) {
		WorkflowType workflowType = null;
		// Flexitime always maps to the request workflow. Leave maps to plan or request depending
		// on the state. Entered (GENEHMIGT) leave and any other type get no workflow type.
		if (abwesenheitantag.isGleitzeit()) {
			workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.GLEITZEIT_BEANTRAGEN);
		}
		else if (abwesenheitantag.isUrlaub()) {
			switch (zustand) {
			case GEPLANT:
				workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_PLANEN);
				break;
			case BEANTRAGT:
				workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_BEANTRAGEN);
				break;
			default:
				break;
			}
		}

		if (workflowType != null) {
			this.workflow = person.getWorkflow(workflowType);
		}

		// If no workflow results, nothing is created here, and the assignment notice of the
		// non-workflow path is not created either.
		if (this.workflow != null) {
			// Parameters handed to the workflow by index: the login person, the Urlaub's
			// getPerson_2 value and the Urlaub itself; index 2 is not set.
			final HashMap<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(0, launcher.getLoginPerson());
			map.put(1, urlaub.getPerson_2());
			map.put(3, urlaub);
			WorkflowPreInstantiationVerifier builder = new WorkflowPreInstantiationVerifier(moduleinterface, launcher, this.workflow, map);
			builder.tryToInstanciateWorkflow(true);
		}

	}

	/**
	 * Syncs the share field with the checkbox. Unchecked sets the full amount: 1 for a single day,
	 * or the working-day count for a range (3 working days gives 3.0). Checked proposes half a
	 * day, lowered to the remaining leave if that is smaller, so 0.3 left gives 0.3.
	 */
	private void checkUrlaubTeiltaegig() {
		jxTAnteilig.setEditable(checkTeiltaegig.isSelected());
		
		if(!checkTeiltaegig.isSelected()) {					
			double maxVal = 0;
			
			if(DateUtil.equals(startDatum, endDatum)) {
				maxVal = 1;
			} else {
				maxVal = jktm.getArbeitstage();
			}
			
			jxTAnteilig.setDouble(maxVal);
		} else {
			if( maxNochZuNehmenUrlaub != null) {
				jxTAnteilig.setDouble(Math.min(0.5, maxNochZuNehmenUrlaub));
			} else {
				jxTAnteilig.setDouble(0.5);
			}
			jxTAnteilig.grabFocus();
		}
	}
}
