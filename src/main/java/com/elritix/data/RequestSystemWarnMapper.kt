/*
 * Maps an ActOperationModel to the domain ActOperation by delegating to
 * ActOperationMapper.toActOperation.
 */
package com.elritix.data

import com.elritix.data.network.model.ActOperationModel
import com.elritix.domain.model.ActOperation
import mapping.ActOperationMapper

internal object RequestSystemWarnMapper : (ActOperationModel) -> ActOperation by ActOperationMapper::toActOperation
