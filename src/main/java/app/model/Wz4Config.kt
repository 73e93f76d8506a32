/*
 * Config wrapper whose only field is the exchange badge ExchangeConfig.
 */
package app.model

data class Wz4Config(val exchangeBadge: ExchangeConfig)
