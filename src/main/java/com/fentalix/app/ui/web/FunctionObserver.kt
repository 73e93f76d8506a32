/*
 * Wraps a plain function as a LiveData Observer. Equality and hashCode come from the wrapped
 * function, so two wrappers around the same function count as the same observer.
 */
package com.fentalix.app.ui.web

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

  override fun onChanged(p1: Any?) {
    function.invoke(p1)
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter)
      function == other.functionDelegate
    else
      false
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }

  override fun getFunctionDelegate(): (Any?) -> Unit = function
}
