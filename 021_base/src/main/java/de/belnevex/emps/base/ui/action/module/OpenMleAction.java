/*
 * Opens the "MLE" module for a given category class under a Modulabbild id chosen by the caller.
 * An optional translated category name changes both the tooltip and the label: the tooltip becomes
 * HTML that names the category, and a visible label gets the category in parentheses. On each
 * click the action sends the category under key 2. It adds the object under ModuleInterface.OBJECT
 * only when one is set, and adds a TreePath of the launcher's user-selected object under
 * RRM_CONTEXT_TREE_PATH only when one exists.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.TreePath;

public class OpenMleAction extends OpenModuleAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction and sent to the module on every click.
	 */
	private final Class<? extends PersistentEMPSObject> category;
	/**
	 * Null or empty means the plain tooltip and the base label are used.
	 */
	private String uebersetzterNameDerKategorie;

	/**
	 * Konstruktor
	 *
	 * @param launcherInterface
	 * @param category
	 * @param mabId
	 */
	public OpenMleAction(LauncherInterface launcherInterface, Class<? extends PersistentEMPSObject> category, String mabId) {
		// The shorter constructors delegate with a null category name and nameVisible set to
		// false, so the label starts out cleared.
		this(launcherInterface, category, mabId, null, false);
	}

	/**
	 * Konstruktor
	 *
	 * @param launcherInterface
	 * @param category
	 * @param mabId
	 * @param uebersetzterNameDerKategorie
	 */
	public OpenMleAction(LauncherInterface launcherInterface, Class<? extends PersistentEMPSObject> category, String mabId, String uebersetzterNameDerKategorie) {
		this(launcherInterface, category, mabId, uebersetzterNameDerKategorie, false);
	}

	/**
	 * Konstruktor
	 *
	 * @param launcherInterface
	 * @param category
	 * @param mabId
	 * @param uebersetzterNameDerKategorie
	 * @param nameVisible
	 */
	public OpenMleAction(LauncherInterface launcherInterface, Class<? extends PersistentEMPSObject> category, String mabId, String uebersetzterNameDerKategorie, boolean nameVisible) {
		super(launcherInterface, "MLE");
		this.category = category;
		super.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
		// The name has to be set before setNameVisible, because the overridden setNameVisible
		// reads it to decide which label form to use.
		setUebersetzterNameDerKategorie(uebersetzterNameDerKategorie);
		setNameVisible(nameVisible);
	}

	public String getUebersetzterNameDerKategorie() {
		return uebersetzterNameDerKategorie;
	}

	/**
	 * Only the tooltip is refreshed here. The label changes only on the next setNameVisible call,
	 * and a later setObject call overwrites this tooltip.
	 */
	public void setUebersetzterNameDerKategorie(String uebersetzterNameDerKategorie) {
		this.uebersetzterNameDerKategorie = uebersetzterNameDerKategorie;

		// For name "X", the tooltip is the bold open-text, a line break, and then the translated
		// pattern filled with <b>X</b> and the italic module name.
		if (uebersetzterNameDerKategorie != null && !uebersetzterNameDerKategorie.isEmpty()) {
			putValue(SHORT_DESCRIPTION,
					"<html><b>" + TranslatorTexteBase.XXX_OEFFNEN(true,
							super.getLauncherInterface().translateModul(getModuleToken())) + "</b><br>" +
							String.format(translate("Kategorie %1s im %2s öffnen") + "</html>",
											"<b>" + uebersetzterNameDerKategorie + "</b>",
											"<i>" + getLauncherInterface().translateModul(getModuleToken()) + "</i>"));
		} else {
			putValue(SHORT_DESCRIPTION, TranslatorTexteBase.XXX_OEFFNEN(true, super.getLauncherInterface().translateModul(getModuleToken())));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		attributes.put(2, getCategory());

		// A null object is left out of the map rather than stored as null.
		if (getObject() != null) {
			attributes.put(ModuleInterface.OBJECT, getObject());
		}

		// The TreePath holds the selected object as its only element.
		if (getLauncherInterface().getUserSelectedObject() != null) {
			attributes.put(ModuleInterface.RRM_CONTEXT_TREE_PATH, new TreePath(getLauncherInterface().getUserSelectedObject()));
		}

		super.callModule(attributes);
	}

	public Class<? extends PersistentEMPSObject> getCategory() {
		return category;
	}

	@Override
	public void setNameVisible(boolean visible) {
		// If no category name is set, the base label applies. If one is set and visible is true,
		// the label becomes the open-text followed by " (X)"; if visible is false, NAME is
		// cleared.
		if (getUebersetzterNameDerKategorie() == null || getUebersetzterNameDerKategorie().isEmpty()) {
			super.setNameVisible(visible);
		} else {
			if (visible) {
				putValue(NAME, TranslatorTexteBase.XXX_OEFFNEN(true, super.getLauncherInterface().translateModul(getModuleToken())) + " (" + getUebersetzterNameDerKategorie() + ")");
			} else {
				putValue(NAME, null);
			}
		}
	}

}
