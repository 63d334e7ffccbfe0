/*
 * Singleton that deploys bundles by synchronizing directories to servers. After a provider is set,
 * run starts a thread on the local ./deployment/ tree and registers this controller as its
 * listener. On each notification, every non-hidden bundle directory is pushed to each server URL
 * the provider lists. After each successful transfer, the provider's checksum for that bundle is
 * reset.
 */
package de.belnevex.emps.server.exec.deployment;

import de.belnevex.base.fileTransfer.DummyProgressMonitor;
import de.belnevex.base.fileTransfer.FileCopy;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.FileTransferConnectionFactory;
import de.belnevex.base.fileTransfer.local.FileTransferConnectionLocal;
import de.belnevex.emps.server.exec.deployment.control.BundleChangedListener;
import de.belnevex.emps.server.exec.deployment.control.FileListSynchronizerThread;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse steuert die Klassen, die das Deployment durch Synchronisation der
 * Verzeichnisse durchführen
 */
public class DeploymentController implements BundleChangedListener {

	private static final Logger log = LoggerFactory.getLogger(DeploymentController.class);

	private static DeploymentController deploymentController;

	private DeploymentServerProvider provider;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static DeploymentController getInstance() {
		if (deploymentController == null) {
			deploymentController = new DeploymentController();
		}

		return deploymentController;
	}

	private DeploymentController() {

	}

	public void setDeploymentServerProvider(DeploymentServerProvider provider) {
		this.provider = provider;
	}

	public void run() {
		// setDeploymentServerProvider must be called first; without a provider, run fails before
		// any thread starts. Each call starts another synchronizer thread.
		if (provider == null)
			throw new RuntimeException("No Deployment Server Provider specified");

		// Starte den Synchronisationsthread
		FileListSynchronizerThread thread = new FileListSynchronizerThread(
				new File("./deployment/"),
				"MeisFileList.xml", 10000);

		thread.addBundleChangedListener(this);
		thread.start();
	}

	@Override
	public void bundleChanged(File bundleRoot) {
		// Alle Bundles durchgehen, die im Synchronisationsbaum sind
		for (File bundle : bundleRoot.listFiles()) {
			// Hidden entries, whose names start with a dot, and plain files are skipped.
			if (!bundle.getName().startsWith(".") && bundle.isDirectory()) {

				log.info("DEPLOY: Synchronizing Bundle \"{}\"", bundle.getName());

				// Alle Server in der Server-Liste synchronisieren
				for (String serverURL : provider.getDeploymentServerURLs()) {
					log.info("DEPLOY: Synchronizing Bundle \"{}\" to Server \"{}\"", bundle.getName(), serverURL);

					File fileListFile = new File(bundle, "MeisFileList.xml");

					try {
						// Fresh connections are opened for every bundle and server pair; the local
						// source is rooted at bundleRoot.
						FileTransferConnection source = new FileTransferConnectionLocal(bundleRoot);
						FileTransferConnection target = FileTransferConnectionFactory.createFileTransferConnection(serverURL);

						FileCopy.synchronize(source, target, true, new DummyProgressMonitor(), log, false, null);

						provider.resetBundleChecksum(bundle.getName(), fileListFile);
					}
					catch (IOException x) {
						// On an I/O failure the bundle's file list is deleted and the loop moves
						// on to the next server; exceptions of other types propagate out of
						// bundleChanged.
						fileListFile.delete();
						log.error("Caught Exception", x);
					}
				}

				log.info("DEPLOY: Synchronizing Bundle \"{}\" finished.", bundle.getName());
			}
		}
	}
}
