/*
 * Creates a new AAM process of one ProjectQueryType on the project element selected through
 * ProjektAbstractAction. doUpdate enables the action only for a selected root element that is not
 * a Zukunftsprojekt. The overridden setEnabled ties the tooltip to that state, and actionPerformed
 * launches module "AAM" with the element and the type.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class NewAamVorgangActionOld extends ProjektAbstractAction {
	/**
	 * Fixed at construction; it chooses the name, the icon, the module image id and the TYPE
	 * attribute.
	 */
	private final ProjectQueryType type;

	public NewAamVorgangActionOld(ModuleInterface modInterface, LauncherInterface launcher,
			ProjectQueryType type) {
		super(modInterface, launcher);

		this.type = type;

		putValue(NAME, tr("Neuer Vorgang") + " " + tr(type.getName()) + " ...");
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, (type.getIcon(launcher.getGraphic()).getIconAdd()));

		// getMabString reads type, so this call must stay after the assignment above.
		setEMPSModulAbbildId(getMabString(), null);
	}

	/**
	 * Every enablement change also rewrites the tooltip: the name when enabled, and one fixed
	 * message when disabled, whatever the cause.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled)
			putValue(SHORT_DESCRIPTION, getValue(NAME));
		else
			putValue(SHORT_DESCRIPTION, tr("Neue Vorgänge können nur auf einer Projektwurzel eines aktiven Projektes angelegt werden."));
	}

	@Override
	protected void doUpdate() {
		// No archive-status check is made here, unlike in NewAamVorgangAction.setProjektElement.
		setEnabled(selectedProjektelement != null
				   && selectedProjektelement.isRoot()
				   && !selectedProjektelement.isZukunftsProjekt());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Schlüssel OBJECT: Projektelement, TYPE: Vorgangstyp
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		attributes.put(ModuleInterface.OBJECT, selectedProjektelement);
		attributes.put(ModuleInterface.TYPE, type);
		launcher.launchModule("AAM", attributes);
	}

	public String getMabString() {
		return getMabStringForType(type);
	}

	/**
	 * Static, so the id can be looked up for a type without an action. A constant not matched
	 * below returns the empty string.
	 */
	public static String getMabStringForType(ProjectQueryType type) {
		String ret = "";

		switch (type.getJavaConstant()) {
		case ProjectQueryType.ANFRAGE:
			ret = "M_AAM.F_Vorgangstypen.F_Anfrage.A_Aktionen.A_NeuAnfrage";
			break;
		case ProjectQueryType.CHANCE:
			ret = "M_AAM.F_Vorgangstypen.F_Chance.A_Aktionen.A_NeuChance";
			break;
		case ProjectQueryType.CLAIM:
			ret = "M_AAM.F_Vorgangstypen.F_Claim.A_Aktionen.A_NeuClaim";
			break;
		case ProjectQueryType.INTERN:
			ret = "M_AAM.F_Vorgangstypen.F_InterneAenderung.A_Aktionen.A_NeuInterneAenderung";
			break;
		case ProjectQueryType.MEHRUNG:
			ret = "M_AAM.F_Vorgangstypen.F_Mehrung.A_Aktionen.A_NeuMehrung";
			break;
		case ProjectQueryType.MINDERUNG:
			ret = "M_AAM.F_Vorgangstypen.F_Minderung.A_Aktionen.A_NeuMinderung";
			break;
		case ProjectQueryType.COPQ:
			ret = "M_AAM.F_Vorgangstypen.F_Qualitaet.A_Aktionen.A_NeuQuali";
			break;
		case ProjectQueryType.RISIKO:
			ret = "M_AAM.F_Vorgangstypen.F_Risiko.A_Aktionen.A_NeuRisiko";
			break;
		}

		return ret;
	}
}
