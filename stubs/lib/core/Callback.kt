// Stand-in for Firebase Crashlytics' crash listener type (Crashlytics is served by no registry here): the uncaught-exception
// handler hands each crash to its listener's cacheCrashReport.
package core

interface Callback
