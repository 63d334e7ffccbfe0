/*
 * Modal dialog that creates a company, either as a root company through the data server or as a
 * child of a given parent company. The constructor builds the panels through lazy getters. The OK
 * button checks the required fields and looks for duplicate names among the parent's child
 * companies, then creates the company and sets its location and legal form. Callers show the
 * dialog and afterwards read the result with getCompany, which stays null unless OK succeeded.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InsertCompany extends ParentModalDialog implements	UIKonstanten {
	/**
	 * Parent of the new company; null means a root company is created.
	 */
	private final Company parent;
	/**
	 * Assigned only by a successful OK.
	 */
	private Company company;
	private	JButton jButton = null;
	private	JButton jButton1 = null;
	private	JPanel jPanel = null;
	private	JPanel jPanel1 = null;
	private	JPanel jPanel2 = null;
	private	JxTextField jTName = null;
	private final Translator dict;
	private final JFrame pvgui;
	private final MeisGraphic graphic;
	private JxComboBoxPanel<Location> jLocation;
	private JxButton jSOM;
	private JxTextField jTForm;
	private final LauncherInterface launcher;

	/**
	 * Builds, packs and positions the dialog but does not show it; making it visible is up to the
	 * caller.
	 */
	public InsertCompany(final JFrame gui, final LauncherInterface lau, Company par)
	{
		super(gui, true);
		this.pvgui = gui;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;

		this.parent = par;

		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		if (parent != null){
			this.setTitle(String.format(dict.translate("Erstelle Firma in %1$s"), parent.getName()));
		}else
		{
			this.setTitle(dict.translate("Firma erstellen"));
		}
		this.setContentPane(getJPanel());
		this.pack();
		this.setResizable(false);

		this.setLocationRelativeTo(pvgui);
	}
	private	JButton getJBOK()
	{
		if (jButton == null)
		{
			jButton = new JButton();
			jButton.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton.setText(dict.translate("OK"));
			jButton.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{

					// Name, legal form and location are marked as required in getJPanel1; if any
					// is empty, an error dialog is shown and nothing is created.
					if (!UiUtils.haveAllPflichtfelderAValue(rootPane))
					{
						UiUtils.showMessageDialog(InsertCompany.this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
						return;
					}

					// Collects error texts as HTML fragments; any text longer than two characters
					// counts as an error and keeps the dialog open.
					String content = "";
					if (duplicateName())
					{
						content += dict.translate("Den Firmenname gibt es schon!<br>");
					}

					if (content.length() > 2)
					{
						showMessage("<html>"+content+"</html>");
					}
					else
					{
						String name = jTName.getText();
						String iconKey = "company";
						// Root companies are created by the data server, children by the parent;
						// both use the fixed icon key "company".
						if (parent == null){
								company = launcher.getDataserver().createAndGetCompanyRoot(name,iconKey);
						}
						else{
								company = parent.createCompany(name,iconKey);
						}
						// Root and child companies both get the entered location and legal form.
						company.setLocation(jLocation.getSelectedItem());
						company.setFormOfCompany(jTForm.getText());
						dispose();
					}
				}
			});
		}
		return jButton;
	}
	/**
	* Prueft ob der eingegebene Name unter den Firmen der Elternfirma bereits vorhanden ist. <br>
	* @return <code>true</code>, wenn der Name doppelt ist, <code>false</code>
	*/
	protected boolean duplicateName()
	{
		Collection collection = null;
		if(parent instanceof Company)
		{
			collection = parent.getCompanys();
		}

		// A root company has no siblings to compare against, so the check ends here before the
		// collection is used.
		if(parent == null)
		{
			return false;
		}

		for(Object obj : collection)
		{
			Company team = (Company)obj;
			// Exact, case-sensitive match: "Nord GmbH" and "nord gmbh" are not duplicates.
			if(jTName.getText().equals(team.getName()))
			{
				return true;
			}
		}
		return false;
	}
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getCompany(),
					new Dimension(250, 70), dict.translate("Firma erstellen"), JxHintergrundPanel.PICTURE_GREEN);
			jPanel.setLayout(new BorderLayout());
			jPanel.add(jpanel, BorderLayout.NORTH);
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPanel2(), BorderLayout.SOUTH);
		}
		return jPanel;
	}
	private JPanel getJPanel1()
	{
		if (jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, dict.translate("Firmendaten"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					null, null));

			// The location choices are Location objects, sorted by a comparator that uses the
			// login person's language.
			jLocation = new JxComboBoxPanel<Location>(launcher, "Standort", Location.class, null, false,null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			jLocation.setIsPflichtFeld(true);
			// Button that launches the SOE module; it is placed only when that module is
			// available.
			jSOM = new JxButton(launcher, launcher.getIconsForModul("SOE").scaleIcon16x16(), true);
			jSOM.addClickListener(new ClickListener() {
				@Override
				public void itemClick() {
					launcher.launchModule("SOE", null);
					}
				});

			jTName = new JxTextField(launcher, "Name", dict, 100, 0);
			jTName.setIsPflichtFeld(true);

			jTForm = new JxTextField(launcher, "Gesellschaftsform", dict, 30, 0);
			jTForm.setIsPflichtFeld(true);

			// Two columns, the second 23 wide for the SOE button. Name and legal form span both
			// columns, and the location does too when SOE is absent.
			double[][] size = {
							   {JxTableLayout.FILL, 23},
							   {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
							   };
			jPanel1.setLayout(new JxTableLayout(size));
			jPanel1.add(jTName, "0,0, 1,0");
			jPanel1.add(jTForm, "0,1, 1,1");
			if(launcher.getModule().contains("SOE")){
				jPanel1.add(jLocation, "0,2");
				jPanel1.add(jSOM, "1,2");
			}else{
				jPanel1.add(jLocation, "0,2 1,2");
			}

		}
		return jPanel1;
	}
	private JPanel getJPanel2()
	{
		if (jPanel2 == null)
		{
			jPanel2 = new JPanel();
			jButton1 = new JButton();
			jButton1.setText("Abbruch");
			jButton1.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton1.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Abbruch-Button auf dem Formular wurde gedrueckt
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(getJBOK(), null);
			jPanel2.add(jButton1, null);
		}
		return jPanel2;
	}

	private void showMessage(String content)
	{
		String title = dict.translate("Eingabefehler");
		// With a null parent, JOptionPane uses a shared default frame instead of this dialog as
		// owner.
		JOptionPane.showMessageDialog(null, content, title, JOptionPane.INFORMATION_MESSAGE);
	}
	public Company getCompany(){
		return company;
	}
}
