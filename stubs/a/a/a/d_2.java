/*
 * Stand-in for the naming-policy enum of the renamed JSON library that the reply handlers call:
 * it hands on to Gson's FieldNamingPolicy.
 */
package a.a.a;

import com.google.gson.FieldNamingPolicy;

public enum d_2 {
    IDENTITY(FieldNamingPolicy.IDENTITY);

    final FieldNamingPolicy policy;

    d_2(FieldNamingPolicy policy) {
        this.policy = policy;
    }
}
