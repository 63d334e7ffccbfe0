/*
 * Lets the user pick which milestones' timelines to import. It shows one checkbox per entry of the
 * given map, labelled with the milestone name and pre-ticked from its Boolean. All boxes share the
 * one controller listener passed in, and getZeitlinien later turns the ticks back into a fresh map
 * keyed by the same milestones.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckZeitlinienTabMeilensteinCheck;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.ProjectMeilenstein;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ZeitlinienTab
	extends JPanel
{
	private final MSPModel								model;
	private final Set<JCheckBox>						checkboxen	= new HashSet<JCheckBox>();
	/**
	 * The caller's map itself, kept without copying; getZeitlinien reads its keys but never writes
	 * to it.
	 */
	private final HashMap<ProjectMeilenstein, Boolean>	zeitlinien;

	public ZeitlinienTab(final HashMap<ProjectMeilenstein, Boolean> zeitlinien, MSPModel model,
			final Translator translator, final CheckZeitlinienTabMeilensteinCheck check)
	{
		this.zeitlinien = zeitlinien;

		setLayout(new GridBagLayout());
		this.model = model;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		JLabel head = new JLabel(translator.translate("<html>Auswahl der Zeitlinien für den Import:</html"));

		add(head, gbc);

		gbc.gridy++;
		JPanel meilensteine = new JPanel();
		meilensteine.setLayout(new BoxLayout(meilensteine, BoxLayout.Y_AXIS));

		// HashMap iteration order decides the order of the rows, so they appear in no sorted or
		// insertion order.
		for(Map.Entry<ProjectMeilenstein, Boolean> linie : zeitlinien.entrySet())
		{
			String Name = linie.getKey().getName();
			JCheckBox tmp = new JCheckBox(Name);
			// A null Boolean in the map throws a NullPointerException here on unboxing.
			tmp.setSelected(linie.getValue());
			tmp.addActionListener(check);
			meilensteine.add(tmp);
			checkboxen.add(tmp);
		}

		// The column sits in a scroll pane so that a long list of milestones stays reachable.
		JScrollPane scroll = new JScrollPane(meilensteine);
		this.add(scroll, gbc);
	}

	/**
	 * Matches boxes to milestones by comparing each checkbox's text with getName, checking every
	 * box for every entry. A milestone whose name matches no box is left out. When two milestones
	 * share a name, each gets the tick of whichever matching box the HashSet yields last, so both
	 * end up with the same value.
	 */
	public HashMap<ProjectMeilenstein, Boolean> getZeitlinien()
	{
		HashMap<ProjectMeilenstein, Boolean> zeitlinienneu = new HashMap<ProjectMeilenstein, Boolean>();

		for(@SuppressWarnings("rawtypes")
		Map.Entry e : zeitlinien.entrySet())
		{
			((ProjectMeilenstein) e.getKey()).getName();
			for(Iterator<JCheckBox> it = checkboxen.iterator(); it.hasNext();)
			{
				JCheckBox tmp = it.next();
				if(tmp.getText().equals(((ProjectMeilenstein) e.getKey()).getName()))
				{
					zeitlinienneu.put((ProjectMeilenstein) e.getKey(), tmp.isSelected());
				}
			}
		}

		return zeitlinienneu;
	}
}
