package de.belnevex.emps.mpm.logic.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dieser Thread bringt die Threads, die Gui-Events ausloesen
 * einander nahe.
 * Arbeitet die Threads in der Reihenfolge ab, in der sie abgefeuert wurden.
 * Alle GUI interna wie
 * 		Selektionswechsel
 * 		Panelwechsel
 * 		Treeaufklappen
 * sollten ueber diesen Thread verlaufen, damit bei irregulaeren
 * Selektionswechseln die Panels immer das letzte Element finden und
 * nicht ein noch nicht verarbeitetes Element
 * 
 */
public class ThreadOMatic {

	private static ExecutorService exs;
	
	private static int currentIndex = 0;
	
	private static ExecutorService getExecutorService() {
		if(exs == null) {
			// A single worker thread keeps the submitted tasks in submission order. Created lazily
			// and without synchronization.
			exs = Executors.newSingleThreadExecutor();
		}
		return exs;
	}
	
	public static int getCurrentIndex() {
		return currentIndex;
	}
	
	public static void nextIndex() {
		currentIndex++;
	}
	
	public static void submit(MpmGuiRunnable runnable) {
		// Increments first, so the runnable's index equals the new current index; any later submit
		// raises the current index and makes this runnable stale.
		nextIndex();
		runnable.setMyIndex(currentIndex);
		getExecutorService().submit(runnable);
	}
	
	public static void submit(Runnable runnable) {
		// Plain runnables get no index and always run, in order with the indexed ones.
		getExecutorService().submit(runnable);
	}
	
}
