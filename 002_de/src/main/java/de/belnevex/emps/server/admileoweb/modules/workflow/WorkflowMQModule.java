/*
 * Consumes workflow events from a message queue and republishes them as events in a peer-to-peer
 * domain. The overridden hooks give the base consumer the event class, the durable queue, the
 * exchange and a catch-all routing key, and consumeValue receives each event. consumeValue picks a
 * handler by the event's routing key. Each handler maps the event's method to one
 * WorkflowMgmtEvent constant and sends it with the event id through the P2P domain looked up once
 * in the constructor. An event whose routing key or method matches no case is dropped without any
 * message.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow;

import de.belnevex.emps.server.base.p2p.P2PDomain;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.communication.messagequeue.BaseTopicMessageQueueConsumer;
import de.belnevex.emps.server.exec.communication.messagequeue.RabbitMQQueueDeclaration;
import de.belnevex.workflowmanagement.context.events.WorkflowEvent;
import de.belnevex.workflowmanagement.context.events.WorkflowEventMethod;
import de.belnevex.workflowmanagement.context.events.WorkflowEventRoutingKey;

import java.util.Objects;

public class WorkflowMQModule extends BaseTopicMessageQueueConsumer<WorkflowEvent> {

	/**
	 * Resolved once from WorkflowMgmtConstants.P2P_DOMAIN; every forwarded event is sent through
	 * this domain.
	 */
	private final P2PDomain p2pDomain;

	public WorkflowMQModule(DataServer dataServer, AdmileoServiceConfiguration config) {
		super(dataServer.getObjectStore(), config);
		p2pDomain = dataServer.getP2PManager().getP2PDomain(WorkflowMgmtConstants.P2P_DOMAIN);
	}

	@Override
	protected Class<WorkflowEvent> getHandledClass() {
		return WorkflowEvent.class;
	}

	@Override
	protected boolean getDurable() {
		return true;
	}

	@Override
	protected RabbitMQQueueDeclaration getQueueDeclaration() {
		RabbitMQQueueDeclaration queueDeclaration = new RabbitMQQueueDeclaration();
		// The flags below make the queue durable, open to more than one connection, and kept when
		// its last consumer leaves.
		queueDeclaration.setQueueName("de.belnevex.server.workflow");
		queueDeclaration.setDurable(true);
		queueDeclaration.setExclusive(false);
		queueDeclaration.setAutoDelete(false);
		return queueDeclaration;
	}

	@Override
	protected void consumeValue(WorkflowEvent value) {
		// Objects.equals keeps a null routing key from throwing; such an event simply matches no
		// branch.
		if (Objects.equals(value.getRoutingKey(), WorkflowEventRoutingKey.WORKFLOW_MODEL.getValue())) {
			handleWorkflowModel(value);
		} else if (Objects.equals(value.getRoutingKey(), WorkflowEventRoutingKey.USERTASK.getValue())) {
			handleUsertask(value);
		} else if (Objects.equals(value.getRoutingKey(), WorkflowEventRoutingKey.WORKFLOW_INSTANCE.getValue())) {
			handleWorkflowInstance(value);
		} else if (Objects.equals(value.getRoutingKey(), WorkflowEventRoutingKey.WORKFLOW_RELEASE.getValue())) {
			handleWorkflowRelease(value);
		}
	}

	@Override
	protected String getExchangeName() {
		return "de.belnevex.admileo.workflow";
	}

	@Override
	protected String getRoutingKey() {
		// On a topic exchange, '#' matches every routing key, so all events on the exchange reach
		// this queue and the filtering happens in consumeValue.
		return "#";
	}

	private void handleWorkflowModel(WorkflowEvent value) {
		// Example: routing key WORKFLOW_MODEL with method CHANGED sends WORKFLOW_MODEL_CHANGED
		// together with the event id.
		if (Objects.equals(value.getMethod(), WorkflowEventMethod.CREATED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_MODEL_CREATED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.CHANGED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_MODEL_CHANGED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.DELETED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_MODEL_DELETED, value.getId());
		}
	}

	private void handleUsertask(WorkflowEvent value) {
		// User tasks forward ASSIGNED, CREATED and FINISHED; a CHANGED or DELETED method is
		// ignored here.
		if (Objects.equals(value.getMethod(), WorkflowEventMethod.ASSIGNED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.USERTASK_ASSIGNED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.CREATED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.USERTASK_CREATED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.FINISHED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.USERTASK_FINISHED, value.getId());
		}
	}

	private void handleWorkflowInstance(WorkflowEvent value) {
		// For instances, only CREATED and DELETED are forwarded; any other method is ignored.
		if (Objects.equals(value.getMethod(), WorkflowEventMethod.CREATED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_INSTANCE_CREATED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.DELETED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_INSTANCE_DELETED, value.getId());
		}
	}

	private void handleWorkflowRelease(WorkflowEvent value) {
		// Releases follow the same rule as instances: CREATED and DELETED are forwarded, other
		// methods are dropped.
		if (Objects.equals(value.getMethod(), WorkflowEventMethod.CREATED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_RELEASE_CREATED, value.getId());
		} else if (Objects.equals(value.getMethod(), WorkflowEventMethod.DELETED.getValue())) {
			this.p2pDomain.sendMessage(WorkflowMgmtEvent.WORKFLOW_RELEASE_DELETED, value.getId());
		}
	}

}
