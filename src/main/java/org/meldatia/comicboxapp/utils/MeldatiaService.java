/*
 * Retrofit interface for the Meldatia server, covering multipart uploads to PHP endpoints and file
 * downloads. Streaming calls hand over the response body unbuffered, so the caller reads and
 * closes it.
 */
package org.meldatia.comicboxapp.utils;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MeldatiaService {
    @Multipart
    @POST("upload.php")
    Call<ResponseBody> uplaodFile(@Part MultipartBody.Part file);

    @Streaming
    @GET("files/{fileName}")
    Call<ResponseBody> downloadFile(@Path("fileName") String fileName);

    /**
     * The given URL replaces the base URL for this request.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * The uid is sent as a query parameter alongside the multipart file part.
     */
    @Multipart
    @POST("api2_upload_userBackup.php")
    Call<ResponseBody> upload(@Query("uid") String uid, @Part MultipartBody.Part file);
}
