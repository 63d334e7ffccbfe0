/*
 * Shared base for report filter panels: it holds the assigned BerichtFilter and data-container
 * enum and builds the explanatory HTML text, tree and tooltip label from them. Subclasses add
 * their own input components and supply getFilterType and getCriterionMap. The enum must be set
 * before any information method runs, because each one reads its path; the filter passed in
 * supplies name and description.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

import java.awt.Window;

import javax.swing.JPanel;

public abstract class AbstractFilterPanel extends AbstractDefaultForm implements
		FilterPanelInterface {

	private static final long serialVersionUID = 1L;
	private InformationComponentTree informationComponentTree;
	private BerichtFilter berichtFilter;
	private BerichtDatencontainerEnum berichtDatencontainerEnum;
	private String information;

	public AbstractFilterPanel(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);
	}

	@Override
	public InformationComponentTree getInformationComponentTree(
			BerichtFilter filter) {
		// Also cached after the first call, and built from getInformation, so it shows the same
		// text.
		if (informationComponentTree == null) {
			informationComponentTree = new InformationComponentTree(
					super.getRRMHandler(), super.getTranslator(),
					getInformation(filter));
		}
		return informationComponentTree;
	}

	@Override
	public String getInformation(BerichtFilter filter) {
		// Built only on the first call and then cached, so a later call with another filter still
		// returns the first text; the description is stripped of HTML tags and each '|' in the
		// container path becomes a space.
		if (information == null) {
			information = "<html><b>" + filter.getName() + "</b><br>"
					+ StringUtils.entferneTagHtml(filter.getBeschreibung())
					+ "<br><br>"
					+ getBerichtDatencontainerEnum().getPath().replace("|", " ")
					+ "</html>";
		}
		return information;
	}

	@Override
	public JMABLabel getInformationLabel(BerichtFilter filter) {
		// Unlike the text and tree, a new label is created on every call; its tooltip repeats
		// description and path, with the filter name as the second argument.
		JMABLabel jLabel = new JMABLabel(super.getRRMHandler(), super
				.getGraphic().getIconsForAnything().getQuestion());
		jLabel.setToolTipText("<html><body>"
				+ StringUtils.entferneTagHtml(filter.getBeschreibung())
				+ "<br><br>"
				+ getBerichtDatencontainerEnum().getPath().replace("|", " ")
				+ "</body></html>", filter.getName());

		return jLabel;
	}

	@Override
	public void setBerichtFilter(BerichtFilter filter) {
		this.berichtFilter = filter;
	}

	@Override
	public BerichtFilter getBerichtFilter() {
		return this.berichtFilter;
	}

	@Override
	public JPanel getFilterPanel() {
		// The panel itself is the component that callers place.
		return this;
	}

	@Override
	public BerichtDatencontainerEnum getBerichtDatencontainerEnum() {
		return berichtDatencontainerEnum;
	}

	@Override
	public void setBerichtDatencontainerEnum(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		this.berichtDatencontainerEnum = berichtDatencontainerEnum;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject dataBean) {		
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}
}
