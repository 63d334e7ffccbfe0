/*
 * Lets the user pick a client company for the KUNDE criterion through a company search dialog and
 * shows its name in a read-only text field. The picked company is written into the shared dummy
 * value range from getDummyWb, and updateWerte then copies its name back into the field.
 * Validation only requires that a client is stored. The field and the button are created lazily by
 * their getters, and init places them side by side in a TableLayout.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

public class KritAuftraggeberWbPanel extends AbstractPortfolioWertebereichPanel
{
	private static final long serialVersionUID = -2907697783725680805L;
	
	private JxTextField auftraggeberTf;
	private JMABButton searchAuftraggeberButton;

	public KritAuftraggeberWbPanel(JFrame parentFrame, LauncherInterface lau)
	{
		super(parentFrame, lau, OrdnungsknotenKriterium.KUNDE);
		init();
	}

	private void init()
	{
		// Columns are two equal FILL columns with 5-pixel margins; rows are one PREFERRED row with
		// zero-height margins. The field goes into cell 1,1 and the button into 3,1, aligned left
		// and bottom.
		setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5, TableLayout.FILL, 5 },
				{ 0, TableLayout.PREFERRED, 0 } }));

		add(getAuftraggeberTf(), "1,1");
		add(getSearchAuftraggeberButton(), "3,1, l,b");
	}

	private JMABButton getSearchAuftraggeberButton() {
		if(searchAuftraggeberButton == null)
		{
			searchAuftraggeberButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getSearch());
			// Fixed 23x23 square, so the icon button does not stretch with its FILL column.
			searchAuftraggeberButton.setPreferredSize(new Dimension(23, 23));
			searchAuftraggeberButton.setToolTipText(translator.translate("Auftraggeber suchen ..."));
			searchAuftraggeberButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SearchCompanyDialog dia = new SearchCompanyDialog(KritAuftraggeberWbPanel.this.parentFrame, "MPM", launcher
							, null, Arrays.asList(Company.TYP.KUNDE));
					// The dialog's result is read right after construction; whatever it returns,
					// including no selection, goes into the comparison below.
					Company auftraggeber = dia.getCompany();
					
					// Writes and refreshes only when no client is stored yet or the stored one
					// differs from the dialog's result, so picking the same client again changes
					// nothing.
					if(getDummyWb().getAuftraggeber() == null 
							|| !getDummyWb().getAuftraggeber().equals(auftraggeber))
					{
						getDummyWb().setAuftraggeber(auftraggeber);
						updateWerte();
					}
					
				}
			});
		}
		
		return searchAuftraggeberButton;
		
	}

	private JxTextField getAuftraggeberTf() {
		if(auftraggeberTf == null)
		{
			auftraggeberTf = new JxTextField(launcher, translator.translate("Auftraggeber"), translator, JxTextField.MAX_CHARACTER_ENDLESS, 0);
			// The user cannot type here; the text changes only through updateWerte.
			auftraggeberTf.setEditable(false);
		}
		
		return auftraggeberTf;
	}

	@Override
	public List<String> getErrorStrings() {
		if(!isEingabeOk())
		{
			return Arrays.asList(translator.translate("kein Wert angegeben"));
		}
		
		// Valid input gives a one-element list holding an empty string, not an empty list.
		return Arrays.asList("");
	}


	@Override
	public boolean isEingabeOk() {
		return getDummyWb().getAuftraggeber() != null;
	}

	@Override
	protected void updateWerte() {
		// With no client stored the field is cleared to an empty string.
		String auftraggeberName = "";
		
		if(getDummyWb().getAuftraggeber() != null)
		{
			auftraggeberName = getDummyWb().getAuftraggeber().getName();
		}
		
		getAuftraggeberTf().setText(auftraggeberName);
	}

}
