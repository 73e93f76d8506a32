// Stand-in: a material button listener type under its shrunk name (internal to the served material library); the role it
// names has no member the app calls.
package com.google.android.material.button

interface ButtonListener
