/*
 * Shows where a PaamAnlage or PaamGruppenknoten is located, without letting the user edit it. A
 * titled label states how the Anlage relates to its first superordinate Standort. An embedded
 * TabLocationBasis below the label displays that location. Callers pass the object to setObject,
 * which dispatches on the runtime type to one of two overloads; each overload sets up the label
 * and then hands a Location to the tab. Both child components are created lazily by their getters
 * and added once in the constructor.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.standort.TabLocationBasis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;

import javax.swing.BorderFactory;

public class StandortBasisPanel extends AbstractForm{

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private PaamAnlage paamAnlage;
	@SuppressWarnings("unused")
	private PaamGruppenknoten paamGruppenknoten;

	private TabLocationBasis tabLocationBasis;
	private JMABLabel standortDerAnlageLabel;

	public StandortBasisPanel(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		// One column fills the width, with two rows at preferred height: row 0 holds the label and
		// row 1 the location tab.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}}));

		add(getStandortDerAnlageLabel(), "0,0");
		add(getTabLocationBasis(), "0,1");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private TabLocationBasis getTabLocationBasis() {
		if (tabLocationBasis == null) {
			// The anonymous subclass gives iniModuleAbbild an empty body, so the inherited version
			// of that hook does nothing for this embedded tab; setEnabledFields(false) is applied
			// once, when the tab is created.
			tabLocationBasis = new TabLocationBasis(getModuleInterface(), getLauncherInterface()){
				private static final long serialVersionUID = 1L;

				@Override
				protected void iniModuleAbbild() {
				}
			};
			tabLocationBasis.setEnabledFields(false);
		}

		return tabLocationBasis;
	}

	private JMABLabel getStandortDerAnlageLabel() {
		if (standortDerAnlageLabel == null) {
			standortDerAnlageLabel = new JMABLabel(launcherInterface);
			standortDerAnlageLabel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STANDORT_HERKUNFT(true)));
		}

		return standortDerAnlageLabel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamAnlage) {
			// The casts make Java choose the more specific overloads; without them the call would
			// resolve to this same method and recurse.
			setObject((PaamAnlage) object);
		} else if(object instanceof PaamGruppenknoten){
			setObject((PaamGruppenknoten) object);
		} else {
			// Any other type, including null, clears the tab. The cast gives null a type so the
			// call resolves to the setLocation that takes a Location. The label keeps whatever
			// text it showed last.
			getTabLocationBasis().setLocation((Location) null);
		}
	}

	public void setObject(PaamAnlage object) {
		this.paamAnlage = object;

		// Expects a non-null Anlage. There are three outcomes: it has no superordinate Standort,
		// it is its own Standort, or it has one that is not its own. The two leading spaces indent
		// the text inside the titled border.
		if (paamAnlage.getFirstStandortUebergeordnet() == null) {
			getStandortDerAnlageLabel().setText("  " + TranslatorTextePaam.KEIN_STANDORT(true));
		} else if (paamAnlage.isEigenerStandort()) {
			getStandortDerAnlageLabel().setText("  " + TranslatorTextePaam.IST_STANDORT_DER_ANLAGE(true));
		} else {
			getStandortDerAnlageLabel().setText("  " + TranslatorTextePaam.IST_KEIN_STANDORT_DER_ANLAGE(true));
		}

		getTabLocationBasis().setLocation(paamAnlage.getFirstStandortUebergeordnet());
	}

	public void setObject(PaamGruppenknoten object) {
		this.paamGruppenknoten = object;

		// For a Gruppenknoten the label is greyed out and its title border removed, so only the
		// tab shows the node's own location.
		getStandortDerAnlageLabel().setEnabled(false);
		getStandortDerAnlageLabel().setBorder(null);
		getTabLocationBasis().setLocation(paamGruppenknoten.getLocation());
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
