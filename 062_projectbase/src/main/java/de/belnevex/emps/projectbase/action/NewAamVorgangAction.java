/*
 * Creates a new AAM process of one ProjectQueryType for a project element. The constructor names
 * the action and sets its icon from the type, sets its module image id, and calls
 * setProjektElement(null) so the action starts disabled. Callers then pass the current element to
 * setProjektElement, which decides enablement and tooltip. actionPerformed launches module "AAM"
 * with the element and the type as attributes.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class NewAamVorgangAction extends AbstractMabAction {
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final ProjectQueryType projectQueryType;
	/**
	 * The current element; it is set only through setProjektElement, which also updates
	 * enablement.
	 */
	private ProjektElement projektElement;

	public NewAamVorgangAction(LauncherInterface launcher, ModuleInterface moduleInterface, ProjectQueryType projectQueryType) {
		super(launcher);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.projectQueryType = projectQueryType;

		// The name is the translated "Neuer Vorgang", a space, and the type's name, which is not
		// passed through the translator.
		final String name = launcher.getTranslator().translate("Neuer Vorgang") + " " + projectQueryType.getName(); //$NON-NLS-1$ //$NON-NLS-2$
		this.putValue(Action.NAME, name);
		// The icon is the add variant of the type's icon, taken from the launcher's graphics.
		this.putValue(Action.SMALL_ICON, projectQueryType.getIcon(launcher.getGraphic()).getIconAdd());
		this.setupEMPSModulAbbildId();

		// The action starts disabled with an empty tooltip.
		setProjektElement(null);
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public ProjectQueryType getProjectQueryType() {
		return projectQueryType;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public void setProjektElement(ProjektElement projektElement) {
		this.projektElement = projektElement;
		// The checks run in order and the first failing one sets the tooltip: not a root element,
		// then archive status, then Zukunftsprojekt. The last two share one message.
		if (projektElement == null) {
			this.setEnabled(false);
			this.putValue(Action.SHORT_DESCRIPTION, "");
		} else {
			if (!projektElement.isRoot()) {
				this.setEnabled(false);
				this.putValue(Action.SHORT_DESCRIPTION, this.getLauncher().getTranslator().translate("Neue Vorgänge können nur auf einer Projektwurzel eines aktiven Projektes angelegt werden.")); //$NON-NLS-1$
			} else if (projektElement.getStatus().isArchivStatus()) {
				this.setEnabled(false);
				this.putValue(Action.SHORT_DESCRIPTION, this.getLauncher().getTranslator().translate("Neue Vorgänge können nur für aktive Projekte angelegt werden.")); //$NON-NLS-1$
			} else if(projektElement.isZukunftsProjekt()) {
				this.setEnabled(false);
				this.putValue(Action.SHORT_DESCRIPTION, this.getLauncher().getTranslator().translate("Neue Vorgänge können nur für aktive Projekte angelegt werden.")); //$NON-NLS-1$
			} else {
				// The tooltip joins the translated prefix with the type's name.
				this.setEnabled(true);
				this.putValue(Action.SHORT_DESCRIPTION, this.getLauncher().getTranslator().translate("Zum Anlegen eines Vorgangs vom Typ '") + " " + this.getProjectQueryType().getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	private void setupEMPSModulAbbildId() {

		// Maps each of the eight type constants to its module image id; any other constant leaves
		// the id unset. It runs from the constructor after projectQueryType is assigned, which
		// getProjectQueryType needs.
		switch (this.getProjectQueryType().getJavaConstant()) {
		case ProjectQueryType.ANFRAGE:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Anfrage.A_Aktionen.A_NeuAnfrage"); //$NON-NLS-1$
			break;
		case ProjectQueryType.COPQ:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Qualitaet.A_Aktionen.A_NeuQuali"); //$NON-NLS-1$
			break;
		case ProjectQueryType.MEHRUNG:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Mehrung.A_Aktionen.A_NeuMehrung"); //$NON-NLS-1$
			break;
		case ProjectQueryType.MINDERUNG:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Minderung.A_Aktionen.A_NeuMinderung"); //$NON-NLS-1$
			break;
		case ProjectQueryType.CLAIM:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Claim.A_Aktionen.A_NeuClaim"); //$NON-NLS-1$
			break;
		case ProjectQueryType.INTERN:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_InterneAenderung.A_Aktionen.A_NeuInterneAenderung"); //$NON-NLS-1$
			break;
		case ProjectQueryType.RISIKO:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Risiko.A_Aktionen.A_NeuRisiko"); //$NON-NLS-1$
			break;
		case ProjectQueryType.CHANCE:
			this.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Chance.A_Aktionen.A_NeuChance"); //$NON-NLS-1$
			break;
		}

	}

	/**
	 * The AAM module reads the OBJECT key as the project element and the TYPE key as the process
	 * type.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Schlüssel OBJECT: Projektelement, TYPE: Vorgangstyp
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		attributes.put(ModuleInterface.OBJECT, this.getProjektElement());
		attributes.put(ModuleInterface.TYPE, this.getProjectQueryType());

		this.getLauncher().launchModule("AAM", attributes); //$NON-NLS-1$
	}

	public boolean hasEllipsis() {
		return true;
	}
}
