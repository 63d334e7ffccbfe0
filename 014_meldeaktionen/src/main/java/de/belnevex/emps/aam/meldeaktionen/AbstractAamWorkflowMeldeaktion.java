/*
 * Provides a base dialog for message actions whose message belongs to a workflow element. create
 * stores the launcher, module, parent frame and attributes, then checks the message. The check
 * resolves the workflow element through the server helper, that element's workflow, and the
 * workflow's ProjectQuery. Those results are cached and startMeldeAktion is handed to the
 * subclass. Shared helpers translate text, build a dialog body with a header picture and OK/cancel
 * panel, close the dialog, and lazily build a button that opens the AAM module on the cached
 * query.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer.AbstractAamWorkflowMeldeaktionServer;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Subclasses supply only startMeldeAktion and read the cached context through the protected
 * getters, which return null until create has validated a message.
 */
public abstract class AbstractAamWorkflowMeldeaktion extends JDialog implements MessageActionFactoryInterface {

	private LauncherInterface	launcher;
    private ModuleInterface		module;
    private JFrame				parentFrame;
    
    private Meldung				meldung;
    private WorkflowElement 	workflowElement;
    private Workflow 			workflow;
    private ProjectQuery		query;

    /**
     * Raw map passed to create and handed back unchanged by getAttributes.
     */
    private Map					attributes;
    
    /**
     * Stays null until getLaunchAemButton is first called.
     */
    private JButton 			launchAemButton;
    
    /**
     * {@inheritDoc}
     */
    public void create(LauncherInterface lau, final Meldung meldung, ModuleInterface parent, Map attriutes)
    {
        this.launcher = lau;
        this.module = parent;
        // parent is dereferenced here, so create requires a non-null module.
        this.parentFrame = parent.getFrame();
        this.attributes = attriutes;
        
        // isValid either returns true or throws IllegalArgumentException. The message fields below
        // are therefore set only when element, workflow and query all resolve, while launcher,
        // module and attributes are already stored.
        if (isValid(meldung))
        {
        	this.meldung = meldung;
        	// Each lookup repeats the server resolution; the query lookup walks element to
        	// workflow to query again.
        	workflowElement = getWorkflowElementFromMeldung(meldung);
        	workflow = getWorkflowFromMeldung(meldung);
        	query = getQueryFromMeldung(meldung);
        	
        	// Called last so the subclass sees every getter populated.
        	startMeldeAktion();
        }
    }

    
    protected JFrame getParentFrame() {
		return parentFrame;
	}
    
    protected LauncherInterface getLauncher() {
		return launcher;
	}
    
    protected ModuleInterface getModule() {
		return module;
	}
    
    protected Map getAttributes() {
		return attributes;
	}
    
    protected ProjectQuery getQuery() {
		return query;
	}
    protected Workflow getWorkflow() {
		return workflow;
	}
    protected WorkflowElement getWorkflowElement() {
		return workflowElement;
	}
    protected Meldung getMeldung() {
		return meldung;
	}
    
    /**
     * getWorkflowFromMeldung returns null when no element resolves, so a message without an
     * element is reported with the first text.
     */
    private boolean isValid(Meldung m) {
    	if(getWorkflowFromMeldung(m) == null) {
    		throw new IllegalArgumentException("Meldung \n" + m + "\n hat keinen Workflow als Meldezuordnung!");
    	} else if(getWorkflowElementFromMeldung(m) == null) {
    		throw new IllegalArgumentException("Meldung \n" + m + "\n hat kein Workflow-Element als MeldeQuelle!");
    	} else if(getQueryFromMeldung(m) == null) {
    		throw new IllegalArgumentException("Meldung \n" + m + "\n hat keinen Workflow als Meldezuordnung oder Workflow hat keinen Vorgang als Referenzobjekt!");
    	}
           	
		return true;
    }
    
    /**
     * Returns null when the message has no workflow element, otherwise that element's workflow.
     */
    protected Workflow getWorkflowFromMeldung(Meldung m) {
    	WorkflowElement elemForMeldung = getWorkflowElementFromMeldung(m);
    	if(elemForMeldung != null)
    		return elemForMeldung.getWorkflow();
    	return null;
    }
    
    final WorkflowElement getWorkflowElementFromMeldung(Meldung m) {
    	return AbstractAamWorkflowMeldeaktionServer.getWorkflowElementFromMeldung(m);
    }
    
