/*
 * Retrofit interface for the user preference endpoints. ServiceCallbackWrapper creates its proxy
 * for any kind other than 6. Reads use GET with query parameters, and saves use POST with either a
 * JSON-style body or form fields.
 */
package app.network.preference;

import io.reactivex.Single;

import com.elritix.common.network.model.MessageModel;
import com.elritix.data.preference.network.model.PreferenceModel;
import com.elritix.data.preference.network.model.PreferenceSettingsModel;
import com.elritix.data.preference.network.model.PrefersModel;
import com.elritix.data.preference.network.model.ReadPrefersModel;
import com.elritix.data.preference.network.model.ReadingPrefersModel;
import com.elritix.data.preference.network.model.SectionsModel;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Declares the user preference endpoints. Each method returns a Single for the path in its
 * annotation.
 */
public interface PreferenceApi {

    @GET("v1/user.get_config_prefer")
    Single<PreferenceSettingsModel> getConfigPrefer();

    /**
     * Both ints go out as query parameters; for example, section 2 and selectType 1 append
     * section=2 and select_type=1 to the path.
     */
    @GET("v1/user.preference_list")
    Single<PreferenceModel> getPreferenceList(@Query("section") int section, @Query("select_type") int selectType);

    /**
     * The SectionsModel is serialized as the request body by whatever converter the Retrofit
     * instance was built with.
     */
    @POST("v1/user.read_prefer_list")
    Single<ReadingPrefersModel> getReadingPrefers(@Body SectionsModel sections);

    @POST("v1/user.preference_save")
    Single<MessageModel> savePreferences(@Body PrefersModel prefers);

    @FormUrlEncoded
    @POST("v1/user.config_prefer_save")
    Single<MessageModel> saveUserConfig(@Field("user_gender") String gender, @Field("is_system_notify") String systemNotify, @Field("is_update_notify") String updateNotify);

    @POST("v1/user.read_prefer_save")
    Single<MessageModel> saveReadPrefers(@Body ReadPrefersModel readPrefers);
}
