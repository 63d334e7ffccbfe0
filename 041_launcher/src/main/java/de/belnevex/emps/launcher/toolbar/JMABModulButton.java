/*
 * Defines a toolbar button that launches the module named by the modul token of its
 * XPersonOberflaechenelement, and takes part in drag and drop to reorder or hide toolbar entries.
 * The static factory picks the launcher that owns the module, wires the launch action and tooltip,
 * registers the module image id and sets the size. On every click and every read/write state
 * update, getUserSelectedObject turns the current selection into the object the module should work
 * on. Dropping another entry onto a button moves that entry to the button's position, and a drag
 * that ends without export offers to hide the button.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.Modulkuerzel;
import de.belnevex.emps.launcher.Launcher;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class JMABModulButton extends JMABButton implements ToolbarDragSource, ToolbarDropLocation, Modulkuerzel{

	private final XPersonOberflaechenelement xPersonOberflaechenelement;
	private final ModulToolbar modulToolbar;

	private final Translator translator;
	private final LauncherInterface launcher;

	//Module, die nur bei ausgewählten (nicht zukünftigen) Projekten aktiviert sein sollen
	private static final List<String> modulesForProjekte = Arrays.asList("APM", "AAM", "KAP", "PJC", "PJP", "RCM");
	/**
	 * setReadWriteState consults these lists. PPM is reserved for future projects, and MPC is
	 * disabled with no selection and for project nodes. The structure list also drives the parent
	 * climb in getUserSelectedObject.
	 */
	private static final List<String> modulesForZukunftsProjekte = Arrays.asList("PPM");
	private static final List<String> modulesForOrdnungsknotenOnly = Arrays.asList("MPC");
	private static final List<String> modulesForProjektstrukturelemente = Arrays.asList("APM", "AAM", "KAP", "PJC", "RCM");

	private static final List<String> modulesForPersonen = Arrays.asList("PMM");

    public static JMABModulButton createModulButton(Launcher launcher, XPersonOberflaechenelement xPersonOberflaechenelement, ModulToolbar modulToolbar){


    	String modulToken = xPersonOberflaechenelement.getModulToken();
		Icon icon =  launcher.getIconsForModul(modulToken).scaleIcon16x16();

		// The button, its enablement and the click-time selection lookup use this module launcher,
		// while the launch and the tooltip go through the main launcher.
		LauncherInterface moduleLauncher = getLauncherForModule(launcher, modulToken);

		JMABModulButton ret = new JMABModulButton(moduleLauncher, xPersonOberflaechenelement, modulToolbar);

		ret.setAction(new AbstractAction("", icon){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is read at click time rather than at creation, so each click uses
				// whatever is currently selected.
				Object selectedObject = JMABModulButton.getUserSelectedObject(moduleLauncher, modulToken);
				Map<Integer, Object> parameters = new HashMap<Integer, Object>();
				parameters.put(ModuleInterface.OBJECT, selectedObject);
				// For PMM, an extra entry under key 2 holding the string "false" is passed
				// alongside the object.
				if (modulToken.equals("PMM")) {
					parameters.put(2, "false");
				}
				launcher.launchModule(modulToken, parameters, true);
			}
		});


		ModulabbildArgs args = null;
		// Farbtyp 2, 3 or 4 registers the module image with ANY_CONTEXT. Any other type passes
		// null args.
		if(Arrays.asList(3, 2, 4).contains(moduleLauncher.getFarbtypDesModuls(modulToken))){
			args = ModulabbildArgs.context(RRMHandler.ANY_CONTEXT);
		}

		ret.setToolTipText(String.format(launcher.getTranslator().translate("Starten des %1s"), launcher.translateModul(modulToken)));
		ret.setEMPSModulAbbildId(RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(modulToken), args);

		ret.setPreferredSize(BUTTON_DIMENSION);

		return ret;
    }

    /**
     * Farbtyp 0 yields the OGM launcher, 1 the MPM launcher, and any other value the given
     * launcher itself.
     */
    private static LauncherInterface getLauncherForModule(Launcher launcher, String modulToken) {
    	LauncherInterface moduleLauncher = launcher;
    	if(0 == moduleLauncher.getFarbtypDesModuls(modulToken)) {
    		moduleLauncher = launcher.getOGMLauncher();
    	}else if(1 == moduleLauncher.getFarbtypDesModuls(modulToken)) {
    		moduleLauncher = launcher.getMPMLauncher();
    	}
    	return moduleLauncher;
    }


    static Object getUserSelectedObject(RRMHandler rrmHandler, String modulToken) {
    	Object selectedObject = rrmHandler.getUserSelectedObject();
    	if(selectedObject instanceof SimpleTreeNode){
    		selectedObject = ((SimpleTreeNode)selectedObject).getRealObject();
    	}

		// For structure modules the loop climbs ProjektKnoten parents until it reaches a
		// ProjektElement. A parent that is not a ProjektKnoten, including null, also ends the
		// loop, so the result may be null or another type.
		if(modulesForProjektstrukturelemente.contains(modulToken)){
			while(selectedObject instanceof ProjektKnoten
					&& !(selectedObject instanceof ProjektElement)){
				ProjektKnoten pKnoten = (ProjektKnoten)selectedObject;
				selectedObject = pKnoten.getParent();
			}
		}else if (modulesForPersonen.contains(modulToken)) {
			// A non-Person selection, including null, is replaced by the login person, but only
			// when the handler is a LauncherInterface.
			if (!(selectedObject instanceof Person)) {
				if(rrmHandler instanceof LauncherInterface) {
					selectedObject = ((LauncherInterface)rrmHandler).getLoginPerson();
				}
			}
		}
		return selectedObject;
    }


	private JMABModulButton(LauncherInterface launcher, XPersonOberflaechenelement xPersonOberflaechenelement, ModulToolbar modulToolbar){
		super(launcher);
		this.launcher = launcher;
		translator = launcher.getTranslator();
		this.xPersonOberflaechenelement = xPersonOberflaechenelement;
		this.modulToolbar = modulToolbar;
	}

	@Override
	public void dropData(Object data, Point point) {
		if(data instanceof XPersonOberflaechenelement){
			// Identity check: dropping a button's own entry onto it leaves all positions
			// unchanged.
			if(data == xPersonOberflaechenelement){
				return;
			}
			XPersonOberflaechenelement otherXPersonOberflaechenelement = (XPersonOberflaechenelement)data;
			// The dragged entry takes this button's position and is made visible, so a previously
			// hidden entry shows again. The toolbar then shifts the other entries around it and
			// rebuilds the buttons.
			otherXPersonOberflaechenelement.setPosition(xPersonOberflaechenelement.getPosition());
			otherXPersonOberflaechenelement.setIsVisible(true);

			modulToolbar.shiftPositions(otherXPersonOberflaechenelement.getPosition(), otherXPersonOberflaechenelement, xPersonOberflaechenelement.getPerson_2());

			modulToolbar.refreshModulButtons();
		}
	}


	@Override
	public Object getData(Point point) {
		return xPersonOberflaechenelement;
	}

	@Override
	public void dataDropped(Object data, boolean performedExport) {
		// This method runs on the drag source, where data is the entry returned by getData. When
		// performedExport is false and the user confirms, the entry is only marked invisible, so
		// it is hidden rather than deleted.
		if(data instanceof XPersonOberflaechenelement && !performedExport){
			final String text = String.format(translator.translate("Soll das Modul %s aus der Toolbar entfernt werden?"), launcher.translateModul(((XPersonOberflaechenelement)data).getModulToken()));
			int confirm = JOptionPane.showConfirmDialog(getTopLevelAncestor(), text, translator.translate("Best\u00e4tigung"), JOptionPane.YES_NO_OPTION);
			if(confirm == JOptionPane.YES_OPTION){
				xPersonOberflaechenelement.setIsVisible(false);
				modulToolbar.refreshModulButtons();
			}

		}
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);


		String modulToken = xPersonOberflaechenelement.getModulToken();

		// The rules below test the object after getUserSelectedObject, so structure modules see
		// the enclosing ProjektElement rather than the clicked node.
		Object selection = getUserSelectedObject(getRRMHandler(), modulToken);

		boolean enabled = true;
		// With no selection, APM, PPM and MPC are disabled but PMM stays enabled. A future project
		// enables only PPM, and a current project enables only modulesForProjekte. An
		// Ordnungsknoten disables both project lists, and any other object leaves the button
		// enabled.
		if(selection == null){
			enabled = !modulesForProjekte.contains(modulToken) && !modulesForZukunftsProjekte.contains(modulToken) && !modulesForOrdnungsknotenOnly.contains(modulToken);
		}else{
			if(selection instanceof ProjektKnoten){
				ProjektKnoten projektElement = (ProjektKnoten) selection;
				if(projektElement.isZukunftsProjekt()){
					enabled = modulesForZukunftsProjekte.contains(modulToken);
				}else{
					enabled = modulesForProjekte.contains(modulToken);
				}
			}else if(selection instanceof Ordnungsknoten){
				enabled = !modulesForProjekte.contains(modulToken) && !modulesForZukunftsProjekte.contains(modulToken);
			}
		}

		// PEP overrides every rule above: it is enabled exactly when the selection implements
		// HasPersonaleinsatzplandaten, so a null selection disables it.
		if("PEP".equals(modulToken)){
			enabled = selection instanceof HasPersonaleinsatzplandaten;
		}
		setEnabled(enabled);
	}

}
