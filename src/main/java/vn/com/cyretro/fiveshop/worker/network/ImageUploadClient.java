/*
 * Uploads images as multipart requests and builds image download URLs from the common API base
 * URL. A lazily created singleton holds an ApiService built over an OkHttp client; its interceptor
 * adds a multipart Content-Type and, while logged in, a Bearer token, and AuthAuthenticator
 * retries 401s. uploadImage wraps the file in a ProgressRequestBody so progress reaches the
 * listener as bytes are written. The static URL helpers only format strings and never touch the
 * instance.
 */
package vn.com.cyretro.fiveshop.worker.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.enums.ImageType;
import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResponse;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public
class ImageUploadClient {

    //region Variable
    public static String HEADER_CONTENT_TYPE = "Content-Type";

    private static ImageUploadClient instance;

    /**
     * Applied alike to the connect, read and write timeouts, where MembershipApiClient uses one
     * minute for each.
     */
    private int timeoutMinutes = 5;

    //endregion

    //region Service
    private ApiService apiService;
    //endregion

    //region Constructor

    private
    ImageUploadClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public
            Response intercept(Interceptor.Chain chain) throws
                    IOException {
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .header(HEADER_CONTENT_TYPE, "multipart/form-data");
                // The flag and token are read on every request, not when the client is built. A
                // token saved by AuthAuthenticator is therefore used by later requests without
                // rebuilding the client.
                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    requestBuilder.header("Authorization",
                            String.format("Bearer %s", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN")));
                }
                return chain.proceed(requestBuilder.build());
            }
        });

        // The same singleton that MembershipApiClient registers, so its in-progress flag covers
        // requests from both clients.
        builder.authenticator(AuthAuthenticator.getInstance());

        builder.retryOnConnectionFailure(true);

        builder.readTimeout(timeoutMinutes, TimeUnit.MINUTES);

        builder.connectTimeout(timeoutMinutes, TimeUnit.MINUTES);

        builder.writeTimeout(timeoutMinutes, TimeUnit.MINUTES);

        OkHttpClient client = builder.build();

        // IDENTITY naming uses Java field names unchanged as JSON keys.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // The base URL is read once, here. A changed base URL reaches uploads only after
        // resetInstance, while the static URL helpers read it on each call.
        retrofitBuilder.baseUrl(ApiUrls.getCommonApiUrl());

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        retrofitBuilder.client(client);

        Retrofit retrofit = retrofitBuilder.build();

        this.apiService = retrofit.create(ApiService.class);
    }

    public static
    String getImageUrl(String photoName, int widthNew, int heightNew, boolean isFit) {
        String imageUrl = "";
        try {
            // For example, photoName "abc" with 200, 100 and true gives the base URL followed by
            // api/Image?FileType=1&PhotoName=abc.png&W=200&H=100&IsFit=true. FileType is fixed at
            // 1 and ".png" is always appended.
            imageUrl = String.format(ApiUrls.getCommonApiUrl() + "api/Image?FileType=1&PhotoName=%s&W=%s&H=%s&IsFit=%s",
                    photoName + ".png",
                    String.valueOf(widthNew),
                    String.valueOf(heightNew),
                    String.valueOf(isFit));
        } catch (Exception e) {
            // On any failure the exception is logged and the empty string is returned.
            AppUtils.logException(e);
        }
        return imageUrl;
    }

    public static
    String getCompanyImageUrl(ImageType imageType, String companyCode, String photoName, int widthNew, int heightNew, boolean isFit) {
        String imageUrl = "";
        try {
            // Unlike getImageUrl, FileType comes from imageType and photoName is used as given. A
            // null imageType throws inside the try, so the result is the empty string.
            imageUrl = String.format(ApiUrls.getCommonApiUrl() + "api/Image?FileType=%s&CompanyCode=%s&PhotoName=%s&W=%s&H=%s&IsFit=%s",
                    String.valueOf(imageType.getValue()),
                    companyCode,
                    photoName,
                    String.valueOf(widthNew),
                    String.valueOf(heightNew),
                    String.valueOf(isFit));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return imageUrl;
    }
    //endregion

    //region Instance method
    public static
    ImageUploadClient getInstance() {
        if (instance == null) {
            instance = new ImageUploadClient();
        }
        return instance;
    }


    public static
    void resetInstance() {
        // Replaces the instance unconditionally, which builds a new OkHttp client and re-reads the
        // base URL. Code still holding the old instance keeps using it.
        instance = new ImageUploadClient();
    }
    //endregion

    //region API Service implementation

    public
    Call<UploadImageResponse> uploadImage(ImageType imageType, File file,
                                         ProgressRequestBody.ProgressListener progressListener) {
        ProgressRequestBody requestBody = new ProgressRequestBody(file, progressListener);

        // The part is sent under the form field "image", with the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        // IsTemp is sent as the string "false". The Call is returned unexecuted, so the caller
        // chooses between execute() and enqueue().
        return apiService.uploadImage(imageType.getValue(), String.valueOf(false), part);
    }
    //endregion
}
