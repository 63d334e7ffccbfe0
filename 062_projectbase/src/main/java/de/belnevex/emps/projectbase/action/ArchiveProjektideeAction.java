/*
 * Toggles the archive flag of the selected project idea after an OK/Cancel question and relabels
 * itself to match. doUpdate reads the archive flag of selectedProjektIdee to choose the label,
 * icon and tooltip. Before asking, actionPerformed attaches an object listener to that idea. When
 * the idea reports an attribute change, the listener sends an ARCHIVECHANGED property event to
 * this action's PropertyChangeListeners and detaches itself from objectWithListener.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

public class ArchiveProjektideeAction extends ProjektAbstractAction {

	/**
	 * Fixed text, used for the initial label and as the tooltip title in both branches of
	 * doUpdate, whatever the archive state.
	 */
	private final String name = tr("Projektidee archivieren");
	private final JxImageIcon icon;
	private final ArbitraryProjektIcon iconArchiviert;
	private final String textArchivieren;
	private final String textAktivieren;
	private final String textArchivierenTT;
	private final String textAktivierenTT;
	private final EMPSObjectAdapter listener;
	/**
	 * The idea the listener was last attached to. The listener reads this field to detach itself,
	 * and actionPerformed sets it before setIsarchiv can raise a change.
	 */
	private ProjektElement objectWithListener;
	
	/**
	 * Property name of the event sent to this action's listeners. The old and new values are null,
	 * so receivers only learn that a change happened.
	 */
	public static String ARCHIVECHANGED = "archivechanged";
	

	public ArchiveProjektideeAction(ModuleInterface modInterface,	LauncherInterface launcher) {
		super(modInterface, launcher);
		
        putValue(NAME,name+"\u2026");
        setDefaultTooltip();
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconDelete());

		icon = launcher.getGraphic().getIconsForProject().getProjektIdee();
		// Variant of the project idea icon marked as completed. It is shown next to the archive
		// label, while the plain icon goes with the activate label.
		final ArbitraryProjektIcon arbitraryProjektIcon = new ArbitraryProjektIcon(icon);
		arbitraryProjektIcon.setAbgeschlossen(true);
		iconArchiviert = arbitraryProjektIcon;
		
		textArchivieren = tr("<html>Die Projektidee wird archiviert und kann dann <br>nicht mehr in ein Projekt überführt werden. <br>Weiter?</html>");
		textAktivieren = tr("<html>Die Projektidee wird aus dem Archiv entfernt <br>und kann dann wieder bearbeitet werden. <br>Weiter?<br></html>");
		
		textArchivierenTT = tr("Die Projektidee wird archiviert und kann dann nicht mehr in ein Projekt überführt werden.");
		textAktivierenTT = tr("Die Projektidee wird aus dem Archiv entfernt und kann dann wieder bearbeitet werden.");

		listener = new EMPSObjectAdapter() {
			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
				for (PropertyChangeListener pcl:getPropertyChangeListeners()){
					pcl.propertyChange(new PropertyChangeEvent(this, ARCHIVECHANGED, null, null));
					objectWithListener.removeEMPSObjectListener(listener);
				}
				
			}
		};
		
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int answer = 0;
		selectedProjektIdee.addEMPSObjectListener(listener);
		objectWithListener = selectedProjektIdee;
				
		// An archived idea gets the un-archive question and a live one gets the archive question.
		// Only OK_OPTION changes the flag; Cancel or closing the dialog leaves it as it was.
		if (selectedProjektIdee.getIsarchiv()){
			answer = UiUtils.showMessageDialog(modInterface.getFrame(), textAktivieren, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
			if (answer == JOptionPane.OK_OPTION){
				selectedProjektIdee.setIsarchiv(false);
			}
			
		}
		else{
			answer = UiUtils.showMessageDialog(modInterface.getFrame(), textArchivieren, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

			if (answer == JOptionPane.OK_OPTION){
				selectedProjektIdee.setIsarchiv(true);
			}
		}
	}

	@Override
	protected void doUpdate() {
		// With no selected idea the action is disabled and keeps its last label and icon.
		setEnabled(selectedProjektIdee != null);
		
		if(selectedProjektIdee != null){
			if (selectedProjektIdee.getIsarchiv()){
				putValue(NAME,tr("Projektidee aktivieren")+"\u2026");
				putValue(SMALL_ICON, icon);
				setToolTipText(name, textAktivierenTT);
			
			}
			else{
				putValue(NAME,tr("Projektidee archivieren")+"\u2026");
				putValue(SMALL_ICON, iconArchiviert);
				setToolTipText(name, textArchivierenTT);
			
			}
			
		}
	}

}
