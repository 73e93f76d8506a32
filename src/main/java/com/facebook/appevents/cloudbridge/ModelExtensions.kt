// The model mappers of ModelMapperHelpers in the receiver form that the mapper classes (ModelMapper2) call.
package com.facebook.appevents.cloudbridge

import app.model.Message2
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.MessageModel
import com.elritix.domain.model.Image

fun MessageModel.x(): Message2 = ModelMapperHelpers.toMessage(this)

fun ImageModel.w(): Image = ModelMapperHelpers.toImage(this)
