/*
 * Second step: shows the chosen models and date read-only, lists in a table the work contracts
 * that can be switched to the new model, and applies the change to each checked row on OK.
 * createList filters every person's contracts and tags each row with the DialogConstants value for
 * its case. The OK handler uses that tag to decide between setting the model directly and
 * duplicating or splitting the contract, so that the new model starts at the chosen date. The
 * changes are made on the contract objects themselves; this class calls no save.
 */
package de.belnevex.emps.zem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.zem.model.TableModelAZMPersonen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Frame zur Zuweisung von Personen zu einem Arbeitsmodell
 *
 */
public class ArbeitszeitmodellPersonenZuweisen_2 extends JDialog implements UIKonstanten
{

	private final Translator dict;
	private javax.swing.JButton jBCancel = null;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JPanel jPanel2 = null;
	private javax.swing.JButton jBOk = null;
	private final LauncherInterface launcher;
	private javax.swing.JPanel jPNorth;

	private JxComboBoxPanel<Workingtimemodel> jxOldAZM;
	private JxComboBoxPanel<Workingtimemodel> jxNewAZM;
	private JxPanelSingleDate jxDate;

	/**
	 * Choices handed over from the first dialog; oldWtm and date are null in
	 * NUR_PERSONEN_OHNE_AZM.
	 */
	private final DateUtil date;
	private final Workingtimemodel oldWtm;
	private final Workingtimemodel newWtm;
	private final int anzeigeTyp;

	private  JScrollPane jP2;

	private TableModelAZMPersonen tableModelAZMPersonen;
	private JxTable<?> jTable;

	public ArbeitszeitmodellPersonenZuweisen_2(JFrame gui, LauncherInterface lau, Workingtimemodel oldWtm, Workingtimemodel newWtm, DateUtil date, int anzeigeTyp)
	{
		super();
		this.oldWtm = oldWtm;
		this.newWtm = newWtm;
		this.date = date;
		this.anzeigeTyp = anzeigeTyp;

		int h = 550;
		int w = 675;
		this.launcher = lau;
		this.dict = launcher.getTranslator();
		this.setTitle(dict.translate("Arbeitszeitmodell folgenden Personen zuweisen"));
		this.setSize(w, h);
		this.setLocationRelativeTo(gui);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initialize();
	}

