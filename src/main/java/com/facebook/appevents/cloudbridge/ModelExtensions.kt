// The model mappers of c_2 in the receiver form that the mapper classes (ModelMapper2) call.
package com.facebook.appevents.cloudbridge

import app.model.Message2
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.MessageModel
import com.elritix.domain.model.Image

fun MessageModel.x(): Message2 = c_2.x(this)

fun ImageModel.w(): Image = c_2.w(this)
