/*
 * Keeps one tracer per NetworkObjectStore, created on the first getInstance call for that store.
 * show builds the NetworkTracerWindow on first use and reuses it later. Building the window
 * registers it as the store's raw message listener.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.RawMessageListener;

import java.util.HashMap;
import java.util.Map;

public class NetworkTracer{
	private RawMessageListener rawMessageListener;
	private NetworkTracerWindow window;
	private final NetworkObjectStore os;
	
	private NetworkTracer(NetworkObjectStore os) {
		this.os = os;
	}
	
	private static Map<NetworkObjectStore, NetworkTracer> instances = new HashMap<NetworkObjectStore, NetworkTracer>();

	public void show() {
		getWindow().setVisible(true);
	}
	
	private NetworkTracerWindow getWindow(){
		if(window == null){
			window  = new NetworkTracerWindow(os);
			window.setLocationRelativeTo(null);
		}
		return window;
	}
	
	/**
	 * The map is keyed by store, so the same store always gets back the same tracer and window.
	 */
	public static NetworkTracer getInstance(NetworkObjectStore os){
		NetworkTracer instance = instances.get(os);
		if(instance == null) {
			instance = new NetworkTracer(os);	
			instances.put(os, instance);
		}
		return instance;
	}
}
