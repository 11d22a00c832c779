/*
 * Builds, once per process when the class is first used, the single OkHttpClient and ApiService
 * proxy that callers share. The static block sets timeouts, then reads and checks the base URL. It
 * routes callbacks to the main thread and validates ApiService before creating it. Any exception
 * there surfaces as ExceptionInInitializerError and leaves the class unusable for the rest of the
 * process.
 */
package app.network;

import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RetrofitClient {

    public static final RetrofitClient instance = new RetrofitClient();
    public static final OkHttpClient httpClient;
    public static final ApiService apiService;


    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 90-second timeouts
        httpClientBuilder.connectTimeout(90L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(90L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(90L, TimeUnit.SECONDS);
        // The built client is kept in httpClient, so the same connection pool and dispatcher also
        // back the Retrofit instance built below.
        httpClient = httpClientBuilder.build();

        // Retrofit setup with a Gson converter
        // The base URL is the setting backend.url.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("backend.url", "https://backend.example/"));
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // OkHttpClient is itself a Call.Factory, so Retrofit creates every request through the
        // client configured above.
        Call.Factory clientFactory = Objects.requireNonNull(
                (Call.Factory) Objects.requireNonNull(httpClient, "client == null"), "factory == null");
        Gson gson = new Gson();
        // On a device Retrofit runs callbacks on the main thread, which callbacks that update
        // views depend on; where it does not detect Android it would not, so they are posted to
        // the main looper here.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor callbackExecutor = mainHandler::post;

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).callFactory(clientFactory)
                .addConverterFactory(GsonConverterFactory.create(gson)).callbackExecutor(callbackExecutor).build();

        // The service must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> toCheck = new ArrayDeque<>(1);
        toCheck.add(ApiService.class);
        // Walks ApiService and then each interface it extends, breadth first, so a type parameter
        // anywhere in that hierarchy is reported along with the interface that declares it.
        while (!toCheck.isEmpty()) {
            Class<?> candidate = toCheck.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(toCheck, candidate.getInterfaces());
        }
        // Retrofit returns a dynamic proxy that parses each method's annotations on its first
        // call, so a bad path surfaces then, not here.
        apiService = retrofit.create(ApiService.class);
    }


}
