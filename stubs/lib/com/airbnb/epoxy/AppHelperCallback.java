// Stand-in: a shrunk callback type in Epoxy's package (no served Epoxy class has this name); the hub class that
// implements it takes no calls through it.
package com.airbnb.epoxy;

public interface AppHelperCallback {
}
