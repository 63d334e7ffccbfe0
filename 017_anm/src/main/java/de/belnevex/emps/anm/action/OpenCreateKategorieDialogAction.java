/*
 * Swing action that creates an Anlage category (a tree element of type ANLAGE) below the selected
 * group node or tree element. setObject keeps the selection only if it allows category creation,
 * and enables the action accordingly. actionPerformed shows a CreatePaamBaumelementDialog and does
 * all creation in the dialog's DoActionListener. On OK the listener works out the parent and
 * whether the new element is independent, creates it through PaamManagement, registers an undo
 * action, copies the Kurzzeichen and selects the new element on a later event-queue turn.
 */
package de.belnevex.emps.anm.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.anm.AnmController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.CreatePaamBaumelementDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Öffnet einen Dialog der zum Erstellen einer Anlagenkategorie genutzt wird
 *
 */
public class OpenCreateKategorieDialogAction extends AbstractAnmAction {
	private static final Logger log = LoggerFactory.getLogger(OpenCreateKategorieDialogAction.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Selection accepted by the last setObject call: a PaamGruppenknoten or PaamBaumelement that
	 * allows category creation, otherwise null.
	 */
	private Object object;

	public OpenCreateKategorieDialogAction(final AnmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		super.setEMPSModulAbbildId("M_ANM.F_ANM_Element.A_ANM_Aktionen.A_ANM_Kategorie_anlegen", new ModulabbildArgs[0]);
		this.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		this.putValue(Action.NAME, TranslatorTexteAnm.XXX_ANLEGEN(true, TranslatorTexteAnm.ANLAGENKATEGORIE(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final CreatePaamBaumelementDialog dialog = new CreatePaamBaumelementDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), false);
		// Creation happens in this callback when the dialog reports a command, not after
		// setVisible in actionPerformed.
		dialog.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(final CommandActions commandAction) {
				// Any command other than OK skips creation, and the dialog is then hidden and
				// disposed.
				if (CommandActions.OK.equals(commandAction)) {
					// At most one of baumelementParent and gruppenknotenParent is set from the
					// stored object. Both stay null when no object is stored.
					PaamBaumelement baumelementParent = null;
					boolean isEigenstaendigesElemente = true;
					PaamGruppenknoten gruppenknotenParent = null;
					if (getObject() instanceof PaamBaumelement) {
						baumelementParent = (PaamBaumelement) getObject();
						PaamBaumelement parent = baumelementParent;
						// The walk starts at the selected element itself and climbs until it
						// reaches null. Example: with a system-typed element two levels above the
						// selection, the loop tests the selection, then its parent, then that
						// ancestor, sets the flag to false and stops.
						while (parent != null) {
							if (parent.isSystemPaamElementTyp()) {
								// Liegt das Element unterhalb eines Elementes mit einem Typ aus dem System,
								// ist es kein eigenständiges Element
								isEigenstaendigesElemente = false;
								break;
							}
							parent = parent.getParentPaamBaumelement();
						}
					} else if (getObject() instanceof PaamGruppenknoten) {
						gruppenknotenParent = (PaamGruppenknoten) getObject();
						// A group node without an Anlage is rejected: the method logs and returns
						// without creating anything.
						if (gruppenknotenParent.getPaamAnlage() == null) {
							log.info("Die Anlagenkategorie konnte nicht angelgt werden, da sie nur unter einem Gruppenknoten erstellt werden kann der auch eine Anlage enthält.");
							return;
						}
					}

					// Creates an element of type ANLAGE with the dialog's name and description and
					// the independence flag computed above. The other arguments are the fixed
					// values shown.
					final PaamBaumelement createPaamBaumelementUndPaamElement = getPaamManagement().createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent, null,
							PaamElementTyp.ANLAGE, dialog.getName(), dialog.getBeschreibung(), true, isEigenstaendigesElemente, false, true, null);
					// The undo entry uses the action's current NAME as its label. It is registered
					// before the null check below.
					getController().addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(createPaamBaumelementUndPaamElement, true, (String)getValue(Action.NAME), getPaamManagement()));

					if(createPaamBaumelementUndPaamElement != null) {

						if(dialog.getKurzzeichen() != null) {
							createPaamBaumelementUndPaamElement.setKurzzeichen(dialog.getKurzzeichen());
						}

						// The new element is selected on a later event-queue turn, with false as
						// the second argument.
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run() {
								getController().setSelectedNavigationObject(createPaamBaumelementUndPaamElement, false);
							}
						});
					}
				}
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		// Dialog icon and title come from the values last set by updateActionDesign. The cast
		// requires SMALL_ICON to hold a JxImageIcon.
		dialog.setIcon((JxImageIcon)super.getValue(Action.SMALL_ICON));
		if (super.getController().getSelectedObject() != null) {
			// When something is selected, the title adds the selection's string form through the
			// translated "unterhalb von %1s" pattern. Otherwise only the action name is used.
			dialog.setTitle((String)super.getValue(Action.NAME), String.format(translate("unterhalb von %1s"), super.getController().getSelectedObject()));
		} else {
			dialog.setTitle((String)super.getValue(Action.NAME));
		}
		dialog.setVisible(true);
	}


	public void updateActionDesign() {
		String key = "Anlage im ANM";
		String name = "";
		String description = "";
		// isKategorie true sets the name and icon apart from the plain Anlage actions, which use
		// the same key.
		boolean isKategorie = true;
		boolean isUnterelement = false;
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;
		name = TranslatorTexteAnm.XXX_ANLEGEN(true, super.getController().getNameOfPaamType(key, isKategorie, isUnterelement));
		// When enabled, the tooltip says a category is created under the marked element. When
		// disabled, a general description is shown.
		if (this.isEnabled()) {
			description = TranslatorTexteAnm.ANLEGEN_EINER_NEUEN_ANLAGENKATEGORIE_UNTER_DEM_MARKIERTEN_ELEMENT(true);
		} else {
			description = TranslatorTexteAnm.BESCHREIBUNG_ANLAGENKATEGORIE_ANLEGEN(true);
		}
		super.putValue(Action.NAME, name);
		super.putValue(Action.SMALL_ICON, super.getController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconAdd());
		super.putValue(Action.SHORT_DESCRIPTION, description);
	}

	public Object getObject() {
		return this.object;
	}

	public void setObject(final Object selectedObject) {
		// Resets first, so a selection of any other type, or one that forbids creation, leaves the
		// action disabled with no stored object.
		this.object = null;
		this.setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			if (paamGruppenknoten.isAnlagenkategorieAnlegenErlaubt()) {
				this.object = paamGruppenknoten;
				this.setEnabled(true);
			}
		} else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
			if (paamBaumelement.isAnlagenkategorieAnlegenErlaubt()) {
				this.object = paamBaumelement;
				this.setEnabled(true);
			}
		}
		this.updateActionDesign();
	}
}
