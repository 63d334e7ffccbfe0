/*
 * Lists the places where a strategy is still referenced, which block its deletion, with an
 * explanatory label above a sortable table. The OK button is relabelled to refresh the list and
 * fires a structure change on the table model; the cancel button is relabelled to close.
 * setMeldestrategie stores the strategy and refreshes the table. The table model and the context
 * menu both receive this dialog, so they can reach getMeldeStrategie through it.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTableHeaderRendererForTableRowSorter;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class DialogStrategieLoeschen extends ParentModalDialog
{

	private final MeisGraphic meisGraphic;
	private final ModuleInterface moduleInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private MseReferenzTableModel tableModel;
	private MseReferenzTable table;
	private MeldeStrategie meldeStrategie;
	private final LauncherInterface launcherInterface;

	public DialogStrategieLoeschen(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
								   MeisGraphic meisGraphic, Frame parent)
	{
		super(parent, TranslatorTexteMse.getTranslator().translate("Referenzliste"), true);
		this.launcherInterface = launcherInterface;

		this.moduleInterface = moduleInterface;
		this.meisGraphic = meisGraphic;

		this.setLayout(new BorderLayout());
		// Fixed size; unlike the other dialogs, pack is not called.
		this.setSize(500, 350);
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(parent);
		this.setVisible(false);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		// tableModel is assigned by getReferenzTable later in this constructor, so it is set
		// before any click can reach this action.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				tableModel.fireTableStructureChange();
			}
		});
		okAbbrechenButtonPanel.setOkButtonText(TranslatorTexteMse.getTranslator().translate("Liste aktualisieren"));
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteMse.SCHLIESSEN(true));
		this.add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getDelete(),
				new Dimension(500, 70), TranslatorTexteMse.getTranslator().translate("Referenzliste"),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);

		JMABPanel panel = new JMABPanel(launcherInterface, new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Referenztabelle"));
		final JMABLabel label = new JMABLabel(launcherInterface,
				"<html>" + TranslatorTexteMse.getTranslator().translate("Die selektierte Strategie wird im System noch verwendet.") + "<br>"
						+ TranslatorTexteMse.getTranslator().translate("Strategien die im System noch verwendet werden können nicht gelöscht werden.")
						+ "<br>" + TranslatorTexteMse.getTranslator().translate("Die folgende Tabelle listet alle Referenzen auf.")
						+ "<br></html>");
		panel.add(label, BorderLayout.CENTER);

		JMABPanel panel2 = new JMABPanel(launcherInterface, new BorderLayout());
		panel2.add(new JxScrollPane(launcherInterface, getReferenzTable()),
				BorderLayout.CENTER);

		JMABPanel panel3 = new JMABPanel(launcherInterface, new BorderLayout());
		panel3.add(panel, BorderLayout.NORTH);
		panel3.add(panel2, BorderLayout.CENTER);
		this.add(panel3, BorderLayout.CENTER);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		// The same default-button and ESC handling is registered on all three panels.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panel2, true);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panel, true);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panel3, true);
	}

	/**
	 * Creates the table and model only on the first call; later calls return the same table.
	 */
	private Component getReferenzTable()
	{
		if (this.table == null)
		{
			this.tableModel = new MseReferenzTableModel(TranslatorTexteMse.getTranslator(), meisGraphic, this);
			table = new MseReferenzTable(tableModel, launcherInterface);
			table.setDefaultRenderer(ImageIcon.class, new JxTableRenderer(launcherInterface));
			table.setDefaultRenderer(String.class, new JxTableRenderer(launcherInterface));
			// The table listens to the model, so a fired structure change redraws it.
			tableModel.addTableModelListener(table);

			// Sorts rows by clicking a header, drawn by the custom header renderer.
			TableRowSorter<TableModel> tableRowSorter = new TableRowSorter<>(tableModel);
			table.setRowSorter(tableRowSorter);
			table.setRowHeight(22);
			table.getTableHeader().setDefaultRenderer(
					new JxTableHeaderRendererForTableRowSorter(launcherInterface.getGraphic()));

			MseReferenzKontextmenu kontextmenu = new MseReferenzKontextmenu(this, moduleInterface, launcherInterface);
			table.setKontextmenue(kontextmenu);
		}
		return table;
	}

	public void setOkButtonAction(AbstractAction action)
	{
		this.okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action)
	{
		this.okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	/**
	 * Stores the strategy before firing the change, so code reacting to the event that asks this
	 * dialog for the strategy sees the new value.
	 */
	public void setMeldestrategie(MeldeStrategie meldeStrategie)
	{
		this.meldeStrategie = meldeStrategie;
		tableModel.fireTableStructureChange();
	}

	public MeldeStrategie getMeldeStrategie()
	{
		return meldeStrategie;
	}
}
