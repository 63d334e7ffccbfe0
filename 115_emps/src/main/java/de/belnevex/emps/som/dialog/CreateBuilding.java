/*
 * A modal dialog either creates a building under a location or edits an existing building's name
 * and description. The first constructor keeps the location and leaves the building null. On OK it
 * calls the location's createGebaeude with the typed name and description. The second constructor
 * keeps the building. Its text listeners write each change straight into that building, so OK only
 * closes the dialog. Neither constructor makes the dialog visible; the caller must call
 * setVisible(true).
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CreateBuilding extends JDialog
{
	private JPanel       jContentPane = null;
	private JButton      jBOk;
	private JButton      jBCancel;
	private final Translator          dict;
	private JPanel       jPSouth    = null;
	private MeisGraphic graphic             = null;
	private JPanel jP2;
	private Location location;
	private Gebaeude gebaeude;
	private final LauncherInterface     launcher;
	private final ModuleInterface     moduleInterface;
	private JxTextField jTName;
	private AdmileoBeschreibungsPanel descriptionPanel;

	
	/**
	 * Add mode: location is set and gebaeude stays null, so the text listeners change nothing and
	 * OK creates a new building.
	 */
	public CreateBuilding(ModuleInterface moduleInterface, JFrame gui, LauncherInterface lau, Location loc)
	{
		super(gui, lau.getTranslator().translate("Gebäude hinzufügen"), true);
		this.moduleInterface = moduleInterface;
		this.launcher        = lau;
		this.dict            = lau.getTranslator();
		this.graphic         = lau.getGraphic();
		this.location = loc;
		initialize();
		setLocationRelativeTo(gui);
	}
	
	/**
	 * Edit mode: location stays null, so OK creates nothing and only disposes the dialog.
	 */
	public CreateBuilding(ModuleInterface moduleInterface, JFrame gui, LauncherInterface lau, Gebaeude geb)
	{
		super(gui, lau.getTranslator().translate("Gebäude bearbeiten"), true);
		this.moduleInterface = moduleInterface;
		this.launcher        = lau;
		this.dict            = lau.getTranslator();
		this.graphic         = lau.getGraphic();
		this.gebaeude = geb;
		initialize();
		// This must come after initialize(), because jTName and descriptionPanel are only built
		// inside getJPCenter().
		this.jTName.setText(gebaeude.getName());
		this.descriptionPanel.setText(gebaeude.getBeschreibung());
		setLocationRelativeTo(gui);
	}
	
	/**
	 * Builds the whole component tree once, then fixes the size at the packed preferred size.
	 */
	private void initialize() {
	    this.setContentPane(getJContentPane());
	    this.setResizable(false);
	    // JDialog hides on close by default; disposing here also frees the window when the
	    // title-bar close button is used.
	    addWindowListener(new WindowAdapter()
	    {
	        public void windowClosing(WindowEvent e)
	        {
	            e.getWindow().dispose();
	        }
	    });
	    pack();
	}
	
	private JPanel getJContentPane() {
	    if (jContentPane == null) {
	        // The header banner is 310 by 70 pixels, so it sets the packed width of the dialog.
	        JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getHoliday(), new Dimension(310, 70), null, JxHintergrundPanel.PICTURE_GREEN);
	        jContentPane = new JPanel();
	        jContentPane.setLayout(new BorderLayout());
	        jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	        jContentPane.add(jpanel , java.awt.BorderLayout.NORTH);
	        jContentPane.add(getJPCenter()  , java.awt.BorderLayout.CENTER);
	    }
	    return jContentPane;
	}
	
	private JPanel getJPSouth() {
		if (jPSouth == null){
			jPSouth = new JPanel();
	        jPSouth.setLayout(new FlowLayout());
	        jPSouth.setPreferredSize(new java.awt.Dimension(100, 40));
	        jPSouth.add(getJBOK(), null);
	        jPSouth.add(getJBAbbruch(), null);
		}
		
		return jPSouth;
	}

	private JButton getJBOK()
		{
		    if (jBOk == null) {
		        jBOk = new JButton();
		        jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
		        jBOk.setText(dict.translate("Ok"));
		        jBOk.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		            	// Only add mode has a location, so only add mode creates a building here.
		            	if (location != null)
		            	{
		            		location.createGebaeude(jTName.getText(), descriptionPanel.getText());
		            	}
		            	dispose();
		            }
		        });
		    }
		    return jBOk;
		}
	
	private JButton getJBAbbruch()
	{
	    if (jBCancel == null) {
	        jBCancel = new JButton();
	        jBCancel.setPreferredSize(new java.awt.Dimension(100, 23));
	        jBCancel.setText(dict.translate("Abbruch"));
	        jBCancel.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                setVisible(false);
	                dispose();
	            }
	        });
	    }
	    return jBCancel;
	}
	
	private JPanel getJPCenter()
	{
		if(jP2 == null)
		{
			jP2 = new JPanel();
			double f = TableLayout.FILL;
			// One column fills the width, with a 46-pixel row for the name field and a 100-pixel
			// row for the description editor.
			double[][] size = { { f }, { 46, 100 } };
			jP2.setLayout(new TableLayout(size));
			 jTName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
			 jTName.addTextChangedListener(new TextChangedListener() {
					
					@Override
					public void textChanged(String str) {
						// The building is null in add mode, so typed text is then held only in the
						// field until OK reads it.
						if (gebaeude != null)
						{
							gebaeude.setName(str);
						}
					}
				});
			descriptionPanel = new AdmileoBeschreibungsPanel(null, moduleInterface,  launcher);
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				
				@Override
				public void textChanged(String str) {
					if (gebaeude != null)
					{
						gebaeude.setBeschreibung(str);
					}
				}
			});
			// TableLayout cells are given as "column,row", so the name goes in row 0 and the
			// description in row 1.
			jP2.add(jTName, "0,0");
			jP2.add(descriptionPanel, "0,1");
		}
		return jP2;
	}
}
