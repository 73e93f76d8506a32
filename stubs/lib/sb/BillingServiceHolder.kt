// Stand-in for the billing library's service-call holder (internal to the served billing library): the billing service
// binding [b] it calls through.
package sb

class BillingServiceHolder(@JvmField val b: Any?)
