/*
 * Creates a new project template: the user enters a number and a name and picks a business area
 * and a project type, and OK creates the project as a template and opens modules for it.
 * getMainPanel builds the fields on first call. The constructor fills the type and business-area
 * combos after initLayout from the given Ordnungsknoten's criteria, so those combos must already
 * exist by then. The OK listener collects messages in the shared error field and rejects a number
 * already used by a top-level template. Only when nothing was collected does it create the
 * project, with a start and end 30 days apart taken from the server date.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NeuProjektVorlageDialog extends ProjektDialog
{

	private JxTextField fTemplateNummer;
	private JxTextField fTemplateName;
	/**
	 * Non-empty means the last OK found problems; showErrorMessage clears it.
	 */
	private String error = "";
	private JPanel mainPanel;
	private JxComboBoxPanel<Projekttyp> cbProjektTyp;
	/**
	 * Translated once and appended when the number is already taken.
	 */
	private final String warningText;
	private ProjektComboboxGB cbGeschaeftsbereich;
	
	/**
	 * @param ordnungsKnoten Ordnungsknoten, aus dem Projekttypen und Geschäftsbereich vorbelegt werden
	 */
	public NeuProjektVorlageDialog(LauncherInterface launcher, ModuleInterface modInterface, Ordnungsknoten ordnungsKnoten)
	{
		// pack() at the end of the constructor replaces this initial size with the preferred size.
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Neue Projektvorlage"), new Dimension(300, 320), true, true);
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		this.warningText =launcher.getTranslator().translate("<html>Die Nummer ist bei einer Vorlage bereits vergeben.<br>Wählen Sie entweder hier eine andere Nummer oder ändern<br>Sie die Nummer der vorhandenen Vorlage.</html>");
		
		addOKButtonListener(new OKButtonListener());
		initLayout();
		
		// Stays null when no node is given or the node has no criteria, leaving the type combo
		// with its empty starting list.
		HashMap<Ordnungsknoten.KRIT, List<? extends IAbstractPersistentEMPSObject2>> neuProjektKriterien = null;
		if(ordnungsKnoten != null)
			neuProjektKriterien = ordnungsKnoten.getNeuProjektKriterien();
		if(neuProjektKriterien != null)
		{
			// IDEE is taken out so a template cannot be created with that type.
			List<Projekttyp> pTypList = (List<Projekttyp>) (List) neuProjektKriterien.get(Ordnungsknoten.KRIT.PROJEKTTYP);
			pTypList.remove(Projekttyp.IDEE);
			cbProjektTyp.addAllItems(pTypList);
		}
		
		// The business-area combo is updated with the node even when the node is null.
		cbGeschaeftsbereich.update(ordnungsKnoten, null);

		pack();
		setVisible(true);
	}

	@Override
	protected JPanel getMainPanel()
	{
		// Built once; later calls return the same panel.
		if (mainPanel == null)
		{
			mainPanel = new JPanel();
			fTemplateNummer = new JxTextField(launcher, "Nummer der Projekt-Vorlage", translator, 60, 0);
			fTemplateNummer.setIsPflichtFeld(true);
			fTemplateName = new JxTextField(launcher, "Name der Projekt-Vorlage", translator, 60, 0);
			fTemplateName.setIsPflichtFeld(true);
			cbProjektTyp = new JxComboBoxPanel<Projekttyp>(launcher, tr("Projekttyp"), new LinkedList<Projekttyp>(), null);
			cbProjektTyp.setIsPflichtFeld(true);
			
			cbGeschaeftsbereich = new ProjektComboboxGB(launcher);
			cbGeschaeftsbereich.setIsPflichtFeld(true);
			
			// One filling column with 5-pixel margins and four preferred-height rows, one per
			// field.
			double[][] sizes = { {5, TableLayout.FILL, 5}, { 5, TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED, 5 } };
			TableLayout mgr = new TableLayout(sizes);
			mgr.setHGap(5);
			mgr.setVGap(5);
			mainPanel.setLayout(mgr);
			mainPanel.add(fTemplateNummer, "1,1");
			mainPanel.add(fTemplateName, "1,2");
			mainPanel.add(cbGeschaeftsbereich, "1,3");
			mainPanel.add(cbProjektTyp, "1,4");
		}
		return mainPanel;
	}
	
	/**
	 * Clears error after showing it, so a corrected second OK is judged afresh.
	 */
	public void showErrorMessage()
	{
		if (!error.equals(""))
		{
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);			
			error = "";
		}
	}
	
	
	/**
	 * OK-Button
	 */
	class OKButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{	
			if(fTemplateName.getText() == null || fTemplateNummer.getText() == null || cbProjektTyp.getSelectedItem() == null){
				error +=tr("Es müssen Name,Nummer und Projekttyp angegeben werden.\n\n");
			}
			// Looks for a template without a parent element that has the same full number. Single
			// quotes are doubled for the SQL literal, so O'Neil becomes O''Neil.
			if(!launcher.getDataserver().search(ProjektElement.class, "is_template is true and projektelement_id is null and projektnummer_full = '" + String.valueOf(fTemplateNummer.getText()).replace("'", "''") + "'", null).isEmpty() ) {
				error += warningText;
			}
			
			if(error.equals(""))
			{
				Projekttyp projektTyp = cbProjektTyp.getSelectedItem();
				// Start is the server's current date and end is 30 days later; the user with
				// rights is passed as the person.
				ProjektElement projekt = launcher.getDataserver()
												.getPM()
												.createProjekt(
																projektTyp,
																(Geschaeftsbereich) cbGeschaeftsbereich.getSelectedItem(),
																fTemplateNummer.getText(),
																fTemplateName.getText(), 
																"",
																server.getServerDate(), 
																server.getServerDate().addDay(30), 
																(Person) launcher.getRechteUser(), 
																null, 
																true);

				// When creation yields null, no module opens but the dialog still closes.
				if(projekt != null)
				{
					// New templates always use bottom-up planning.
					projekt.setPlanungsMethode(Planungsmethode.BOTTOM_UP);
					
					HashMap<Integer, Object>attrMap = new HashMap<Integer, Object>();
					attrMap.put(ModuleInterface.OBJECT, projekt);
					
					// MPM always opens with the new project under the OBJECT key. EXT and INT types
					// also open APM, and EXT_ZUK and INT_ZUK open PPM instead.
					launcher.launchModule("MPM", attrMap);
					if(Arrays.asList(new Projekttyp[]{Projekttyp.EXT, Projekttyp.INT}).contains(projektTyp))
					{
						launcher.launchModule("APM", attrMap);
					} else if(Arrays.asList(new Projekttyp[]{Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK}).contains(projektTyp)){
						launcher.launchModule("PPM", attrMap);
					}
					
				}
				dispose();
			}
			else
			{
				showErrorMessage();
			}
		}
	}
}
