/*
 * Stand-in for the builder of the renamed JSON library that the reply handlers call, as
 * new r().a(d_2.IDENTITY).a().a(json, X.class): a thin adapter handing on to Gson's GsonBuilder,
 * create and fromJson.
 */
package a.a.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class r {
    private final GsonBuilder builder = new GsonBuilder();

    /** Sets the field naming policy. */
    public r a(d_2 policy) {
        builder.setFieldNamingPolicy(policy.policy);
        return this;
    }

    /** Creates the parser. */
    public Parser a() {
        return new Parser(builder.create());
    }

    public static final class Parser {
        private final Gson gson;

        Parser(Gson gson) {
            this.gson = gson;
        }

        /** Parses json into an object of the given class. */
        public <T> T a(String json, Class<T> type) {
            return gson.fromJson(json, type);
        }
    }
}
