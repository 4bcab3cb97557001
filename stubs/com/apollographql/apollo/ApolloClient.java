// Stand-in for Apollo Android's ApolloClient (com.apollographql.apollo): runs the generated
// operations of app.pass over HTTP through the given OkHttpClient and hands the responses out as
// Observables. The GraphQL server stand-in (graphql.GraphqlServer) is the client's last interceptor.
package com.apollographql.apollo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.c.a.h.g_2;
import d.c.a.h.h_2;
import d.c.a.h.j_2;
import d.c.a.h.k_2;
import d.c.a.m.n.a_2;
import d.c.a.m.n.c_2;
import d.c.a.m.n.d_2;
import d.c.a.p.p_2;

import graphql.GraphqlServer;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ApolloClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpUrl serverUrl;
    private final OkHttpClient httpClient;

    private ApolloClient(HttpUrl serverUrl, OkHttpClient httpClient) {
        this.serverUrl = serverUrl;
        this.httpClient = httpClient;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs a query; the Observable emits one k_2 response, or fails on a transport error. */
    public Observable<k_2> query(j_2 query) {
        return call(query);
    }

    /** Runs a mutation; the Observable emits one k_2 response, or fails on a transport error. */
    public Observable<k_2> mutate(g_2 mutation) {
        return call(mutation);
    }

    private Observable<k_2> call(h_2 operation) {
        return Observable.fromCallable(() -> execute(operation));
    }

    @SuppressWarnings("unchecked")
    private k_2 execute(h_2 operation) throws IOException {
        Map<String, Object> variables = new LinkedHashMap<>();
        operation.f().a().a(variables::put);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("operationName", operation.a().a());
        body.put("variables", variables);
        body.put("query", operation.d());
        Request request = new Request.Builder().url(serverUrl)
                .post(RequestBody.create(JSON, GSON.toJson(body))).build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            Map<String, Object> answer = GSON.fromJson(response.body().string(), Map.class);
            Object data = null;
            if (answer.get("data") != null) {
                c_2<Object> resolver = (record, field) -> ((Map<String, Object>) record).get(field.b);
                a_2<Object> reader = new a_2<>(operation.f(), answer.get("data"), resolver, new p_2(), new d_2<>());
                data = operation.e((h_2.a_2) operation.c().a(reader));
            }
            List<String> errors = new ArrayList<>();
            if (answer.get("errors") != null) {
                for (Object error : (List<Object>) answer.get("errors")) {
                    errors.add(String.valueOf(((Map<String, Object>) error).get("message")));
                }
            }
            return new k_2<>(operation, data, errors);
        }
    }

    public static final class Builder {
        private String serverUrl;
        private OkHttpClient okHttpClient;

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * Apollo Android makes its own OkHttpClient when none is given; here okHttpClient must be
         * set, or newBuilder fails on null.
         */
        public ApolloClient build() {
            return new ApolloClient(HttpUrl.get(serverUrl),
                    okHttpClient.newBuilder().addInterceptor(new GraphqlServer()).build());
        }
    }
}
