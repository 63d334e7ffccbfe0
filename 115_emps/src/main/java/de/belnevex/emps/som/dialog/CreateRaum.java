/*
 * A modal dialog either adds a room to a building or edits an existing room's name and
 * description. The first constructor keeps the building and leaves the room null. On OK it calls
 * the building's createRaum with the typed name and description. The second constructor keeps the
 * room. Its text listeners write each change straight into that room, so OK only closes the
 * dialog. The caller must call setVisible(true).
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
import de.belnevex.emps.server.dataModel.Raum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CreateRaum extends JDialog
{
	private JPanel       jContentPane = null;
	private JButton      jBOk;
	private JButton      jBCancel;
	private final Translator dict;
	private JPanel       jPSouth    = null;
	private MeisGraphic  graphic             = null;
	private final JFrame gui = null;
	private JPanel jP2;
	private Gebaeude gebaeude;
	private Raum raum;
	private final LauncherInterface     launcher;
	private final ModuleInterface moduleInterface;
	private AdmileoBeschreibungsPanel descriptionPanel;
	private JxTextField jTName;
	
	public CreateRaum(ModuleInterface mod, LauncherInterface lau, Gebaeude loc)
	{
		// The owner frame comes from the module, not from a frame argument.
		super(mod.getFrame(), lau.getTranslator().translate("Raum hinzufügen"), true);
		this.moduleInterface = mod;
		this.launcher        = lau;
		this.dict            = lau.getTranslator();
		this.graphic         = lau.getGraphic();
		this.gebaeude = loc;
		initialize();
		// The gui field is always null, so setLocationRelativeTo centres the dialog on the screen.
		setLocationRelativeTo(gui);
	}
	
	public CreateRaum(ModuleInterface mod, LauncherInterface lau, Raum rau)
	{
		super(mod.getFrame(), lau.getTranslator().translate("Raum bearbeiten"), true);
		this.moduleInterface = mod;
		this.launcher        = lau;
		this.dict            = lau.getTranslator();
		this.graphic         = lau.getGraphic();
		this.raum = rau;
		// initialize() creates jTName and descriptionPanel, so it must run before they are filled
		// from the room.
		initialize();
		this.jTName.setText(raum.getName());
		this.descriptionPanel.setText(raum.getBeschreibung());
		setLocationRelativeTo(gui);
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
	private JButton getJBOK()
	{
	    if (jBOk == null) {
	        jBOk = new JButton();
	        jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
	        jBOk.setText(dict.translate("Ok"));
	        jBOk.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	            	// Only add mode has a building; in edit mode the room was already updated by
	            	// the listeners.
	            	if (gebaeude != null)
	            	{
	            		gebaeude.createRaum(jTName.getText(), descriptionPanel.getText());
	            	}
	            	dispose();
	            }
	        });
	    }
	    return jBOk;
	}   
	
	private JPanel getJContentPane() {
	    if (jContentPane == null) {
	        // The header uses the room icon at 310 by 70 pixels, which sets the packed width.
	        JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getRaum(), new Dimension(310, 70), null, JxHintergrundPanel.PICTURE_GREEN);
	        jContentPane = new JPanel();
	        jContentPane.setLayout(new BorderLayout());
	        jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	        jContentPane.add(jpanel , java.awt.BorderLayout.NORTH);
	        jContentPane.add(getJPCenter()  , java.awt.BorderLayout.CENTER);
	    }
	    return jContentPane;
	}
	
	private JPanel getJPCenter()
	{
		if(jP2 == null)
		{
			jP2 = new JPanel();
			double f = TableLayout.FILL;
			// One filling column, with a 46-pixel name row and a 100-pixel description row.
			double[][] size = { { f }, { 46, 100 } };
			jP2.setLayout(new TableLayout(size));
			 jTName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
			 jTName.addTextChangedListener(new TextChangedListener() {
					
					@Override
					public void textChanged(String str) {
						// The room is null in add mode, so this listener only acts while editing.
						if (raum != null)
						{
							raum.setName(str);
						}
					}
				});
			descriptionPanel = new AdmileoBeschreibungsPanel(null, moduleInterface,  launcher);
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				
				@Override
				public void textChanged(String str) {
					if (raum != null)
					{
						raum.setBeschreibung(str);
					}
				}
			});
			jP2.add(jTName, "0,0");
			jP2.add(descriptionPanel, "0,1");
		}
		return jP2;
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
	
	/**
	 * Builds the content once and sizes the dialog to its preferred size. Because of the window
	 * listener, the close button disposes the dialog instead of hiding it.
	 */
	private void initialize() {
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                e.getWindow().dispose();
            }
        });
        pack();
	}
	
}
