package model

/**
 * The ad a MissionController may be handed through setAd; no member of it is read.
 */
class AdModel
