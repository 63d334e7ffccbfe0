/*
 * Opens a test window that shows the AscComboBox in each edit mode, filled with country data
 * loaded from a DataServer. main builds one tab per mode, or per mode and background colour. Each
 * tab is a grid of combo boxes that differ in having an empty entry, being mandatory, being
 * disabled or showing dial codes. Every combo box writes its item, action and commit events into
 * one shared text area on the right, so the order and kind of events can be compared across modes.
 */
package de.belnevex.emps.base.ui.comboBox;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class ComboBoxDemo
{
	public static void main(String[] args) throws Exception
	{
		TextComponentMenuEventQueue.getInstance().setTranslator(new NullTranslator());
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		JFrame dlg = new JFrame();

		// This one connection is passed to every model built below, and each model loads its
		// countries from it.
		final DataServer dataServer = DataServer.getClientInstance("db-server.example", 1659, "<USERNAME>", "<PASSWORD>");

		dlg.setLayout(new BorderLayout());
		JSplitPane split = new JSplitPane();
		dlg.add(split);

		// One text area is the event log for all tabs; it sits in a scroll pane on the right side
		// of the split.
		final JTextComponent pane = new JTextArea();
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add("Select only", createComboBoxes(dataServer, ComboBoxEditMode.SELECT_ONLY, pane, null));
		tabbedPane.add("Edit only", createComboBoxes(dataServer, ComboBoxEditMode.EDIT_ONLY, pane, null));
		tabbedPane.add("Edit auto-complete", createComboBoxes(dataServer, ComboBoxEditMode.EDIT_AUTO_COMPLETE, pane, null));
		tabbedPane.add("Select only Red Background", createComboBoxes(dataServer, ComboBoxEditMode.SELECT_ONLY, pane, Color.red));
		tabbedPane.add("Edit auto-complete Red Background", createComboBoxes(dataServer, ComboBoxEditMode.EDIT_AUTO_COMPLETE, pane, Color.red));
		tabbedPane.add("Edit auto-complete filtered", createComboBoxes(dataServer, ComboBoxEditMode.EDIT_AUTO_COMPLETE_FILTERED, pane, null));
		tabbedPane.add("Full text Search", createComboBoxes(dataServer, ComboBoxEditMode.EDIT_FULLTEXT_SEARCH, pane, null));

		split.setLeftComponent(tabbedPane);
		split.setRightComponent(new JScrollPane(pane));

		dlg.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		dlg.pack();
		dlg.setSize(700, 500);
		// The proportional location is computed from the split's current size, so it comes after
		// pack and setSize; called earlier it would work from a zero size.
		split.setDividerLocation(0.5);
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
	}

	/**
	 * Builds one combo box for a given mode, model and state and hooks three loggers to it. Item
	 * events log SELECTED or DESELECTED with the item, while action and commit events log the
	 * current selection. The class is appended only for a non-null value, so the empty entry logs
	 * as just null.
	 */
	private static JComboBox createComboBox(final ComboBoxEditMode editMode, final JTextComponent logComponent, final String caption, ComboBoxModel model, boolean pflichtfeld, boolean disabled, Color background)
	{
		final AscComboBox comboBox = new AscComboBox(new NullRRMHandler());
		comboBox.setCaption(caption);
		comboBox.setModel(model);
		comboBox.setEditMode(editMode);
		comboBox.setToolTipText(caption, editMode.toString());

		comboBox.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				StringBuilder log = new StringBuilder();
				log.append((e.getStateChange() == ItemEvent.SELECTED) ? "SELECTED: " : "DESELECTED: ");
				log.append(e.getItem());
				if (null != e.getItem())
				{
					log.append(" Class: ").append(e.getItem().getClass());
				}
				log.append("\r\n");

				// Appends rather than replaces, so the log keeps the full event sequence across
				// all combo boxes and tabs.
				logComponent.setText(logComponent.getText() + log.toString());
			}
		});

		comboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				StringBuilder log = new StringBuilder();
				log.append("ACTION: ");
				log.append(comboBox.getSelectedItem());
				if (null != comboBox.getSelectedItem())
				{
					log.append(" Class: ").append(comboBox.getSelectedItem().getClass());
				}
				log.append("\r\n");

				logComponent.setText(logComponent.getText() + log.toString());
			}
		});

		comboBox.addCommitListener(new ComboBoxCommitListener()
		{
			public void valueCommited(AscComboBox comboBox)
			{
				StringBuilder log = new StringBuilder();
				log.append("COMMIT: ");
				log.append(comboBox.getSelectedItem());
				if (null != comboBox.getSelectedItem())
				{
					log.append(" Class: ").append(comboBox.getSelectedItem().getClass());
				}
				log.append("\r\n");

				logComponent.setText(logComponent.getText() + log.toString());
			}
		});

		comboBox.setIsPflichtFeld(pflichtfeld);
		comboBox.setEnabled(!disabled);

		// Null keeps the default background; only the two red tabs pass a colour.
		if (null != background)
		{
			comboBox.setBackground(background);
		}

		return comboBox;
	}

	/**
	 * Fills one tab with nine combo boxes in five rows. gridx is never set, so each add goes to
	 * the next cell of the current row, giving two per row and one in the last. The rows hold
	 * plain and with-empty-entry boxes, then each of those as mandatory, as disabled, and as
	 * disabled and mandatory, and finally the dial-code variant. Every box gets a fresh model, so
	 * selections are not shared.
	 */
	private static JPanel createComboBoxes(DataServer dataServer, final ComboBoxEditMode editMode, final JTextComponent logComponent, Color background)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel panel = new JPanel(new GridBagLayout());
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.fill = GridBagConstraints.BOTH;

		gbc.gridy = 0;
		panel.add(createComboBox(editMode, logComponent, "Standard", createComboBoxModel(dataServer, false, false), false, false, background), gbc);
		panel.add(createComboBox(editMode, logComponent, "Mit Null", createComboBoxModel(dataServer, true, false), false, false, background), gbc);

		gbc.gridy++;
		panel.add(createComboBox(editMode, logComponent, "Pflichtfeld Standard", createComboBoxModel(dataServer, false, false), true, false, background), gbc);
		panel.add(createComboBox(editMode, logComponent, "Pflichtfeld mit null", createComboBoxModel(dataServer, true, false), true, false, background), gbc);

		gbc.gridy++;
		panel.add(createComboBox(editMode, logComponent, "Disabled Standard", createComboBoxModel(dataServer, false, false), false, true, background), gbc);
		panel.add(createComboBox(editMode, logComponent, "Disabled mit null", createComboBoxModel(dataServer, true, false), false, true, background), gbc);

		gbc.gridy++;
		panel.add(createComboBox(editMode, logComponent, "Disabled Pflichtfeld Standard", createComboBoxModel(dataServer, false, false), true, true, background), gbc);
		panel.add(createComboBox(editMode, logComponent, "Disabled Pflichtfeld mit null", createComboBoxModel(dataServer, true, false), true, true, background), gbc);

		gbc.gridy++;
		// The dial-code variant includes the empty entry and displays codes instead of names.
		panel.add(createComboBox(editMode, logComponent, "Vorwahl", createComboBoxModel(dataServer, true, true), false, false, background), gbc);

		return panel;
	}

	/**
	 * Returns a sorted country model, through the three-argument constructor, whose texts and
	 * colours depend on vorwahl. With mitNull true the list starts with a null entry at index 0,
	 * so every override below must cope with a null item.
	 */
	private static ComboBoxModel createComboBoxModel(DataServer server, boolean mitNull, final boolean vorwahl)
	{
		return new DefaultPersistentEMPSObjectComboBoxModel<Country>(server, Country.class, mitNull)
		{
			@Override
			protected String getTooltipForItem(Country item)
			{
				if (null != item)
				{
					// In dial-code mode the list already shows codes, so the tooltip gives just
					// the country name; otherwise it has the name as title and the dial code and
					// language as bold HTML lines.
					if (vorwahl)
					{
						return item.getName();
					}

					StringBuilder builder = new StringBuilder();
					builder.append("<b>Vorwahl: </b>" + item.getTelefonLandeskennzahlMitVAZ() + "<br>");
					builder.append("<b>Sprache: </b>" + item.getSprache() + "<br>");
					return MultiLineToolTipUI.getToolTipText(item.getName(), builder.toString());
				}

				return null;
			}

			@Override
			protected String getDisplayStringForItem(Country item)
			{
				if (vorwahl)
				{
					// The empty entry has no code and displays as null.
					if (null == item)
					{
						return null;
					}
					return item.getTelefonLandeskennzahlMitVAZ();
				}

				return super.getDisplayStringForItem(item);
			}

			@Override
			protected Color getBackgroundColorForItem(Country item)
			{
				// Only an entry named Deutschland, ignoring case (e.g. DEUTSCHLAND), gets the
				// green shades; all others, and the null entry, use the inherited colours.
				if (null != item && item.getName().equalsIgnoreCase("Deutschland"))
				{
					return new Color(64, 128, 64);
				}

				return super.getBackgroundColorForItem(item);
			}

			@Override
			protected Color getForegroundColorForItem(Country item)
			{
				if (null != item && item.getName().equalsIgnoreCase("Deutschland"))
				{
					return new Color(96, 160, 96);
				}

				return super.getForegroundColorForItem(item);
			}
		};
	}

}
