/*
 * Lists all daily models from the data server in three columns. The first is a green or red
 * checked icon, the second the name with its identifier, and the third a row of weekday labels for
 * the days the model applies to. The weekday texts come from the Zem GUI passed in. The two status
 * icons are fetched once in the constructor and reused for every row.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.zem.Zem;
import de.belnevex.images.ui.JxImageIcon;

import java.util.Collections;
import java.util.List;

public class TableModelAllDailyModels extends JxEmpsTableModel<Dailymodel>
{
	private final JxImageIcon geprueftJa;
	private final JxImageIcon geprueftNein;
	private final Zem zemGui;
	
	public TableModelAllDailyModels(Zem zemGui, LauncherInterface launcher)
	{
		super(Dailymodel.class, launcher.getDataserver(), launcher);

		this.zemGui = zemGui;
		
		addSpalte(dict.translate("Gültig"), null, JxImageIcon.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Gültig für"), null, String.class);
		geprueftJa = launcher.getGraphic().getIconsForAnything().getStatusGreen();
		geprueftNein = launcher.getGraphic().getIconsForAnything().getStatusRed();
	}


	@Override
	protected Object getValue(Dailymodel dailymodel, int col)
	{
		switch (col)
		{
		case 0:
		{
			Boolean geprueft = dailymodel.getIsGeprueft();
			// A missing checked flag counts as not checked and shows the red icon.
			if(geprueft == null){
				geprueft = false;
			}
			
			if(geprueft){
				return geprueftJa;
			}else{
				return geprueftNein;
			}
		}
		case 1:
		{
			// A name Früh with identifier F shows as Früh (F); without an identifier it shows as
			// Früh (?).
			if (dailymodel.getIdentifier() != null)
			{
				return dailymodel.getName() + " (" + dailymodel.getIdentifier() + ")";
			}
			return dailymodel.getName() + " (?)";
		}
		case 2:
		{
			// Builds a one-row HTML table with seven 20-pixel cells from Monday to Sunday. Each
			// cell holds the GUI's weekday text when the model is valid that day, and two dashes
			// otherwise.
			String html = "<html><table><tr>";

			if(dailymodel.getValidMo()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textMontag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidDi()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textDienstag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidMi()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textMittwoch + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidDo()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textDonnerstag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidFr()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textFreitag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidSa()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textSamstag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			if(dailymodel.getValidSo()){
				html = html + "<td width=\"20\" align=\"center\">" + zemGui.textSonntag + "</td>";
			}else{
				html = html + "<td width=\"20\" align=\"center\">--</td>";
			}
			
			html = html + "</tr></table></html>";
			
			return html;
		}
		default:
		{
			return "";
		}
		}
	}

	protected List<Dailymodel> getData()
	{
		// Any non-null parent is cast to DataServer, so the parent has to be one. Without a parent
		// the list is empty.
		if (this.getParent() != null)
		{
			DataServer dataserver = (DataServer) this.getParent();
			return dataserver.getAllEMPSObjects(Dailymodel.class, null);
		}
		else
		{
			return Collections.emptyList();
		}
	}
}
