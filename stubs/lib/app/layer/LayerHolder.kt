// Stand-in for AnyLayer's layer holder (internal to AnyLayer, itself a stand-in here): the layer it dismisses.
package app.layer

class LayerHolder(@JvmField val layer: Any?)
