/*
 * Lets the fragment's setupBookState be passed around as a plain function.
 */
package com.fentalix.app.ui.bookdetail

import app.resource.ComponentResource

internal class SetupBookStateFunction(
  receiver: BookDetailFragment,
) : (ComponentResource<*>) -> Unit by receiver::setupBookState
