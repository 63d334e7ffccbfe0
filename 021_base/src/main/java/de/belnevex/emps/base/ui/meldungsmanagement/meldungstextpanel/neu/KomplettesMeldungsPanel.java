/*
 * Stacks a subject panel at its preferred height above a message text panel that fills the
 * remaining space, and acts as one facade for both. Save, standard-text and unsaved-state events
 * from each sub-panel are relayed to every registered MeldungsPanelListener. Subject and text
 * events use separate listener methods so receivers can tell the source, and save events carry the
 * sub-panel's current value. Enabled state, module id and placeholder list are pushed to both
 * sub-panels, and the other getters and setters delegate to one of them. A main method shows the
 * panel in a frame using test launcher and module objects.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.BetreffPanelListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MeldungsPanelListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MeldungstextPanelListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

/**
 * Zeigt das Eingabepanel für Betreff und Meldetext an
 */

public class KomplettesMeldungsPanel	extends JMABPanel	{

	private static final long serialVersionUID = -3158765206862718200L;
	
	private final BetreffPanel betreffPanel;
	private final MeldungstextPanel meldungstextPanel;
	
	/**
	 * Assigned before the sub-panels are built, so their relaying listeners always find a list.
	 * Duplicates are allowed and each registration is notified separately, and remove drops only
	 * the first matching entry. The list is iterated directly with a fail-fast LinkedList
	 * iterator, so a listener must not register or unregister from inside a callback.
	 */
	private final List<MeldungsPanelListener> meldungsPanelListenerList;
	
