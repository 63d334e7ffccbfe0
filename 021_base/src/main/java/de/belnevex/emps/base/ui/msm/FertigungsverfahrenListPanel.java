/*
 * Form panel listing the Fertigungsverfahren of an IFertigungsverfahrenBeinhalter in a scrollable
 * multi-select list. setObject stores the holder, registers this panel as an EMPSObjectListener on
 * it when it is a PersistentEMPSObject, and loads its getAllFertigungsverfahren result into the
 * list. The three listener callbacks reload the whole list whenever an XObjectFertigungsverfahren
 * belonging to the stored holder is created, changed or deleted, and removeAllEMPSObjectListener
 * undoes the registration. Callers read the user's choice through getSelectedObjects.
 */
package de.belnevex.emps.base.ui.msm;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

public class FertigungsverfahrenListPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter;

	private TableLayout tableLayout;

	private final Border defaultBorder;
	private String captionTranslated;

	private JMABList<Fertigungsverfahren> fertigungsverfahrenList;
	private JMABScrollPane scrollPane;

	public FertigungsverfahrenListPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// A preferred size of 50 by 75 pixels keeps the panel small unless the layout gives it
		// more room.
		this.setPreferredSize(new Dimension(50, 75));
		// Whatever border the base form set is kept as the fallback that setCaptionTranslated
		// restores or wraps.
		this.defaultBorder = getBorder();
		this.setLayout(getTableLayout());
		this.add(getScrollPane(), "0,0");
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		// A null or empty caption restores the default border; any other text adds a CaptionBorder
		// around it.
		if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()), getDefaultBorder()));
		} else {
			setBorder(getDefaultBorder());
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// Passes the same id and args on to the list, so the list is mapped together with the
		// panel.
		getFertigungsverfahrenList().setEMPSModulAbbildId(id, args);
	}

	public JMABList<Fertigungsverfahren> getFertigungsverfahrenList() {
		if (fertigungsverfahrenList == null) {
			fertigungsverfahrenList = new JMABList<Fertigungsverfahren>(getRRMHandler());
			// Lets the user pick several entries, including ones that are not adjacent;
			// getSelectedObjects returns all of them.
			fertigungsverfahrenList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return fertigungsverfahrenList;
	}

	private JMABScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JMABScrollPane(getRRMHandler(), getFertigungsverfahrenList());
		}

		return scrollPane;
	}



	public void setFertigungsverfahrenOfMaschine(List<Fertigungsverfahren> fertigungsverfahrenList) {
		// A new Vector is built each time, so the list never holds the caller's list; null and
		// empty input both give an empty list.
		Vector<Fertigungsverfahren> vector = new Vector<Fertigungsverfahren>();
		if (fertigungsverfahrenList != null && !fertigungsverfahrenList.isEmpty()) {
			vector.addAll(fertigungsverfahrenList);
		}
		getFertigungsverfahrenList().setListData(vector);
	}

	public List<Fertigungsverfahren> getSelectedObjects() {
		// Returns the selected entries in list order, or an empty list when nothing is selected.
		return getFertigungsverfahrenList().getSelectedValuesList();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, only disables the panel; the previous holder and the
		// list content stay as they were.
		if (!(object instanceof IFertigungsverfahrenBeinhalter)) {
			setEnabled(false);
			return;
		}

		setEnabled(true);
		this.fertigungsverfahrenBeinhalter = (IFertigungsverfahrenBeinhalter) object;
		// Only holders that are a PersistentEMPSObject get the listener; other holders are shown
		// once and not refreshed.
		if (fertigungsverfahrenBeinhalter instanceof PersistentEMPSObject) {
			((IAbstractPersistentEMPSObject) fertigungsverfahrenBeinhalter).addEMPSObjectListener(this);
		}
		setFertigungsverfahrenOfMaschine(fertigungsverfahrenBeinhalter.getAllFertigungsverfahren());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (fertigungsverfahrenBeinhalter != null && fertigungsverfahrenBeinhalter instanceof PersistentEMPSObject) {
			((IAbstractPersistentEMPSObject) fertigungsverfahrenBeinhalter).removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof XObjectFertigungsverfahren) {
			XObjectFertigungsverfahren object = (XObjectFertigungsverfahren) theObject;
			// Only XObjectFertigungsverfahren objects whose holder equals the shown one trigger a
			// reload. Each reload fetches the full list again through setListData, which also
			// clears the user's current selection.
			if (object.getFertigungsverfahrenBeinhalter().equals(fertigungsverfahrenBeinhalter)) {
				setFertigungsverfahrenOfMaschine(fertigungsverfahrenBeinhalter.getAllFertigungsverfahren());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectFertigungsverfahren) {
			XObjectFertigungsverfahren object = (XObjectFertigungsverfahren) theObject;
			if (object.getFertigungsverfahrenBeinhalter().equals(fertigungsverfahrenBeinhalter)) {
				setFertigungsverfahrenOfMaschine(fertigungsverfahrenBeinhalter.getAllFertigungsverfahren());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectFertigungsverfahren) {
			XObjectFertigungsverfahren object = (XObjectFertigungsverfahren) theObject;
			if (object.getFertigungsverfahrenBeinhalter().equals(fertigungsverfahrenBeinhalter)) {
				setFertigungsverfahrenOfMaschine(fertigungsverfahrenBeinhalter.getAllFertigungsverfahren());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The list is switched before the panel itself, so after the call both share the same
		// enabled state.
		getFertigungsverfahrenList().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
