/*
 * Swing action that creates a new project structure element below the selected one through
 * ProjektelementAnlegenDialog and records it for undo. It listens to tree selection and disables
 * itself with an HTML tooltip of reasons when nothing is selected, the project root is archived,
 * or the element already has work packages.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.project.ProjektelementAnlegenDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Legt ein neues Projektstrukturelement unter dem selektierten Element an.<br>
 * Ist kein Element selektiert, liegt das Projekt im Archiv oder hat das
 * Element schon Arbeitspakete, wird der Button ausgegraut.
 */
public class NewProjektelementAction extends AbstractPJPAction implements
		TreeSelectionListener {

	public NewProjektelementAction(PJPGui gui) {
		// Starts with an empty name, then sets the translated label and copies it into the long
		// and short descriptions.
		super(gui, "", getIcon(gui));
		this.putValue("Name", gui.getTranslator().translate(
				"Projektstrukturelement"));
		this.putValue("LongDescription", this.getValue(NAME));
		this.putValue("ShortDescription", this.getValue(NAME));
		gui.addTreeSelectionListener(this);
		// Computes the initial state from the current selection before the first tree event.
		valueChanged(null);
	}

	/**
	 * Both icons are derived from this gray project icon: the add variant when enabled and the
	 * disabled variant otherwise.
	 */
	public static JxImageIcon getIcon(PJPGui gui) {
		return gui.getLauncher().getGraphic().getIconsForProject()
				.getProjectGray();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without an undo stack creation is allowed; with one it must report itself modifiable.
		if ((getGui().getUndoStack() == null)
				|| getGui().getUndoStack().checkIfModifiable()) {
			ProjektelementAnlegenDialog anlegenDialog = new ProjektelementAnlegenDialog(
					getGui().getLauncher(), getGui().getPJP(), getGui()
							.getParentFrame());
			anlegenDialog.setParentProjektElement(getGui()
					.getSelectedProjektElement());
			anlegenDialog.showDialog();
			ProjektElement createdElement = anlegenDialog
					.getCreatedProjektElement();
			// An undo entry is added only when the dialog actually produced an element.
			if (createdElement != null && getGui().getUndoStack() != null) {
				getGui().getUndoStack().addUndoAction(
						new UndoActionCreateObject(createdElement,
								tr("Projektstrukturelement anlegen")));
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		List<String> ttt = new ArrayList<String>();
		boolean enabled = true;

		if (getGui().getSelectedProjektElement() == null) {
			ttt.add(tr("Kein Projektstrukturelement ausgew\u00E4hlt"));
		}
		// Each check has its own null guard and adds its own reason, so an archived project whose
		// element already has packages lists both reasons.
		if (getGui().getSelectedProjektElement() != null
				&& getGui().getSelectedProjektElement().getRootElement()
						.getIsarchiv()) {
			ttt.add(tr("Das Projekt liegt im Archiv"));
		}
		if (getGui().getSelectedProjektElement() != null
				&& !getGui().getSelectedProjektElement().getArbeitspakete()
						.isEmpty()) {
			ttt.add(tr("Das Projektelement hat schon Arbeitspakete unter sich"));
		}

		// Any reason disables the action and builds the same HTML list tooltip as the assignment
		// actions, with an AP-specific header.
		if (ttt.size() > 0) {
			enabled = false;

			StringBuilder text = new StringBuilder(String.format(
					"<html>%s<br><br><b>%s</b><ul>", getValue("Name"),
					tr("Es kann kein AP angelegt werden:")));
			for (String string : ttt) {
				text.append(String.format("<li>%s</li>", string));
			}
			text.append("</ul></html>");
			setToolTipText(text.toString());
		} else {
			setToolTipText(getValue("Name") != null ? getValue("Name")
					.toString() : null);
		}
		setEnabled(enabled);
		if (isEnabled()) {
			putValue("SmallIcon", getIcon(getGui()).getIconAdd());
		} else {
			putValue("SmallIcon", getIcon(getGui()).getIconDisabled());
		}
	}

}
