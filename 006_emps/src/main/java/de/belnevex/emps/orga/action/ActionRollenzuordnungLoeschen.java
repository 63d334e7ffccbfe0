/*
 * Swing action that deletes the role assignments currently selected in a table after asking the
 * user. When a table is passed, its selection listener feeds the selected rows into setObjects,
 * which stores them and enables the action only for a non-empty selection. actionPerformed then
 * asks one question, either about a single row or about the whole batch, and calls
 * removeFromSystem only after Yes.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Aktion das PopUp der Rollenzuordnungen
 *
 *
 */
public class ActionRollenzuordnungLoeschen
	extends AbstractAction
{

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	/**
	 * Selection last passed to setObjects; it is null exactly when setObjects has disabled the
	 * action.
	 */
	private Collection<XTeamFirmenrollePerson> collectionXTeamFirmenrollePerson;

	public ActionRollenzuordnungLoeschen(ModuleInterface moduleInterface,
			LauncherInterface launcher, final AscTable<XTeamFirmenrollePerson> table)
	{
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		setEnabled(false);
		putValue(NAME, dict.translate("Rollenzuordnung löschen"));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonRol()
				.getIconDelete());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
				.translate("Hiermit können eine oder mehrere Rollenzuordnungen gelöscht werden.")));
		// Without a table no listener is registered, and the caller has to call setObjects itself.
		if (table != null)
		{
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					setObjects(table.getSelectedObjects());
				}
			});
		}
	}

	/**
	 * objects must not be null, since isEmpty is called on it; the list reference itself is
	 * stored, not a copy.
	 */
	public void setObjects(List<XTeamFirmenrollePerson> objects)
	{
		if (!objects.isEmpty())
		{
			this.collectionXTeamFirmenrollePerson = objects;
			setEnabled(true);
		}
		else
		{
			this.collectionXTeamFirmenrollePerson = null;
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// One row gets a message naming it; two or more get a count, e.g. 3 rows produce "Sollen
		// die 3 ausgewählten Rollenzuordnungen gelöscht werden?".
		if (collectionXTeamFirmenrollePerson.size() == 1)
		{
			XTeamFirmenrollePerson xTeamFirmenrollePerson = collectionXTeamFirmenrollePerson
					.iterator().next();
			String text;
			// With a second person set, the question names both role and person; otherwise it
			// names only the role.
			if (xTeamFirmenrollePerson.getPerson_2() != null)
			{
				text = String
						.format(dict.translate("<html>Soll die Rollenzuordnung <i>%s</i> für <i>%s</i> gelöscht werden?</html>"),
								xTeamFirmenrollePerson.getFirmenrolle(),
								xTeamFirmenrollePerson.getPerson_2());
			}
			else
			{
				text = String.format(
						dict.translate("<html>Soll die Rollenzuordnung <i>%s</i> gelöscht werden?</html>"),
						xTeamFirmenrollePerson.getFirmenrolle());
			}
			// The module frame is the dialog parent, and the answer decides whether the row is
			// removed.
			final int result = UiUtils.showMessageDialog(moduleInterface.getFrame(), text,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, dict);
			// Nothing is removed unless the dialog returns Yes.
			if (result == JOptionPane.YES_OPTION)
			{
				xTeamFirmenrollePerson.removeFromSystem();
			}
		}
		else
		{
			final String text = String
					.format(dict.translate(
							"<html>Sollen die <b>%s</b> ausgewählten Rollenzuordnungen gelöscht werden?</html>"),
							collectionXTeamFirmenrollePerson.size());
			final int result = UiUtils.showMessageDialog(moduleInterface.getFrame(), text,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, dict);
			if (result == JOptionPane.YES_OPTION)
			{
				// One confirmation covers the whole batch; rows are removed one after another in
				// the order of the collection.
				for (XTeamFirmenrollePerson xTeamFirmenrollePerson : collectionXTeamFirmenrollePerson)
				{
					xTeamFirmenrollePerson.removeFromSystem();
				}
			}
		}
	}
}
