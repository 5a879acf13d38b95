package com.miroLio.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miroLio.Config.Constant;
import com.utils.SharedPreference;
import com.utils.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface. A new instance is made on every call, so a change
 * of Constant.MAIN_URL takes effect on the next request.
 */
public class ApiClient {

    /**
     * Converters are tried in order: scalars for String, org.json's JSONObject, then Gson for
     * JsonObject and the response classes. The stored session token goes out as
     * "Authorization: Bearer <token>"; before login the token is empty and no header is sent.
     * Callbacks run on the main thread, where the screens update their views.
     */
    public static Retrofit getClientWithToken(Context context) {
        final SharedPreference sharedPreference = new SharedPreference(context);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        String token = sharedPreference.getToken();
                        Request request = chain.request();
                        if (!token.isEmpty()) {
                            request = request.newBuilder()
                                    .header("Authorization", StaticData.PREF_ACCESS_TOKEN + " " + token)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(Constant.MAIN_URL)
                .client(client)
                .callbackExecutor(new Executor() {
                    private final Handler mainThread = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(new JSONObjectConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reads a response body as org.json's JSONObject (UserLogout). Other types are left to the
     * next factory.
     */
    private static class JSONObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != JSONObject.class) {
                return null;
            }
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    try {
                        return new JSONObject(value.string());
                    } catch (JSONException e) {
                        throw new IOException(e);
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
