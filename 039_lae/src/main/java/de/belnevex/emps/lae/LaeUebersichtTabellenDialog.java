/*
 * Shows a modal, sortable and filterable table of the valid activity-to-cost-centre assignments
 * with their hourly rates, plus an Excel export of that table. The constructor defines nine
 * columns on a ListTableModel, each reading a field of an XLeKoStd row. It then adds one row per
 * entry of the valid-assignment map, loads the cost-centre-to-teams map, builds the table and
 * shows the dialog. The Teams column reads that map, so the map has to be loaded before the table
 * is shown. Because the dialog is modal, setVisible at the end blocks the constructor until the
 * dialog is closed.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LaeUebersichtTabellenDialog extends AdmileoDialog
{
	/**
	 * Maps each cost centre to its teams. XLeKoStd.getTeamsAsString reads it when the Teams column
	 * asks for a value.
	 */
	private HashMap<Costcentre, Collection<Team>>  kostenstellenTeams;
	/**
	 * One table row: an assignment with its hourly rate, which may be null. The activity and cost
	 * centre are taken from the assignment when the row is built.
	 */
	class XLeKoStd extends VirtualEMPSObject
	{
		private final Stundensatz stdSatz;
		private final Activity act;
		private final Costcentre kostenstelle;
		private final XLeistungsartKostenstelle xleko;

		public XLeKoStd( XLeistungsartKostenstelle xleko, Stundensatz stdSatz)
		{
			this.xleko = xleko;
			this.act = xleko.getLeistungsArt();
			this.kostenstelle = xleko.getKostenstelle();
			this.stdSatz = stdSatz;
		}

		public XLeistungsartKostenstelle getXLeKo()
		{
			return xleko;
		}

		public Activity getLeistungsart()
		{
			return act;
		}

		public Stundensatz getStdSatz()
		{
			return stdSatz;
		}

		public Costcentre getKostenstelle()
		{
			return kostenstelle;
		}

		/**
		 * A missing cost centre means the assignment holds for all teams, and a translated text is
		 * returned. Otherwise the cost centre's teams are sorted with StringIDComparator and their
		 * short codes are joined, skipping null entries. For example, teams with codes AB and CD
		 * give "AB, CD", and no teams give an empty string.
		 */
		public String getTeamsAsString()
		{
			if(getKostenstelle() == null){
				return LaeUebersichtTabellenDialog.this.getTranslator().translate("Für alle Teams gültig");
			}
			Collection<Team> teams = kostenstellenTeams.get(getKostenstelle());
			List<Team> sorted = new ArrayList<Team>(teams);
			Collections.sort(sorted, new StringIDComparator(false, true));
			StringBuilder strBuilder = new StringBuilder();
			boolean first = true;
			for (Team team : sorted)
			{
				if (team != null)
				{
					if (!first)
					{
						strBuilder.append(", ");
					}
					strBuilder.append(team.getTeamKurzzeichen());
					first = false;
				}
			}
			if(first){
				strBuilder.append("");
			}
			return strBuilder.toString();
		}
	}

	public LaeUebersichtTabellenDialog(ModuleInterface modInterface, final LauncherInterface launcher)
	{
		super(modInterface.getFrame(), modInterface, launcher);

		setTitle(getTranslator().translate("Übersicht aller aktiven Leistungsarten"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// Any command from the action panel disposes the dialog.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				dispose();
			}
		});

		ListTableModel<XLeKoStd> model = new ListTableModel<XLeKoStd>();
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class, getTranslator().translate("Leistungsart"), null, new ColumnValue<XLeKoStd>()
		{
			@Override
			public Object getValue(XLeKoStd e)
			{
				return e.getLeistungsart().getName();
			}
		}));
		// The account columns come from the activity's account element and stay empty when the
		// activity has none.
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class, getTranslator().translate("Konto Nummer"), null, new ColumnValue<XLeKoStd>()
		{
			@Override
			public Object getValue(XLeKoStd e)
			{
				KontoElement konto = e.getLeistungsart().getKontoElement();
				return new FormattedString( (konto == null)?null:konto.getNummer() );
			}
		}));
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class, getTranslator().translate("Konto Name"), null, new ColumnValue<XLeKoStd>()
		{
			@Override
			public Object getValue(XLeKoStd e)
			{
				KontoElement konto = e.getLeistungsart().getKontoElement();
				return new FormattedString((konto == null)?null:konto.getName());
			}
		}));
		// The cost centre columns are empty for assignments without a cost centre. The name is
		// taken in the language of the logged-in user.
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class, getTranslator().translate("Kostenstelle Nummer"), null, new ColumnValue<XLeKoStd>()
		{
			@Override
			public Object getValue(XLeKoStd e)
			{
				Costcentre kostenstelle = e.getKostenstelle();
				return new FormattedString((kostenstelle == null)?null:kostenstelle.getNummer());
			}
		}));
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class, getTranslator().translate("Kostenstelle Name"), null, new ColumnValue<XLeKoStd>()
		{
			@Override
			public Object getValue(XLeKoStd e)
			{
				Costcentre kostenstelle = e.getKostenstelle();
				if(kostenstelle == null)
				{
					return new FormattedString(null);
				}
				return new FormattedString(kostenstelle.getNameOfFreiTexteObject(launcher.getRechteUser().getSprache()));
			}
		}));
		// Empty when the row has no hourly rate; otherwise the rate is wrapped with
		// DECIMAL_MIT_NKS formatting.
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedNumber.class, getTranslator().translate("Stundensatz"),
			MultiLineToolTipUI.getToolTipText(getTranslator().translate("Stundensatz"), getTranslator().translate("Aktuell gültiger Stundensatz für die Leistungsart und die Kostenstelle")),
			new ColumnValue<XLeKoStd>()
			{
				@Override
				public Object getValue(XLeKoStd e)
				{
					return (e.getStdSatz() != null) ? new FormattedNumber(e.getStdSatz().getStundensatz(), 4, null, null, FormatUtils.DECIMAL_MIT_NKS) : null;
				}
		}));
		// The two date columns show the assignment's end date and the rate's start date. The start
		// date is empty when the row has no rate.
		model.addColumn(new ColumnDelegate<XLeKoStd>(Date.class, getTranslator().translate("Kst. gültig bis"),
				MultiLineToolTipUI.getToolTipText(getTranslator().translate("Kst. gültig bis"), getTranslator().translate("Datum, bis zu dem die Kostenstellenzuordnung gültig ist")),
				new ColumnValue<XLeKoStd>()
				{
					@Override
					public Object getValue(XLeKoStd e)
					{
						return e.getXLeKo().getGueltigBis();
					}
		}));
		model.addColumn(new ColumnDelegate<XLeKoStd>(Date.class, getTranslator().translate("Std. gültig ab"),
				MultiLineToolTipUI.getToolTipText(getTranslator().translate("Std. gültig ab"), getTranslator().translate("Datum, ab dem der Stundensatz im System gültig ist")),
				new ColumnValue<XLeKoStd>()
				{
					@Override
					public Object getValue(XLeKoStd e)
					{
						return (e.getStdSatz() != null) ? e.getStdSatz().getValidFrom() : null;
					}
		}));
		model.addColumn(new ColumnDelegate<XLeKoStd>(FormattedString.class,  getTranslator().translate("Teams"),
				MultiLineToolTipUI.getToolTipText(getTranslator().translate("Teams"), getTranslator().translate("Teams, denen die Kostenstelle aktuell zugewiesen ist")),
				new ColumnValue<XLeKoStd>()
				{
					@Override
					public Object getValue(XLeKoStd e)
					{
						return e.getTeamsAsString();
					}

					// The tooltip repeats the full team list, which may be cut off in the cell.
					@Override
					public String getTooltipText(XLeKoStd e)
					{
						return MultiLineToolTipUI.getToolTipText(getTranslator().translate("Teams"), e.getTeamsAsString());
					}
		}));
		// Each map entry becomes one row: the key is the assignment and the value is its hourly
		// rate.
		for(Map.Entry<XLeistungsartKostenstelle, Stundensatz> entry : getDataServer().getPM().getValidXLeKos().entrySet())
		{
			model.add(new XLeKoStd( entry.getKey(), entry.getValue() ));
		}
		kostenstellenTeams = getDataServer().getPM().getKostenstellenTeams();
		// The table keeps its column settings under the key laeuebersichttable in the LAE module
		// properties, and sorting and an auto filter are switched on.
		AscTable<XLeKoStd> table = new GenericTableBuilder<XLeKoStd>(getLauncherInterface(), getTranslator()).model(model).sorted(true).saveColumns(true).autoFilter().settings(getLauncherInterface().getPropertiesForModule("LAE"), "laeuebersichttable").get();
		table.automaticColumnWidth();

		TableModelExcelCreator tableModelExcelCreator = new TableModelExcelCreator(table, getLauncherInterface(),getTitle(),	getTitle());
		// Cells without a value are written as empty strings in the export.
		tableModelExcelCreator.setEmptyCellFiller("");
		TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
		exportButton.setTableModelExcelCreator(tableModelExcelCreator);
		exportButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);

		JPanel exportPanel = new JPanel(new BorderLayout());
		exportPanel.add(exportButton, BorderLayout.NORTH);
		getMainPanel().add(exportPanel, BorderLayout.EAST );

		getMainPanel().add(new JScrollPane(table), BorderLayout.CENTER);
		setModal(true);
		// pack lays out the components, and then the fixed 800 by 600 size replaces the packed
		// size before the modal dialog is shown and blocks.
		pack();
		setSize(800, 600);
		setVisible(true);
	}
}
