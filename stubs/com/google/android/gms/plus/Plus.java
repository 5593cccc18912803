/* Stand-in for Google+ sign-in: only the names a client is built with. */
package com.google.android.gms.plus;

public final class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