	public KomplettesMeldungsPanel(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final boolean showAenderungsmodus, final boolean showPlatzhalter, final boolean showStandardtext, final boolean showSpeichern) {
		super(launcherInterface);
		final Translator translator = launcherInterface.getTranslator();
		
		// Listener, an die die Nachrichten weitergeleitet werden
		meldungsPanelListenerList = new LinkedList<MeldungsPanelListener>();
		
		this.setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.FILL}}));
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("")));

		//Erzeugt das BetreffPanel
		betreffPanel = new BetreffPanel(launcherInterface, showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern);
		
		//Gibt Meldungen weiter; die von den Buttons aus dem BettreffPanel kommen
		betreffPanel.addBetreffPanelListener(new BetreffPanelListener() {
			
			@Override
			public void speichern() {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					// The subject is read from the sub-panel once per listener, at the moment the
					// save event arrives.
					meldungsPanelListener.betreffSpeichern(betreffPanel.getBetreff());
				}
			}
			
			@Override
			public void standardtextEinfuegen() {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					meldungsPanelListener.standardBetreffEinfuegen();
				}
			}
			
			@Override
			public void platzhalterEinfuegen(String platzhalter) {}
			
			@Override
			public void isUnsaved(boolean isUnsaved) {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					// Unsaved state goes through the subject-specific method, so listeners can
					// track subject and text independently.
					meldungsPanelListener.isBetreffUnsaved(isUnsaved);
				}	
			}
		});
		
		//Erzeugt das MeldungsPanel
		meldungstextPanel = new MeldungstextPanel(launcherInterface, showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern, moduleInterface);
		
		//Gibt Meldungen weiter; die von den Buttons aus dem MeldungstextPanel kommen
		meldungstextPanel.addMeldungstextPanelListener(new MeldungstextPanelListener() {
			
			@Override
			public void speichern() {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					meldungsPanelListener.meldetextSpeichern(meldungstextPanel.getMeldetext());
				}
			}
			
			@Override
			public void standardtextEinfuegen() {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					meldungsPanelListener.standardMeldetextEinfuegen();
				}
			}
			
			@Override
			public void platzhalterEinfuegen(String platzhalter) {}
			
			@Override
			public void isUnsaved(boolean isUnsaved) {
				for(final MeldungsPanelListener meldungsPanelListener : meldungsPanelListenerList)	{
					meldungsPanelListener.isMeldetextUnsaved(isUnsaved);
				}
			}
		});

		// Row 0 is PREFERRED, so the subject panel keeps its natural height and the text panel in
		// the FILL row takes all extra space on resize.
		this.add(betreffPanel, "0,0");
		this.add(meldungstextPanel, "0,1");
	}
	
	public void addMeldungsPanelListener(final MeldungsPanelListener listener)	{
		this.meldungsPanelListenerList.add(listener);
	}
	
	public void removeMeldungsPanelListener(final MeldungsPanelListener listener)	{
		this.meldungsPanelListenerList.remove(listener);
	}
	
	@Override
	public void setEnabled(final boolean enabled) {
		// In Swing, disabling a container does not disable its children, so both sub-panels are
		// switched explicitly.
		super.setEnabled(enabled);

		betreffPanel.setEnabled(enabled);
		meldungstextPanel.setEnabled(enabled);
	}
	
	@Override
	public void setEMPSModulAbbildId(final String EMPSModulAbbildId, final ModulabbildArgs... args) {
		// Both sub-panels receive exactly the same id and arguments as the outer panel.
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);

		betreffPanel.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		meldungstextPanel.setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}
	
	/**
	 * Methode um das Panel aufzurufen
	 */
    public static void main(String[] args) {
        final JFrame frame = new JFrame("Panel für den Betreff und den Meldetext");
        // EXIT_ON_CLOSE ends the JVM when this test frame is closed. The panel is built with all
        // four display flags set to true.
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(new KomplettesMeldungsPanel(new TestLauncherInterface(), new TestModuleInterface(), true, true, true, true));
        frame.pack();
        frame.setVisible(true);
    }
    
    // Folgende Methoden sind Methoden für das Betreff-Panel
    public boolean isBetreffKorrektur() {
    	// These are plain delegations. Their behaviour, including how the WithoutSaving setters
    	// differ from the plain ones, lives in the sub-panels.
    	return betreffPanel.isKorrektur();
    }
    
    public void setIsBetreffKorrektur(boolean isKorrektur) {
    	betreffPanel.setKorrektur(isKorrektur);
    }
    
    public boolean isBetreffNeu() {
    	return betreffPanel.isNeu();
    }
    
    public void setIsBetreffNeu(boolean isNeu) {
    	betreffPanel.setNeu(isNeu);
    }
    
	public String getBetreff() {
		return this.betreffPanel.getBetreff();
	}

	public void setBetreff(String betreff) {
		this.betreffPanel.setBetreff(betreff);
	}
	
	public void setBetreffWithoutSaving(String betreff) {
		this.betreffPanel.setBetreffWithoutSaving(betreff);
	}
	
	public boolean isBetreffChanged() {
		return this.betreffPanel.isBetreffChanged();
	}
    
	/* Folgende Methoden sind Methoden für das Meldetext-Panel */
	
    public boolean isMeldungstextKorrektur() {
    	return meldungstextPanel.isKorrektur();
    }
    
    public void setIsMeldungstextKorrektur(boolean isKorrektur) {
    	meldungstextPanel.setKorrektur(isKorrektur);
    }
    
    public boolean isMeldungstextNeu() {
    	return meldungstextPanel.isNeu();
    }
    
    public void setIsMeldungstextNeu(boolean isNeu) {
    	meldungstextPanel.setNeu(isNeu);
    }
	
	public String getMeldungstext() {
		// Uses the same getMeldetext accessor that supplies the value passed to meldetextSpeichern
		// on save.
		return this.meldungstextPanel.getMeldetext();
	}
	
	public void setMeldungstext(String meldungstext) {
		this.meldungstextPanel.setMeldetext(meldungstext);
	}
	
	public void setMeldungstextWithoutSaving(String meldungstext) {
		this.meldungstextPanel.setMeldungstextWithoutSaving(meldungstext);
	}
	
	public boolean isMeldetextChanged() {
		return this.meldungstextPanel.isMeldetextChanged();
	}
	
	// Methoden um die Platzhalter zu setzen
	public void setPlatzhalter(final List<MdmPlatzhalterInterface> platzhalter) {
		// The same list object is handed to both sub-panels, the subject panel first.
		this.betreffPanel.setPlatzhalter(platzhalter);
		this.meldungstextPanel.setPlatzhalter(platzhalter);
	}
	
}
