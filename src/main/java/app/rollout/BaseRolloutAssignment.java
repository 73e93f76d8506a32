package app.rollout;

/**
 * Remote Config's rollout assignment as other SDKs see it; RolloutAssignment is its value.
 */
public abstract class BaseRolloutAssignment {
}
