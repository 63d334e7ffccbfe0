/*
 * Groups the internal remark, external remark and validity panels for one tree element into a
 * single titled form. The constructor creates the three children and places them in a two-by-two
 * table. Undo stack, module image id, object and listener removal are each forwarded to all three
 * children. setObject also decides whether the validity panel appears at all.
 */
package de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.singleDataComponents.GueltigkeitsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import javax.swing.BorderFactory;

public class ZusatzdatenPanel extends AbstractForm {

	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private InterneBemerkungZusatzdatenPanel interneBemerkungZusatzdatenPanel;
	private ExterneBemerkungZusatzdatenPanel externeBemerkungZusatzdatenPanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	/**
	 * Two columns of half the width each; row 0 is a fixed 200 pixels high and row 1 takes its
	 * preferred height.
	 */
	private final TableLayout tableLayout;

	public ZusatzdatenPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ZUSATZDATEN_INNERHALB_DER_ANLAGE(true)));
		tableLayout = new TableLayout(new double[][] {
			{ 0.5, 0.5 },
			{ 200, TableLayout.PREFERRED }
		});

		setLayout(tableLayout);

		// Internal remark goes in column 0 and external remark in column 1 of row 0, validity
		// below in column 0; setObject reuses the "0,1" cell when it adds the validity panel
		// again.
		add(getInterneBemerkungZusatzdatenPanel(), "0,0");
		add(getExterneBemerkungZusatzdatenPanel(), "1,0");
		add(getGueltigkeitsPanel(), "0,1");

	}

	/**
	 * The same undo stack is handed to all three children, so their edits go onto one shared
	 * stack.
	 */
	public void setUndoStack(UndoStack undoStack) {
		getInterneBemerkungZusatzdatenPanel().setUndoStack(undoStack);
		getExterneBemerkungZusatzdatenPanel().setUndoStack(undoStack);
		getGueltigkeitsPanel().setUndoStack(undoStack);
	}

	/**
	 * The id and arguments are set on the form itself first and then passed unchanged to each
	 * child.
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ...empsModulabbildArgs) {
		super.setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);
		getInterneBemerkungZusatzdatenPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);
		getExterneBemerkungZusatzdatenPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);
		getGueltigkeitsPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulabbildArgs);
	}

	/**
	 * Created on first call; the constructor calls each getter, so from then on the fields are
	 * non-null and all methods go through the getters.
	 */
	private InterneBemerkungZusatzdatenPanel getInterneBemerkungZusatzdatenPanel() {
		if(this.interneBemerkungZusatzdatenPanel == null) {
			this.interneBemerkungZusatzdatenPanel = new InterneBemerkungZusatzdatenPanel(launcherInterface, moduleInterface);
		}
		return this.interneBemerkungZusatzdatenPanel;
	}

	private ExterneBemerkungZusatzdatenPanel getExterneBemerkungZusatzdatenPanel() {
		if(this.externeBemerkungZusatzdatenPanel == null) {
			this.externeBemerkungZusatzdatenPanel = new ExterneBemerkungZusatzdatenPanel(launcherInterface, moduleInterface);
		}
		return this.externeBemerkungZusatzdatenPanel;
	}
	
	/**
	 * Unlike the two remark panels, this child receives only the launcher interface.
	 */
	private GueltigkeitsPanel getGueltigkeitsPanel() {
		if(this.gueltigkeitsPanel == null) {
			this.gueltigkeitsPanel = new GueltigkeitsPanel(launcherInterface);
		}
		return this.gueltigkeitsPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any other type is ignored: the form is not disabled, and the children and the
		// validity panel's placement keep their previous state.
		if(!(object instanceof PaamBaumelement)) {
			return;
		}
		final PaamBaumelement paamBaumelement = (PaamBaumelement) object;

		getInterneBemerkungZusatzdatenPanel().setObject(paamBaumelement);
		getExterneBemerkungZusatzdatenPanel().setObject(paamBaumelement);
		getGueltigkeitsPanel().setObject(paamBaumelement);

		// The validity panel is taken out of the form on every call and added back only when
		// needed, so it never appears for elements that do not meet the condition below.
		remove(getGueltigkeitsPanel());

		// The validity panel comes back only for a system copy that is also an installation tree
		// element; in all other cases it stays out of the form.
		if(paamBaumelement.isSystemCopy() && paamBaumelement.getIsAnlagenPaamBaumelement()) {
			add(getGueltigkeitsPanel(), "0,1");
		}

	}

	/**
	 * Forwards only to the three children.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		getInterneBemerkungZusatzdatenPanel().removeAllEMPSObjectListener();
		getExterneBemerkungZusatzdatenPanel().removeAllEMPSObjectListener();
		getGueltigkeitsPanel().removeAllEMPSObjectListener();
	}
}
