/*
 * Wraps a DeploymentServer so the table and editing panels can read and change it through plain
 * bean-style accessors, and each accessor forwards straight to the wrapped object. Identity comes
 * from the wrapped server. IP ranges are converted between the stored DeploymentIpRange entries
 * and IPAdressRange values in both directions.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.util.IPAdressRange;
import de.belnevex.emps.server.dataModel.deployment.DeploymentIpRange;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;
import de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink;

import java.util.ArrayList;
import java.util.List;

public class DeploymentServerProxy
{
	@Override
	public int hashCode()
	{
		// The hash depends only on the wrapped server, which matches equals. If ds hashes to h,
		// the result is 31 * 1 + h, and a null ds gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.ds == null) ? 0 : this.ds.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		// Two proxies are equal when they wrap equal servers. A proxy freshly built around the
		// same server object therefore equals an earlier proxy for it.
		final DeploymentServerProxy other = (DeploymentServerProxy)obj;
		if (this.ds == null)
		{
			if (other.ds != null)
			{
				return false;
			}
		}
		else if (!this.ds.equals(other.ds))
		{
			return false;
		}
		return true;
	}
	
	private final DeploymentServer ds;

	
	public DeploymentServerProxy(DeploymentServer ds)
	{
		this.ds = ds;
	}
	public void setName(String name) {
        ds.setName(name);
    }

    public String getName() {
        return ds.getName();
    }

    public DeploymentSourceSink getSource() {
        return ds.getSource();
    }

    public DeploymentSourceSink getSink() {
        return ds.getSink();
    }

    public void removeFromSystem() {
        ds.removeFromSystem();
    }

    public boolean isDefault() {
        return ds.getIsDefault();
    }

    public void setDefault(boolean b) {
        ds.setIsDefault(b);
    }
	
    public boolean isAdmileoServer() {
        return ds.getIsAdmileoServer();
    }

    public void setAdmileoServer(boolean b) {
        ds.setIsAdmileoServer(b);
    }
    
    
	public long getVersion() 
	{
		return ds.getVersion();
	}
	public void setVersion(long version) {
		ds.setVersion(version);
	}
	public void setIpRanges(List<IPAdressRange> ipRanges)
	{
		// replace all existing ranges with the given ones
		List<DeploymentIpRange> oldRanges = ds.getIpRanges();
		for(DeploymentIpRange range : oldRanges)
			range.removeFromSystem();
		
		// New ranges are stored by their integer start and end, one addIpRange call per given
		// range. An empty list leaves the server with no ranges, because the old ones were already
		// removed above.
		for(IPAdressRange range : ipRanges)
			ds.addIpRange(range.getStartInt(), range.getEndInt());		
	}
	public List<IPAdressRange> getIpRanges()
	{
		// Builds new IPAdressRange objects from the stored start and end. Changing the returned
		// values does not touch the server until they are passed back through setIpRanges.
		List<IPAdressRange> ret = new ArrayList<>();
		for(DeploymentIpRange range : ds.getIpRanges())
			ret.add(new IPAdressRange(range.getIpStart(), range.getIpEnd()));
		return ret;
	}
	public  DeploymentServer getDeploymentServer()
	{
		return ds;
	}
	
	public void setEnabled(boolean enabled)
	{
		ds.setEnabled(enabled);
	}
	
	public boolean isEnabled()
	{
		return ds.getEnabled();
	}
}
