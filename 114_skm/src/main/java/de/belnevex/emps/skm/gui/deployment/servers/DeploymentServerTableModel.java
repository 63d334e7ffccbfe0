/*
 * Supplies the rows of the deployment-server table: one DeploymentServerProxy per server held by
 * the DataServer, shown in Default, Aktiv and Name columns. The model registers itself as listener
 * on the DataServer and on each server. Any create, delete or attribute-change event for a
 * DeploymentServer rebuilds the whole row list through update(), which hands it to synchronize.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeploymentServerTableModel extends ListTableModel<DeploymentServerProxy> implements EMPSObjectListener
{
	private final Translator translator;
	private final DataServer dataServer;
	/**
	 * Ids of the servers this model already listens to, so repeated update() calls register it at
	 * most once per server.
	 */
	private final Set<Long> listening = new HashSet<>();
	public DeploymentServerTableModel(DataServer dataServer, Translator translator)
	{
		this.dataServer = dataServer;
		this.translator = translator;
		addColumn(new ColumnDelegate<>(Boolean.class, tr("Default"), new ColumnValue<DeploymentServerProxy>() {

			@Override
			public Boolean getValue(DeploymentServerProxy e)
			{
				return e.isDefault();
			}
		}, new ColumnValueSetter<DeploymentServerProxy>() {
			
			@Override
			public void setValue(DeploymentServerProxy e, Object newValue)
			{
				// Only Boolean.TRUE checks the box; null or any other value stores false.
				e.setDefault(Boolean.TRUE.equals(newValue));				
			}
		}));
		addColumn(new ColumnDelegate<>(Boolean.class, tr("Aktiv"), new ColumnValue<DeploymentServerProxy>() {

			@Override
			public Boolean getValue(DeploymentServerProxy e)
			{
				return e.isEnabled();
			}
		}, new ColumnValueSetter<DeploymentServerProxy>() {
			
			@Override
			public void setValue(DeploymentServerProxy e, Object newValue)
			{
				e.setEnabled(Boolean.TRUE.equals(newValue));				
			}
		}));
		
		// Unlike the two checkbox columns above, the Name column is built without a setter.
		addColumn(new ColumnDelegate<>(String.class, tr("Name"), new ColumnValue<DeploymentServerProxy>() {

			@Override
			public String getValue(DeploymentServerProxy e)
			{
				return e.getName();
			}
		}));
		
		// Listener registration comes before the first update(), so a server created after
		// construction reaches objectCreated and is picked up.
		dataServer.addEMPSObjectListener(this);
		update();
	}
	
	
	
	private void update()
	{
		List<DeploymentServerProxy> servers = new ArrayList<>();
		for(DeploymentServer s : dataServer.getDeploymentServers())
		{
			
		    servers.add(new DeploymentServerProxy(s));
			// register as listener only once per server
			if(!listening.contains(s.getId()))
			{
				listening.add(s.getId());
				s.addEMPSObjectListener(this);
			}
		}
		// Hands the complete new list to the base model, so every refresh rebuilds all proxies
		// rather than patching a single row.
		synchronize(servers, true);
	}
    private String tr(String string)
    {
        return translator.translate(string);
    }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Events for other object types are ignored, and any DeploymentServer event triggers a
		// full rebuild.
		if(theObject instanceof DeploymentServer)
			update();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof DeploymentServer)
			update();

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof DeploymentServer)
			update();
	}
}
