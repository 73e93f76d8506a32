package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * 把给定的 collector 交给当前 operator 进行收集。
 */
private suspend fun <T> ChannelFlowOperator<T>.collectWithContextUndispatched(collector: FlowCollector<T>) =
    h(collector)
