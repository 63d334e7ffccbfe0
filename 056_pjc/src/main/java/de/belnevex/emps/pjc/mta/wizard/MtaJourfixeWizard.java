/*
 * Collects the data for a new jour fixe on a timeline in a multi-page wizard and saves it when the
 * wizard finishes. The constructor prepares a virtual jourfixe and seeds its planned participants
 * from the latest jourfixe. It then builds the pages in order (attendees, one page per unfinished
 * milestone, next participants, summary) and shows the wizard. The pages call back into this class
 * to check consistency and to trigger saving. finishButtonTriggered gathers the milestone pages'
 * input into a map and passes it, together with the participants and the next meeting date, to the
 * data server in a single call.
 */
package de.belnevex.emps.pjc.mta.wizard;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixe;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.mta.XMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MtaJourfixeWizard{

	private final VirtualMtaJourfixe virtJourfixe; 
	private final List<MtaJourfixeWizardMilestonePanel> milestonePanels = new ArrayList<MtaJourfixeWizardMilestonePanel>(); 
	private final MtaJourfixeWizardPersonpanel personPanel;
	private final MtaJourfixeWizardPersonpanel personPanelNext;
	private final LauncherInterface launcher;
	private final AscWizard ascWizard;
	private final Zeitlinie zeitlinie;
	
	public MtaJourfixeWizard(ModuleInterface modInterface, LauncherInterface launcher, Zeitlinie zeitlinie){
		this.launcher = launcher;
		this.zeitlinie = zeitlinie;
		
		List<MtaTextfeld> mtaTextFelder = launcher.getDataserver().getMtaTextfelder();
		
		// Holds the wizard's input. It is passed to every page except the summary, which reaches
		// it through getVirtualJourfixe.
		this.virtJourfixe = new VirtualMtaJourfixe(launcher.getDataserver().getLoggedOnUser(), launcher.getDataserver().getServerDate(), launcher.getDataserver().getObjectStore()); 

		MtaJourfixe latestJourfixe = zeitlinie.getLatesJourfixe();

		// Without a previous jourfixe, the planned participants stay as the virtual jourfixe
		// initialises them. Otherwise, the persons planned for next time in the latest jourfixe
		// become this meeting's planned participants.
		if(latestJourfixe != null){
			ArrayList<VirtualMtaJourfixePerson> geplanteTeilnehmer = new ArrayList<VirtualMtaJourfixePerson>();
			List<XMtaJourfixePerson> xPersonen = latestJourfixe.getXPersonen(true);
			for(XMtaJourfixePerson jourfixePerson : xPersonen){
				geplanteTeilnehmer.add(new VirtualMtaJourfixePerson(jourfixePerson.getPerson_2(), virtJourfixe, true));
			}

			this.virtJourfixe.setGeplanteTeilnehmer(geplanteTeilnehmer);
		}
		
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		
		// The last argument separates the panel for this meeting (false, added first) from the
		// panel for the next meeting (true, added after the milestone pages).
		this.personPanel = new MtaJourfixeWizardPersonpanel(this, launcher, zeitlinie, virtJourfixe, false);
		this.personPanelNext = new MtaJourfixeWizardPersonpanel(this, launcher, zeitlinie, virtJourfixe, true);

		wizardPanels.add(this.personPanel);
		
		DateUtil serverDate = launcher.getDataserver().getServerDate();
		for(Zeitmarke zeitmarke : zeitlinie.getZeitmarken()){
			// Finished milestones get no page, so they are also left out of the milestone map
			// built when the wizard finishes.
			if(!zeitmarke.isFinished()){
				MtaJourfixeWizardMilestonePanel mwp = new MtaJourfixeWizardMilestonePanel(modInterface, launcher, zeitmarke, mtaTextFelder, virtJourfixe, serverDate);
				milestonePanels.add(mwp); 
				wizardPanels.add(mwp);
			}
		}
		
		wizardPanels.add(this.personPanelNext);
		MtaJourfixeWizardZusammenfassungPanel zusammenfassungPanel = new MtaJourfixeWizardZusammenfassungPanel(this, launcher);
		wizardPanels.add(zusammenfassungPanel);

		this.ascWizard = new AscWizardBuilder(modInterface.getFrame(), launcher, launcher.getTranslator())
				.size(new Dimension(600, 700))
				.panels(wizardPanels)
				.arbitraryOrder()
				.title(launcher.getTranslator().translate("Neuer Jour fixe"))
				.modulColor(AscWizard.DialogColor.rot)
				.useEventListener()
				.get();
		
		this.ascWizard.setVisible(true);
	}



	AscWizard getAscWizard() {
		return ascWizard;
	}
	
	VirtualMtaJourfixe getVirtualJourfixe() {
		return this.virtJourfixe;
	}

	List<MtaJourfixeWizardMilestonePanel> getMilestonePanels() {
		return this.milestonePanels;
	}

	/**
	 * True only when every milestone page and the next-participants page would enable their next
	 * button. The loop stops at the first failing milestone, and the attendee page is not checked.
	 * With no unfinished milestones, the next-participants page alone decides.
	 */
	boolean isWizardConsistent() {
		boolean isConsistent = true;
		for(MtaJourfixeWizardMilestonePanel milestonePanel : this.milestonePanels){
			if(!milestonePanel.getNextButtonEnabled()) {
				isConsistent = false;
				break;
			}
		}
		
		// auch die nächsten teilnehmer müssen da sein
		if(isConsistent) {
			isConsistent = this.personPanelNext.getNextButtonEnabled();
		}
		
		return isConsistent;
	}




	void finishButtonTriggered() {
		HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap = new HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>>();

		for (MtaJourfixeWizardMilestonePanel mileStonePanel : getMilestonePanels()) {
			VirtualMtaJourfixeZeitmarke virtualMtaJourfixeZeitmarke = mileStonePanel.getVirtualMtaJourfixeZeitmarke();
			// A milestone page left without a new date falls back to that page's old milestone
			// date before going into the map.
			if(virtualMtaJourfixeZeitmarke.getDatum() == null){
				virtualMtaJourfixeZeitmarke.setDatum(mileStonePanel.getOldDatumZeitmarke());
			}
			
			
			milestoneMap.put(virtualMtaJourfixeZeitmarke, mileStonePanel.getVirtualMtaTextFeldZeitmarken());
		}
		
		launcher.getDataserver().getPM().createMtaJourfixe(zeitlinie, this.getVirtualJourfixe().getTeilnehmer(), this.getVirtualJourfixe().getGeplanteTeilnehmer(), milestoneMap, launcher.getDataserver().getServerDate(), getVirtualJourfixe().getNextJourfixeDate());
	}
}
