// Stand-in for Firebase Remote Config's interop view of its component (no registry serves Remote Config): what a deferred
// provider hands to the parts that subscribe to rollouts states.
package vb

interface ConfigComponent
