/*
 * Adapts the generic cross-table panel to salesperson groups. It supplies the groups offered for
 * selection, the list title and the groups already assigned, which are read from and written to
 * the object returned by getDummyWb().
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

/**
 * Wertebereichpanel für das Kriterium 'Verkäufergruppe'
 *
 */
public class KritVkGrWbPanel extends AbstractWbKreuztabelle<Vkgruppe> {

	private static final long serialVersionUID = -4569644877079769377L;

	public KritVkGrWbPanel(final LauncherInterface launcher, final ModuleInterface module, final JFrame parentFrame) {
        super(launcher, module, parentFrame, OrdnungsknotenKriterium.VKGR);
    }

    @Override
    protected List<Vkgruppe> getAllAvaileable() {
        // With an ordnungsknoten set, only its available groups are offered; otherwise every group
        // from the data server is offered.
        if (ordnungsknoten != null) {
            return this.ordnungsknoten.getAvailableVkGruppen();
        } else {
            return this.launcher.getDataserver().getAllVKGruppen();
        }
    }

    @Override
    protected String getListTitle() {
        return this.translator.translate("Verkäufergruppe");
    }

    @Override
    protected List<Vkgruppe> getZugeordnete() {
        // A missing list is returned as an immutable empty list, so callers can iterate it but
        // must store changes through setZugeordnete.
        if (this.getDummyWb().getVerkaeuferGruppen() != null) {
            return this.getDummyWb().getVerkaeuferGruppen();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    protected void setZugeordnete(final List<Vkgruppe> zugeordnete) {
        this.getDummyWb().setVerkaeuferGruppen(zugeordnete);
    }

	@Override
	protected void removeFromZugeordnete(final Collection<Vkgruppe> toBeRemoved) {
        // Removes the groups in place from the stored list and does nothing when none is stored.
        if (this.getDummyWb().getVerkaeuferGruppen() != null) {
            this.getDummyWb().getVerkaeuferGruppen().removeAll(toBeRemoved);
        }
		
	}
}
