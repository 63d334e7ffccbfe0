// Replacement for the maker's document management library (not available): the common part of uploads and downloads. The file transfer protocol of the document server (SIMON remoting) is not on this system, so a transfer stops with a clear FileTransferAbortedException once a reachable server has been chosen.
package de.belnevex.dokumentenmanagement.client;

import java.util.List;

import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public abstract class FileTransfer {
	private ServerBewertung server;
	private FileTransferProgressListener listener;

	public void setServer(ServerBewertung server) {
		this.server = server;
	}

	public void setFileTransferProgressListener(FileTransferProgressListener listener) {
		this.listener = listener;
	}

	protected FileTransferProgressListener getListener() {
		return listener;
	}

	/** The best reachable of the servers. */
	protected DokumentenServer waehleServer(List<DokumentenServer> servers, String what) throws FileTransferAbortedException {
		if (server == null) {
			throw new FileTransferAbortedException("no server rating set for " + what);
		}
		return server.getBesterServer(servers).orElseThrow(() -> new FileTransferAbortedException("no document server reachable for " + what));
	}

	/** Transfers with the chosen server. */
	protected void uebertrage(DokumentenServer chosen, String what) throws FileTransferAbortedException {
		server.fehler(chosen);
		throw new FileTransferAbortedException("cannot transfer " + what + " with document server " + chosen.getHostname() + ":"
				+ chosen.getPort() + ": the file transfer protocol (SIMON) is not installed on this system");
	}
}
