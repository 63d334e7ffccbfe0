/*
 * Builds a five-by-four calculation table model for a team, skill or person assignment of a
 * project delivery service type. The constructor sets the launcher's "$TeamOrSkill" visibility
 * option from the node's type. It then fills header, runtime and plan-hour cells, tags each with a
 * module id containing that placeholder, colours the grid and binds the node as context. Plan
 * cells read through cached GetValue objects that query the current context on every call, so the
 * setters can switch nodes without rebuilding cells. The probable plan scales plan hours by the
 * real probability of person and team nodes only.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationTableModelTeamSkillLieferLeistungsart extends KalkulationTableModel
{
	private GetValue	getterForHKMax;
	private GetValue	getterForEintrittsWahrscheinlichkeit;
	/**
	 * Kept so the setters can reset the "$TeamOrSkill" visibility option when the context changes.
	 */
	private final LauncherInterface	launcher;
	/**
	 * Created lazily on first request and reused afterwards, so the cell keeps one getter for all
	 * later contexts.
	 */
	private GetValue	getterForPlanStunden;
	private final Object	rrmContext;
	private final boolean	useWahrscheinlichkeit;
	/**
	 * Same lazy, cached pattern as getterForPlanStunden, for the probability-weighted plan.
	 */
	private GetValue	getterForPlanStundenWahrscheinlich;

	public KalkulationTableModelTeamSkillLieferLeistungsart(final JFrame root, final PersistentEMPSObject projektKnoten, final LauncherInterface launcher, final UndoStack undoStack, final Object rrmContext, final boolean useWahrscheinlichkeit, final TerminController terminController)
	{
		super(5, 4, undoStack, terminController);

		this.launcher = launcher;
		this.rrmContext = rrmContext;
		this.useWahrscheinlichkeit = useWahrscheinlichkeit;

		final Translator t = launcher.getTranslator();

		// Person assignments reuse the team label; any other node type leaves the option as it
		// was.
		if(projektKnoten instanceof XTeamXProjektLieferLeistungsart)
		{
			launcher.setVisibilityOption("$TeamOrSkill", "L_TeamZuordnung");
		}
		else if(projektKnoten instanceof XSkillsXProjektLLA)
		{
			launcher.setVisibilityOption("$TeamOrSkill", "L_SkillZuordnung");
		}
		else if(projektKnoten instanceof XPersonXProjektLieferLeistungsart)
		{
			launcher.setVisibilityOption("$TeamOrSkill", "L_TeamZuordnung");
		}

		// BLOCK 0 //Kopfzeile
		setEntry(0, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Start")));
		// The placeholder in this id resolves against the visibility option set just above, so
		// that option must be set before these entries are shown.
		getEntry(0, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(0, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Ende")));
		getEntry(0, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		// BLOCK 1 //Element
		setEntry(1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), getStringForLaufzeit(projektKnoten, t)));
		getEntry(1, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealDatumStart"));
		getEntry(1, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(1, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealDatumEnde"));
		getEntry(1, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		// The own-runtime flag is added only for project nodes that have a parent, since a root
		// has nothing to inherit from; otherwise this cell stays unset.
		if(projektKnoten instanceof ProjektKnoten && (((ProjektKnoten) projektKnoten).getParent() != null))
		{
			setEntry(1, 3, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "hasEigeneLaufzeit"));
			getEntry(1, 3).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");
			getEntry(1, 3).setToolTipText(t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>geerbt</b> ist (Haken gelöscht).</html>"));
		}

		// BLOCK 3 //PLAN (Absolut)
		setEntry(3, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Plan (absolut)")));
		getEntry(3, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(3, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanStunden(), 4));
		getEntry(3, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(3, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), "h", false));
		getEntry(3, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		// BLOCK 4 //PLAN (Wahrscheinlich)
		setEntry(4, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Plan (wahrsch.)")));
		getEntry(4, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(4, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanStundenWahrscheinlich(), 4));
		getEntry(4, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		setEntry(4, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), "h", false));
		getEntry(4, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.$TeamOrSkill");

		// COLOR
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);

		setBackgroundColorForRange(1, 1, 3, 1, SystemColor.control);
		setBackgroundColorForRange(1, 3, 3, 4, SystemColor.control);

		// Bound last, after every entry exists, so all cells see the node as their context.
		setContext(projektKnoten);
	}

	/**
	 * Only project nodes have a runtime label; any other object yields an empty string.
	 */
	private String getStringForLaufzeit(final PersistentEMPSObject persistentObject, final Translator t) {
		if(persistentObject instanceof ProjektKnoten) {
			return super.getStringForLaufzeit((ProjektKnoten) persistentObject, t);
		}
		return "";
	}

	private GetValue getGetterForPlanStundenWahrscheinlich()
	{
		if(getterForPlanStundenWahrscheinlich == null)
		{
			getterForPlanStundenWahrscheinlich = new GetValue()
			{
				public Object getValue()
				{
					// Non-project contexts, including null, make the cell show null instead of a
					// value.
					if(getContext() instanceof ProjektKnoten)
					{
						Duration aktuellerPlan = ((ProjektKnoten)getContext()).getPlanStunden();

						// Skill assignments match neither branch and keep the unscaled plan; for
						// person and team nodes a factor of 0.5 would turn 40 h into 20 h.
						if(getContext() instanceof XPersonXProjektLieferLeistungsart)
							aktuellerPlan = aktuellerPlan.mult(((XPersonXProjektLieferLeistungsart)getContext()).getRealWahrscheinlichkeit());
						else if(getContext() instanceof XTeamXProjektLieferLeistungsart)
							aktuellerPlan = aktuellerPlan.mult(((XTeamXProjektLieferLeistungsart)getContext()).getRealWahrscheinlichkeit());

						return aktuellerPlan;
					}
					return null;
				}
			};
		}

		return getterForPlanStundenWahrscheinlich;

	}

	private GetValue getGetterForPlanStunden()
	{
		if(getterForPlanStunden == null)
		{
			getterForPlanStunden = new GetValue()
			{
				public Object getValue()
				{
					// The context is read on each call, not captured, so the value follows later
					// setContext calls.
					if(getContext() instanceof ProjektKnoten)
					{
						Duration aktuellerPlan = ((ProjektKnoten)getContext()).getPlanStunden();

						return aktuellerPlan;
					}
					return null;
				}
			};
		}

		return getterForPlanStunden;

	}

	/**
	 * Switching to a team node also restores the team label in case a skill node set it before.
	 */
	public void setXTeamXProjektLLA(final XTeamXProjektLieferLeistungsart lla) {
		setContext(lla);
		launcher.setVisibilityOption("$TeamOrSkill","L_TeamZuordnung");
	}

	/**
	 * Person nodes use the same team label as in the constructor.
	 */
	public void setXPersonXProjektLLA(final XPersonXProjektLieferLeistungsart lla) {
		setContext(lla);
		launcher.setVisibilityOption("$TeamOrSkill","L_TeamZuordnung");
	}

}
