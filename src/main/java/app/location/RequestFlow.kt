package app.location

import api.ApiCall
import requests.FlowFactory
import task.ServerTaskParams
import types.TypeToken

/**
 * 以 [itemType] 为元素类型，为该请求创建结果流。
 */
fun <T> ApiCall.requestFlow(itemType: TypeToken<T>): ServerTaskParams<T> =
    FlowFactory.createFlow(this, itemType)
