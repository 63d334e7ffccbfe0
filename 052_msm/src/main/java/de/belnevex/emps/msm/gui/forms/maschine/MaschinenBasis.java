/*
 * Base-data tab for one machine tool: it arranges six child panels (name and description, picture,
 * manufacturer, type, barcode, manufacturing processes) in a table layout and fans calls out to
 * them. setObject, setEnabled and setEMPSModulAbbildId are each forwarded to all six, so the
 * children follow the parent's object, enabled state and module mapping id. The constructor ends
 * by calling setObject(null), which leaves the whole tab disabled until a machine is supplied.
 */
package de.belnevex.emps.msm.gui.forms.maschine;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.BarcodeBildPanel;
import de.belnevex.emps.base.ui.msm.FertigungsverfahrenListPanel;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.components.maschine.BildPanel;
import de.belnevex.emps.msm.gui.components.maschine.HerstellerPanel;
import de.belnevex.emps.msm.gui.components.maschine.TypPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Window;

public class MaschinenBasis extends AbstractDefaultForm
{

	private static final long serialVersionUID = 1L;

	private Werkzeugmaschine werkzeugmaschine;

	private TableLayout tableLayout;
	private Text_Multilanguage nameBeschreibungPanel;
	private BarcodeBildPanel barcodeBildPanel;
	private BildPanel bildPanel;
	private HerstellerPanel herstellerPanel;
	private TypPanel typPanel;
	private FertigungsverfahrenListPanel fertigungsverfahrenPanel;

	public MaschinenBasis(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());

		// Constraints are "column,row" or "col1,row1,col2,row2". The name panel spans columns 1
		// and 2 of row 1, and the picture sits beside it in column 3. Manufacturer, type and
		// barcode stack in column 1 of rows 2 to 4, and the process list covers columns 2 to 3 of
		// rows 2 to 4.
		add(getNameBeschreibungPanel(), 			"1,1,2,1");
		add(getBildPanel(), 						"3,1");
		add(getHerstellerPanel(), 					"1,2");
		add(getTypPanel() ,							"1,3");
		add(getBarcodeBildPanel(), 					"1,4");
		add(getFertigungsverfahrenPanel(), 			"2,2,3,4");

		// null fails the instanceof test in setObject, so the tab and all children start disabled.
		setObject(null);

	}

	/**
	 * Hands the same token and arguments to every child so they are mapped under this tab's id.
	 */
	@Override
	public void setEMPSModulAbbildId(String token, ModulabbildArgs... modulabbildArgs)
	{
		super.setEMPSModulAbbildId(token, modulabbildArgs);
		getNameBeschreibungPanel().setEMPSModulAbbildId(token, modulabbildArgs);
		getHerstellerPanel().setEMPSModulAbbildId(token, modulabbildArgs);
		getTypPanel().setEMPSModulAbbildId(token, modulabbildArgs);
		getBarcodeBildPanel().setEMPSModulAbbildId(token, modulabbildArgs);
		getBildPanel().setEMPSModulAbbildId(token, modulabbildArgs);
		getFertigungsverfahrenPanel().setEMPSModulAbbildId(token, modulabbildArgs);

	}

	private TableLayout getTableLayout()
	{
		if (tableLayout == null)
		{
			// The outer rows and columns of size 0 act as borders. Columns 1 and 2 share equally
			// what is left after column 3's preferred width and the 3-pixel gaps; for example,
			// with 400 pixels left, each gets 200. Row 4, holding the barcode, is fixed at 90
			// pixels, and the empty row 5 takes the remaining height, keeping the panels at the
			// top.
			double size[][] =
				{
					{ 0.0, 0.5, 0.5, TableLayout.PREFERRED, 0.0 },
					{ 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,  90.0, TableLayout.FILL, 0.0 }
				};

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private Text_Multilanguage getNameBeschreibungPanel()
	{
		if (nameBeschreibungPanel == null)
		{
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		}

		return nameBeschreibungPanel;
	}

	private HerstellerPanel getHerstellerPanel()
	{
		if (herstellerPanel == null)
		{
			herstellerPanel = new HerstellerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return herstellerPanel;
	}

	private TypPanel getTypPanel()
	{
		if (typPanel == null)
		{
			typPanel = new TypPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return typPanel;
	}

	private BarcodeBildPanel getBarcodeBildPanel()
	{
		if (barcodeBildPanel == null)
		{
			barcodeBildPanel = new BarcodeBildPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			barcodeBildPanel.setCaptionTranslated(TranslatorTexteMsm.BARCODE(true));
		}
		return barcodeBildPanel;
	}

	private BildPanel getBildPanel()
	{
		if (bildPanel == null)
		{
			bildPanel = new BildPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			bildPanel.setCaptionTranslated(TranslatorTexteMsm.BILD(true));
		}
		return bildPanel;
	}

	/**
	 * Public, unlike the other getters; creates and captions the process list once.
	 */
	public FertigungsverfahrenListPanel getFertigungsverfahrenPanel()
	{
		if (fertigungsverfahrenPanel == null)
		{
			fertigungsverfahrenPanel = new FertigungsverfahrenListPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			fertigungsverfahrenPanel.setCaptionTranslated(TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true));
		}
		return fertigungsverfahrenPanel;
	}

	/**
	 * A non-machine object, including null, disables the tab and children but leaves their
	 * previous content in place; a machine re-enables them before each child is given it.
	 */
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		if (object instanceof Werkzeugmaschine == false)
		{
			this.setEnabled(false);
			return;
		}

		this.setEnabled(true);

		werkzeugmaschine = (Werkzeugmaschine) object;

		getNameBeschreibungPanel().setObject(werkzeugmaschine);
		getHerstellerPanel().setObject(werkzeugmaschine);
		getTypPanel().setObject(werkzeugmaschine);
		getBarcodeBildPanel().setObject(werkzeugmaschine);
		getBildPanel().setObject(werkzeugmaschine);
		getFertigungsverfahrenPanel().setObject(werkzeugmaschine);
	}

	/**
	 * Releases listeners of five children; the name and description panel is not called.
	 */
	public void removeAllEMPSObjectListener() {
		getHerstellerPanel().removeAllEMPSObjectListener();
		getTypPanel().removeAllEMPSObjectListener();
		getBarcodeBildPanel().removeAllEMPSObjectListener();
		getBildPanel().removeAllEMPSObjectListener();
		getFertigungsverfahrenPanel().removeAllEMPSObjectListener();
	}

	/**
	 * Overridden so that enabling or disabling the tab also reaches every child panel; the getters
	 * create any child not yet built.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		getNameBeschreibungPanel().setEnabled(enabled);
		getHerstellerPanel().setEnabled(enabled);
		getTypPanel().setEnabled(enabled);
		getBarcodeBildPanel().setEnabled(enabled);
		getBildPanel().setEnabled(enabled);
		getFertigungsverfahrenPanel().setEnabled(enabled);

	}
}
