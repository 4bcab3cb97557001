// Stand-in for the app's GraphQL server (not part of the app): a small working replacement in
// memory, reached as the last OkHttp interceptor of the ApolloClient stand-in. It answers POSTs to
// its URL, parses the operation's document, answers userPlacesWithPasses(id) from the places of
// the seed's "graphql" section whose "hosts" hold that user id, and keeps each pass(...) it is
// given, answering its id. It records the Authorization header of the last request.
package graphql;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import seed.Seed;

public final class GraphqlServer implements Interceptor {
    public static final HttpUrl URL = HttpUrl.get("http://localhost/graphql");

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /**
     * Number literals, "...", "@" and "#" are not among these tokens, and whatever matches
     * nothing, such as commas and spaces, is skipped, so the fragments, directives, comments and
     * numeric arguments that GraphQL allows are not read.
     */
    private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|\\$?[_A-Za-z][_0-9A-Za-z]*|[(){}:!\\[\\]=]");

    private static int generation = -1;
    private static Map<String, Object> places;
    private static List<Map<String, Object>> passes;
    private static String authorization;

    /** The Authorization header of the last request the server answered. */
    public static synchronized String authorization() {
        sync();
        return authorization;
    }

    /** The passes stored so far, each with its id and the mutation's arguments. */
    public static synchronized List<Map<String, Object>> passes() {
        sync();
        return new ArrayList<>(passes);
    }

    @SuppressWarnings("unchecked")
    private static void sync() {
        if (generation != Seed.generation) {
            generation = Seed.generation;
            Map<String, Object> section = (Map<String, Object>) Seed.section("graphql");
            Object seeded = section == null ? null : section.get("places");
            places = seeded == null ? new LinkedHashMap<>() : (Map<String, Object>) seeded;
            passes = new ArrayList<>();
            authorization = null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method()) || !URL.equals(request.url())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String answer;
        synchronized (GraphqlServer.class) {
            sync();
            authorization = request.header("Authorization");
            // The body's operationName is never read: the first operation in the document runs,
            // whereas GraphQL picks the operation by that name when a document holds several.
            answer = GSON.toJson(execute(GSON.fromJson(buffer.readUtf8(), Map.class)));
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), answer)).build();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> execute(Map<String, Object> body) {
        Map<String, Object> variables = (Map<String, Object>) body.get("variables");
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(String.valueOf(body.get("query")));
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> errors = new ArrayList<>();
        try {
            int[] at = {0};
            String kind = "{".equals(tokens.get(0)) ? "query" : tokens.get(at[0]++);
            // skip the operation's name and variable definitions up to its selection set
            while (!"{".equals(tokens.get(at[0]))) {
                at[0]++;
            }
            for (Field field : selections(tokens, at, variables == null ? new LinkedHashMap<>() : variables)) {
                Object value;
                if ("query".equals(kind) && "userPlacesWithPasses".equals(field.name)) {
                    value = userPlacesWithPasses((String) field.arguments.get("id"));
                } else if ("mutation".equals(kind) && "pass".equals(field.name)) {
                    value = pass(field.arguments);
                } else {
                    throw new IllegalArgumentException("Cannot query field \"" + field.name + "\" on type \""
                            + ("mutation".equals(kind) ? "Mutation" : "Query") + "\"");
                }
                result.put(field.alias, field.project(value));
            }
        } catch (RuntimeException e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", e.getMessage());
            errors.add(error);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", errors.isEmpty() ? result : null);
        if (!errors.isEmpty()) {
            answer.put("errors", errors);
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> userPlacesWithPasses(String userId) {
        List<Object> found = new ArrayList<>();
        for (Map.Entry<String, Object> entry : places.entrySet()) {
            Map<String, Object> place = (Map<String, Object>) entry.getValue();
            List<Object> hosts = (List<Object>) place.get("hosts");
            if (userId != null && hosts != null && hosts.contains(userId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("__typename", "Place");
                item.put("id", entry.getKey());
                item.put("name", place.get("name"));
                item.put("clan", place.get("clan"));
                found.add(item);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static String pass(Map<String, Object> arguments) {
        Map<String, Object> place = (Map<String, Object>) places.get(arguments.get("placeId"));
        List<Object> hosts = place == null ? null : (List<Object>) place.get("hosts");
        if (hosts == null || !hosts.contains(arguments.get("hostId"))) {
            throw new IllegalArgumentException("No puedes dar pases en este lugar");
        }
        Map<String, Object> pass = new LinkedHashMap<>();
        pass.put("id", "pass" + (passes.size() + 1));
        pass.putAll(arguments);
        passes.add(pass);
        return (String) pass.get("id");
    }

    /** Reads a selection set starting at its "{". */
    private static List<Field> selections(List<String> tokens, int[] at, Map<String, Object> variables) {
        List<Field> fields = new ArrayList<>();
        at[0]++;
        while (!"}".equals(tokens.get(at[0]))) {
            Field field = new Field();
            field.alias = field.name = tokens.get(at[0]++);
            if (":".equals(tokens.get(at[0]))) {
                field.name = tokens.get(at[0] + 1);
                at[0] += 2;
            }
            if ("(".equals(tokens.get(at[0]))) {
                at[0]++;
                while (!")".equals(tokens.get(at[0]))) {
                    String name = tokens.get(at[0]);
                    String value = tokens.get(at[0] + 2);
                    at[0] += 3;
                    // Unlike GraphQL, a literal is kept as its raw text: a string loses only its
                    // quotes and keeps any escapes, enum and boolean names stay strings, and list
                    // or object literals are not parsed.
                    field.arguments.put(name, value.startsWith("$") ? variables.get(value.substring(1))
                            : value.startsWith("\"") ? value.substring(1, value.length() - 1) : value);
                }
                at[0]++;
            }
            if ("{".equals(tokens.get(at[0]))) {
                field.selections = selections(tokens, at, variables);
            }
            fields.add(field);
        }
        at[0]++;
        return fields;
    }

    private static final class Field {
        String alias;
        String name;
        final Map<String, Object> arguments = new LinkedHashMap<>();
        List<Field> selections;

        /** The value cut down to the fields this one selects. */
        @SuppressWarnings("unchecked")
        Object project(Object value) {
            if (selections == null || value == null) {
                return value;
            }
            if (value instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<Object>) value) {
                    items.add(project(item));
                }
                return items;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Field field : selections) {
                out.put(field.alias, field.project(((Map<String, Object>) value).get(field.name)));
            }
            return out;
        }
    }
}
