/*
 * Converts a list of SelectedModel items into SelectedBoutique items one by one with
 * toSelectedBoutique, keeping order and size; an empty list gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.SelectedModel
import model.SelectedBoutique
import modelmapper.toSelectedBoutique

object GetBoutiqueListMapper : Function1<List<SelectedModel>, List<SelectedBoutique>> {
    override fun invoke(it: List<SelectedModel>): List<SelectedBoutique> {
        return it.map { it.toSelectedBoutique() }
    }
}
