/*
 * Swing action that creates a project structure element below the tree selection through a dialog
 * and records the creation on the undo stack. It listens to tree selection and recomputes enabled
 * state, tooltip and icon in valueChanged, which the constructor also calls once.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.project.ProjektelementAnlegenDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Sobald ein Element im Baum selektiert/gefokusst wird und dieses
 * Element ein Projekt ohne AP's ist, ist die Action erlaubt.
 */
public class NewProjektelementAction extends AbstractPJPAction implements TreeSelectionListener {

	public NewProjektelementAction(final PJPGui gui) {
		super(gui, "", getIcon(gui));

		putValue(Action.NAME, gui.getTranslator().translate("Projektstrukturelement"));
		putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

		//TreeSelectionListener setzen
		gui.addTreeSelectionListener(this);

		//ActionEnabled explizit auf Initialzustand pruefen
		valueChanged(null);

	}

	/**
	 * Used by the constructor and by valueChanged; valueChanged picks the add or disabled variant
	 * of this icon.
	 */
	public static JxImageIcon getIcon(final PJPGui gui) {
		return gui.getLauncher().getGraphic().getIconsForProject().getProjectGray();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A missing undo stack counts as modifiable; when an existing stack refuses changes,
		// nothing happens.
		if (getGui().getUndoStack() == null
			|| getGui().getUndoStack().checkIfModifiable()) {

			final ProjektelementAnlegenDialog anlegenDialog = new ProjektelementAnlegenDialog(getGui().getLauncher(), getGui().getPJP(), getGui().getParentFrame());
			anlegenDialog.setParentProjektElement(getGui().getSelectedProjektElement());
			anlegenDialog.showDialog();

			// Read once showDialog returns. A null result means no element was created, so no undo
			// entry is added; an entry is recorded only when a stack exists.
			final ProjektElement createdElement = anlegenDialog.getCreatedProjektElement();
			if (createdElement != null && getGui().getUndoStack() != null) {
				getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(createdElement, tr("Projektstrukturelement anlegen")));
			}

		}
	}

	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		// Enabled only with a selection whose project is not archived and which has no work
		// packages yet. Each failed rule adds one list item to the HTML tooltip, and any item
		// disables the action.
		final List<String> ttt = new ArrayList<>();
		boolean enabled = true;

		if (getGui().getSelectedProjektElement() == null) {
			ttt.add(tr("Kein Projektstrukturelement ausgewählt"));
		}

		if (getGui().getSelectedProjektElement() != null && getGui().getSelectedProjektElement().getRootElement().getIsarchiv()) {
			ttt.add(tr("Das Projekt liegt im Archiv"));
		}

		if (getGui().getSelectedProjektElement() != null && !getGui().getSelectedProjektElement().getArbeitspakete().isEmpty()) {
			ttt.add(tr("Das Projektelement hat schon Arbeitspakete unter sich"));
		}

		if (ttt.size() > 0){
			enabled=false;

			final StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Es kann kein AP angelegt werden:")));
			for (final String string : ttt) {
				text.append(String.format("<li>%s</li>", string));
			}
			text.append("</ul></html>");
			setToolTipText(text.toString());
		} else {
			// With no failed rule, the tooltip is just the action name.
			setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
		}

		setEnabled(enabled);

		if (isEnabled()) {
			putValue(Action.SMALL_ICON, getIcon(getGui()).getIconAdd());
		}
		else {
			putValue(Action.SMALL_ICON, getIcon(getGui()).getIconDisabled());
		}
	}

}
