/*
 * Lets the user record a budget change for one project element and, on OK, stores it through
 * elem.addBudget, exposing the created budget through getBudget. The constructor first works out a
 * lower bound, minBudget, from the element's children, its account sums or its delivery costs,
 * compared against the planned costs with hours. It then builds the fields in initComponents, lays
 * them out and shows the frame. checkFieldContents checks the currency, the amount and the
 * direction of the change against the latest budget, collecting messages in the shared error
 * field, which showErrorMessage displays and then clears.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NeuBudgetDialog extends ParentModalFrame
{
	private static final long serialVersionUID = 1L;
	private JPanel mainPanel;
	/**
	 * Short names for the TableLayout size constants used in the layout arrays.
	 */
	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;
	private JxComboBoxPanel<ABudgetAenderungsGrund> cbGrund;
	private JxTextField fWert;
	private JxTextField fUserBegruendung;
	private JxComboBoxPanel<Waehrung> cbWaehrung;
	private Budget budget;
	/**
	 * Collects the validation messages; an empty string means the input passed, and
	 * showErrorMessage resets it after showing it.
	 */
	private String error;
	private final ProjektElement elem;
	private final boolean firstBudget;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Lowest amount accepted as the new budget, fixed once in the constructor.
	 */
	private final double minBudget;

	public NeuBudgetDialog(LauncherInterface launcher, Window parent, ProjektElement elem, boolean firstBudget) {
		super(parent, true);
		this.firstBudget = firstBudget;
		this.elem = elem;
		this.launcher = launcher;
		
		// Only one of three sources feeds the sum: children's maximum production costs, an active
		// leaf project's account amounts, or else the delivery and service-type costs. Example:
		// children with 100, 250 and null give 350.
		Double summeHKAllerChilds = 0.0;
		if(elem.getChildCount()>0)
		{
			for(ProjektElement child : elem.getChildren())
			{
				summeHKAllerChilds += ((child.getHerstellkostenMax()!=null)?child.getHerstellkostenMax().doubleValue():0.0);
			}
		}
		else if(elem.isAktivesProjekt())
		{
			// An active project without children sums its account amounts, counting a null amount
			// as 0.
			for(XProjektKonto xproko : launcher.getProjektCache().getXprojektKonten(elem))
			{
				Double valueToAdd = xproko.getSummeBetrag();
				summeHKAllerChilds += (valueToAdd == null ? 0.0 : valueToAdd);
			}
		}
		else
		{
			summeHKAllerChilds = elem.getSumAllLieferLeistungsartenKosten();
		}
		Double planKostenMitStunden = launcher.getProjektCache().getPlanKostenDatenPSE(elem).getPlanKostenMitStunden(elem);
		// The plan value wins when it is higher. Example: a child sum of 800 and planned costs of
		// 1000 give 1000.
		summeHKAllerChilds = Math.max(summeHKAllerChilds, planKostenMitStunden);
		
		minBudget = Math.max(planKostenMitStunden, summeHKAllerChilds);

		translator = launcher.getTranslator();
		// Must run before getMainPanel, which adds these fields to the panel.
		initComponents();
		setLayout(new BorderLayout(5,5));
		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
        OkAbbrButtonPanel buttonPanel = new OkAbbrButtonPanel(true);
        buttonPanel.addOKButtonListener(new OKButtonListener());
        // Cancel only disposes, so budget stays null and getBudget returns null.
        buttonPanel.addAbbrechenButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
        add(buttonPanel, BorderLayout.SOUTH);
        setSize(new Dimension(450, 200));
        setTitle(translator.translate("Budgetänderung"));
        setLocationRelativeTo(parent);
        setModal(true);
        setVisible(true);
	}

	private JPanel getMainPanel()
	{
		mainPanel = new JPanel();
		mainPanel.setLayout(new TableLayout(new double[][] { {5, f, 5}, {5, p, 5, p, 5, p, 5, p, 5, p, 5} }));
		mainPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("")));
		
		// Relative column widths: reason, amount and currency get 20% each and the remark 40%,
		// separated by 5-pixel gaps.
		mainPanel = new JPanel(new TableLayout(new double[][] { {5, 0.20, 5, 0.20, 5, 0.20, 5, 0.40, 5}, {5, p, 5} }));
		mainPanel.add(cbGrund, "1,1");
		mainPanel.add(fWert, "3,1");
		mainPanel.add(cbWaehrung, "5,1");
		mainPanel.add(fUserBegruendung, "7,1");
		mainPanel.setPreferredSize(new Dimension(500, 100));
		
		return mainPanel;
	}
	/**
	 * Null until OK has created a budget.
	 */
	public Budget getBudget()
	{
		return budget;
	}
	private void initComponents()
	{
		cbGrund = new JxComboBoxPanel<ABudgetAenderungsGrund>(launcher, "Änderungsgrund", ABudgetAenderungsGrund.class, "getGrund", null, false, null);
		fWert = new JxTextField(launcher, "Neuer Wert", translator, 15, 6);
		fUserBegruendung = new JxTextField(launcher, "Anmerkung", translator, 40, 0);
		cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class, null, "name", false, null);
		// Picking a currency re-validates at once and pops up any message.
		cbWaehrung.addSelectionListener(new SelectionListener()
		{
			@Override
			public void itemGotSelected(Object o) 
			{
				checkFieldContents();
				showErrorMessage();
			}
		});
		// For the first budget the reason stays at its preselected entry; later budgets keep the
		// first budget's currency and cannot change it.
		if(firstBudget) cbGrund.setEnabled(false);
		else
		{
			//Entferne Neu
			cbGrund.removeItemAt(0);
			cbWaehrung.setEnabled(false);
			cbWaehrung.setSelectedItem(elem.getFirstBudget().getWaehrung());
		}
	}
	/**
	 * Rebuilds error from scratch on each call and returns it. Equal amounts fail both direction
	 * rules. Example: previous 5000, Minderung and a new value of 5000 produce a message.
	 */
	private String checkFieldContents()
	{
		error = "";
		if (cbWaehrung.getSelectedItem() == null)
		{
			error += translator.translate("Es muss eine Währung angegeben werden\n");
		}
		Double betrag = null;
		try
		{
			// Unparseable text lands in the catch and leaves betrag null, which skips both
			// direction checks below.
			betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fWert.getText()).doubleValue();
			if(betrag < minBudget)
			{
				// The minimum is shown with the currency name of the element's first budget.
				error += String.format(translator.translate("Der Betrag muss mindestens dem Planwert (%1s) entsprechen"),FormatUtils.DECIMAL_MIT_NKS.format(minBudget)+elem.getFirstBudget().getWaehrung().getName());
			}
		}
		catch (Exception e)
		{
			error += translator.translate("Fehler bei der Eingabe des Budgetwertes\n");
			fWert.requestFocusInWindow();
		}

		Double oldBudget;
		// Without any earlier budget the comparison base is 0, so a Mehrung needs any positive
		// amount.
		if(elem.getLatestBudget()==null) oldBudget = 0d;
		else oldBudget = elem.getLatestBudget().getBetrag();
		// Javakonstante 3: Minderung, 2: Mehrung
		if (cbGrund.getSelectedItem().getJavaConstant() == ABudgetAenderungsGrund.MINDERUNG && betrag != null && oldBudget <= betrag)
		{
			// Reached when the new amount is not below the previous one, for example old 5000 and
			// new 6000.
			error += translator.translate("Eine Minderung erfordert einen geringen Betrag als den vorherigen");
			fWert.requestFocusInWindow();
		}
		if (cbGrund.getSelectedItem().getJavaConstant() == ABudgetAenderungsGrund.MEHRUNG && betrag != null && oldBudget >= betrag)
		{
			error += translator.translate("Eine Mehrung erfordert einen höheren Betrag als den vorherigen");
			fWert.requestFocusInWindow();
		}

		return error;
	}
	/**
	 * Shows the collected messages in an error dialog and clears them, so the next check starts
	 * empty.
	 */
	public void showErrorMessage()
	{
		if (error != "")
		{
			JOptionPane.showMessageDialog(this, error, translator.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}
	/**
	 * Header with the euro icon and the translated title.
	 */
	private JPanel getIconPanel()
	{
		return launcher.getGraphic().getGraphicsDialog().getDialogPicture(
				launcher.getGraphic().getIconsForAnything().getEuro().getIconAdd(),
				new Dimension(300, 70), 
				translator.translate("Budgetänderung"), 
				JxHintergrundPanel.PICTURE_RED);
	}
	/**
	 * Validates first, so error reflects the current field values, then parses the amount again
	 * for the budget.
	 */
	class OKButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			checkFieldContents();
			try
			{
				double betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fWert.getText()).doubleValue();
				if (error.equals(""))
				{
					// The created budget records the remark, amount, currency, login person and
					// reason, and is kept for getBudget.
					budget = elem.addBudget(
										fUserBegruendung.getText(),
										betrag,
										cbWaehrung.getSelectedItem(),
										(Person) launcher.getLoginPerson(),
										cbGrund.getSelectedItem());
					dispose();
				}
				else
					showErrorMessage();
			}
			catch (ParseException e1)
			{
			}
		}
	}
}
