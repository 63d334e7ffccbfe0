package de.belnevex.emps.server.exec.communication.messagequeue;

import java.util.HashMap;
import java.util.Map;

/**
 * How the queue of a message queue consumer is declared at the broker. By default it is a
 * temporary queue of this server only: not durable, exclusive and deleted when no longer used.
 */
public class RabbitMQQueueDeclaration {

	/**
	 * The default name is the prefix alone.
	 */
	private String queueName = BaseTopicMessageQueueConsumer.QUEUE_NAME_PREFIX;

	private boolean durable = false;

	private boolean exclusive = true;

	private boolean autoDelete = true;

	/**
	 * getArguments returns this map itself, so callers add the declare arguments by changing it.
	 */
	private final Map<String, Object> arguments = new HashMap<>();

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public boolean isDurable() {
		return durable;
	}

	public void setDurable(boolean durable) {
		this.durable = durable;
	}

	public boolean isExclusive() {
		return exclusive;
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}

	public boolean isAutoDelete() {
		return autoDelete;
	}

	public void setAutoDelete(boolean autoDelete) {
		this.autoDelete = autoDelete;
	}

	public Map<String, Object> getArguments() {
		return arguments;
	}
}
