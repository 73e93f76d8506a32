package appcontext

/** The context that DelegatingCallback's task kind is given; its callers read no member of it. */
class AppContext
