/*
 * Shows one combo box for choosing the project type of the PTYP criterion and stores each choice
 * in the dummy Wertebereich. The box is filled once, lazily, with an empty entry followed by every
 * Projekttyp. isEingabeOk accepts the input only while a real type is selected, and updateWerte
 * puts the stored type back into the box.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

public class KritProjekttypWbPanel extends AbstractPortfolioWertebereichPanel {

	private JxComboBoxPanel<Projekttyp> pTypCb;
	
	private void init() {
		// One fill column with 5-pixel margins on both sides and a single row of preferred height;
		// the box goes into cell 1,0.
		this.setLayout(new TableLayout(new double[][]{
				{5, TableLayout.FILL, 5},
				{TableLayout.PREFERRED}
		}));
		this.add(getPTypCb(), "1,0");
	}
	
	private JxComboBoxPanel<Projekttyp> getPTypCb() {
		if (pTypCb == null) {
			pTypCb = new JxComboBoxPanel<Projekttyp>(launcher, translator.translate("Projekttyp"), null);
			List<Projekttyp> ptypen = new LinkedList<Projekttyp>();
			// The leading null entry lets the user clear the choice; picking it stores null and
			// makes isEingabeOk false.
			ptypen.add(null);
			ptypen.addAll(Projekttyp.getAll());
			pTypCb.addAllItems(ptypen);
			pTypCb.addSelectionListener(
					new SelectionListener<Projekttyp>() {
						
						@Override
						public void itemGotSelected(Projekttyp o) {
							getDummyWb().setProjekttyp(o);							
						}
					}
			);
		}
		return pTypCb;
	}
	
	public KritProjekttypWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.PTYP);
		init();
	}

	@Override
	public List<String> getErrorStrings() {
		// Invalid input yields the single message about the missing project type.
		if(!isEingabeOk()) {
			return Arrays.asList(new String[]{translator.translate("kein Projekttyp angegeben")});
		}
		return Arrays.asList("");
	}

	@Override
	public boolean isEingabeOk() {
		return (getPTypCb().getSelectedItem() != null);
	}

	@Override
	protected void updateWerte() {
		// Shows the type currently held by the dummy Wertebereich.
		getPTypCb().setSelectedItem(getDummyWb().getProjekttyp());
	}
	
	

}
