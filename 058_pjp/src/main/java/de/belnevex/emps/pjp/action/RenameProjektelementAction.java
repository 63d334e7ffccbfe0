/*
 * Action that opens a rename dialog for the project element selected in the tree. Enablement,
 * tooltip and icon are recomputed on every selection change and once from the constructor, under
 * the same rules as the structure-element creation action. Unlike that action, it adds no undo
 * entry after the dialog.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.project.ProjektelementUmbenennenDialog;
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
public class RenameProjektelementAction extends AbstractPJPAction implements TreeSelectionListener {

	public RenameProjektelementAction(final PJPGui gui) {
		super(gui, "", getIcon(gui));

		// The appended character is a horizontal ellipsis.
		putValue(Action.NAME, gui.getTranslator().translate("Projektelement umbenennen")+"\u2026");
		putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

		//TreeSelectionListener setzen
		gui.addTreeSelectionListener(this);

		//ActionEnabled explizit auf Initialzustand pruefen
		valueChanged(null);

	}

	public static JxImageIcon getIcon(final PJPGui gui) {
		return gui.getLauncher().getGraphic().getIconsForNavigation().getEdit();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A null undo stack lets the dialog open; a stack that refuses changes leaves the action
		// without effect.
		if (getGui().getUndoStack() == null
			|| getGui().getUndoStack().checkIfModifiable()) {
			final ProjektelementUmbenennenDialog umbenennenDialog = new ProjektelementUmbenennenDialog(getGui().getLauncher(), getGui().getPJP(), getGui().getParentFrame());
			umbenennenDialog.setProjektElement(getGui().getSelectedProjektElement());
			umbenennenDialog.showDialog();
		}
	}

	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		// Disabled when nothing is selected, the project is archived, or the element already holds
		// work packages; each such reason becomes one item of the HTML tooltip. Example: a
		// selected archived element with packages gives two items.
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
			setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
		}

		setEnabled(enabled);

		// Only the icon variant changes with the enabled flag; the edit icon itself stays the
		// same.
		if (isEnabled()) {
			putValue(Action.SMALL_ICON, getIcon(getGui()).getIconAdd());
		}
		else {
			putValue(Action.SMALL_ICON, getIcon(getGui()).getIconDisabled());
		}
	}

}
