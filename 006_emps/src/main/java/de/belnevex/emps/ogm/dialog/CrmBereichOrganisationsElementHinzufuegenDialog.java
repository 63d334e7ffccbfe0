/*
 * Modal dialog that lets the user pick an organisation element from a tree and link it to a CRM
 * area, with a choice of whether the link applies recursively. The constructor gathers services
 * from the launcher and, unless a subclass defers it, calls initialize(), which builds the panes
 * lazily and shows the dialog. Because the dialog is modal, that setVisible call blocks until the
 * dialog closes. Selecting a Person in the tree forces recursion off. Ok passes the selection and
 * the recursion flag to createZuordnung, stores the returned link object and closes. The caller
 * then reads the result through getXCrmbereichOrganisationselement, which stays null unless Ok
 * succeeded.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class CrmBereichOrganisationsElementHinzufuegenDialog extends JDialog implements UIKonstanten
{
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	protected final Translator dict;
	private final MeisGraphic graphic;

	private JPanel jContentPane = null;
	private JPanel jPNorth = null;
	private JPanel jPCenter = null;
	private JPanel jPSouth = null;

	private JButton jBOk = null;
	private JButton jBCancel = null;

	private JxRadioButton jRBRekursionAus = null;
	private JxRadioButton jRBRekursionEin = null;

	private SimpleTreeModel modelOrga = null;
	private JTreeOrga treeOrga = null;

	private final CrmBereich crmBereich;

	/**
	 * Result of a successful Ok; still null after Cancel, Escape or closing the window, so callers
	 * must check for null once the dialog has closed.
	 */
	private PersistentEMPSObject xCrmbereichOrganisationselement = null;
	/**
	 * Element whose level-separated organisation tree is offered; its id plus a fixed suffix is
	 * the string key given to JTreeOrga, and it is passed to each createAndGet call in
	 * createZuordnung.
	 */
	private final OrganisationsElement organisationsElementEbenenTrennung;

	/**
	 * Size markers for the TableLayout arrays below: P sizes the radio-button and button cells, F
	 * the tree cell, while positive values such as 10 and 15 are fixed sizes.
	 */
	private final double P = -2.0;
	private final double F = -1.0;

	public CrmBereichOrganisationsElementHinzufuegenDialog(ModuleInterface moduleInterface, LauncherInterface launcher, CrmBereich crmBereich, OrganisationsElement organisationsElementEbenenTrennung)
	{
		// Public entry point: builds and shows the dialog at once and, because the dialog is
		// modal, returns only after it is closed.
		this(moduleInterface, launcher, crmBereich, organisationsElementEbenenTrennung, true);
	}

	/**
	 * For subclasses: with anzeigen false the dialog is not shown yet, so the subclass can set its
	 * own fields first and then call initialize() itself.
	 */
	protected CrmBereichOrganisationsElementHinzufuegenDialog(ModuleInterface moduleInterface, LauncherInterface launcher, CrmBereich crmBereich, OrganisationsElement organisationsElementEbenenTrennung, boolean anzeigen)
	{
		// Modal to the module frame, so setVisible(true) in initialize blocks the caller until
		// dispose.
		super(moduleInterface.getFrame(), true);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Services are cached before initialize, because the lazy panel getters use dict, graphic
		// and dataServer.
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		this.crmBereich = crmBereich;

		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;

		// Deferring initialize matters for subclasses: while this super constructor runs, their
		// own fields are not yet assigned, so overrides of addZusatzkomponenten or createZuordnung
		// would see them unset.
		if (anzeigen)
			initialize();
	}

	protected void initialize()
	{
		@SuppressWarnings("serial")
		AbstractAction action = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				CrmBereichOrganisationsElementHinzufuegenDialog.this.setVisible(false);
				CrmBereichOrganisationsElementHinzufuegenDialog.this.dispose();
			}
		};
		// Escape closes the dialog the same way Cancel does and leaves the result field untouched.
		this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setTitle(dict.translate("Organisationselement auswählen"));
		this.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.setSize(360, 400);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		// The content pane must be in place before setVisible, because a modal setVisible(true)
		// does not return until the dialog closes.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPNorth(), BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJPNorth()
	{
		if (jPNorth == null)
		{
			jPNorth = (graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getAdd(), new Dimension(350, 70), dict.translate("Organisationselemente"), JxHintergrundPanel.PICTURE_GREEN));
		}
		return jPNorth;
	}

	private JPanel getJPCenter()
	{
		if (jPCenter == null)
		{
			jPCenter = new JPanel();
			modelOrga = dataServer.getTreeModelOrgaEbenentrennung(organisationsElementEbenenTrennung);
			treeOrga = new JTreeOrga(null, moduleInterface, launcher, modelOrga, true, organisationsElementEbenenTrennung.getId() + "orga_ebenentrennung");
			treeOrga.getJEMPSTree().addTreeSelectionListener(new TreeSelectionListener()
			{
				@Override
				public void valueChanged(TreeSelectionEvent e)
				{
					PersistentEMPSObject object = treeOrga.getJEMPSTree().getSelectedObject();
					// A Person selection forces recursion off and disables the on option. Any
					// other selection, including none, re-enables it but keeps whichever choice is
					// current.
					if (object instanceof Person)
					{
						Person person = (Person) object;
						jRBRekursionAus.setSelected(true);
						jRBRekursionEin.setEnabled(false);
					}
					else
					{
						jRBRekursionEin.setEnabled(true);
					}
				}
			});

			JScrollPane jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(treeOrga);

			jRBRekursionAus = new JxRadioButton(launcher, dict.translate("Rekursion Aus"), dict, false, true);
			jRBRekursionEin = new JxRadioButton(launcher, dict.translate("Rekursion Ein"), dict, false, true);
			// Recursion is on by default; the ButtonGroup makes the two choices mutually
			// exclusive.
			jRBRekursionEin.setSelected(true);
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRBRekursionAus.getRadioButton());
			bg.add(jRBRekursionEin.getRadioButton());
			

			// LAYOUT
			final TableLayout tableLayout1 = new TableLayout(
					new double[][]
					{
						{ F },
						{ F, 10 }
					});
	
			// tableLayout1 has one filling column, a filling row for the tree and a fixed row of
			// 10 beneath it.
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
	
			final JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
	
			final TableLayout tableLayout2 = new TableLayout(
					new double[][]
					{
						{ P, 15, P },
						{ P }
					});
			
			// tableLayout2 places Ein in column 0 and Aus in column 2, with a 15-wide spacer
			// column between them; the same layout object goes to addZusatzkomponenten so a
			// subclass can extend it.
			tableLayout2.setVGap(5);
			tableLayout2.setHGap(5);
	
			final JPanel tmpPanel2 = new JPanel();
			tmpPanel2.setLayout(tableLayout2);
			tmpPanel2.setBorder(BorderFactory.createTitledBorder(dict.translate("Rekursionsauswahl")));
	
			tmpPanel1.add(jScrollPane, "0,0");
	
			tmpPanel2.add(jRBRekursionEin, "0,0");
			tmpPanel2.add(jRBRekursionAus, "2,0");
			// The hook runs after both radio buttons are placed, so an override can add rows or
			// columns around them.
			addZusatzkomponenten(tmpPanel2, tableLayout2);
	
			jPCenter.setLayout(new BorderLayout());
			jPCenter.add(tmpPanel1, BorderLayout.CENTER);
			jPCenter.add(tmpPanel2, BorderLayout.SOUTH);
		}
		return jPCenter;
	}

	private JPanel getJPSouth()
	{
		if (jPSouth == null)
		{
			jPSouth = new JPanel();

			// LAYOUT
			final TableLayout tableLayout1 = new TableLayout(
					new double[][]
					{
						{ P, P },
						{ P }
					});
	
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
	
			final JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			
			
			jBCancel = new JButton(dict.translate("Abbrechen"));
			jBCancel.setPreferredSize(new Dimension(100, 21));
			jBCancel.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					CrmBereichOrganisationsElementHinzufuegenDialog.this.setVisible(false);
					CrmBereichOrganisationsElementHinzufuegenDialog.this.dispose();
				}
			});

			tmpPanel1.add(getJBOk(), "0,0");
			tmpPanel1.add(jBCancel, "1,0");
			
			jPSouth.add(tmpPanel1);
		}
		return jPSouth;
	}

	private JButton getJBOk()
	{
		if (jBOk == null)
		{
			jBOk = new JButton(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(100, 21));
			jBOk.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// With no selection, an error message is shown and the dialog stays open.
					if (treeOrga.getJEMPSTree().getSelectedObject() != null)
					{
						OrganisationsElement selectedObject = (OrganisationsElement) treeOrga.getJEMPSTree().getSelectedObject();
						boolean rekursiv = true;
						// A Person is always non-recursive, whatever the radio buttons say: a Team
						// with Ein selected gives true, while a Person with Ein selected gives
						// false.
						if (jRBRekursionAus.isSelected() || selectedObject instanceof Person)
							rekursiv = false;
						
						try
						{
							// The field is assigned only when createZuordnung returns normally;
							// the following setVisible(false) and dispose end the modal wait in
							// the caller.
							xCrmbereichOrganisationselement = createZuordnung(selectedObject, rekursiv);
							
							setVisible(false);
							dispose();
						}
						catch(RuntimeException ex)
						{
							// Any RuntimeException from createZuordnung is reported as a duplicate
							// assignment, and the dialog stays open for another choice.
							JOptionPane.showMessageDialog(CrmBereichOrganisationsElementHinzufuegenDialog.this, getMeldungBereitsZugeordnet(), dict.translate("Doppelte Einträge gefunden"), JOptionPane.ERROR_MESSAGE);
						}
					}
					else
					{
						JOptionPane.showMessageDialog(CrmBereichOrganisationsElementHinzufuegenDialog.this, dict.translate("Es wurde kein Organisationselement ausgewählt."), dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
					}
				}
				
			});
		}
		return jBOk;
	}

	/**
	 * Adds further components below the recursion choice; the CRM area needs none.
	 */
	protected void addZusatzkomponenten(JPanel panel, TableLayout tableLayout)
	{
	}

	/**
	 * Dispatches on the selection's concrete type to the matching CrmBereich factory, passing the
	 * level-separation element and the recursion flag. A type other than Company, Team or Person
	 * yields null, which the Ok handler still stores before closing.
	 */
	protected PersistentEMPSObject createZuordnung(OrganisationsElement selectedObject, boolean rekursiv)
	{
		if (selectedObject instanceof Company)
		{
			return crmBereich.createAndGetXCrmbereichOrganisationselementcompany(organisationsElementEbenenTrennung, selectedObject, rekursiv);
		}
		else if (selectedObject instanceof Team)
		{
			return crmBereich.createAndGetXCrmbereichOrganisationselementteam(organisationsElementEbenenTrennung, selectedObject, rekursiv);
		}
		else if (selectedObject instanceof Person)
		{
			return crmBereich.createAndGetXCrmbereichOrganisationselementperson(organisationsElementEbenenTrennung, selectedObject, rekursiv);
		}
		return null;
	}

	protected String getMeldungBereitsZugeordnet()
	{
		// The CRM area's name fills %1$s in the translated text; the method is protected so a
		// subclass can word the message for its own target.
		return String.format(dict.translate("Dieses Organisationselement ist bereits dem CRM-Bereich %1$s zugeordnet"), crmBereich.getName());
	}

	/**
	 * Returns null unless Ok completed successfully.
	 */
	public PersistentEMPSObject getXCrmbereichOrganisationselement()
	{
		return xCrmbereichOrganisationselement;
	}

}
