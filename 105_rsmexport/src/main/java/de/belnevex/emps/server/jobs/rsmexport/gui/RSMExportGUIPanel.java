/*
 * Lays out the job's configuration form. A top row holds the export file name field and the Anzahl
 * Jahre field, and below it sits a team table in a scroll pane with a column of action buttons to
 * its right. Each child component is created by its private getter on first use and then reused.
 * Callers read and write values through the public getters and setters, plug in the table model
 * and the action buttons, and receive field commits through addChangeListener.
 */
package de.belnevex.emps.server.jobs.rsmexport.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.model.ChangeListener;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

public class RSMExportGUIPanel extends JPanel {
	
	private final Translator translator;
	private JPanel topPanel;
	private AscTextField<String> tfFileName;
	private AscTextField<Integer> tfAnzahlJahre;
	private JPanel teamPanel;
	private AscTable<Team> teamTable;
	private JPanel buttonPanel;

	public RSMExportGUIPanel(final Translator translator) {
		super(new BorderLayout());
		// translator must be set before the panels are built, because the table and text field
		// getters pass it to their builders.
		this.translator = translator;
		
		add(getTopPanel(), BorderLayout.NORTH);
		add(getTeamPanel(), BorderLayout.CENTER);
	}
	
	public void setExportFileName(final String exportFilename) {
		getTextFieldFileName().setValue(exportFilename);
	}
	
	public String getExportFileName() {
		return getTextFieldFileName().getValue();
	}
	
	/**
	 * Replaces the table's model. The controller passes its shared team model here, both when
	 * building the panel and after loading settings.
	 */
	public void setTeamTableModel(final ListTableModel<Team> tableModel) {
		getTeamTable().setModel(tableModel);
	}
	
	public void setAnzahlJahre(final int anzahlJahre) {
		getTextFieldAnzahlJahre().setValue(anzahlJahre);
	}
	
	/**
	 * The field takes no empty value, so the unboxing here cannot throw.
	 */
	public int getAnzahlJahre() {
		return getTextFieldAnzahlJahre().getValue();
	}
	
	public void addActionButton(final Action action) {
		// Each button is followed by a 3-pixel vertical gap, so buttons added in turn stack top to
		// bottom with space between them.
		final JMABButton button = new JMABButton(new NullRRMHandler(), action);
		getButtonPanel().add(button);
		button.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		getButtonPanel().add(Box.createRigidArea(new Dimension(0,3)));
	}
	
	public void addChangeListener(final ChangeListener changeListener) {
		// Only committed values reach the listener. Both fields forward to the same listener, so a
		// commit in either one triggers the same change call.
		getTextFieldAnzahlJahre().addCommitListener(new CommitListener<Integer>() {
			
			@Override
			public void valueCommited(final AscTextField<Integer> textField) {
				changeListener.change();
			}
		});
		getTextFieldFileName().addCommitListener(new CommitListener<String>() {
			
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				changeListener.change();
			}
		});
	}
	
	public void addTeamSelectionListener(final ListSelectionListener listSelectionListener) {
		getTeamTable().getSelectionModel().addListSelectionListener(listSelectionListener);
	}
	
	/**
	 * Returns the team objects of the selected rows. The actions use its size for their enabled
	 * states and its contents for edit and delete.
	 */
	public Collection<Team> getSelectedTeams() {
		return getTeamTable().getSelectedObjects();
	}

	private JPanel getTeamPanel() {
		if (teamPanel == null) {
			teamPanel = new JPanel(new BorderLayout());
			teamPanel.add(new JScrollPane(getTeamTable()), BorderLayout.CENTER);
			teamPanel.add(getButtonPanel(), BorderLayout.EAST);
		}
		return teamPanel;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			final BoxLayout layout = new BoxLayout(buttonPanel, BoxLayout.Y_AXIS);
			buttonPanel.setLayout(layout);
			buttonPanel.setBorder(new EmptyBorder(0, 3, 0, 3));
		}
		return buttonPanel;
	}

	private AscTable<Team> getTeamTable() {
		if (teamTable == null) {
			teamTable = new GenericTableBuilder<Team>(new NullRRMHandler(), translator)
				.sorted(false)
				.get();
		}
		return teamTable;
	}


	private JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();
			// gridy stays 0 for both fields, so they share one row. The file name field has
			// weightx 1 and takes any extra width, while the years field has weight 0 and keeps
			// its preferred width.
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1d;
			gbc.gridy = 0;
			gbc.insets = UIKonstanten.SPACE_INSETS;
			topPanel.add(getTextFieldFileName(), gbc);
			gbc.weightx = 0d;
			topPanel.add(getTextFieldAnzahlJahre(), gbc);
		}
		return topPanel;
	}

	private AscTextField<Integer> getTextFieldAnzahlJahre() {
		if (tfAnzahlJahre == null) {
			// The field accepts whole numbers from 1 to 10 and rejects an empty value.
			tfAnzahlJahre = new TextFieldBuilderInteger(
					new NullRRMHandler(), translator)
						.minValue(1L)
						.maxValue(10L)
						.visibleColumns(3)
						.caption(translator.translate("Anzahl Jahre"))
						.nullAllowed(false)
						.get();
			// Starts at 1, the lowest allowed value, so the field holds a valid number before any
			// settings are loaded.
			tfAnzahlJahre.setValue(1);
		}
		return tfAnzahlJahre;
	}

	private AscTextField<String> getTextFieldFileName() {
		if (tfFileName == null) {
			tfFileName = new TextFieldBuilderText(
					new NullRRMHandler(), translator)
						.caption(translator.translate("Export-Dateiname"))
						.visibleColumns(20)
						.get();
		}
		return tfFileName;
	}

}
