/*
 * Opens a standalone frame that stacks a description editor panel above a hyperlink table panel.
 * The editor panel gets a 450-character limit and a fixed HTML text with paragraphs, links and
 * coloured text. The table panel is disabled and shows the object fetched with id 2000088 from the
 * launcher's dataserver. Window size and location are read from per-user Preferences when the
 * frame is built, and written back by savePreferences when the window is closed, after which the
 * JVM exits.
 */
package de.belnevex.emps.base.ui.editor.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Test-GUI für das AdmileoBeschreibungsPanel
 */
public class BeschreibungsPanelTestGui extends JMABFrame{

	private static final long serialVersionUID = 1L;
	private final Preferences preferences;
	private final AdmileoBeschreibungsPanel jxBeschreibungsPanel;
	private final AdmileoHyperlinkTablePanel jxHyperlinkTablePanel;
	
	public BeschreibungsPanelTestGui() {
		super("Beschreibungs-Editor-Test");
		// Closing is left entirely to the listener below, which saves the bounds, disposes the
		// frame and ends the JVM.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// This size only holds until setBounds below applies the stored or default bounds; note
		// the default height there is 275, not 550.
		setSize( new Dimension( 250, 550 ) );
		addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e )
			{
				// Saved before dispose so the size and location are still read from the live
				// frame.
				savePreferences();
				dispose();
				System.exit( 0 );
			}
		} );
		
		//Preferences
		preferences = Preferences.userNodeForPackage( BeschreibungsPanelTestGui.class );
		// Values are stored as strings, so the defaults give 250x275 at 0,0 on first run. A stored
		// value that is not an integer makes parseInt throw NumberFormatException, and the frame
		// is never built.
		int width =  Integer.parseInt(String.valueOf( preferences.get( "SizeX", "250" ) ));
		int height = Integer.parseInt(String.valueOf( preferences.get( "SizeY", "275" ) ));
		int locationX = Integer.parseInt(String.valueOf( preferences.get( "LocationX", "0" ) ));
		int locationY = Integer.parseInt(String.valueOf( preferences.get( "LocationY", "0" ) ));
		setBounds( locationX, locationY, width, height );
		
		// One filling column and three rows: the middle row is a fixed 3-pixel gap, and the other
		// two rows split the remaining height in halves. For example, with 553 pixels of height,
		// each panel gets 275.
		JPanel jp = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL},{1.0/2.0,3,1.0/2.0}}));
		// A single launcher instance serves both panels and also supplies the dataserver for the
		// table's object.
		LauncherInterface launcher = new TestLauncherInterface();
		jxBeschreibungsPanel = new AdmileoBeschreibungsPanel(
				this, 
				new TestModuleInterface(), 
				launcher
				);
		jxBeschreibungsPanel.setMaxZeichen(450);
		jxBeschreibungsPanel.setText("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">" +
				"t</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">" +
				"sdf sdf sdf sf</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"><a alt=\"ASC_LH_Kalender\" href=\"file:////fileserver.example/Projekte/admileo/01_Allgemeines/13 KAL Kalender/0030 Lastenheft/ASC_LH_Kalender.doc\">ASC_LH_Kalender</a></p><p style=\"margin-top: 0\" align=\"left\"><a href=\"file://D:/01 Projekte/000 - Allgemeines/Ziffern in Kreisen.VSD\"" +
				">Ziffern in Kreisen.VSD</a></p>" +
				"<p style=\"margin-top: 0\" align=\"left\"><a href=\"file://D:/01 Projekte/000 - Allgemeines/Checkbox-AKTIVIERT_NICHT-AUSGEWÄHLT.png\">Checkbox-AKTIVIERT_NICHT-AUSGEWÄHLT.png</a></p><p style=\"margin-top: 0\" align=\"left\"><a href=\"file://D:/01 Projekte/000 - Allgemeines/Sprachauswahl.jpg\">Sprachauswahl.jpg</a></p><p style=\"margin-top: 0\" align=\"left\"><a href=\"http://www.dpunkt.de/java/Programmieren_mit_Java/Oberflaechenprogrammierung/59.html\">JEditorPane</a></p><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">sf s s sdfsdf sf s s sdfsdf sf s s sdfsdf sf s s sdfsdf sf s</font></p>" +
				"<p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">sf s s sdfsdf sf s s sdfsdf sf s s sdfsdf sf s s sdfsdf sf s</font></p></body></html>");
		jxHyperlinkTablePanel = new AdmileoHyperlinkTablePanel(this, null, launcher);
		//Versuch ein Projektelement holen
		jxHyperlinkTablePanel.setObject(launcher.getDataserver().getObject(2000088L));
		jxHyperlinkTablePanel.setEnabled(false);	
		// Constraints are "column,row", so the panels go into rows 0 and 2 and row 1 stays as the
		// gap.
		jp.add(jxBeschreibungsPanel, "0,0");
		jp.add(jxHyperlinkTablePanel, "0,2");
		add(jp);
		
		setVisible(true);
	}
	

	/**
	 * Save the properties 
	 */
	public void savePreferences()
	{
		if( preferences != null )
		{
			// Each value is written as a decimal string, matching the parseInt reads in the
			// constructor.
			preferences.put( "SizeX", "" + getSize().width );
			preferences.put( "SizeY", "" + getSize().height );
			preferences.put( "LocationX", "" + getLocation().x );
			preferences.put( "LocationY", "" + getLocation().y );
		}
	}
}
