/*
 * Gives this package the name FlowBusHolder for app.reward.task's FlowBusHolder.
 */
package eventbus

typealias FlowBusHolder = app.reward.task.FlowBusHolder