	private JPanel getJPanel(){
		if(jPanel == null){
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// North must be built before the centre, because createList runs while the table is
			// built and reads jxDate, which getJPNorth creates.
			jPanel.add(getJPNorth(),  BorderLayout.NORTH);
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}
	
	private JPanel getJPNorth(){
		if(jPNorth == null){
			jPNorth = new JPanel();
			jPNorth.setBorder(BorderFactory.createTitledBorder(dict.translate("Auswahl")));
			double size[][] =
			{
					{150, 3, 150, 3, 150},
					{TableLayout.PREFERRED}
			};
			if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
			{
				jxOldAZM = new JxComboBoxPanel<Workingtimemodel>(this.launcher, "Altes Arbeitszeitmodell", launcher.getDataserver().getAllDependantsWorkingtimemodels(), null, de.belnevex.emps.server.dataModel.Workingtimemodel.class, "getName");
				// All three selectors are disabled and only display the first dialog's choices.
				// jxDate is still read as the chosen date by createList and the OK handler.
				jxOldAZM.setEnabled(false);
				jxOldAZM.setSelectedItem(this.oldWtm);
				jxDate = new JxPanelSingleDate("gültig ab", this.launcher);
				jxDate.setEnabled(false);
				jxDate.setDate(this.date);
			}

			jxNewAZM = new JxComboBoxPanel<Workingtimemodel>(this.launcher, "Neues Arbeitszeitmodell",	Workingtimemodel.class, null, false, null,	new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			jxNewAZM.setEnabled(false);
			jxNewAZM.setSelectedItem(this.newWtm);

			jPNorth.setLayout(new TableLayout(size));

			if (anzeigeTyp != DialogConstants.NUR_PERSONEN_OHNE_AZM)
			{
				jPNorth.add(jxOldAZM, "0,0");
				jPNorth.add(jxNewAZM, "2,0");
				jPNorth.add(jxDate, "4,0");
			}
			else
			{
				jPNorth.add(jxNewAZM, "0,0");
			}
		}
		return jPNorth;
	}
	
	private JScrollPane getJPCenter(){
		if(jP2 == null){
			jP2 = new JScrollPane();
			jP2.setBorder(BorderFactory.createTitledBorder(dict.translate("Personen")));
			jP2.setViewportView(getJTable());
		}
		return jP2;
	}

	/**
	 * The first call creates the model from createList; later calls refill it, so the table
	 * follows the current data.
	 */
	private TableModelAZMPersonen getTableModel()
	{
		if(tableModelAZMPersonen == null){
			tableModelAZMPersonen = new TableModelAZMPersonen(launcher, dict, createList(anzeigeTyp));
		}else{
			tableModelAZMPersonen.setData(createList(anzeigeTyp));
		}
		return tableModelAZMPersonen;
	}

	
	
	/**
	 * Each row is a three-element list: a Boolean check flag starting false, the Workcontract, and
	 * the category NUR_PERSONEN_OHNE_AZM or NUR_PERSONEN_DES_AZM that the OK handler switches on.
	 */
	private List<List<Object>> createList(int anzeigeTyp)
	{
		List<List<Object>> List = new ArrayList<List<Object>>();
		Date now = new Date();
		DataServer server = launcher.getDataserver();

		for (Person person : server.getAllPersons()) 
		{
			// Only persons with a team are considered, and only when isPassive and
			// isAusstrittAusOrgaStructure are both false for that team's root company.
			if (person.getTeam() != null) 
			{
				if (!person.isPassive(person.getTeam().getRootCompany())
						&& !person.isAusstrittAusOrgaStructure(person.getTeam().getRootCompany())) 
							
				{
					List<? extends Workcontract> workcontractList = person.getAllWorkContract();
					for (de.belnevex.emps.server.dataModel.Workcontract workcontract : workcontractList) 
					{
						if (workcontract != null) 
						{
							// A contract needs a start date to be listed.
							if (workcontract.getValidFrom() != null
								&& workcontract.getValidFrom().equals("") == false)
							{
								// The contract must be open-ended or not yet ended now, and
								// outside NUR_PERSONEN_OHNE_AZM it must also not end before the
								// chosen date. Example: a contract ending on day 20, with today on
								// day 10, is kept for a chosen date of day 15 but dropped for day
								// 25.
								if (workcontract.getValidTo() == null
									|| workcontract.getValidTo().equals("") == true ||
									(now.after(workcontract.getValidTo()) == false && (anzeigeTyp == DialogConstants.NUR_PERSONEN_OHNE_AZM || this.jxDate.getDate().after(workcontract.getValidTo()) == false)))
								{
									// Contracts without a model get category NUR_PERSONEN_OHNE_AZM
									// only in modes 2 and 3. Contracts whose model is the very
									// object oldWtm get NUR_PERSONEN_DES_AZM only in modes 1 and
									// 3. Any other contract is left out.
									if (workcontract.getWorkingtimemodel() == null && (anzeigeTyp == DialogConstants.NUR_PERSONEN_OHNE_AZM || anzeigeTyp == DialogConstants.PERSONEN_DES_AZM_UND_OHNE_AZM)) 
									{
										List<Object> row = new ArrayList<Object>();
										row.add(new Boolean(false));
										row.add(workcontract);
										row.add(DialogConstants.NUR_PERSONEN_OHNE_AZM);
										List.add(row);
									} 
									else if (workcontract.getWorkingtimemodel() == this.oldWtm && (anzeigeTyp == DialogConstants.NUR_PERSONEN_DES_AZM || anzeigeTyp == DialogConstants.PERSONEN_DES_AZM_UND_OHNE_AZM))
									{
										List<Object> row = new ArrayList<Object>();
										row.add(new Boolean(false));
										row.add(workcontract);
										row.add(DialogConstants.NUR_PERSONEN_DES_AZM);
										List.add(row);
									}
								}
							}
						}
					}
				}
			}
		}
		return List;
	}

	
	private JxTable<?> getJTable()
	{
		if(jTable == null){
			jTable = new JxTable(this.launcher, getTableModel(), true, "ZEM.Arbeitszeitmodell.Alle");
		}
		return jTable;
	}
	
	
	private JPanel getJPSouth()
	{
		if(jPanel2 == null){
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));
			jBOk = new javax.swing.JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(this.dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					// Index 1 of each checked row is the contract and index 2 the category from
					// createList. The Integer is unboxed against the int constant, so the
					// comparison is numeric.
					for ( List<Object> list : tableModelAZMPersonen.getSelectedRows() ) 
					{
						de.belnevex.emps.server.dataModel.Workcontract workcontract = (Workcontract)list.get(1);
						Person person = workcontract.getPerson_2();
						// Contracts without a model simply receive the new model, whatever the
						// chosen date.
						if((Integer)list.get(2) == DialogConstants.NUR_PERSONEN_OHNE_AZM)
						{
							workcontract.setWorkingtimemodel(newWtm);
						}
						else
						{
							if((Integer)list.get(2) == DialogConstants.NUR_PERSONEN_DES_AZM)
							{
								// The client's current time, not the server date, decides whether
								// the contract has already started.
								Date now = new Date();
								DateUtil nowDate = new DateUtil(now);
								Date newdate = jxDate.getDate();
								DateUtil newDateutil = new DateUtil(newdate);
								if ( nowDate.beforeDate(workcontract.getValidFrom()) || DateUtil.equals(nowDate, workcontract.getValidFrom()))
								{
									//Vertrag beginnt heute oder in der Zukunft:
									//Dann ArbeitszeitModell direkt aendern
									workcontract.setWorkingtimemodel(newWtm);
								}
								else
								{
									// A running contract with no end date: a duplicate carries the
									// new model from the chosen date with no end. Duplicating ends
									// the old contract on the day before the server date; for a
									// later chosen date its end moves to the day before that date.
									if(workcontract.getValidFrom().compareTo(now) <= 0 &&
											(workcontract.getValidTo() == null || workcontract.getValidTo().equals("") == true))											
									{
										//Vertrag ohne Ende: Der Vertrag wird dupliziert,
										//der neue gilt ab dem gewaehlten Datum bis unbekannt
										Workcontract newWorkcontract = person.duplicateAndGetLastWorkcontract(null, person.getCurrentAngestelltTeam());
										newWorkcontract.setValidFrom(newdate);
										newWorkcontract.setWorkingtimemodel(newWtm);
										newWorkcontract.setValidTo(null);
										
										//Endet der alte Vertrag vor dem neuen Beginn, endet er am Vortag
										Date validTo = workcontract.getValidTo();
			
										if(validTo != null && validTo.before(newdate))
										{
											workcontract.setValidTo(newDateutil.addDay(-1)); //auf vergangenheit setzen			
										}
									}
									else
									{
										
										//Vertrag aufteilen: der alte gilt bis zum Vortag des gewaehlten Datums,
										//der neue ab dem gewaehlten Datum bis zum bisherigen Ende

										Date oldIsActivFrom = workcontract.getValidFrom();
										// Split of a running contract that has an end date.
										// Example: a contract from day 1 to day 365 with a chosen
										// date of day 182 keeps its old model from day 1 to day
										// 181, and a copy with the new model runs from day 182 to
										// day 365.
										Date oldIsActivTo = newDateutil.addDay(-1);
										Date newIsActivFrom = newdate;
										Date newIsActivTo = workcontract.getValidTo();
										
										Workcontract newWorkcontract = person.duplicateAndGetLastWorkcontract(null, person.getCurrentAngestelltTeam());

										newWorkcontract.setWorkingtimemodel(newWtm);
										
										workcontract.setValidFrom(oldIsActivFrom);
										workcontract.setValidTo(oldIsActivTo);
										
										// The copy starts on the chosen date and ends at the old
										// contract's former end. That end was read into
										// newIsActivTo before the old end was overwritten above.
										newWorkcontract.setValidFrom(newIsActivFrom);
										newWorkcontract.setValidTo(newIsActivTo);

									}
								}
							}
						}
					}
					// The dialog closes after the loop whether or not any row was checked.
					setVisible(false);
					dispose();
				}
			});

			jBCancel = new javax.swing.JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(this.dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	private void initialize() {
		this.setContentPane(getJPanel());
	}
}
