/*
 * Builds the wizard page where the user picks a project type, with one radio button for each type
 * in the sorted, filtered type list. A button is disabled when the ordering node does not allow
 * its type, when a person set or team is given, or when the launcher denies the matching right.
 * The EXT_ZUK and INT_ZUK buttons are enabled whenever a project idea is passed in, and IDEE, PV
 * and KST follow their own rules. The buttons are only built in addTypListener, so that call must
 * follow construction. A press stores the type, sets choiceTaken and notifies the listener, and
 * onActivate enables Next from choiceTaken.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.ProjekttypComparator;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class NewProjectWizardProjekttypPanel extends AscWizardPanel
{
	public NewProjectWizardProjekttypPanel(LauncherInterface launcher, Ordnungsknoten ok, Set<Person> personSet, Team team,
			ProjektElement projektIdee, List<Projekttyp> allowedTypes)
	{
		super(launcher, launcher.getTranslator().translate("Projekttyp wählen"));
		this.launcher = launcher;
		this.personSet = personSet;
		this.team = team;
		this.projektIdee = projektIdee;

		// Column 0 is 200 px wide and holds the buttons, one per row; column 1 takes the remaining
		// width.
		setLayout(new JxTableLayout(new double[][] {
		{ 200.0, JxTableLayout.FILL },
		{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		descriptionPane = new JTextPane();
		descriptionPane.setBackground(SystemColor.control);
		descriptionPane.setPreferredSize(new Dimension(1000, 60));
		descriptionPane.setEditable(false);

		// Context for the rights lookups in ProjektTypRadioButton; it carries the ordering node
		// and no selection.
		arg = ModulabbildArgs.noSelectionContext(ok);

		availableProjekttypenForOk = new ArrayList<Projekttyp>();

		// With a null node this list stays empty, so EXT and INT are disabled, and the ZUK types
		// are enabled only when a project idea is given.
		if (ok != null) {
			availableProjekttypenForOk.addAll(ok.getAvailableProjekttypen());

			// An idea node never offers EXT or INT, even if its own list contains them.
			if (ok.isIdeenKnoten()) {
				availableProjekttypenForOk.remove(Projekttyp.EXT);
				availableProjekttypenForOk.remove(Projekttyp.INT);
			}
		}

		// This list decides which buttons exist, while availableProjekttypenForOk only decides
		// whether they are enabled. A null allowedTypes keeps every type.
		availableProjekttypen = new LinkedList<Projekttyp>(Projekttyp.getAll());

		if (allowedTypes != null) {
			availableProjekttypen.retainAll(allowedTypes);
		}

		ProjekttypComparator comparator = new ProjekttypComparator();
		// Both lists use the same comparator, so the buttons appear in the comparator's order.
		Collections.sort(availableProjekttypenForOk, comparator);
		Collections.sort(availableProjekttypen, comparator);
		// The description pane spans rows 0 to 4 of column 1, beside the first buttons.
		this.add(descriptionPane, "1,0, 1,4");
		// The group starts empty and receives the buttons in addTypListener, so only one type can
		// be selected.
		bg = new ButtonGroup();

	}

	/**
	 * Becomes true on the first press and is never reset; onActivate reads it.
	 */
	boolean choiceTaken = false;

	public class ProjektTypRadioButton extends JMABRadioButton {

		private final Projekttyp typ;

		ProjektTypRadioButton(final LauncherInterface launcher, final Projekttyp typ)
		{
			super(launcher);

			this.typ = typ;

			setText(launcher.getTranslator().translate(typ.getName()));

			addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e)
				{
					// The listener fires on every model change (rollover, arm, press, select), not
					// only on selection.
					AbstractButton source = (AbstractButton) e.getSource();

					// While the pointer is over a button, the pane shows that button's
					// description.
					if (descriptionPane != null) {
						descriptionPane.setText(typ.getBeschreibung());
					}

					// The model reports pressed during a mouse press and during doClick. This is
					// the only place that writes the panel's projektTyp.
					if (source.getModel().isPressed()) {
						projektTyp = typ;
						projektTypPanelListener.typesChanged(typ);
						choiceTaken = true;
					}

					// When rollover ends, the pane goes back to the chosen type's description, or
					// to empty text if none has been chosen yet.
					if (!source.getModel().isRollover()) {
						descriptionPane.setText((projektTyp != null) ? projektTyp.getBeschreibung() : "");
					}
				}
			});

			if ((typ == Projekttyp.EXT)) {

				// All three conditions must hold. For example, an EXT button under an idea node is
				// disabled, because EXT was removed from availableProjekttypenForOk.
				boolean enabled = availableProjekttypenForOk.contains(typ)
						&& (personSet == null) && (team == null)
						&& launcher
								.getRechtForOberflaechenElement(
										"M_PJM.L_OrdnungsKnoten.A_aneuextern".toLowerCase(),
										arg, null).isReadable();

				setEnabled(enabled);

			}

			if ((typ == Projekttyp.INT)) {

				boolean enabled = availableProjekttypenForOk.contains(typ)
						&& (personSet == null) && (team == null)
						&& launcher
								.getRechtForOberflaechenElement(
										"M_PJM.L_OrdnungsKnoten.A_aneueintern".toLowerCase(),
										arg, null).isReadable();

				setEnabled(enabled);

			}

			if ((typ == Projekttyp.EXT_ZUK)) {

				// A non-null projektIdee enables this button without the node and rights checks,
				// and even when a team or person set is given.
				boolean enabled = (availableProjekttypenForOk.contains(typ)
						&& (personSet == null) && (team == null)
						&& launcher
								.getRechtForOberflaechenElement(
										"M_PJM.L_OrdnungsKnoten.A_zneuextern".toLowerCase(),
										arg, null).isReadable())
						|| (projektIdee != null);

				setEnabled(enabled);

			}

			if ((typ == Projekttyp.INT_ZUK)) {

				boolean enabled = (availableProjekttypenForOk.contains(typ)
						&& (personSet == null) && (team == null)
						&& launcher
								.getRechtForOberflaechenElement(
										"M_PJM.L_OrdnungsKnoten.A_zneueintern".toLowerCase(),
										arg, null).isReadable())
						|| (projektIdee != null);

				setEnabled(enabled);

			}

			if (typ == Projekttyp.IDEE) {
				// IDEE is disabled unconditionally. It then gets the rights tooltip if the node
				// lists it and no team or person set is given, and the node tooltip otherwise.
				setEnabled(false);
			}

			if (!isEnabled()) {
				// A team, a person set or a node restriction gives the node message. Only a type
				// that passed those checks and is still disabled gets the missing-right message.
				if ((team != null || personSet != null)
						|| !availableProjekttypenForOk.contains(typ)) {
					setToolTipText(launcher
							.getTranslator()
							.translate(
									"<html>Der gewählte Ordnungsknoten schränkt die zulässigen Projekttypen ein.<br>Dieser Projekttyp kann unter diesem Ordnungsknoten nicht angelegt werden.</html>"));
				}
				else {
					setToolTipText(launcher
							.getTranslator()
							.translate(
									"Sie haben kein Recht, diesen Projekttyp anzulegen."));
				}
			}

			// This runs after the tooltip block, so for PV it overrides both the enabled state and
			// the tooltip. PV needs a person set and KST needs a team; with them, the buttons keep
			// their default enabled state.
			if ((typ == Projekttyp.PV && personSet == null))
			{
				setEnabled(false);

				setToolTipText(String.format(launcher.getTranslator().translate(
						"Personalvermittlungsprojekte können nur im %1s angelegt werden."),
						launcher.translateModul("REM")));
			}

			if ((typ == Projekttyp.KST && team == null))
			{
				setEnabled(false);

				setToolTipText(String.format(launcher.getTranslator().translate(
						"Kostenstellenprojekte können nur im %1s angelegt werden."),
						launcher.translateModul("OGM")));

			}
		}

		public Projekttyp getTyp()
		{
			return typ;
		}

	}

	/**
	 * Assigned in addTypListener before the buttons are created there, so a press can notify it.
	 */
	private NewProjectWizard.ProjektTypPanelListener projektTypPanelListener;
	private final ButtonGroup bg;
	private final JTextPane descriptionPane;
	/**
	 * Null until a button is pressed, and then the last pressed type.
	 */
	protected Projekttyp projektTyp;
	private final ModulabbildArgs arg;
	private final Set<Person> personSet;
	private final Team team;
	private final List<Projekttyp> availableProjekttypen;
	private final List<Projekttyp> availableProjekttypenForOk;
	/**
	 * Holds the button built most recently in addTypListener.
	 */
	ProjektTypRadioButton comp = null;
	private final List<ProjektTypRadioButton> comps = new ArrayList<ProjektTypRadioButton>();

	private final LauncherInterface launcher;
	private final ProjektElement projektIdee;

	/**
	 * Returns a map with one entry, the enum constant name of the chosen type. projektTyp must
	 * already be set by a press.
	 */
	protected Object getData()
	{
		HashMap<String, Object> retMap = new HashMap<String, Object>();

		retMap.put("projekt_typ_str", projektTyp.name());

		return retMap;
	}

	@Override
	public void onActivate()
	{
		// Next stays disabled until a type has been pressed at least once.
		setNextButtonEnabled(choiceTaken);
	}

	public List<Projekttyp> getAvailableProjekttypen()
	{
		return availableProjekttypen;
	}

	public void addTypListener(NewProjectWizard.ProjektTypPanelListener listener)
	{
		this.projektTypPanelListener = listener;

		int i = 0;

		// Button i goes into column 0, row i, in the order of availableProjekttypen.
		for (Projekttyp ptyp : availableProjekttypen)
		{
			comp = new ProjektTypRadioButton(launcher, ptyp);
			comps.add(comp);
			add(comp, "0," + i);
			i++;
			bg.add(comp);
		}

		int count = 0;
		ProjektTypRadioButton toSelect = null;
		// Preselects only when exactly one button is enabled; with two or more enabled buttons
		// nothing is clicked.
		for (ProjektTypRadioButton rb : comps)
		{
			if (rb.isEnabled()) {
				toSelect = rb;
				count++;
			}
		}
		if (count == 1) {
			// doClick goes through the press path, so the type is stored, the listener is notified
			// and choiceTaken becomes true.
			toSelect.doClick();
		}
	}



}
