/*
 * Gathers static helpers that create builders and fixed values for the Android ad services API, so
 * callers get them from one place. The four methods at the top have empty bodies and do nothing.
 */
package app.adservices.builders;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

public abstract class AdApiFactory {
  public static void noOp() {}

  public static void skip() {}

  public static void idle() {}

  public static void pass() {}

  public static AdData.Builder newAdDataBuilder() {
    return new AdData.Builder();
  }

  public static AdSelectionSignals emptyAdSelectionSignals() {
    // The signals are an empty JSON object, not an empty string.
    return AdSelectionSignals.fromString("{}");
  }

  public static AdTechIdentifier facebookAdTechId() {
    // The identifier comes from one fixed domain string on every call.
    return AdTechIdentifier.fromString("facebook.com");
  }

  public static CustomAudience.Builder newCustomAudienceBuilder() {
    return new CustomAudience.Builder();
  }

  public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
    return new JoinCustomAudienceRequest.Builder();
  }

  public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
    return new TrustedBiddingData.Builder();
  }
}
