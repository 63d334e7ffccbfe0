/*
 * Keeps one tracer per ClientObjectStore in a static map. Each tracer creates its
 * NetworkTracerWindow for that store on the first show, centers it on screen and reuses it
 * afterwards.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.RawMessageListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Verwaltet je ClientObjectStore ein Fenster zur Anzeige des Netzwerkverkehrs.
 * 
 */
public class NetworkTracer{
	
	private RawMessageListener rawMessageListener;
	private NetworkTracerWindow window;
	private final ClientObjectStore os;

	private NetworkTracer(ClientObjectStore os){
		this.os = os;
	}
	
	/**
	 * Entries are never removed, so every store keeps its tracer and its window for the life of
	 * the class.
	 */
	private static Map<ClientObjectStore, NetworkTracer> instances = new HashMap<ClientObjectStore, NetworkTracer>();
	
	public void show(){
		getWindow().setVisible(true);
	}
	
	
	private NetworkTracerWindow getWindow() {
		if(window == null){
			window = new NetworkTracerWindow(os);
			// A null reference component centers the window on the screen.
			window.setLocationRelativeTo(null);
		}
		
		return window;
	}

	public static NetworkTracer getInstance(ClientObjectStore os){
		NetworkTracer instance = instances.get(os);
		if(instance == null){
			instance = new NetworkTracer(os);
			instances.put(os, instance);
		}
		return instance;
	}
}
