/*
 * Wraps an XPersonOberflaechenelement with its own visible flag and position, copied from it at
 * construction, so edits stay in memory until updateEMPSObject writes them back.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

public class VXPersonOberflaechenelement implements Comparable<VXPersonOberflaechenelement>
{
    private boolean isVisible;
    private final XPersonOberflaechenelement persistenEMPSObject;
    private long position;

    public VXPersonOberflaechenelement(XPersonOberflaechenelement persistenEMPSObject)
    {
        this.persistenEMPSObject = persistenEMPSObject;
        isVisible = persistenEMPSObject.getIsVisible();
        position = persistenEMPSObject.getPosition();
    }

    public boolean isVisible()
    {
        return isVisible;
    }

    public void setVisible(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    public long getPosition()
    {
        return position;
    }

    public void setPosition(long position)
    {
        this.position = position;
    }

    /**
     * Only the visible flag is written back; the position stays in memory.
     */
    public void updateEMPSObject()
    {
        getPersistenEMPSObject().setIsVisible(isVisible);
    }

    /**
     * Orders ascending by the position held here, for example position 2 before position 5.
     */
    @Override
	public int compareTo(VXPersonOberflaechenelement o)
    {
        return Long.valueOf(position).compareTo(o.getPosition());
    }

    public long getId()
    {
        return getPersistenEMPSObject().getId();
    }

    public Oberflaechenelement getOberflaechenelement()
    {
        return getPersistenEMPSObject().getOberflaechenelement();
    }

    public XPersonOberflaechenelement getPersistenEMPSObject()
    {
        return persistenEMPSObject;
    }
}
