/*
 * Wraps one Banner value in an immutable holder object.
 */
package app.epoxy.models

import app.model.Banner

class BannerHolder(val banner: Banner)
