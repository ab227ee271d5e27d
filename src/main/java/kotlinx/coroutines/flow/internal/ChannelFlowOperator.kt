/*
 * Declares a private suspend extension on ChannelFlowOperator that passes its collector straight
 * to j.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.d_2

private suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(collector: d_2<T>) {
    j(collector)
}
