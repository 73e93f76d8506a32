package app.network.preference;

import app.reactive.Call;

import com.elritix.common.network.model.MessageModel;
import com.elritix.data.preference.network.model.PreferenceModel;
import com.elritix.data.preference.network.model.PreferenceSettingsModel;
import com.elritix.data.preference.network.model.PrefersModel;
import com.elritix.data.preference.network.model.ReadPrefersModel;
import com.elritix.data.preference.network.model.ReadingPrefersModel;
import com.elritix.data.preference.network.model.SectionsModel;

import io.Body;
import io.Field;
import io.FormUrlEncoded;
import io.GET;
import io.POST;
import io.Query;

/**
 * Declares the user preference endpoints. Each method returns a Call for the path in its
 * annotation.
 */
public interface PreferenceApi {

    @GET("v1/user.get_config_prefer")
    Call<PreferenceSettingsModel> getConfigPrefer();

    /**
     * Both values go in the query string as section and select_type.
     */
    @GET("v1/user.preference_list")
    Call<PreferenceModel> getPreferenceList(@Query("section") int section, @Query("select_type") int selectType);

    /**
     * This reads preferences but is a POST, because the sections are sent in the request body.
     */
    @POST("v1/user.read_prefer_list")
    Call<ReadingPrefersModel> getReadingPrefers(@Body SectionsModel sections);

    @POST("v1/user.preference_save")
    Call<MessageModel> savePreferences(@Body PrefersModel prefers);

    /**
     * Form-encoded, so the three strings are sent unchanged as the fields user_gender,
     * is_system_notify and is_update_notify.
     */
    @FormUrlEncoded
    @POST("v1/user.config_prefer_save")
    Call<MessageModel> saveUserConfig(@Field("user_gender") String gender, @Field("is_system_notify") String systemNotify, @Field("is_update_notify") String updateNotify);

    @POST("v1/user.read_prefer_save")
    Call<MessageModel> saveReadPrefers(@Body ReadPrefersModel readPrefers);
}
