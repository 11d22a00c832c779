package app.network;

import com.google.gson.Gson;

import h.d0;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.Converter;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds one shared HTTP client and ApiService proxy when the class first loads. Any exception
 * thrown here surfaces as ExceptionInInitializerError on first use.
 */
public final class RetrofitClient {

    public static final RetrofitClient instance = new RetrofitClient();
    public static final OkHttpClient httpClient;
    public static final ApiService apiService;


    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 90-second timeouts
        httpClientBuilder.v = Util.checkDuration("timeout", 90L, TimeUnit.SECONDS);
        httpClientBuilder.x = Util.checkDuration("timeout", 90L, TimeUnit.SECONDS);
        httpClientBuilder.w = Util.checkDuration("timeout", 90L, TimeUnit.SECONDS);
        httpClient = new OkHttpClient(httpClientBuilder);

        // Retrofit setup with a Gson converter
        Platform platform = Platform.PLATFORM;
        List<Converter.Factory> converterFactories = new ArrayList<>();
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        Objects.requireNonNull("https://backend.example/", "baseUrl == null");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, "https://backend.example/");
        HttpUrl baseUrl = urlBuilder.build();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        // Retrofit resolves each endpoint path against this URL. Without the trailing slash the
        // last segment would be replaced, so the URL is rejected at load time.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Call.Factory clientFactory = Objects.requireNonNull(
                (Call.Factory) Objects.requireNonNull(httpClient, "client == null"), "factory == null");
        Gson gson = new Gson();
        converterFactories.add((Converter.Factory) Objects.requireNonNull(new GsonConverterFactory(gson), "factory == null"));
        // clientFactory can't be null after the checks above, so the shared httpClient with its
        // timeouts is always used.
        Call.Factory callFactory = clientFactory == null ? new OkHttpClient(new OkHttpClient.Builder()) : clientFactory;
        // On Android this executor runs callbacks on the main thread, which callbacks that update
        // views depend on.
        Executor callbackExecutor = platform.defaultCallbackExecutor();

        List<CallAdapter.Factory> allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory executorFactory = new DefaultCallAdapterFactory(callbackExecutor);
        allCallAdapterFactories.addAll(platform.hasJava8Types
                ? Arrays.<CallAdapter.Factory>asList(CompletableFutureCallAdapterFactory.INSTANCE, executorFactory)
                : Collections.<CallAdapter.Factory>singletonList(executorFactory));

        List<Converter.Factory> allConverterFactories =
                new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
        // Order matters because Retrofit uses the first factory that accepts a type. Built-ins
        // come before Gson, and Optional support goes last.
        allConverterFactories.add(new BuiltInConverters());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.hasJava8Types
                ? Collections.<Converter.Factory>singletonList(OptionalConverterFactory.INSTANCE)
                : Collections.<Converter.Factory>emptyList());

        // validateEagerly is passed as false, so the eager check below never runs and each method
        // is parsed on its first call.
        Retrofit retrofit = new Retrofit(callFactory, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false);

        // The service must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks ApiService and every superinterface; a type parameter anywhere throws at load
        // time.
        ArrayDeque<Class<?>> toCheck = new ArrayDeque<>(1);
        toCheck.add(ApiService.class);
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
        if (retrofit.validateEagerly) {
            Platform eagerPlatform = Platform.PLATFORM;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(eagerPlatform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }
        apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, new d0(retrofit, ApiService.class));
    }


}
