/*
 * Decides whether a fragment-reuse violation gets a penalty and carries it out. checkFragmentReuse
 * logs the violation and takes a policy from getEffectivePolicy. It then checks the reuse flag and
 * isViolationAllowed before calling handleViolation.
 */
package app.fragment.strictmode

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.g1_2
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode.Flag
import androidx.fragment.app.strictmode.Violation
import androidx.swiperefreshlayout.widget.PostedStep

val DEFAULT_POLICY = StrictModePolicy.EMPTY

/**
 * Walks parentFragment links up to the root, reading parentFragmentManager on each added fragment,
 * and returns DEFAULT_POLICY whatever the chain holds.
 */
fun getEffectivePolicy(f: Fragment): StrictModePolicy {
    var fragment: Fragment? = f
    while (fragment != null) {
        if (fragment.isAdded) {
            fragment.parentFragmentManager
        }
        fragment = fragment.parentFragment
    }
    return DEFAULT_POLICY
}

fun handleViolation(policy: StrictModePolicy, violation: Violation) {
    val fragment = violation.fragment
    val fragmentName = fragment.javaClass.name
    val flags = policy.flags
    if (flags.contains(Flag.PENALTY_LOG)) {
    }
    if (flags.contains(Flag.PENALTY_DEATH)) {
        val runnable = PostedStep(fragmentName, violation)
        // A fragment that is not added runs the step at once. Otherwise the step runs inline when
        // the caller is already on the host's looper, and is posted to the host when it is not.
        if (!fragment.isAdded) {
            runnable.run()
        } else {
            val host = fragment.parentFragmentManager.x.c
            if (host.looper == Looper.myLooper()) {
                runnable.run()
            } else {
                host.post(runnable)
            }
        }
    }
}

fun logViolation(violation: Violation) {
    if (g1_2.L(3)) {
        violation.fragment.javaClass
    }
}

fun checkFragmentReuse(f: Fragment, previousFragmentId: String) {
    val violation = FragmentReuseViolation(f, previousFragmentId)
    logViolation(violation)
    val policy = getEffectivePolicy(f)
    if (!policy.flags.contains(Flag.DETECT_FRAGMENT_REUSE)
        || !isViolationAllowed(policy, f.javaClass, violation.javaClass)
    ) {
        return
    }
    handleViolation(policy, violation)
}

fun isViolationAllowed(
    policy: StrictModePolicy,
    fragmentClass: Class<out Fragment>,
    violationClass: Class<out Violation>
): Boolean {
    // Returns true when the fragment class name has no entry or a null one. Otherwise it returns
    // false if the set lists the violation class, or lists its superclass when that superclass is
    // not Violation itself. For example, an entry listing FragmentReuseViolation for the fragment
    // gives false, so checkFragmentReuse returns early.
    val allowedViolations = policy.violationsByFragment[fragmentClass.name] ?: return true
    return (violationClass.superclass == Violation::class.java || !allowedViolations.contains(violationClass.superclass))
    && !allowedViolations.contains(violationClass)
}