    /**
     * Chains element to workflow to getProjectQuery; null at the first missing link.
     */
    private ProjectQuery getQueryFromMeldung(Meldung m) {
    	Workflow workflowFromMeldung = getWorkflowFromMeldung(m);
    	if(workflowFromMeldung != null)
    		return workflowFromMeldung.getProjectQuery();
    	
    	return null;
    }
    
    /**
     * Implementiere diese Methode
     */
    protected abstract void startMeldeAktion();
    
    
    /**
     * Zeigt an, wann und von wem die Meldung bereits bearbeitet wurde
     */
    protected void showSchonErledigtMessage() {
    	// Translated before formatting so the translated text keeps both %s placeholders, filled
    	// in order date then person.
    	String msg = tr("<html>Diese Meldung wurde bereits am <i>%s</i><br>von <i>%s</i> bearbeitet</html>");
    	
    	// Uses the cached element, so this must run only after create succeeded.
    	WorkflowElement wfElem = getWorkflowElement();
		
    	Person person = wfElem.getHatAbgeschlossenPerson();
		// "--" stands in for a missing person, and likewise below for a missing date.
		String personStr = (person != null) ? person.getName() : "--"; 
		
		DateUtil datum = wfElem.getAbgeschlossenDatum();
		String datumStr = (datum != null) ? FormatUtils.DATE_FORMAT_DMY.format(datum) : "--"; 
				
		msg = String.format(msg, datumStr, personStr);
		JOptionPane.showMessageDialog(getParentFrame(), msg);
    }
    
    /**
     * Ermittelt das Datum, an welem die Meldung als erledigt markiert wurde
     * @return {@link DateUtil}
     */
    public DateUtil getDatumErledigt(Meldung meldung) {
    	// Works on the message passed in, not the cached one.
    	return AbstractAamWorkflowMeldeaktionServer.getDatumErledigtStatic(meldung);
    }

    /**
     * Hilfsmethode um den Inhalt eines Dialogs zu erstellen
     */
    protected JPanel buildContentPane(String title, JxImageIcon icon, JPanel centerPanel, ActionListener okButtonListener)
    {
        final JPanel ret = new JPanel(new BorderLayout());
        final MeisGraphic graphic = launcher.getGraphic();
        // A null title becomes empty, and a null icon becomes the graphic's empty icon, so the
        // header call always gets values.
        if (title == null)
        {
            title = "";
        }
        if (icon == null)
        {
            icon = graphic.getIconsForAnything().getEmpty();
        }

        // Side effect: the dialog's own window title is set too.
        this.setTitle(title);

        // Header picture sized 200 by 70 with the red background.
        final JPanel topPanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(200, 70), title,
                JxHintergrundPanel.PICTURE_RED);
        final OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true);
        // Only the OK listener is attached here.
        bottomPanel.addOKButtonListener(okButtonListener);

        ret.add(topPanel, BorderLayout.PAGE_START);
        ret.add(centerPanel, BorderLayout.CENTER);
        ret.add(bottomPanel, BorderLayout.PAGE_END);

        return ret;
    }


	/**
	 * Needs the launcher, so it works only after create has run.
	 */
	protected String tr(String str) {
		return getLauncher().getTranslator().translate(str);
	}
	
	/**
	 * Bietet allen Nachfahren eine bequeme Schließmethode
	 */
	protected void close() {
		// Hidden first, then its window resources are released by dispose.
		this.setVisible(false);
		this.dispose();
	}
	
	
	
	/**
	 * Erzeugt einen Button um direkt in den AAM zu springen
	 */
	protected JButton getLaunchAemButton() {
		// Built once; later calls return the same button, so the listener is never added twice.
		if(launchAemButton == null) {
			launchAemButton = new JButton(launcher.getIconsForModul("AAM").scaleIcon16x16());
			launchAemButton.setPreferredSize(new Dimension(23,23));
			// %1$s receives the launcher's translated abbreviation for the AAM module.
			launchAemButton.setToolTipText(String.format(tr("Vorgang im %1$s öffnen ..."), launcher.translateModulKuerzel("AAM")));
			launchAemButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The module receives the query under key OBJECT; the ProjectQuery is read at
					// click time, not when the button is built.
					Map<Integer, Object> paraMap = new HashMap<Integer, Object>();
		    		paraMap.put(ModuleInterface.OBJECT, getQuery());
		    		
		    		// Opens the module under the same "AAM" key used for the icon.
		    		launcher.launchModule("AAM", paraMap);
				}
			});
		}
		
		return launchAemButton;
	}
}
