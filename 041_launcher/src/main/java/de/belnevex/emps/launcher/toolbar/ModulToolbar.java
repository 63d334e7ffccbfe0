/*
 * Builds a non-floating Swing toolbar that shows the caller's extra buttons, a menu button and one
 * button for each visible module the rights user may open, ordered by the positions stored in that
 * person's element entries. The module set starts from the dataserver's available modules minus
 * FORBIDDEN_MODULES. It is then filtered over all elements for administrators, or over the rights
 * of the person's system roles for everyone else. Modules without an entry for the person get one
 * created and appended. A shared drag-and-drop handler listens on the toolbar and on each module
 * button; a drop moves an entry behind the others, shifts later positions and rebuilds the
 * buttons.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.Modulkuerzel;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.launcher.EMPSGui;
import de.belnevex.emps.launcher.Launcher;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class ModulToolbar extends JToolBar implements ToolbarDropLocation, Modulkuerzel  {
	private final Launcher launcher;
	/**
	 * Maps each person entry to the button built for it; dropData reads its keys to find the
	 * highest shown position.
	 */
	private final HashMap<XPersonOberflaechenelement, JMABModulButton> compList;
	private final ToolbarDnDHandler dndHandler;

	/**
	 * Upper-case short names that never get a button; they are removed from the request list in
	 * getModule and checked again against each element's converted name.
	 */
	public static final List<String> FORBIDDEN_MODULES = Arrays.asList(new String[]{
			"OGM", "MLE", "MPM", "RGE", "PQM"
	});

	public ModulToolbar(Launcher launcher, EMPSGui gui, List<? extends AbstractButton> extraBtn) {
		this.launcher  =launcher;
		this.compList  =new HashMap<>();
		launcher.getLoginPerson();

		setFloatable(false);
        dndHandler=new ToolbarDnDHandler(this);

		// The same handler is attached to the toolbar here and to each module button in
		// addJMABButton, so drags can start on either.
		addMouseListener(dndHandler);
		addMouseMotionListener(dndHandler);

        initComps(gui, extraBtn);
	}

	private void initComps(EMPSGui gui, List<? extends AbstractButton> extraBtn) {
		// Putting the extra buttons in one group keeps at most one of them selected at a time.
		ButtonGroup bg=new ButtonGroup();
		for (AbstractButton component : extraBtn) {
			add(component);
			bg.add(component);
		}
		// The blank labels only add horizontal gaps between the extra buttons, the menu button and
		// the module buttons.
		add(new JLabel("    "));

		JxImageIcon toolbarMenu = launcher.getGraphic().getIconsForNavigation().getModultoolbar().scaleIcon(25, 16);
		JButton menuButton=new JButton(toolbarMenu);
		
		add(menuButton);

		// Each click opens a new dialog that gets this toolbar and the shared drag handler.
		menuButton.addActionListener(e -> new ModulToolbarMenuDialog(launcher, menuButton, gui, this, this.dndHandler));

		add(new JLabel("   "));

		getModule(launcher.getRechteUser());
	}

	/**
	 * Only module buttons are removed; the extra buttons, spacers and menu button stay in place.
	 */
	private void removeAllModule(){
		for (Component comp : compList.values()) {
			remove(comp);
		}
	}

	/**
	 * Rebuilds the module buttons from the person's current entries, for example after positions
	 * or visibility change.
	 */
	public void refreshModulButtons(){
		removeAllModule();
		getModule(launcher.getRechteUser());
	}

	private void getModule(Person person){
		List<String> alleModule = new ArrayList<>();
		alleModule.addAll(ALLE_MODULE);
		for (String string : FORBIDDEN_MODULES) {
			if (alleModule.contains(string)) {
				// Removes the first matching name; the contains check skips names that ALLE_MODULE
				// lacks.
				alleModule.remove(string);
			}
		}

		List<Oberflaechenelement> availableModuleCache = launcher.getDataserver().getAllAvailableModule(alleModule);
		// Liste, auf die solange Elemente abgezogen werden, bis nur die übrig bleiben, die noch kein XPersonOberflaechenelement haben
		ArrayList<Oberflaechenelement> availableModule= new ArrayList<>();
		// Administrators see every module element that passes the filters, with no role rights
		// checked.
		if (person.isAdministrator()) {
			List<Oberflaechenelement> allOberflaechenelemente = person.getDataServer().getRollenUndZugriffsrechteManagement().getAllOberflaechenelemente();
			
			for (Oberflaechenelement oberflaechenelement: allOberflaechenelemente) {

				// The final contains check keeps an element from being listed twice.
				if (oberflaechenelement!=null && oberflaechenelement.isModul() && availableModuleCache.contains(oberflaechenelement) && oberflaechenelement.getIsSystemabbildelement() && !availableModule.contains(oberflaechenelement)) {
					// Füge nur Module hinzu, die nicht in FORBIDDEN_MODULES enthalten sind
					String modulName = person.getDataServer().getRollenUndZugriffsrechteManagement().getConvertModuleNameFromMABToRealModuleName(oberflaechenelement).toUpperCase();
					if(!FORBIDDEN_MODULES.contains(modulName)) {
						availableModule.add(oberflaechenelement);
					}
				}
			}
		} else {
			// Non-administrators get a module only if one of their system roles holds a nonzero
			// right on it; an element granted by several roles is still added once.
			Collection<Systemrolle> systemrollen = person.getAllSystemrollenVonAllenRollenzuordnungenDieserPerson();

			for (Systemrolle systemrolle : systemrollen) {
				List<XSystemrolleOberflaechenelement> rechte = systemrolle.getRechte();
				for (XSystemrolleOberflaechenelement recht : rechte) {
					if (recht.getOberflaechenelement()!=null) {
						if (recht.getOberflaechenelement().isModul() && availableModuleCache.contains(recht.getOberflaechenelement())&& recht.getOberflaechenelement().getIsSystemabbildelement()) {
							if (recht.getRecht() != 0 && !availableModule.contains(recht.getOberflaechenelement())) {
								// Füge nur Module hinzu, die nicht in FORBIDDEN_MODULES enthalten sind
								String modulName = person.getDataServer().getRollenUndZugriffsrechteManagement().getConvertModuleNameFromMABToRealModuleName(recht.getOberflaechenelement()).toUpperCase();
								if(!FORBIDDEN_MODULES.contains(modulName)) {
									availableModule.add(recht.getOberflaechenelement());
								}
							}
						}
					}
				}
			}
		}
		ArrayList<XPersonOberflaechenelement> availableXPersonOberflaechenelement = new ArrayList<XPersonOberflaechenelement>();
		List<XPersonOberflaechenelement> xPersonenOberflaechenelemente = person.getXPersonenOberflaechenelemente();
		// Keeps each stored entry whose module is still allowed and takes that module off the
		// list. Afterwards only modules with no entry remain; a second entry for the same module
		// finds it gone and is skipped.
		for (XPersonOberflaechenelement xPersonOberflaechenelement : xPersonenOberflaechenelemente) {
			Oberflaechenelement oberflaechenelement = xPersonOberflaechenelement.getOberflaechenelement();
			if(availableModule.contains(oberflaechenelement)) {
				availableXPersonOberflaechenelement.add(xPersonOberflaechenelement);
				availableModule.remove(oberflaechenelement);
			}
		}
		if (!availableModule.isEmpty()) {
			// The modules still lacking entries are ordered with the comparator before they get
			// entries.
			Collections.sort(availableModule, new ComperatorOberflaechenelementBereichABC(launcher));

			for (Oberflaechenelement oberflaechenelement : availableModule) {
				// The current list size is passed in, so with three matched entries the first new
				// entry gets 3 and the next 4.
				XPersonOberflaechenelement createdX = person.createXPersonOberflaechenelement(oberflaechenelement, availableXPersonOberflaechenelement.size(), true);
				availableXPersonOberflaechenelement.add(createdX);
			}
		}

		// Sorts ascending by position; Collections.sort is stable, so equal positions keep their
		// earlier order.
		Collections.sort(availableXPersonOberflaechenelement, (o1, o2) -> new Long(o1.getPosition()).compareTo(o2.getPosition()));

		for (XPersonOberflaechenelement xPersonOberflaechenelement : availableXPersonOberflaechenelement) {
			// Entries marked invisible keep their place in the list but get no button.
			if (xPersonOberflaechenelement.getIsVisible()) { 
				JMABModulButton comp = JMABModulButton.createModulButton(launcher, xPersonOberflaechenelement, this);
				addJMABButton(xPersonOberflaechenelement, comp);
			}
		}
	}

	/**
	 * Fuegt die Component zur Liste hinzu und hinterlegt diese beim DnD-Handler
	 *
	 * @param comp
	 */
	private void addJMABButton(XPersonOberflaechenelement modulToken, JMABModulButton comp) {
		add(comp);
		comp.addMouseListener(dndHandler);
		comp.addMouseMotionListener(dndHandler);
		compList.put(modulToken, comp);
	}

	/**
	 * For ANM, PDM, ASM and STE the result comes from the matching Rrm method; every other token
	 * returns the generic right looked up by its lower-cased MAB id.
	 */
	private ReadWriteState getRechtForModule(Oberflaechenelement oberflaechenelement) {

		String token = oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
		String modulabbildId = RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(token);

		ReadWriteState rechtForOberflaechenElement = launcher.getRechtForOberflaechenElement(modulabbildId.toLowerCase(), null, null);

		if (token.equals("ANM")) {
			return Rrm.getInstance().getRechtForAnm(launcher);
		} else if (token.equals("PDM")) {
			return Rrm.getInstance().getRechtForPdm(launcher);
		} else if (token.equals("ASM")) {
			return Rrm.getInstance().getRechtForAsm(launcher);
		} else if (token.equals("STE")) {
			return Rrm.getInstance().getRechtForSte(launcher);
		} else {
			return rechtForOberflaechenElement;
		}
	}

	/**
	 * Setzt das gedroppte Objekt hinter das Element mit der hoechsten Position,
	 * macht es sichtbar und baut die Modul-Buttons neu auf.
	 *
	 * @param data Daten, die gedroppt wurden
	 * @param point Drop-Ziel
	 */
	@Override
	public void dropData(Object data, Point point) {
		if(data instanceof XPersonOberflaechenelement) {
			Set<XPersonOberflaechenelement> keySet = compList.keySet();
			XPersonOberflaechenelement higherPosition = null;
			for (XPersonOberflaechenelement xPersonOberflaechenelement : keySet) {
				// Finds the entry with the highest position among those that currently have a
				// button.
				if(higherPosition == null || higherPosition.getPosition() < xPersonOberflaechenelement.getPosition()) {
					higherPosition = xPersonOberflaechenelement;
				}
			}
			// With no buttons the dropped entry goes to position 0; otherwise, for buttons at 0, 1
			// and 4, it goes to 5.
			long pos = 0;
			if(higherPosition != null) {
				pos = higherPosition.getPosition() +1;
			}
			((XPersonOberflaechenelement)data).setPosition(pos);
			((XPersonOberflaechenelement)data).setIsVisible(true);
			// Bumps other entries of the same person at or above the new position, so with the
			// drop at 5 an entry at 5 moves to 6 and one at 7 to 8.
			shiftPositions(pos, (XPersonOberflaechenelement)data, ((XPersonOberflaechenelement)data).getPerson_2());
			refreshModulButtons();
		}
	}

	/**
	 * Adds one to the position of each of the person's entries at or above position, skipping null
	 * entries and the excepted entry, which is matched by identity.
	 */
	public void shiftPositions(long position, XPersonOberflaechenelement except, Person person) {
		List<XPersonOberflaechenelement> xPersonenOberflaechenelemente = person.getXPersonenOberflaechenelemente();
		for (XPersonOberflaechenelement xpo : xPersonenOberflaechenelemente) {
			if(xpo!= except && xpo!=null) {
				if(xpo.getPosition() >= position) {
					xpo.setPosition(xpo.getPosition() +1);
				}
			}
		}
	}
}
